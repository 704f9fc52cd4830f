/*
 * Starts a Muffet battle with autoplay and steps it frame by frame until the soul's form is a
 * LaneEnemy. While the battle waits for music, it taps the screen to skip the intro. It then calls
 * refreshScene on the battle state fifteen times in a row and checks that the soul is still in its
 * lane form after the battle runs on.
 */
package app.combat;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.enemy.EnemyType;

@RunWith(RobolectricTestRunner.class)
public class LaneSoulBattleTest {

    @After
    public void close() {
        BattleDriver.close();
    }

    /**
     * Muffet's attacks turn the soul into its lane form. Scene refreshes (the hint an attack asks
     * for) after the first move the soul up a lane each; once it is on the top lane, further ones
     * and the push off the box's bottom edge leave it there, and the battle keeps running.
     */
    @Test
    public void repeatedHintsKeepTheLaneSoulOnItsLanes() throws Exception {
        BattleDriver battle = BattleDriver.start(
                BattleDriver.battleIntent(EnemyType.ENEMY_MUFFET.getValue(), 1f, true));
        PlayerUnit soul = battle.get("soul");
        boolean lanes = false;
        // At most 60 * 60 = 3600 frames. The loop also stops on the first frame the lane form
        // appears, so lanes is true after it only if that form showed.
        for (int frame = 0; frame < 60 * 60 && !lanes; frame++) {
            // The player taps the intro's skip hint, as BossBattlesTest does.
            if (frame % 30 == 0 && battle.<Boolean>get("waitingForMusic")) {
                long now = SystemClock.uptimeMillis();
                battle.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 10, 0));
                // A full tap: ACTION_DOWN and then ACTION_UP 50 ms later at the same point, x 540,
                // y 10, near the top edge.
                battle.view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 540, 10, 0));
            }
            battle.step();
            lanes = soul.getForm() instanceof LaneEnemy;
        }
        assertTrue("the lane soul shows within a minute", lanes);
        // Lets 120 frames pass so the lane form settles before the refreshes.
        battle.steps(120);

        for (int hint = 0; hint < 15; hint++) {
            // Fifteen calls with no steps between them, so all the refreshes pile up before the
            // next frame.
            battle.state().refreshScene();
        }
        // Steps 60 frames so the battle handles the refreshes before the form is checked again.
        battle.steps(60);
        assertTrue(soul.getForm() instanceof LaneEnemy);
    }
}
