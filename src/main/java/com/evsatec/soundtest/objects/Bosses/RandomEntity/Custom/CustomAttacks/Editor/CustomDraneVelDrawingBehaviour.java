/*
 * Describes one modifier applied when drawing, keyed by a SoulModifier, with parameters, start and
 * stop conditions and an event requirement like the other editor items. Unlike the projectile
 * behaviour class, its only constructor takes the modifier: it sets the type, copies the
 * modifier's title into the name and assigns a random id, so every instance has an id from
 * creation. The interface methods read and write the public fields directly.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import app.editor.EventCondition;

import app.dranevel.Identifiable;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import java.util.UUID;

import app.projectile.types.SoulModifier;
import app.projectile.types.EventTrigger;

public class CustomDraneVelDrawingBehaviour implements Identifiable, EventCondition {
    public UUID id;
    public String name;
    public DynamicParameters parameters;

    public CustomDraneVelBehaviourCondition startCondition;
    public CustomDraneVelBehaviourCondition stopCondition;

    public EventTrigger requiredEvent;
    public String requiredEventName;

    public boolean conditionLoop = false;
    public boolean eventLatching = false;

    /**
     * The modifier must not be null, because its title is read. For example, passing
     * SoulModifier.AlphaModifier gives a type of AlphaModifier and a name equal to that modifier's
     * title.
     */
    public CustomDraneVelDrawingBehaviour(SoulModifier modifier) {
        this.type = modifier;
        name = modifier.getTitle();
        setId();
    }

    /**
     * Declared after the constructor but still set there; it has no initializer, so nothing
     * overwrites that value.
     */
    public SoulModifier type;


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
