/*
 * Describes one collision area of a projectile: a PositionArea shape (by default a circle of
 * radius 6), offsets, whether it follows the projectile, whether the yellow soul can use it, and a
 * debug drawing flag. It shares the start and stop condition and event requirement fields of the
 * other editor items and exposes them through the Identifiable and EventCondition methods. The id
 * stays null until setId is called.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import app.editor.EventCondition;

import app.dranevel.Identifiable;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import java.util.UUID;

import app.projectile.types.PositionArea;
import app.projectile.types.EventTrigger;

public class CustomDraneVelProjectileCollider implements Identifiable, EventCondition {
    public UUID id;

    public String name;
    public PositionArea type = PositionArea.InsideCircle;

    /**
     * Null by default, unlike the drawing parameters, which are created up front.
     */
    public DynamicParameters parameters;

    public boolean followProjectile = true;

    public float xOffset = 0;
    public float yOffset = 0;
    public float radius = 6;

    public boolean yellowSoulUsable = true;

    /**
     * Set to false by the resetDebug methods of both projectile and spawner.
     */
    public boolean debugDraw;

    public CustomDraneVelBehaviourCondition startCondition;
    public CustomDraneVelBehaviourCondition stopCondition;

    public EventTrigger requiredEvent;
    public String requiredEventName;

    /**
     * Has no initializer, so it starts false, the same as the explicit default of eventLatching.
     */
    public boolean conditionLoop;
    public boolean eventLatching = false;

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
     * Each call replaces the id with a fresh random UUID.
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
