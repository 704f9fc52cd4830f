/*
 * Copies an editor condition's loop flag, required event key and name, and latching flag onto a
 * behaviour, and does nothing when either argument is null.
 */
package app.drawing;

import app.entity2.Behavior;

import app.editor.EventCondition;

public abstract class EventSettingsApplier {

    public static void applyEventSettings(Behavior behaviour, EventCondition editor) {
        if(behaviour != null && editor != null) {
            behaviour.setRepeatable(editor.isConditionLoop());
            behaviour.setTriggerKey(editor.getRequiredEvent());
            behaviour.setTriggerName(editor.getRequiredEventName());
            behaviour.setRequireRelease(editor.isEventLatching());
        }
    }
}
