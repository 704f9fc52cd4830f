package app.backgrounds.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.evsatec.soundtest.components.FileStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.boss.AttackEntry;
import app.boss.CustomEntityData;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.prefs.CustomEntityPrefs;

/**
 * J17/J18: a custom boss saved the way the editor saves it lands in its slot's file, the slot
 * list shows its name, and loading the slot gives back the same content.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomBossSlotTest {

    @Test
    public void savedBossIsListedInItsSlotAndLoadsBackUnchanged() {
        Context context = ApplicationProvider.getApplicationContext();
        EnemyType slot = EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_TWO;
        String path = EntityConstants.getPathForEnemy(slot);

        CustomEntityData boss = new CustomEntityData();
        boss.entityName = "Lantern";
        boss.author = "Tester";
        boss.description = "Made in the editor";
        boss.attacks.add(new AttackEntry(EnemyType.ENEMY_TORIEL, 3));

        // As CustomEntityFragment2.saveEntity does: the slot's name preference, then the file.
        int value = EntityConstants.getEntityValueFor(path);
        CustomEntityPrefs.setCustomEntityName(context, boss.entityName, value);
        assertTrue(FileStorage.saveBossData(context, boss, path));

        // Listed in its slot: the slot's path maps back to the slot, whose list row carries the name.
        assertEquals(slot, EntityConstants.getEnemyByPath(path));
        assertEquals("Lantern", CustomEntityPrefs.customEntityName(context, "", slot.getValue()));

        CustomEntityData loaded = EntityPackageUtils.loadPackage(context, path);
        assertFalse(FileStorage.isErrorPacket(loaded));
        assertEquals("Lantern", loaded.entityName);
        assertEquals("Tester", loaded.author);
        assertEquals("Made in the editor", loaded.description);
        assertEquals(1, loaded.attacks.size());
        assertEquals(EnemyType.ENEMY_TORIEL.getValue(), loaded.attacks.get(0).enemyIndex);
        assertEquals(3, loaded.attacks.get(0).attackIndex);
    }
}
