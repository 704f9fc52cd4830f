/*
 * Drives LoopAnimator and TimedAnimation through fixed time steps and checks the value each update
 * returns along with the done and reversing flags. The first LoopAnimator argument acts as a rate:
 * progress is the summed time multiplied by it, across the range from start to end.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoopAnimatorTest {

    @Test
    public void runsOnceThereAndBackOrForeverByFlags() {
        // Single run (frame animations): stops on the last value.
        Animator2 once = new LoopAnimator(0.5f, 0f, 10f, false, false);
        // 1 times 0.5 gives half of 0 to 10, which is 5.
        assertEquals(5f, once.update(1f), 1e-4);
        assertFalse(once.isDone());
        // A total of 2.5 times 0.5 is 1.25, so the animator stops at the end value and reports
        // done.
        assertEquals(10f, once.update(1.5f), 1e-4);
        assertTrue(once.isDone());
        assertEquals(10f, once.update(1f), 1e-4);

        // Ping-pong without loop (a blink): out to the end, back to the start, then done.
        Animator2 blink = new LoopAnimator(1f, 0f, 4f, false, true);
        assertEquals(2f, blink.update(0.5f), 1e-4);
        // The total 1.25 has passed the end, so the value turns back by 0.25 of the range: 4 minus
        // 1 gives 3.
        assertEquals(3f, blink.update(0.75f), 1e-4);
        assertTrue(blink.isReversing());
        assertFalse(blink.isDone());
        assertEquals(0f, blink.update(1f), 1e-4);
        assertTrue(blink.isDone());
        blink.reset();
        assertEquals(1f, blink.update(0.25f), 1e-4);

        // Looping ping-pong (a bob): keeps swinging between the two values.
        Animator2 bob = new LoopAnimator(2f, -1f, 1f, true, true);
        // 0.7 times 2 is 1.4 ranges; 0.4 past the end turns back to 1 - 0.8 = 0.2.
        assertEquals(0.2f, bob.update(0.7f), 1e-4);
        assertTrue(bob.isReversing());
        // A total of 2.4 ranges starts forward again with 0.4 left: -1 + 0.8 = -0.2.
        assertEquals(-0.2f, bob.update(0.5f), 1e-4);
        assertFalse(bob.isReversing());
        assertFalse(bob.isDone());
    }

    @Test
    public void timedAnimationEasesOverItsDuration() {
        Animator2 dodge = new TimedAnimation(0.25f, 40f, 0f, false, false);
        // Half of the 0.25 duration gives the linear midpoint of 40 to 0.
        assertEquals(20f, dodge.update(0.125f), 1e-3);
        // At three quarters a straight line would read 10, so a value below 10 shows the easing.
        assertTrue(dodge.update(0.0625f) < 10f);
        assertFalse(dodge.isDone());
        assertEquals(0f, dodge.update(0.0625f), 1e-3);
        assertTrue(dodge.isDone());
    }
}
