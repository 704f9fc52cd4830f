/*
 * Defines a reusable projectile by name, with a UUID, a list of declared parameters and one
 * CustomDraneVelProjectile. id() and name() serve both Identifiable interfaces. setId draws a new
 * UUID for the template and then for every element of the projectile's eight behaviour, drawing
 * and collider lists, so the whole template gets fresh ids. Empty lists are skipped, and only ids
 * change; the elements themselves stay in place.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import app.dranevel.Identifiable;


import java.util.ArrayList;
import java.util.UUID;

public class ProjectileTemplate implements Identifiable, app.listener.Identifiable {
    public String name = "Template";
    public ArrayList<ProjectileTemplateParameter> parameters = new ArrayList<>();
    public UUID id = UUID.randomUUID();
    public CustomDraneVelProjectile projectile = new CustomDraneVelProjectile();

    @Override
    public UUID id() {
        return id;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public void setId() {
        id = UUID.randomUUID();
        for (CustomDraneVelBehaviour c : projectile.behaviours) {
            c.setId();
        }
        for (CustomDraneVelBehaviour c : projectile.onSpawnBehaviours) {
            c.setId();
        }
        for (CustomDraneVelBehaviourMovement c : projectile.movementBehaviours) {
            c.setId();
        }
        for (CustomDraneVelBehaviourSpawner c : projectile.spawnerBehaviours) {
            c.setId();
        }
        for (CustomDraneVelDrawings c : projectile.drawings) {
            c.setId();
        }
        for (CustomDraneVelDrawingBehaviour c : projectile.drawingBehaviours) {
            c.setId();
        }
        for (CustomDraneVelBehaviour c : projectile.spawnBehaviours) {
            c.setId();
        }
        for (CustomDraneVelProjectileCollider c : projectile.colliders) {
            c.setId();
        }
    }
}
