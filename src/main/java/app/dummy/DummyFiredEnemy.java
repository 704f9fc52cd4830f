/*
 * Grows from scale 0 up to the scale it was built with and holds there. Once elapsed passes 340 it
 * shrinks back toward 0 and removes itself.
 */
package app.dummy;

import app.audio.BattleState;

public class DummyFiredEnemy extends DummyActor {

    boolean shrinking;
    float maxScale;


    public DummyFiredEnemy(float x, float y, BattleState battleState, float scale, float speed, float angle, int[] score, int ballSpeed) {
        super(x, y, battleState, scale, speed, angle, score, ballSpeed);
        // maxScale keeps the constructor scale as the growth target, because scale is then zeroed.
        maxScale = scale;
        this.scale = 0;
        this.image = battleState.getViewport().getHudSprites().getFiredBitmap();
    }

    @Override
    public int getIndex() {
        return battle.getViewport().colors.PRIMARY;
    }

    @Override
    public String getName() {
        return "DummyFired";
    }


    @Override
    public void onUpdate(float t) {
        elapsed+=getDelta();
        if(shrinking) {
            if (scale > 0) {
                // Removal happens only when a step takes scale below zero. In that case scale is
                // clamped back to 0.
                if ((scale -= scaleWidth(10)) < 0) {
                    removed = true;
                    scale = 0;
                }
            }
        } else {
            if (scale < maxScale) {
                if ((scale += scaleWidth(10)) > maxScale) {
                    scale = maxScale;
                }
            }
        }
        // This test comes after the scale step, so shrinking begins on the following update.
        if(elapsed>340) shrinking = true;
    }


}
