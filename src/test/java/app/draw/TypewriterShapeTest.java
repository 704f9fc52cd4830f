/*
 * Drives a TypewriterShape built from a running battle through fixed frames until it reports
 * finished, once for a plain line and once for a line that opens with an unknown command. Each
 * test starts a BattleDriver for the boss and reads the battle state and the enemy combatant. It
 * builds the shape at a third of the enemy's x, then sets paused and a pending confirm before
 * stepping. Both tests pass only if isFinished turns true before the frame budget runs out.
 */
package app.draw;

import static org.junit.Assert.assertTrue;

import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.actor.Combatant;
import app.audio.BattleState;
import app.enemy.EnemyType;

/**
 * Asriel's dialogue attack: one tap starts the line, which then types on by itself, and the
 * attack ends after it.
 */
@RunWith(RobolectricTestRunner.class)
public class TypewriterShapeTest {

    /**
     * Runs after every test, a failed one included, so the battle opened by BattleDriver.start is
     * closed before the next test opens another.
     */
    @After
    public void closeBattle() {
        BattleDriver.close();
    }

    @Test
    public void oneTapShowsTheWholeLineAndEndsTheAttack() throws Exception {
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_ASRIEL, 1f);
        BattleState state = battle.state();
        Combatant asriel = battle.get("enemy");
        // As AsrielBoss builds its dialogue attack.
        TypewriterShape line = new TypewriterShape(asriel.getX() / 3, asriel.getY(), state.getUnitSize(), 600f,
                100f, asriel, state, "Hello", state.getEffectsEngine().getAsrielVoice());
        // The battle in the state the line runs in (playing, as a tap on the boss sets it), and one
        // pending tap.
        state.setPaused(true);
        // This pending tap is the only input, and nothing presses again inside the loop, so the
        // rest of the line must type on by itself.
        state.setConfirmPressed(true);

        // Frames as BattleView.run steps them, for up to 10 s.
        for (int i = 0; i < 10 * 60 && !line.isFinished(); i++) {
            // Scale is set to the step before each update, as a frame does. The loop stops after
            // 600 frames, which is 10 s at 60 a second, or as soon as the line finishes.
            state.setScale(BattleDriver.STEP);
            line.update(BattleDriver.STEP);
        }
        assertTrue(line.isFinished());
    }

    /** Sans's face takes the line's commands and rejects an unknown one, whose error is typed. */
    @Test
    public void aLineWithAnUnknownCommandStillEnds() throws Exception {
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_SANS, 1f);
        BattleState state = battle.state();
        Combatant sans = battle.get("enemy");
        TypewriterShape line = new TypewriterShape(sans.getX() / 3, sans.getY(), state.getUnitSize(), 600f,
                100f, sans, state, "{nope}Hi", 0);
        state.setPaused(true);
        state.setConfirmPressed(true);

        // On a thread of their own, so a frame that never returns fails the test after 20 s.
        Thread frames = new Thread(() -> {
            for (int i = 0; i < 10 * 60 && !line.isFinished(); i++) {
                state.setScale(BattleDriver.STEP);
                line.update(BattleDriver.STEP);
            }
        });
        // A daemon thread, so a frame stuck for ever does not keep the JVM alive after the test
        // has given up on it.
        frames.setDaemon(true);
        frames.start();
        // join returns after 20 s even if the thread is still running; the assertion below then
        // fails because the line never finished.
        frames.join(20000);
        assertTrue(line.isFinished());
    }
}
