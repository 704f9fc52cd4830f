/*
 * Static helpers that tie an EventCondition to editor widgets: each one shows the condition's
 * current values and installs listeners that write user changes straight back into it.
 * bindRequiredEvent builds a spinner of None, every EventTrigger title and optionally Custom. It
 * keeps the latch switch and the custom name field visible only when the chosen entry needs them.
 */
package app.dranevel;

import android.content.Context;
import android.view.View;

import app.editor.EventCondition;
import app.enums.EnumHelper;
import app.projectile.types.EventTrigger;

import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class EventRequirementBinder {

    public static void bindConditionLoop(CustomSwitchCompat loopSwitch,
                                         EventCondition condition) {
        loopSwitch.setChecked(condition.isConditionLoop());
        loopSwitch.setCheckedChangeListener(checked -> condition.setConditionLoop(checked));
    }

    public static void bindRequiredEvent(Context context,
                                         CustomSpinnerCompat eventSpinner,
                                         CustomEditTextCompat customNameField,
                                         CustomSwitchCompat latchSwitch,
                                         EventCondition condition) {
        // The Custom entry exists only when a name field is given; without one, a condition can
        // only use None or a trigger.
        boolean hasCustom = customNameField != null;
        List<String> items = new ArrayList<>();
        items.add("None");
        for (EventTrigger trigger : EventTrigger.values()) {
            items.add(trigger.getTitle());
        }
        if (hasCustom) {
            items.add("Custom");
        }
        // Index 0 is None, so trigger i sits at i + 1: with triggers A, B, C and B required, the
        // spinner starts at 2. A set trigger takes precedence over a stored custom name.
        int selected = 0;
        if (condition.getRequiredEvent() != null) {
            for (int i = 0; i < EventTrigger.values().length; ++i) {
                if (EventTrigger.values()[i] == condition.getRequiredEvent()) {
                    selected = i + 1;
                    break;
                }
            }
        } else if (hasCustom && condition.getRequiredEventName() != null) {
            // Custom is the last entry, at EventTrigger.values().length + 1.
            selected = items.indexOf("Custom");
        }
        CustomSpinnerCompat.populateSpinner(context, eventSpinner.getSpinner(), items, selected,
                chosen -> {
                    if ("None".equals(chosen)) {
                        condition.setRequiredEvent(null);
                        condition.setRequiredEventName(null);
                        if (latchSwitch != null) {
                            latchSwitch.setVisibility(View.GONE);
                        }
                        if (customNameField != null) {
                            customNameField.setVisibility(View.GONE);
                        }
                    } else if (hasCustom && "Custom".equals(chosen)) {
                        // The custom name is kept, and only the text field's listener sets it. So
                        // picking Custom with an empty field leaves requiredEventName null, and a
                        // later rebind starts on None.
                        condition.setRequiredEvent(null);
                        if (latchSwitch != null) {
                            latchSwitch.setVisibility(View.VISIBLE);
                        }
                        customNameField.setVisibility(View.VISIBLE);
                    } else {
                        // Looks the trigger up by its displayed title and drops any custom name,
                        // so only one kind of requirement is stored.
                        condition.setRequiredEvent(EnumHelper.findByTitle(EventTrigger.class, chosen));
                        condition.setRequiredEventName(null);
                        if (latchSwitch != null) {
                            latchSwitch.setVisibility(View.VISIBLE);
                        }
                        if (customNameField != null) {
                            customNameField.setVisibility(View.GONE);
                        }
                    }
                });
        // Sets the latch switch's initial visibility from the stored condition, by the same rule
        // the spinner callback uses.
        boolean visible = condition.getRequiredEvent() != null ||
                (hasCustom && condition.getRequiredEventName() != null);
        if (latchSwitch != null) {
            latchSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
            latchSwitch.setChecked(condition.isEventLatching());
            latchSwitch.setCheckedChangeListener(checked -> condition.setEventLatching(checked));
        }
        if (customNameField != null) {
            customNameField.setVisibility(condition.getRequiredEventName() != null
                    ? View.VISIBLE
                    : View.GONE);
            customNameField.setEditTextValue(
                    condition.getRequiredEventName() != null
                            ? condition.getRequiredEventName()
                            : "");
            // Clearing the field stores null rather than an empty name, so the Custom choice falls
            // back to None on the next bind.
            customNameField.setOnTextChangedListener(text ->
                    condition.setRequiredEventName(text == null || text.isEmpty() ? null : text));
        }
    }
}
