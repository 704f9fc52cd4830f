/*
 * Stores one start or stop condition. By default it is a Condition.AlwaysTrue test with a
 * HIGHER_THAN comparison against value 0, and the position holder and parameters stay null until
 * set.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import app.projectile.types.Comparison;
import app.projectile.types.Condition;

public class CustomDraneVelBehaviourCondition {
    public Condition type = Condition.AlwaysTrue;
    public Comparison comparisonType = Comparison.HIGHER_THAN;
    public CustomDraneVelPositionHolder positionHolder;

    public DynamicParameters parameters;
    public int value;
}
