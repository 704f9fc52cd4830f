/*
 * Extends the behaviour data with a movement kind, which is linear by default, and an optional
 * waypoint list that stays null until assigned.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import app.editor.AttackPosition;

import java.util.List;

import app.projectile.types.ProjectileMovement;

public class CustomDraneVelBehaviourMovement extends CustomDraneVelBehaviour{

    public ProjectileMovement moveType = ProjectileMovement.LinearMovement;
    public List<AttackPosition> waypoints = null;

}
