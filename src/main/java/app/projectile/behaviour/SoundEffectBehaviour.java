/*
 * Plays one sound effect through the scene's effects engine, both when the behaviour starts and
 * when an event reaches it. The sound is named by a string parameter that is turned into a
 * SoundEffect constant; an empty name, which is the default, keeps NONE.
 */
package app.projectile.behaviour;

import app.audio.SoundEffect;
import app.boss.CustomEntity;
import app.entity2.Behavior;
import app.entity2.EventListener;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

/** Plays a sound from event / Triggered time */
public class SoundEffectBehaviour extends Behavior implements EventListener {

    private SoundEffect soundEffect;

    public SoundEffectBehaviour(DynamicParameters parameters, Trigger startTrigger) {
        super(startTrigger,null);

        // NONE is set first, so it remains when the name parameter is empty.
        this.soundEffect = SoundEffect.NONE;

        this.setFinished(true);

        DynamicParameters params = parameters;
        if (params == null || !params.haveParameters()) {
            params = createParameters();
        }

        String soundEffectName = params.getParameterString("Sound_effect");
        if(!soundEffectName.equals("")) {
            // The name must match a constant's name exactly; otherwise Enum.valueOf throws
            // IllegalArgumentException, and nothing catches it here.
            this.soundEffect = SoundEffect.valueOf(soundEffectName);
        }
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.addParameter(new ParameterMetadata("Sound_effect", ParameterType.String, true, ""));
        return parameters;
    }

    @Override
    public void onEvent(CustomEntity boss) {
        // Uses the scene field inherited from Behavior, not anything reached through a unit.
        this.scene.getEffectsEngine().playSoundEffect(soundEffect);
    }

    @Override
    public void onStart(Unit entity) {
        this.scene.getEffectsEngine().playSoundEffect(soundEffect);
    }
}
