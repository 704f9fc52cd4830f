/*
 * Checks EnemyType.fromValue three ways: against each type's own value, against dynamic slot ids
 * from 10000 up, and against values no type claims, which give ENEMY_NONE.
 */
package app.enemy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EnemyTypeTest {

    @Test
    public void fromValueGivesTheTypeStoredUnderEachValue() {
        // A round trip over every constant, so two types sharing one value would make one of them
        // fail here.
        for (EnemyType type : EnemyType.values()) {
            assertEquals(type, EnemyType.fromValue(type.getValue()));
        }
    }

    @Test
    public void fromValueMapsDynamicSlotIdsToTheDynamicType() {
        assertEquals(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DYNAMIC, EnemyType.fromValue(10000));
        assertEquals(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DYNAMIC, EnemyType.fromValue(10019));
    }

    @Test
    public void fromValueGivesNoneForAnUnknownValue() {
        assertEquals(EnemyType.ENEMY_NONE, EnemyType.fromValue(9999));
        assertEquals(EnemyType.ENEMY_NONE, EnemyType.fromValue(0));
    }
}
