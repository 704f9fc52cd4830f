/*
 * Drives whole battles end to end. Each test starts a battle through BattleDriver and acts as a
 * player would (tapping command-bar entries, dragging, pressing gamepad keys), or sets one field
 * that a scene or item would set. It then steps frames until a condition holds and checks the
 * view's fields, the activity started next and the counts GamePrefs.ProgressStats stored for that
 * enemy and mode. Victory and game-over screens built here are closed, or have their timers
 * cancelled, in the test itself.
 */
package com.evsatec.soundtest.ui.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.actor.Combatant;
import app.combat.PlayerUnit;
import app.effect.Renderable;
import app.enemy.EnemyType;
import app.overlay.BattleMenu;
import app.prefs.GamePrefs;
import app.prefs.SansPrefs;
import game.battle.ActionType;
import game.battle.CustomAttackWrapper;
import game.enemy3.FinalBoss;

/**
 * Battles started from BattleActivity with the extras MainActivity.launchBattle gives, played
 * through BattleView's own frames and touch input (BattleDriver), and ended by BattleView's
 * result broadcast that BattleActivity turns into the victory or game-over screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleJobsTest {

    /**
     * Every battle uses the same mode, so stats are read back under the same enemy and mode key
     * they were stored with.
     */
    private static final float MODE = 1f;
    /** Enough steps for a turn to pass (the action countdown, a fight animation). */
    private static final int TURN = 600;
    private Context context;

    @Before
    public void setUp() {
        // The same application BattleDriver points GamePrefs at, so the stats read here are the
        // ones the battle wrote.
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void closeBattle() {
        // Runs even when a test fails, so a battle's threads and timers don't reach the next test.
        BattleDriver.close();
    }

    private static void touch(BattleDriver d, int action, float x, float y) {
        // Down time and event time share one uptime value; the view receives a single-pointer
        // event at these coordinates with no meta state.
        long t = SystemClock.uptimeMillis();
        d.view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void tap(BattleDriver d, float x, float y) {
        // Down and up land at the same point with no frame stepped between them.
        touch(d, MotionEvent.ACTION_DOWN, x, y);
        touch(d, MotionEvent.ACTION_UP, x, y);
    }

    private static void press(BattleDriver d, int keyCode) {
        long t = SystemClock.uptimeMillis();
        // Both events are marked as gamepad input, the up 16 ms after the down, and they go
        // straight to the view's key handlers without a frame between.
        d.view.onKeyDown(keyCode, new KeyEvent(t, t, KeyEvent.ACTION_DOWN, keyCode, 0, 0, 0, 0, 0,
                InputDevice.SOURCE_GAMEPAD));
        d.view.onKeyUp(keyCode, new KeyEvent(t, t + 16, KeyEvent.ACTION_UP, keyCode, 0, 0, 0, 0, 0,
                InputDevice.SOURCE_GAMEPAD));
    }

    /**
     * Taps the command bar's entry of this type, as the player does, once the bar is laid out
     * (the combat box has reached its place).
     */
    private static void choose(BattleDriver d, ActionType type) throws Exception {
        BattleMenu menu = d.get("menuBox");
        // The entry is found by its attack's built-in type, not by its position, so the order of
        // the bar does not matter.
        for (CustomAttackWrapper item : menu.getItems()) {
            if (item.getAttack().builtInType == type) {
                // Bounds stay empty until the bar is laid out, so a tap before then would hit
                // nothing; the wait is capped at TURN steps and fails the test otherwise.
                assertTrue(d.stepUntil(TURN, () -> d.state().isPlaying() && !item.getBounds().isEmpty()));
                // Read after the wait, once the bounds hold the entry's final place.
                RectF b = item.getBounds();
                tap(d, b.centerX(), b.centerY());
                return;
            }
        }
        // A type absent from this enemy's bar fails the test at once instead of tapping elsewhere.
        throw new AssertionError("no " + type + " in the menu");
    }

    @Test
    public void aBattleStartsFromItsIntentAndCountsThePlay() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_DUMMY, MODE);
        assertFalse(d.activity.isFinishing());
        assertNotNull(d.<Combatant>get("enemy"));
        assertTrue(d.state().isPlaying());
        // The four entries are what this enemy's bar is expected to hold.
        assertEquals(4, d.<BattleMenu>get("menuBox").getItems().size());
        // An attempt count of exactly 1 relies on each Robolectric test getting fresh preferences
        // and on the start counting one attempt.
        assertEquals(1, GamePrefs.ProgressStats.getFightAttempts(context, EnemyType.ENEMY_DUMMY, MODE));
    }

    @Test
    public void fightLandsAHitThatLowersTheBossHealth() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_FROGGIT, MODE);
        Combatant enemy = d.get("enemy");
        // The shield serves as the boss's health here: FIGHT must bring it below this value.
        int before = enemy.getShield();
        choose(d, ActionType.FIGHT);
        // The hit can land frames after the tap, so the test steps until it does, up to TURN
        // steps.
        assertTrue(d.stepUntil(TURN, () -> enemy.getShield() < before));
        // The view's running damage total must have grown as well.
        assertTrue(d.<Float>get("damageGiven") > 0f);
    }

    @Test
    public void aDragMovesTheSoulInTheEnemyTurn() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_FROGGIT, MODE);
        choose(d, ActionType.FIGHT);
        // The state stops playing once the enemy's turn begins, and the drag is made in that turn.
        assertTrue(d.stepUntil(TURN, () -> !d.state().isPlaying()));
        PlayerUnit soul = d.get("soul");
        float startX = soul.getX();
        float startY = soul.getY();

        // A drag down and to the right.
        touch(d, MotionEvent.ACTION_DOWN, 300, 1500);
        touch(d, MotionEvent.ACTION_MOVE, 600, 1800);
        // 30 steps, half a second at STEP, run while the finger is still down, so the move is
        // applied before the release.
        d.steps(30);
        touch(d, MotionEvent.ACTION_UP, 600, 1800);
        // Only the direction is checked, not the distance.
        assertTrue(soul.getX() > startX);
        assertTrue(soul.getY() > startY);
    }

    @Test
    public void aGamepadPicksFightFromTheMenu() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_FROGGIT, MODE);
        Combatant enemy = d.get("enemy");
        int before = enemy.getShield();
        // Its bounds serve only to wait until the bar is laid out before the keys are pressed.
        CustomAttackWrapper fight = d.<BattleMenu>get("menuBox").getItems().get(0);
        assertTrue(d.stepUntil(TURN, () -> d.state().isPlaying() && !fight.getBounds().isEmpty()));
        // The pad's left moves the focus to the first entry, FIGHT; B confirms it.
        press(d, KeyEvent.KEYCODE_DPAD_LEFT);
        press(d, KeyEvent.KEYCODE_BUTTON_B);
        // A lowered shield shows the key pair chose FIGHT.
        assertTrue(d.stepUntil(TURN, () -> enemy.getShield() < before));
    }

    @Test
    public void thePauseSignPausesAndBLeavesTheBattleCountingItsTime() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_DUMMY, MODE);
        // Half a second of frames passes before the tap.
        d.steps(30);
        // The point is where the test expects the pause sign; isPaused right afterwards shows the
        // tap alone paused the view, with no frame stepped.
        tap(d, 150, 100);
        assertTrue(d.view.isPaused());
        press(d, KeyEvent.KEYCODE_BUTTON_B);
        // isFinishing shows that B on the pause screen finished the activity.
        assertTrue(d.activity.isFinishing());
        // The stored time is read only after close has paused and destroyed the activity.
        BattleDriver.close();
        assertTrue(GamePrefs.ProgressStats.getTotalTime(context, EnemyType.ENEMY_DUMMY, MODE) > 0);
    }

    @Test
    public void theCustomizeScreensExitLeavesTheBattleCountingItsTime() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_CUSTOMIZE, MODE);
        d.steps(30);
        // What the customize screen's EXIT button sets.
        d.state().setSkipped(true);
        // One step lets the view act on the skipped flag and finish the activity.
        d.step();
        assertTrue(d.activity.isFinishing());
        BattleDriver.close();
        assertTrue(GamePrefs.ProgressStats.getTotalTime(context, EnemyType.ENEMY_CUSTOMIZE, MODE) > 0);
    }

    @Test
    public void winningOpensTheVictoryScreenAndSavesTheWin() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_FROGGIT, MODE);
        // The boss down to its last point: the next hit defeats it.
        d.<Combatant>get("enemy").setShield(1);
        choose(d, ActionType.FIGHT);
        // isGameOver turns true for either ending; the activity started next tells a win from a
        // loss.
        assertTrue(d.stepUntil(TURN, () -> d.view.isGameOver()));

        // Robolectric records started activities instead of launching them, so the victory screen
        // is built by hand below from this intent.
        Intent next = shadowOf(d.activity).getNextStartedActivity();
        assertEquals(VictoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(d.activity.isFinishing());
        float given = next.getFloatExtra("intent_damage_given", 0f);
        assertTrue(given > 0f);
        // The damage passed on in the intent must equal the damage stored, with no tolerance.
        assertEquals(given, GamePrefs.ProgressStats.getDamageGiven(context, EnemyType.ENEMY_FROGGIT, MODE), 0f);

        // The beaten counts are read only after the screen's setup, which is where they are
        // expected to be recorded.
        ActivityController<VictoryActivity> victory = Robolectric.buildActivity(VictoryActivity.class, next).setup();
        assertEquals(1, GamePrefs.ProgressStats.getFightsBeaten(context, EnemyType.ENEMY_FROGGIT, MODE));
        // A win without damage taken or items used counts as both.
        assertEquals(1, GamePrefs.ProgressStats.getFightsBeatenNoDamage(context, EnemyType.ENEMY_FROGGIT, MODE));
        assertEquals(1, GamePrefs.ProgressStats.getFightsBeatenNoItems(context, EnemyType.ENEMY_FROGGIT, MODE));
        // Leaving the screen (onStop) cancels its 8 s reward timer, which would otherwise run in a
        // later test, with this test's activity.
        victory.close();
    }

    @Test
    public void aTapOnTheVictoryScreenAfterItsDelayLeavesIt() throws Exception {
        // An intent with only the mode and the enemy is enough for the screen to start.
        Intent won = new Intent(context, VictoryActivity.class)
                .putExtra("intent_mode", MODE)
                .putExtra("intent_enemy", EnemyType.ENEMY_FROGGIT.getValue());
        ActivityController<VictoryActivity> victory = Robolectric.buildActivity(VictoryActivity.class, won).setup();
        // The screen takes a tap once its reward task (8 s, a Timer) has run.
        Thread.sleep(8300);
        // A tap in the middle of the screen, through the window's views.
        View screen = victory.get().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Down and up come 50 ms apart at the centre of the decor view, dispatched through the
        // window so the screen's own touch handling takes them.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
        // Delivers whatever the tap posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(victory.get().isFinishing());
        victory.close();
    }

    @Test
    public void anAutoplayedBattleFightsByItselfAndClosesOnItsWin() throws Exception {
        // The autoplay extra is true, so the battle plays itself and the test never taps.
        BattleDriver d = BattleDriver.start(BattleDriver.battleIntent(EnemyType.ENEMY_FROGGIT.getValue(), MODE, true));
        d.<Combatant>get("enemy").setShield(1);
        assertTrue(d.stepUntil(TURN, () -> d.view.isGameOver()));
        assertTrue(d.activity.isFinishing());
        // An autoplayed win finishes the activity without starting the victory screen.
        assertNull(shadowOf(d.activity).getNextStartedActivity());
    }

    @Test
    public void losingOpensTheGameOverScreenAndCountsTheLoss() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_DUMMY, MODE);
        choose(d, ActionType.FIGHT);
        // The damage is applied once the enemy's turn has begun.
        assertTrue(d.stepUntil(TURN, () -> !d.state().isPlaying()));
        PlayerUnit soul = d.get("soul");
        // One call with the whole remaining capacity is expected to empty it; 60 steps, one
        // second, must then be enough for the game over.
        soul.applyDamage(soul.getCapacity(), false);
        assertTrue(d.stepUntil(60, () -> d.view.isGameOver()));

        Intent next = shadowOf(d.activity).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EnemyType.ENEMY_DUMMY.getValue(), next.getIntExtra("intent_enemy", 0));
        assertEquals(1, GamePrefs.ProgressStats.getGameOvers(context, EnemyType.ENEMY_DUMMY, MODE));
        // Built and closed at once, so the screen runs its whole lifecycle, yet its static timers
        // outlive it.
        Robolectric.buildActivity(GameOverActivity.class, next).setup().close();
        // Without an interstitial, only the screen's own finish (a tap after its 4 s music delay)
        // cancels its timers; they would fire in a later test.
        GameOverActivity.musicTimer.cancel();
        GameOverActivity.firstActionTimer.cancel();
        GameOverActivity.secondActionTimer.cancel();
    }

    @Test
    public void aProjectileTouchingTheSoulCostsItsDamageOnce() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_DUMMY, MODE);
        Combatant enemy = d.get("enemy");
        PlayerUnit soul = d.get("soul");
        choose(d, ActionType.FIGHT);
        Renderable[] shot = new Renderable[1];
        // Waits up to three turns, 1800 steps, for the boss's attack pattern to hold a projectile
        // whose getType is positive; that value is then used as its damage.
        assertTrue(d.stepUntil(TURN * 3, () -> {
            for (Object o : enemy.getAttackPattern()) {
                Renderable n = (Renderable) o;
                // Null entries and entries of type 0 are passed over.
                if (n != null && n.getType() > 0) {
                    shot[0] = n;
                    return true;
                }
            }
            return false;
        }));
        int damage = shot[0].getType();
        int before = soul.getCapacity();
        // The soul moved onto the projectile: one hit, then the soul is invulnerable for a while.
        soul.setPosition(shot[0].getX(), shot[0].getY());
        // Three steps pass and yet exactly one hit is counted, as the comment above expects.
        d.steps(3);
        assertEquals(before - damage, soul.getCapacity());
        // The view's damage total is a float and must equal the single hit.
        assertEquals((float) damage, d.<Float>get("damageTaken"), 0f);
        assertTrue(d.<Boolean>get("hasTakenDamage"));
    }

    @Test
    public void healUsesAnItemToRestoreHealthAndDoesNothingWithoutOne() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_FROGGIT, MODE);
        PlayerUnit soul = d.get("soul");
        // getMode acts as this battle's item count here, and the battle starts with 2.
        assertEquals(2, d.state().getMode());
        // Removing capacity minus 50 leaves exactly 50 health.
        soul.applyDamage(soul.getCapacity() - 50, false);

        d.state().setMode(0);
        choose(d, ActionType.HEAL);
        // With no items, HEAL changes nothing: after 60 steps health is still 50 and the menu is
        // still up, so no turn was taken.
        d.steps(60);
        assertEquals(50, soul.getCapacity());
        assertTrue(d.state().isPlaying());

        d.state().setMode(1);
        // One step passes with the single item before the bar is tapped again.
        d.step();
        choose(d, ActionType.HEAL);
        // One item heals the battle's healing per item, 100 here.
        assertEquals(150, soul.getCapacity());
        // 50 + 100 = 150; the item count drops from 1 to 0 and itemsUsed becomes 1.
        assertEquals(0, d.state().getMode());
        assertEquals(1, (int) d.<Integer>get("itemsUsed"));
        // Healing takes the turn.
        assertTrue(d.stepUntil(TURN, () -> !d.state().isPlaying()));
    }

    @Test
    public void mercyPassesTheTurnAndLeavesTheBossUnharmed() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_FROGGIT, MODE);
        Combatant enemy = d.get("enemy");
        int shield = enemy.getShield();
        choose(d, ActionType.MERCY_QUESTION);
        // The turn passes without a hit: the state stops playing while the shield and the battle
        // stay as they were.
        assertTrue(d.stepUntil(TURN, () -> !d.state().isPlaying()));
        assertEquals(shield, enemy.getShield());
        assertFalse(d.view.isGameOver());
    }

    @Test
    public void targetFailsToFleeAndPassesTheTurnToTheBoss() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_TORIEL, MODE);
        Combatant enemy = d.get("enemy");
        int shield = enemy.getShield();
        // choose() fails the test if this enemy's bar has no TARGET entry.
        choose(d, ActionType.TARGET);
        // The boss's turn begins: its attack runs, and the battle goes on with the boss unharmed.
        assertTrue(d.stepUntil(TURN, () -> !d.state().isPlaying() && enemy.getTurnTime() > 0));
        assertEquals(shield, enemy.getShield());
        assertFalse(d.view.isGameOver());
    }

    @Test
    public void aSceneEndsTheBattleInVictoryOrGameOver() throws Exception {
        // What the cut-scene events End in Victory (9001) and End in Gameover (9002) set.
        BattleDriver won = BattleDriver.start(EnemyType.ENEMY_DUMMY, MODE);
        // setDirty leads to the victory screen and setReady to the game-over screen, each within
        // one step.
        won.state().setDirty(true);
        won.step();
        assertEquals(VictoryActivity.class.getName(),
                shadowOf(won.activity).getNextStartedActivity().getComponent().getClassName());

        // This second start closes the first battle through BattleDriver.close, so both endings
        // run in one test.
        BattleDriver lost = BattleDriver.start(EnemyType.ENEMY_DUMMY, MODE);
        lost.state().setReady(true);
        lost.step();
        assertEquals(GameOverActivity.class.getName(),
                shadowOf(lost.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSansBattleLostAfterItsFirstAttackTellsTheGameOverScreenItWasSurvived() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_SANS, MODE);
        // Sans's first attack runs, then the menu is back: the first attack is survived.
        assertTrue(d.stepUntil(TURN, () -> !d.state().isPlaying()));
        assertTrue(d.stepUntil(TURN, () -> d.state().isPlaying()));
        PlayerUnit soul = d.get("soul");
        // Sans's karma makes every hit a reduced one, one point each.
        while (!soul.isDead()) soul.applyDamage(soul.getCapacity(), false);
        assertTrue(d.stepUntil(TURN, () -> d.view.isGameOver()));

        Intent next = shadowOf(d.activity).getNextStartedActivity();
        // A value of 1 tells the game-over screen that the first attack was survived.
        assertEquals(1, next.getIntExtra("intent_game_over_extra_value", 0));
        // A mercy count is stored before the screen is built, so that the screen's reset of it can
        // be seen.
        SansPrefs.setEndedWithMercy(context, 3);
        Robolectric.buildActivity(GameOverActivity.class, next).setup();
        assertEquals(1, SansPrefs.survivedFirstAttack(context));
        // A lost run without a spare resets the mercy count.
        assertEquals(0, SansPrefs.endedWithMercy(context));
    }

    @Test
    public void aNeoWinCountsOnlyAfterThreeLifelines() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_TORNELIA_NEO, MODE);
        // The enemy field holds a FinalBoss for this enemy type; the cast fails otherwise.
        FinalBoss neo = d.get("enemy");
        // Three missiles reach their target, each followed by the boss's next line.
        for (int i = 0; i < 3; i++) {
            neo.tickFade();
            neo.nextMessage();
        }
        // With one point left, a single FIGHT ends the battle.
        neo.setShield(1);
        // The player taps the intro's skip hint at the top of the screen.
        assertTrue(d.stepUntil(TURN, () -> {
            tap(d, 540, 10);
            return !d.<Boolean>get("waitingForMusic");
        }));
        choose(d, ActionType.FIGHT);
        // The cap is doubled here, to 1200 steps.
        assertTrue(d.stepUntil(TURN * 2, () -> d.view.isGameOver()));

        Intent next = shadowOf(d.activity).getNextStartedActivity();
        // The intent carries 3, matching the three rounds of tickFade and nextMessage above.
        assertEquals(3, next.getIntExtra("intent_battle_extra_boolean", 0));
        Robolectric.buildActivity(VictoryActivity.class, next).setup();
        // The win is read after the victory screen's setup, where it is recorded.
        assertEquals(1, GamePrefs.ProgressStats.getFightsBeaten(context, EnemyType.ENEMY_TORNELIA_NEO, MODE));
    }
}
