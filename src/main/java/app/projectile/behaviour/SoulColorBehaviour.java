/*
 * Changes the world's soul colour when the behaviour starts, and can optionally play a sound and
 * make the soul blink. The constructor reads a colour title and two flags. The colour falls back
 * to RED when the title matches no SoulColor, and also when it is not among the selectable
 * colours. onStart maps the colour to a projectile id through SoulColors and hands that id to the
 * world.
 */
package app.projectile.behaviour;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.enums.EnumHelper;
import app.geom.SoulColor;
import app.geom.SoulColors;
import app.projectile.parameters.ParameterType;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

public class SoulColorBehaviour extends Behavior {

    private SoulColor soulColor;
    private boolean playSoundEffect;
    private boolean blink;

    public SoulColorBehaviour(DynamicParameters parameters, Trigger startTrigger, Trigger endTrigger) {
        super(startTrigger, endTrigger);
        this.setFinished(true);

        DynamicParameters resolved = parameters;
        if(resolved == null || !resolved.haveParameters()) {
            resolved = createParameters();
        }

        String soulName = resolved.getParameterString("soulColor");
        this.soulColor = EnumHelper.findByTitleOrDefault(SoulColor.class, soulName, SoulColor.RED);
        // A second check on the raw title: a title that names a real colour but is not selectable
        // still ends up as RED.
        if(!SoulColor.getSelectableSoulColors().contains(soulName)) {
            this.soulColor = SoulColor.RED;
        }

        // By default the sound plays and the blink is off.
        this.playSoundEffect = resolved.getParameterBoolean("soulChangeSoundEffect");
        this.blink = resolved.getParameterBoolean("soulChangeBlink");
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.addParameter(new ParameterMetadata("soulColor", ParameterType.String, true,
                String.valueOf(SoulColor.RED.getTitle())));
        parameters.addParameter(new ParameterMetadata("soulChangeSoundEffect", ParameterType.Boolean, true,
                String.valueOf(true)));
        parameters.addParameter(new ParameterMetadata("soulChangeBlink", ParameterType.Boolean, true,
                String.valueOf(false)));
        return parameters;
    }

    @Override
    public void onStart(Unit entity) {
        super.onStart(entity);
        // The unit must have a world, since this call and the sound and blink calls below all go
        // through it.
        entity.getWorld().setAnimationColor(SoulColors.getProjectileId(this.soulColor));

        if(this.playSoundEffect) {
            entity.getWorld().getEffectsEngine().playSound661();
        }

        if(this.blink) {
            entity.getWorld().blinkSoul();
        }
    }
}
