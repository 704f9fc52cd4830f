package app.editor;

import app.projectile.types.EventTrigger;

/**
 * Required-event settings of an editor condition.
 */
public interface EventCondition {
    /**
     * Gets the required event.
     */
    EventTrigger getRequiredEvent();

    /**
     * Gets name of required event.
     */
    String getRequiredEventName();

    /**
     * Sets the required event name.
     */
    void setRequiredEventName(String requiredEventName);

    /**
     * Sets the required event.
     */
    void setRequiredEvent(EventTrigger eventTrigger);

    /**
     * Whether the event is latching.
     */
    boolean isEventLatching();

    /**
     * Setter for the flag that isEventLatching reports.
     */
    void setEventLatching(boolean on);

    /**
     * Whether the condition loops.
     */
    public boolean isConditionLoop();

    /**
     * Setter for the flag that isConditionLoop reports.
     */
    public void setConditionLoop(boolean conditionLoop);
}
