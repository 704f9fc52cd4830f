/*
 * A Behavior that, in onStart, picks one item of the player's ScrollPicker form with PickerMath.
 * On every running frame it then moves the unit onto that item's position. pickMode and lineValue
 * come from the dynamic parameters and decide which item is picked. lineObject keeps the chosen
 * item across frames and is replaced by the nearest item when its position is lost. The coordinate
 * along the picker's own axis is never written.
 */
package behaviour;

import app.combat.AttackAxis;
import app.combat.GameSprite;
import app.combat.LinePickMode;
import app.combat.PickerMath;
import app.combat.ScrollPicker;
import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.enums.EnumHelper;
import app.projectile.parameters.ParameterType;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

/**
 * Keeps the unit on one item of the active attack's ScrollPicker, moving it only along the
 * picker's axis.
 */
public class LockToPurpleLineBehaviour extends Behavior {

    /**
     * Null until an item is picked. Once set, it changes only when its position comes back NaN.
     */
    private Object lineObject = null;

    private final LinePickMode pickMode;
    private final int lineValue;

    public LockToPurpleLineBehaviour(DynamicParameters dynamicParameters, Trigger start, Trigger end) {
        super(start, end);

        // Missing or empty parameters are replaced by the defaults: mode FIXED and value 0.
        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = defaultParameters();
        }

        // An unknown or missing pick-mode title falls back to FIXED.
        this.pickMode = EnumHelper.findByTitleOrDefault(LinePickMode.class, dynamicParameters.getParameterString("PurpleLinePickMode"), LinePickMode.FIXED);
        // How this value selects an item depends on pickMode inside PickerMath.
        this.lineValue = dynamicParameters.getParameterInteger("PurpleLineValue");
    }

    private void updateLine(Unit observer) {
        ScrollPicker holder = findLineHolder(observer);
        // With no picker the unit is left where it is for this frame, and lineObject is kept for
        // later frames.
        if (holder == null) return;

        // If the pick in onStart found nothing, picking is retried every frame until an item is
        // found.
        if (lineObject == null) {
            pickLine(observer);
            if (lineObject == null) return;
        }

        // A NaN position means the picked item has no place in the picker any more, so the nearest
        // item is taken instead.
        float pos = holder.getPositionOf(lineObject);
        if (Float.isNaN(pos)) {
            // A horizontal picker is matched against the unit's base Y and a vertical one against
            // base X, the axis that setY/setX overwrite below.
            float refValue = (holder.getOrientation() == AttackAxis.HORIZONTAL) ? observer.getBaseY() : observer.getBaseX();
            Object nearest = holder.findNearestItem(refValue);
            if (nearest == null) return;

            lineObject = nearest;
            pos = holder.getPositionOf(lineObject);
            if (Float.isNaN(pos)) return;
        }

        if (holder.getOrientation() == AttackAxis.HORIZONTAL) {
            observer.setY(pos);
        } else {
            observer.setX(pos);
        }
    }

    public static DynamicParameters defaultParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();

        // These names must match the ones the constructor reads.
        dynamicParameters.addParameter(new ParameterMetadata("PurpleLinePickMode", ParameterType.String, true, LinePickMode.FIXED.getTitle()));
        dynamicParameters.addParameter(new ParameterMetadata("PurpleLineValue", ParameterType.Integer, true, "0"));

        return dynamicParameters;
    }

    /**
     * Returns null when there is no world, no player, or the player's active form is not a
     * ScrollPicker.
     */
    private ScrollPicker findLineHolder(Unit observer) {
        if (observer.getWorld() == null) return null;
        if (observer.getWorld().getPlayer() == null) return null;
        GameSprite spawner = observer.getWorld().getPlayer().getForm();
        if (spawner instanceof ScrollPicker) {
            return (ScrollPicker) spawner;
        }
        return null;
    }

    private void pickLine(Unit observer) {
        ScrollPicker holder = findLineHolder(observer);
        if (holder == null) return;

        // Items are populated before counting, so the count and index refer to the current list.
        holder.populateItems();
        int count = holder.getItemCount();
        if (count <= 0) return;

        // The index comes from the mode, the value, the picker's selected index, the item count
        // and the random generator inherited from Behavior.
        int index = PickerMath.pickIndex(pickMode, lineValue, holder.getSelectedIndex(), count, random);
        // A negative index leaves lineObject null, so updateLine tries again on a later frame.
        if (index < 0) return;
        lineObject = holder.getItemAt(index);
    }

    @Override
    public void onStart(Unit parent) {
        super.onStart(parent);
        // super.onStart runs before the first pick.
        pickLine(parent);
    }

    @Override
    protected void onRunning(float dt, Unit observer) {
        // Called every running frame, so the unit is put back on the line even if something else
        // moved it.
        updateLine(observer);
    }
}
