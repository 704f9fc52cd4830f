/*
 * Animation contract: start at a position with a host, tick with elapsed time, check completion,
 * release.
 */
package com.evsatec.soundtest.objects.Souls.FightAnimations;

import app.geom.RenderListener;

public interface FightAnimation extends RenderListener {

    void release();

    void start(float posX, float posY, AnimationHost host, float timeSinceLastCheck);

    boolean isFinished();

    void tick(float timeSinceLastCheck);
}
