/*
 * Extends the behaviour data with a ProjectileAction, which defaults to None.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import app.projectile.types.ProjectileAction;

public class CustomDraneVelBehaviourSpawner extends CustomDraneVelBehaviour {

    public ProjectileAction spawnerBehavior = ProjectileAction.None;

}
