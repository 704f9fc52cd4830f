/*
 * Delays a sliding block: while its delay is positive it neither updates nor draws, and afterwards
 * it acts as its parent.
 */
package app.battle;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.audio.BattleState;
import app.layer.DrawQueue;

public class DelayedAttack extends SlidingBlock {

    protected float delayRemaining;
    protected boolean moving;

    public DelayedAttack(BattleState battle, float x, float y, BoneAnchor side,
                         Direction horizontal, boolean curled, int round, float gap,
                         float speed, int imageIndex, float turnDelay) {
        super(battle, x, y, side, horizontal, curled, round, gap, speed, imageIndex);
        this.delayRemaining = turnDelay;
        active = false;
        moving = true;
    }

    @Override
    public void onUpdate(float delta_t) {
        // The countdown uses getDelta rather than delta_t; e.g. with turnDelay 30 and getDelta
        // giving 1, the first 29 updates return early and the 30th clears moving and reaches the
        // parent.
        delayRemaining -= getDelta();
        if (delayRemaining > 0) {
            return;
        } else moving = false;
        super.onUpdate(delta_t);
    }

    @Override
    public void draw(DrawQueue dQ, Canvas c, Paint p) {
        if (delayRemaining > 0) {
            return;
        }
        super.draw(dQ, c, p);
    }
}
