/*
 * Holds one entry on an editor timeline: a time, a UUID, a type tag and whichever of a projectile,
 * spawner or behaviour the tag selects, plus optional spawn position holders and a parameter set.
 * getName reads the name from the object that matches the type and falls back to the type's title.
 * getProjectile copies the stored parameters into the projectile each time it is read.
 * CustomDraneVelSpawnerTimeline files entries by getTime and getId, so both should stay stable
 * while an entry sits in a timeline.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import java.util.UUID;

import app.model.TimelineObjectType;

public class CustomDraneVelSpawnerTimeLineObject {
    private CustomDraneVelBehaviour behaviour;
    public CustomDraneVelPositionHolder spawnX;
    public CustomDraneVelPositionHolder spawnY;
    private CustomDraneVelSpawner spawner;
    /**
     * Each new instance gets a random id; setId() draws a fresh one and setId(UUID) sets a given
     * one.
     */
    private UUID id = UUID.randomUUID();
    public TimelineObjectType type = TimelineObjectType.Projectile;

    private DynamicParameters parameters;

    private CustomDraneVelProjectile projectile;
    private float time;

    public void addParameters(DynamicParameters parameters1) {
        parameters = parameters1;
    }

    public CustomDraneVelSpawnerTimeLineObject() {
    }

    public CustomDraneVelBehaviour getBehaviour() {
        return behaviour;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        // A type whose matching object is null falls through to the title, so a Spawner entry with
        // no spawner is named by TimelineObjectType.Spawner's title.
        if(type == TimelineObjectType.Projectile && projectile != null) {
            return projectile.getName();
        }
        if(type == TimelineObjectType.Spawner && spawner != null) {
            return spawner.getName();
        }
        if(type == TimelineObjectType.Behavior && behaviour != null) {
            return behaviour.getName();
        }
        return type.getTitle();
    }

    public CustomDraneVelProjectile getProjectile() {
        // Every call overwrites the projectile's existingProjectileParameters with this entry's
        // parameters, so a projectile set later through setProjectile still receives them.
        if(parameters != null) {
            projectile.existingProjectileParameters = parameters;
        }
        return projectile;
    }

    /**
     * Returns this entry's own holder, or the caller's fallback when none is set.
     */
    public CustomDraneVelPositionHolder getSpawnX(CustomDraneVelPositionHolder x) {
        return spawnX != null ? spawnX : x;
    }

    public CustomDraneVelPositionHolder getSpawnY(CustomDraneVelPositionHolder y) {
        return spawnY != null ? spawnY : y;
    }

    public CustomDraneVelSpawner getSpawner() {
        return spawner;
    }

    public float getTime() {
        return time;
    }

    public void setBehaviour(CustomDraneVelBehaviour behaviour) {
        this.behaviour = behaviour;
    }

    public void setId() {
        this.id = UUID.randomUUID();
    }

    public void setProjectile(CustomDraneVelProjectile projectile) {
        this.projectile = projectile;
    }

    public void setSpawnX(CustomDraneVelPositionHolder spawnX) {
        this.spawnX = spawnX;
    }

    public void setSpawnY(CustomDraneVelPositionHolder spawnY) {
        this.spawnY = spawnY;
    }

    public void setSpawner(CustomDraneVelSpawner spawner) {
        this.spawner = spawner;
    }

    /**
     * The timeline finds an entry's bucket by this value, so changing it directly while the entry
     * is in a timeline leaves removeData looking in the wrong bucket.
     */
    public void setTime(float time) {
        this.time = time;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    /**
     * Type stays Projectile and the id stays random; only projectile, time and parameters are
     * taken from the arguments.
     */
    public CustomDraneVelSpawnerTimeLineObject(final float time, final String name, CustomDraneVelProjectile projectile, DynamicParameters parameters) {
        this.projectile = projectile;
        this.time = time;
        this.parameters = parameters;
    }
}
