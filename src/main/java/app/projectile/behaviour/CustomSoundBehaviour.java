/*
 * Plays a named sound cue through the scene's effects engine, both when a boss event fires and
 * when the behaviour starts on a unit. The name is read once from the parameter set. The second
 * createParameters overload builds a parameter set with the name already filled in, which callers
 * can pass straight to the constructor.
 */
package app.projectile.behaviour;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.entity2.Behavior;
import app.entity2.EventListener;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.boss.CustomEntity;
import app.projectile.parameters.ParameterType;

public class CustomSoundBehaviour extends Behavior implements EventListener {
    /**
     * Fixed at construction; both playback paths use this same name.
     */
    private String customSoundName;

    public CustomSoundBehaviour(DynamicParameters dynamicParameters, Trigger startCondition) {
        super(startCondition, null);
        this.setFinished(true);
        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = createParameters();
        }

        customSoundName = dynamicParameters.getParameterString("VALUE_KEY_NEED_CUSTOM_SOUND_NAME");
    }

    public static DynamicParameters createParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();
        dynamicParameters.addParameter(new ParameterMetadata("VALUE_KEY_NEED_CUSTOM_SOUND_NAME", ParameterType.String, true, ""));
        return dynamicParameters;
    }

    /**
     * Declares the same single parameter as the no-argument version, but setValue stores the given
     * name, so the constructor reads that name instead of the empty default.
     */
    public static DynamicParameters createParameters(String value) {
        DynamicParameters dynamicParameters = new DynamicParameters();

        ParameterMetadata parameterMetadata = new ParameterMetadata("VALUE_KEY_NEED_CUSTOM_SOUND_NAME", ParameterType.String, true, "");
        parameterMetadata.setValue(value);

        dynamicParameters.addParameter(parameterMetadata);
        return dynamicParameters;
    }

    @Override
    public void onEvent(CustomEntity sourceBoss) {
        // scene is inherited from Behavior. Both paths play the same name.
        scene.getEffectsEngine().playCueByName(customSoundName);
    }

    @Override
    public void onStart(Unit owner) {
        scene.getEffectsEngine().playCueByName(customSoundName);
    }
}
