/*
 * Sets the scroll direction of the lines of the player's current form, when that form is a
 * ScrollPicker. The constructor resolves PurpleScrollDirection from title text into a Direction
 * once and keeps it in a final field. onStart finds the picker through the unit's world and
 * player, and gives it a copy of its config with only direction replaced. Without a world, a
 * player or a ScrollPicker form, the start does nothing.
 */
package app.projectile.behaviour;

import app.combat.Direction;
import app.combat.GameSprite;
import app.combat.PickerConfig;
import app.combat.ScrollPicker;
import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.enums.EnumHelper;
import app.projectile.parameters.ParameterType;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

public class SetPurpleScrollDirectionBehaviour extends Behavior {

    private final Direction direction;

    public SetPurpleScrollDirectionBehaviour(DynamicParameters parameters, Trigger startTrigger) {
        super(startTrigger, null);

        DynamicParameters resolved = parameters;
        // A null or empty set is swapped for the createParameters defaults, whose value is NONE's
        // title.
        if (resolved == null || !resolved.haveParameters()) {
            resolved = createParameters();
        }
        // Unknown titles fall back to NONE, which keeps the lines still.
        this.direction = EnumHelper.findByTitleOrDefault(Direction.class,
                resolved.getParameterString("PurpleScrollDirection"), Direction.NONE);
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.setTitle("Set Purple Scroll Direction");
        parameters.setDescription("Changes the direction the lines of the active custom purple soul scroll in. Has no effect on non-purple souls.");
        // Storing the title of NONE, not its name, keeps the default in step with the title lookup
        // in the constructor.
        parameters.addParameter(new ParameterMetadata("PurpleScrollDirection", ParameterType.String,
                true, Direction.NONE.getTitle()));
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
        // Count and orientation ride along unchanged on the copy; only direction is replaced.
        PickerConfig updated = picker.getConfig().copy();
        updated.direction = this.direction;
        picker.setConfig(updated);
    }
}
