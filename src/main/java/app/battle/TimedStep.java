/*
 * Record for the SansActor step queue: ofVertical and ofHorizontal build position steps with count
 * -1 and one offset, leaving the other at 0, while ofFrames builds a frame step whose count is the
 * frame; every factory passes its delay as the index argument.
 */
package app.battle;

import app.actor.Trigger;

public class TimedStep extends Trigger {

    public TimedStep(float x, float y, int index, int count, float timer, boolean visible,
                     boolean dead) {
        super(x, y, index, count, timer, visible, dead);
    }

    public static TimedStep ofVertical(float y, int delay) {
        return new TimedStep(0, y, delay, -1, 0, false, false);
    }

    public static TimedStep ofHorizontal(float x, int delay) {
        return new TimedStep(x, 0, delay, -1, 0, false, false);
    }

    public static TimedStep ofFrames(int frame, int delay) {
        return new TimedStep(0, 0, delay, frame, 0, false, false);
    }

    public int getCount() {
        return count;
    }

    public float getOffsetY() {
        return y;
    }

    public float getOffsetX() {
        return x;
    }
}
