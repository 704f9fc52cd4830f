/*
 * Describes one spawner of a custom attack: its emission rate and randomness, damage, wave count,
 * type, start time, timeline and the projectile it emits, on top of the shared position, behaviour
 * and drawing data. Spawn positions fall back to the shared position holders while their own
 * holders are null. The id stays null until setId is called. resetDebug clears the timeline,
 * behaviour and collider debug flags, then delegates to the projectile.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import app.dranevel.Identifiable;


import java.util.UUID;

import app.projectile.types.SpawnerType;

public class CustomDraneVelSpawner extends CustomDraneVelSharedProjectileSpawner implements Identifiable, app.listener.Identifiable {

    public UUID spawnerId;

    /**
     * Returns "Spawner" for an empty name. The constructor already sets that text, so the fallback
     * only matters after the name is cleared.
     */
    public String getName() {
        if (!name.isEmpty()) {
            return name;
        } else {
            return "Spawner";
        }
    }

    public float rate = 60;
    public float rateRandom = 0;

    public float attackDamage = 10;

    public int waves = 10;
    public SpawnerType type = SpawnerType.Simple;

    public CustomDraneVelSpawnerTimeline timeline = new CustomDraneVelSpawnerTimeline();

    public CustomDraneVelPositionHolder spawnPositionXHolder;
    public CustomDraneVelPositionHolder spawnPositionYHolder;

    public CustomDraneVelProjectile projectile;
    public float startTimeSeconds = 0;

    public boolean persistent = false;
    public boolean spawningDisabled = false;
    public CustomDraneVelSpawnerProjectileSpawnBehaviour projectileSpawnBehaviour;

    /**
     * The spawn holders start null, so by default this returns the shared X holder, at the boss,
     * CenterX.
     */
    public CustomDraneVelPositionHolder getSpawnPositionXHolder() {
        return spawnPositionXHolder != null ? spawnPositionXHolder : positionXHolder;
    }

    public CustomDraneVelPositionHolder getSpawnPositionYHolder() {
        return spawnPositionYHolder != null ? spawnPositionYHolder : positionYHolder;
    }


    public boolean disabled;

    public CustomDraneVelSpawner() {
        name = "Spawner";
    }

    @Override
    public UUID id() {
        return spawnerId;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public void setId() {
        this.spawnerId = UUID.randomUUID();
    }

    /**
     * The timeline and projectile are null-checked; the lists are expected to be non-null because
     * the base constructor creates them.
     */
    public void resetDebug() {
        if(timeline != null){
            timeline.debug = false;
        }

        for(CustomDraneVelBehaviour behaviour : behaviours){
            behaviour.debug = false;
        }
        for(CustomDraneVelProjectileCollider collider : colliders){
            collider.debugDraw = false;
        }
        for(CustomDraneVelBehaviour behaviour : movementBehaviours){
            behaviour.debug = false;
        }
        for(CustomDraneVelBehaviour behaviour : onSpawnBehaviours){
            behaviour.debug = false;
        }
        for(CustomDraneVelBehaviourSpawner behaviour : spawnerBehaviours){
            behaviour.debug = false;
        }

        if(projectile != null){
            projectile.resetDebug();
        }
    }
}
