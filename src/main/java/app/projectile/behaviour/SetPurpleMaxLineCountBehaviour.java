/*
 * Sets how many lines the player's current form shows at most, when that form is a ScrollPicker.
 * The constructor resolves PurpleMaxLineCount once into a final field, falling back to the
 * createParameters defaults. onStart then reaches the picker through the unit's world and player,
 * and swaps in a copy of its config with only count changed. When the world, the player or a
 * ScrollPicker form is missing, starting the behaviour changes nothing.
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

public class SetPurpleMaxLineCountBehaviour extends Behavior {

    private final int count;

    public SetPurpleMaxLineCountBehaviour(DynamicParameters parameters, Trigger startTrigger) {
        super(startTrigger, null);

        DynamicParameters resolved = parameters;
        // Null and an empty parameter set are treated alike, so the count falls back to the
        // default of 3.
        if (resolved == null || !resolved.haveParameters()) {
            resolved = createParameters();
        }
        // A picker always shows at least one line.
        this.count = Math.max(1, resolved.getParameterInteger("PurpleMaxLineCount"));
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.setTitle("Set Purple Max Line Count");
        parameters.setDescription("Changes how many lines the active custom purple soul shows at most. Has no effect on non-purple souls.");
        parameters.addParameter(new ParameterMetadata("PurpleMaxLineCount", ParameterType.Integer,
                true, "3"));
        return parameters;
    }

    /**
     * Null when there is no world, no player, or the active sprite is not a ScrollPicker.
     */
    private ScrollPicker findLineOwner(Unit unit) {
        if (unit.getWorld() == null || unit.getWorld().getPlayer() == null) {
            return null;
        }
        GameSprite sprite = unit.getWorld().getPlayer().getForm();
        return (sprite instanceof ScrollPicker) ? (ScrollPicker) sprite : null;
    }

    @Override
    public void onStart(Unit unit) {
        super.onStart(unit);
        ScrollPicker picker = findLineOwner(unit);
        if (picker == null) {
            return;
        }
        // Only count is written on the copy; every other field keeps what copy() carried over.
        PickerConfig updated = picker.getConfig().copy();
        updated.count = this.count;
        picker.setConfig(updated);
    }
}
