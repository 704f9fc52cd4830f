/*
 * Starts the customize battle and taps its private widgets, reading them through reflection. It
 * checks that the picked weapon is tried in a test fight and saved on exit. tap sends a down and
 * an up touch event at a widget's centre, then steps one frame so the screen handles the touch.
 * field, first and entry fetch private fields and list elements by name.
 */
package meldelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;
import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import app.enemy.EnemyType;
import app.overlay.RectWidget;
import app.prefs.FightAnimationPrefs;

/**
 * The customize screen: the weapon row's arrow picks the next unlocked weapon, TEST FIGHT plays
 * its fight animation, and EXIT saves it as the selected fight animation and closes the battle.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeScreenTest {

    @After
    public void closeBattle() {
        BattleDriver.close();
    }

    @Test
    public void pickedWeaponIsTriedAndSavedOnExit() throws Exception {
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_CUSTOMIZE, 1f);
        CustomizeScreen screen = battle.get("enemy");
        battle.steps(10);

        // Knife is the default; Stick is the next weapon unlocked from the start.
        tap(battle, (RectWidget) field(first(screen, "arrowRows"), "rightButton"));
        // Entry 0 of buttonEntries is tapped as TEST FIGHT and entry 2 as EXIT, so the test
        // depends on that order.
        tap(battle, (RectWidget) field(entry(screen, 0), "button"));
        assertTrue(field(screen, "fightAnimation") != null);
        // Trying the weapon must leave the activity running even after 120 more frames.
        battle.steps(120);
        assertFalse(battle.activity.isFinishing());

        tap(battle, (RectWidget) field(entry(screen, 2), "button"));
        // Two steps after EXIT, the saved preference must hold Stick, the weapon chosen with the
        // arrow.
        battle.steps(2);
        assertEquals(SoulKind.Stick.getValue(), FightAnimationPrefs.selectedFightAnimation(battle.activity));
        assertTrue(battle.activity.isFinishing());
    }

    private static void tap(BattleDriver battle, RectWidget button) throws Exception {
        RectF bounds = button.getBounds();
        long now = SystemClock.uptimeMillis();
        // Both events share the down time now; the up event is stamped 50 ms later, and both have
        // meta state 0.
        battle.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        battle.view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0));
        battle.step();
    }

    private static Object first(Object target, String list) throws Exception {
        return ((List) field(target, list)).get(0);
    }

    private static Object entry(CustomizeScreen screen, int index) throws Exception {
        return ((List) field(screen, "buttonEntries")).get(index);
    }

    /**
     * getDeclaredField looks only at the target's own class, so a field declared in a superclass
     * throws NoSuchFieldException here.
     */
    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
