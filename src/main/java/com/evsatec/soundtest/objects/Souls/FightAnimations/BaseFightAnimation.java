/*
 * Base for fight animations that keeps position, owner and host, and applies the first frame only
 * on the first start call.
 */
package com.evsatec.soundtest.objects.Souls.FightAnimations;

import app.audio.BattleState;

public abstract class BaseFightAnimation implements FightAnimation {

    protected AnimationHost host;

    protected volatile boolean started;

    protected BattleState owner;

    public BaseFightAnimation(float posX, float posY, BattleState owner) {
        this.owner = owner;
        this.posX = posX;
        this.posY = posY;
    }

    protected abstract void applyFrame(float timeFactor);

    protected float posX;
    protected float posY;


    // Runs only once; later calls just update the host.
    @Override
    public void start(float x, float y, AnimationHost host, float timeSinceLastCheck) {
        this.host = host;
        if ( started ) {
            return;
        }
        this.posX = x;
        this.posY = y;
        // The first frame is applied before started is set, using the position given to start
        // instead of the constructor's.
        applyFrame(timeSinceLastCheck);
        started = true;
    }
}
