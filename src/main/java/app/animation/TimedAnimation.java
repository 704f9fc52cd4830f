/*
 * An Animator2 with rate 1/duration and a smoothstep ease.
 */
package app.animation;

/**
 * Eases between two values over a fixed duration (in time units) per run, starting and ending
 * slowly.
 */
public class TimedAnimation extends Animator2 {

    /**
     * @param loop     keep running after the end has been reached
     * @param pingPong run back to the start after reaching the end
     */
    public TimedAnimation(float duration, float start, float end, boolean loop, boolean pingPong) {
        // A duration of 30 gives a rate of 1/30, so each run takes 30 time units.
        super(1f / duration, start, end, loop, pingPong);
    }

    @Override
    protected float ease(float t) {
        // t 0.25 gives 0.0625 × 2.5 = 0.15625, and t 0.5 gives 0.5.
        return t * t * (3f - 2f * t);
    }
}
