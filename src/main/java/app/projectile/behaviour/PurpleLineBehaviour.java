/*
 * When the behaviour starts, moves the unit onto one line of the player's current form, if that
 * form is a ScrollPicker. The constructor reads a pick mode and an integer value; an unknown or
 * missing mode title becomes FIXED. applyLine populates the picker, lets PickerMath choose an
 * index from the mode, value, current selection, item count and the behaviour's random source, and
 * then places the unit at that line's position. Without a world, player, picker, items, a valid
 * index or a position, the step ends and the unit stays where it is.
 */
package app.projectile.behaviour;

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

public class PurpleLineBehaviour extends Behavior {

    private final LinePickMode pickMode;
    private final int lineValue;

    public PurpleLineBehaviour(DynamicParameters parameters, Trigger startTrigger, Trigger endTrigger) {
        super(startTrigger, endTrigger);

        DynamicParameters resolved = parameters;
        if(resolved == null || !resolved.haveParameters()) {
            resolved = createParameters();
        }

        this.pickMode = EnumHelper.findByTitleOrDefault(LinePickMode.class,
                resolved.getParameterString("PurpleLinePickMode"), LinePickMode.FIXED);
        this.lineValue = resolved.getParameterInteger("PurpleLineValue");
    }

    private void applyLine(Unit unit) {
        ScrollPicker picker = findLineOwner(unit);
        if(picker == null) {
            return;
        }

        // Populated first, so the item count and positions read below come from the same refreshed
        // items.
        picker.populateItems();
        int count = picker.getItemCount();
        if(count <= 0) {
            return;
        }

        // A negative result means no line was chosen.
        int index = PickerMath.pickIndex(pickMode, lineValue,
                picker.getSelectedIndex(), count, random);
        if(index < 0) {
            return;
        }

        float worldCoord = picker.getPositionAt(index);
        // A NaN position is treated as no position, and the unit is not moved.
        if(Float.isNaN(worldCoord)) {
            return;
        }

        // A horizontal picker's lines fix a height, so only Y is reset; any other orientation
        // resets X.
        if(picker.getOrientation() == AttackAxis.HORIZONTAL) {
            unit.setYReset(worldCoord);
        } else {
            unit.setXReset(worldCoord);
        }
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.addParameter(new ParameterMetadata("PurpleLinePickMode", ParameterType.String,
                true, LinePickMode.FIXED.getTitle()));
        parameters.addParameter(new ParameterMetadata("PurpleLineValue", ParameterType.Integer,
                true, "0"));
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
        applyLine(unit);
    }
}
