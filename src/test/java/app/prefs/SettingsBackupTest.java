/*
 * Builds a backup from preferences set here, wipes everything with DataCleaner, then applies the
 * backup and checks what comes back. Unlock flags and the Toriel fight count return as saved. The
 * high score is merged instead: 900, set after the clear, beats the backup's 500 and is kept.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.enemy.EnemyType;

import com.evsatec.soundtest.components.DataCleaner;
import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;

/** The settings backup that the cloud save carries: unlocks come back and progress never drops. */
@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {

    @Before
    public void useThisTestsPreferences() {
        // GamePrefs keeps the first SharedPreferences it is given in a static that outlives a test;
        // pointed at this test's application, as the screens' own new GamePrefs does.
        new GamePrefs(RuntimeEnvironment.getApplication());
    }

    @Test
    public void unlocksComeBackAndProgressKeepsTheHigherValue() {
        Context context = RuntimeEnvironment.getApplication();
        // A count of 1 is enough for isOrangeSoulAttackUnlocked to hold once the backup is
        // restored.
        FightAnimationPrefs.setOrangeSoulAttackCount(context, 1);
        FightAnimationPrefs.setUnlocked(context, SoulKind.Spear, true);
        // The count is stored under Toriel and 1f and read back below with the same pair; another
        // float would read a different entry.
        GamePrefs.ProgressStats.setFightsBeaten(context, EnemyType.ENEMY_TORIEL, 1f, 3);
        GamePrefs.ProgressStats.setHighScore(context, EnemyType.ENEMY_TORIEL, 500);
        // Taken before the clear, so the bytes hold the values set above.
        byte[] cloudSave = SettingsBackup.buildBackup(context);

        DataCleaner.clearAll(context);
        // Played on after the clear: a better score than the backup's stays.
        GamePrefs.ProgressStats.setHighScore(context, EnemyType.ENEMY_TORIEL, 900);
        // Applied on top of the current preferences, not an empty store, so the merge sees 900 and
        // keeps it over 500.
        SettingsBackup.applyBackup(context, cloudSave);

        assertTrue(FightAnimationPrefs.isOrangeSoulAttackUnlocked(context));
        assertTrue(FightAnimationPrefs.isUnlocked(context, SoulKind.Spear));
        assertEquals(3, GamePrefs.ProgressStats.getFightsBeaten(context, EnemyType.ENEMY_TORIEL, 1f));
        assertEquals(900, GamePrefs.ProgressStats.getHighScore(context, EnemyType.ENEMY_TORIEL));
    }
}
