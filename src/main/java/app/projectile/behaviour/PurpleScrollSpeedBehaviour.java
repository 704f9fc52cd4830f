/*
 * Sets the scroll speed on the player's form, when that form is a ScrollPicker, at the moment the
 * behaviour starts. The speed comes from a decimal parameter clamped to zero or above. A variable
 * effect registered in the constructor can change the speed later and goes through the same clamp.
 * onStart copies the picker's config, changes only flickSpeed and hands the copy back through
 * setConfig, so every other setting keeps its current value.
 */
package app.projectile.behaviour;

import app.combat.GameSprite;
import app.combat.PickerConfig;
import app.combat.ScrollPicker;
import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

public class PurpleScrollSpeedBehaviour extends Behavior {

    /**
     * Never negative, because both the constructor and the effect pass values through clampSpeed.
     */
    private float speed;

    public PurpleScrollSpeedBehaviour(DynamicParameters parameters, Trigger startTrigger) {
        super(startTrigger, null);

        DynamicParameters resolved = parameters;
        if (resolved == null || !resolved.haveParameters()) {
            resolved = createParameters();
        }

        // Clamp to non-negative.
        speed = clampSpeed(resolved.getParameterDecimal("PurpleScrollSpeed"));

        String key = resolved.getVariableName("PurpleScrollSpeed");
        addEffect(key,
                value -> speed = clampSpeed(value),
                resolved.getParameterDecimal("PurpleScrollSpeed"));
    }

    /**
     * Only the lower bound is clamped: -5 gives 0, while 12.5 and 500 pass through unchanged.
     */
    private static float clampSpeed(float v) {
        return Math.max(0f, v);
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.setTitle("Set Purple Scroll Speed");
        parameters.setDescription("Changes the scroll speed of the active custom purple soul. The engine eases from the previous speed to the new value, so direction reversals and stop/start ramp through zero instead of snapping. Has no effect on non-purple souls.");
        parameters.addParameter(new ParameterMetadata("PurpleScrollSpeed",
                ParameterType.Decimal, true, "20", true));
        return parameters;
    }

    /**
     * Returns the player's form only when it is a ScrollPicker; a missing world or player also
     * gives null.
     */
    private ScrollPicker findLineOwner(Unit unit) {
        if(unit.getWorld() == null) {
            return null;
        }
        if(unit.getWorld().getPlayer() == null) {
            return null;
        }
        GameSprite sprite = unit.getWorld().getPlayer().getForm();
        return (sprite instanceof ScrollPicker) ? (ScrollPicker) sprite : null;
    }

    @Override
    public void onStart(Unit unit) {
        super.onStart(unit);

        // If the form is not a scroll picker, the behaviour returns without changing anything.
        ScrollPicker picker = findLineOwner(unit);
        if(picker == null) {
            return;
        }

        // Edits a copy and passes it to setConfig, so the picker receives the change through its
        // own setter.
        PickerConfig updated = picker.getConfig().copy();
        updated.flickSpeed = this.speed;
        picker.setConfig(updated);
    }
}
