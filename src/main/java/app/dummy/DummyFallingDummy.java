/*
 * Shows a piece that flips between a standing and a fallen bitmap, with each flip coming sooner
 * than the last, and then slides in a straight line once it has fallen. onUpdate removes the piece
 * as soon as its position is outside the combat box. Before the piece falls, elapsed is compared
 * against fallFrames, and that threshold shrinks by one at every flip.
 */
package app.dummy;

import android.graphics.Bitmap;

import app.audio.BattleState;

public class DummyFallingDummy extends DummyActor {
    private boolean falling;
    private int fallFrames = 13;
    private int[] velocity2;
    protected Bitmap standBitmap;
    protected Bitmap fallBitmap;


    public DummyFallingDummy(float x, float y, BattleState battleState, float speed, float angle, float radius, int[] score, int ballSpeed) {
        super(x, y, battleState, speed, angle, radius, score, ballSpeed);
        standBitmap = battleState.getViewport().getHudSprites().getStandingDummy();
        fallBitmap = battleState.getViewport().getHudSprites().getFallingDummy();
        // velocity2 refers to the same array as score. Once falling, its first two entries
        // multiply the x and y steps.
        velocity2 = score;
    }

    @Override
    public void onUpdate(float df) {

        if(battle.getCombatBox().isOutside(getX(), getY())){
            removed = true;
        }

        if (removed) return;

        elapsed += getDelta();

        if (falling) {
            collisionRadius = (7);
            this.image = fallBitmap;

            x += scaleWidth(moveSpeed) * velocity2[0];
            y += scaleWidth(moveSpeed) * velocity2[1];
            return;
        }


        // The threshold starts at 13. When elapsed passes 13, fallFrames drops to 12 and elapsed
        // is reduced by 12, so each flip arrives sooner. After 13 flips fallFrames reaches 0 and
        // the piece starts falling.
        if (elapsed > fallFrames) {
            if (--fallFrames <= 0) {
                falling = true;
            }
            elapsed -= fallFrames;
            if (image == standBitmap) {
                image = fallBitmap;
            } else {
                image = standBitmap;
            }
        }

    }

    @Override
    public String getName() {
        return "DummyFallingDummy";
    }
}
