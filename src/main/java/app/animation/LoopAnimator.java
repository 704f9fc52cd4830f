/*
 * An Animator2 with an identity ease, so the value changes at a constant speed.
 */
package app.animation;

/**
 * Moves linearly between two values at speed whole ranges per time unit.
 */
public class LoopAnimator extends Animator2 {

    /**
     * @param loop     keep running after the end has been reached
     * @param pingPong run back to the start after reaching the end
     */
    public LoopAnimator(float speed, float start, float end, boolean loop, boolean pingPong) {
        super(speed, start, end, loop, pingPong);
    }

    /**
     * A single run from start to end.
     */
    public LoopAnimator(float speed, float start, float end) {
        this(speed, start, end, false, false);
    }

    @Override
    protected float ease(float t) {
        // Progress maps straight onto the range: at speed 0.5 from 0 to 10, the value reaches 5
        // after one time unit.
        return t;
    }
}
