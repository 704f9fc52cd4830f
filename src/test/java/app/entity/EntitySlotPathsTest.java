/*
 * Checks the mapping between slot values, enemy types and entity file paths in EntityConstants, in
 * both directions. For each fixed custom slot and a few dynamic ids, getEntityPath gives a path
 * and getEntityValueFor must return the same value. Fixed paths are also pinned to exact strings,
 * and a dynamic id's path must resolve to the single dynamic type.
 */
package app.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.enemy.EnemyType;

/**
 * Each custom slot owns one file: a slot's path leads back to that slot, for the fixed slots and
 * for the dynamic ids from 10000, so a boss is never read from or saved into another slot.
 */
public class EntitySlotPathsTest {

    @Test
    public void everySlotsPathLeadsBackToThatSlot() {
        int[] values = {
                EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM.getValue(),
                EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_TWO.getValue(),
                EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DOWNLOAD.getValue(),
                10000, 10001, 10009, 10019};
        for (int value : values) {
            String path = EntityConstants.getEntityPath(value);
            // The path is the failure message, so a mismatch shows which file the two values would
            // share.
            assertEquals(path, value, EntityConstants.getEntityValueFor(path));
        }
        assertEquals("entity/custom2.json", EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM));
        // Dynamic id 10000 is pinned to an exact file name, so any change to how dynamic paths are
        // numbered fails here.
        assertEquals("entity/custom212.json", EntityConstants.getEntityPath(10000));
        assertEquals(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_TWO,
                EntityConstants.getEnemyByPath(EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_TWO)));
        assertEquals(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DYNAMIC,
                EntityConstants.getEnemyByPath(EntityConstants.getEntityPath(10005)));
    }
}
