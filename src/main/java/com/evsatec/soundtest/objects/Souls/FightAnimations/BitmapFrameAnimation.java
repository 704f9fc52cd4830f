/*
 * Builds a one-shot Sprite2 at a combatant's position, fires the battle's attack effect right
 * away, then swaps bitmaps on a frame timer.
 */
package com.evsatec.soundtest.objects.Souls.FightAnimations;

import app.audio.BattleState;

import app.actor.Combatant;
import app.actor.Sprite2;

import android.graphics.Bitmap;

import java.util.LinkedList;

// Shows six frames in turn above the combatant, then removes itself and notifies the listener.
public class BitmapFrameAnimation extends Sprite2 {
    private AnimationListener listener;
    private LinkedList frames;
    private float frameTime;
    private float frameDelay = 6.0F;


    public BitmapFrameAnimation(BattleState battleState, float scale, Combatant combatant, AnimationListener animationListener) {
        super(0.0F, 0.0F, battleState, scale, 1);
        x = combatant.getX();
        y = combatant.getY() - 30 * scale;
        listener = animationListener;
        hidden = true;
        frames = new LinkedList();
        frames.add(battleState.getViewport().getBattleSprites().getAttackFrame1());
        frames.add(battleState.getViewport().getBattleSprites().getAttackFrame2());
        frames.add(battleState.getViewport().getBattleSprites().getAttackFrame3());
        frames.add(battleState.getViewport().getBattleSprites().getAttackFrame4());
        frames.add(battleState.getViewport().getBattleSprites().getAttackFrame5());
        frames.add(battleState.getViewport().getBattleSprites().getAttackFrame6());
        // The first frame is popped and shown at once, leaving five for onUpdate.
        image = (Bitmap) frames.pop();
        battleState.getEffectsEngine().triggerAttackEffect();
    }

    @Override
    public void onUpdate(float delta) {
        if (battle == null || frames.isEmpty())
            return;
        // The timer grows by the battle's scaled base size and ignores delta; with size 2 it reads
        // 2, 4, 6, 8, swaps on the fourth call since 8 > 6, and keeps 2.
        frameTime += battle.getScaledBaseSize();
        if (frameTime > frameDelay) {
            frameTime -= frameDelay;
            image = (Bitmap) frames.pop();
            // Once the sixth frame is popped, this same update marks the sprite removed and calls
            // the listener; later calls stop at the empty check.
            if (frames.isEmpty()) {
                removed = true;

                if (listener != null)
                    listener.onFinished();
            }
        }
    }

    @Override
    public String getName() {
        return "null";
    }
}
