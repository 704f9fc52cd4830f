/*
 * Describes one behaviour attached to a projectile or spawner: a BehaviourType2 with its
 * DynamicParameters, optional X and Y position holders, a start and a stop condition, and an event
 * requirement. The accessors expose these public fields through the Identifiable and
 * EventCondition interfaces, so code can read and set them either directly or through those
 * interfaces. The id is null until setId assigns a random UUID. Code that builds a behaviour by
 * hand calls setId itself, as the projectile constructor does.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import app.editor.EventCondition;

import app.dranevel.Identifiable;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import java.util.UUID;

import app.projectile.types.BehaviourType2;
import app.projectile.types.EventTrigger;

public class CustomDraneVelBehaviour implements Identifiable, EventCondition {

    /**
     * Stays null until setId runs, so behaviours get distinct ids only if setId is called on each
     * one.
     */
    public UUID id;

    public String name;

    public CustomDraneVelPositionHolder positionX;
    public CustomDraneVelPositionHolder positionY;

    public BehaviourType2 type = BehaviourType2.None;
    public DynamicParameters behaviorParameters;

    public boolean disabled = false;
    /**
     * Set back to false by the resetDebug methods of projectiles and spawners.
     */
    public boolean debug = false;

    public int priority = 0;

    public CustomDraneVelBehaviourCondition startCondition;
    public CustomDraneVelBehaviourCondition stopCondition;

    public EventTrigger requiredEvent;
    public String requiredEventName;

    public boolean conditionLoop = false;
    public boolean eventLatching = false;

    /**
     * Delegates to name(), so both methods return the same field.
     */
    public String getName() {
        return name();
    }


    @Override
    public EventTrigger getRequiredEvent() {
        return requiredEvent;
    }

    @Override
    public String getRequiredEventName() {
        return requiredEventName;
    }


    public CustomDraneVelBehaviourCondition getStartCondition() {
        return startCondition;
    }

    public CustomDraneVelBehaviourCondition getStopCondition() {
        return stopCondition;
    }

    @Override
    public UUID id() {
        return id;
    }

    @Override
    public boolean isConditionLoop() {
        return conditionLoop;
    }

    @Override
    public boolean isEventLatching() {
        return eventLatching;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public void setConditionLoop(boolean conditionLoop){
        this.conditionLoop = conditionLoop;
    }

    @Override
    public void setEventLatching(boolean eventLatching){
        this.eventLatching = eventLatching;
    }

    /**
     * Each call replaces the id with a fresh random UUID, so calling it again on an existing
     * behaviour changes its identity.
     */
    public void setId() {
        id = UUID.randomUUID();
    }
    @Override
    public void setRequiredEvent(EventTrigger requiredEvent) {
        this.requiredEvent = requiredEvent;
    }
    @Override
    public void setRequiredEventName(String requiredEventName) {
        this.requiredEventName = requiredEventName;
    }

    public void setStartCondition(CustomDraneVelBehaviourCondition startCondition) {
        this.startCondition = startCondition;
    }

    public void setStopCondition(CustomDraneVelBehaviourCondition stopCondition) {
        this.stopCondition = stopCondition;
    }
}
