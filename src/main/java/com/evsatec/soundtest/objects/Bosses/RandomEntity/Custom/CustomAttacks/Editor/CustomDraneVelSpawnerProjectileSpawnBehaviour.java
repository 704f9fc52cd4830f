/*
 * Stores how spawned projectiles aim: Direction mode by default, an angle of 0 degrees, and a
 * target holder at the boss, CenterX.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import app.projectile.types.AimMode;

public class CustomDraneVelSpawnerProjectileSpawnBehaviour {
    public int directionDegree;
    public AimMode type = AimMode.Direction;
    public CustomDraneVelPositionHolder targetHolder = new CustomDraneVelPositionHolder();

}
