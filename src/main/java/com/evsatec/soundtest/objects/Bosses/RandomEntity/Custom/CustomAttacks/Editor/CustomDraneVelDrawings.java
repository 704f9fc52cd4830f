/*
 * Describes one sprite or animation drawn as part of a projectile or spawner: which Carrier draws
 * it, where it sits through X and Y position holders plus offsets, which sprite and rate it
 * animates with, and its scale, rotation and layer. It carries its own list of drawing behaviours.
 * It also has the same start, stop and event requirement fields as the other editor items, exposed
 * through the Identifiable and EventCondition methods. No constructor assigns an id, so id stays
 * null until setId is called.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import app.editor.EventCondition;

import app.layer.DrawLayer;

import app.dranevel.Identifiable;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import java.util.ArrayList;
import java.util.UUID;

import app.attacktypes.AnimationType;
import app.projectile.types.Carrier;
import app.projectile.types.EventTrigger;
import app.projectile.types.ProjectileSprite;

public class CustomDraneVelDrawings implements Identifiable, EventCondition {
    public UUID id;
    public String name;
    public Carrier type = Carrier.SimpleAnimation;

    public CustomDraneVelPositionHolder positionX;
    public CustomDraneVelPositionHolder positionY;

    public CustomDraneVelBehaviourCondition startCondition;
    public CustomDraneVelBehaviourCondition stopCondition;

    public EventTrigger requiredEvent;
    public String requiredEventName;

    public boolean conditionLoop = false;
    public boolean eventLatching = false;

    public float xOffset = 0;
    public float yOffset = 0;

    public boolean followOwner = true;

    public float animationRate = 5;

    public ProjectileSprite animation = ProjectileSprite.TorielFireball;
    public String animationSkinPart = "";
    public AnimationType animationsType = AnimationType.ExistingAnimation;

    public boolean existingSprite = true;

    public float scale = 1f;

    /**
     * Starts empty, unlike the shared spawner list, which starts with three modifiers.
     */
    public ArrayList<CustomDraneVelDrawingBehaviour> drawingBehaviours = new ArrayList<>();

    public float spriteRotation = 0;
    /**
     * Created up front, unlike the parameters of behaviours and colliders, which start null.
     */
    public DynamicParameters parameters = new DynamicParameters();

    /**
     * Holds a plain integer taken from DrawLayer.PROJECTILES.getId(), not the DrawLayer value
     * itself.
     */
    public int drawingLayer = DrawLayer.PROJECTILES.getId();
    public boolean animationLoop = true;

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
    public void setConditionLoop(boolean conditionLoop) {
        this.conditionLoop = conditionLoop;
    }

    @Override
    public void setEventLatching(boolean eventLatching) {
        this.eventLatching = eventLatching;
    }

    /**
     * Each call replaces the id with a new random UUID.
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
