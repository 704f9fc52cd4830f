/*
 * Gives a trailing projectile its own images: initParams sets the starting bitmaps and scaled
 * offsets, updateSprites swaps the body image by frame, and variant picks the main and second
 * bitmaps. The first constructor takes a color index, marks the projectile ready and leaves
 * variant at 0. The second always curves, turns off spin and aiming, sets fixed charge and hit
 * timings and takes its color from the viewport colors.
 */
package app.battle;

import android.graphics.Bitmap;

import app.audio.BattleState;

public class GasterBlaster extends TrailingProjectile {

    /**
     * Only the integer part counts because both loaders cast it to int, so 2.9 picks the same
     * bitmaps as 2.
     */
    private float variant;

    public GasterBlaster(float x, float y, BattleState battle, float scale, int health, boolean curving,
                         double midAngle, int colorIndex) {
        super(x, y, battle, scale, health, curving, midAngle);
        color = colorIndex;
        ready = true;
    }

    public GasterBlaster(float x, float y, BattleState battle, float scale, int health, float variant,
                         int angle) {
        super(x, y, battle, scale, health, true, angle);

        spinning = false;
        chargeFrames = 5;
        hitDelay = 10;
        aimAtPlayer = false;
        color = battle.getViewport().colors.blasterColor;
        this.variant = variant;
    }

    @Override
    protected Bitmap loadSecondBitmap() {

        // Variants 2, 3 and 4 have their own bitmaps; every other value, including the 0 left by
        // the first constructor, falls to the default.
        switch ((int) variant) {
            default:
                return battle.getViewport().getSansSprites().getSubX();
            case 4:
                return battle.getViewport().getSansSprites().getSubM();
            case 3:
                return battle.getViewport().getSansSprites().getSubL();
            case 2:
                return battle.getViewport().getSansSprites().getSubK();
        }
    }

    @Override
    protected Bitmap loadMainBitmap() {

        switch ((int) variant) {
            default:
                return battle.getViewport().getSansSprites().getWideAttackFrame1();
            case 4:
                return battle.getViewport().getSansSprites().getWideAttackFrame4();
            case 3:
                return battle.getViewport().getSansSprites().getWideAttackFrame3();
            case 2:
                return battle.getViewport().getSansSprites().getWideAttackFrame2();
        }
    }

    @Override
    protected void initParams() {
        image = battle.getViewport().getSansSprites().getSubA0();
        bitmap3 = battle.getViewport().getSansSprites().getWideAttackFrame1();
        // Offsets grow with scale, e.g. scale 2 gives bitmapOffsetY 60, bitmapOffsetX 4 and
        // secondBitmapOffsetY 136.
        bitmapOffsetY = 30 * scale;
        bitmapOffsetX = 2 * scale;
        bitmap2 = battle.getViewport().getSansSprites().getSubX();
        secondBitmapOffsetY = 68 * scale;
        secondBitmapX = 2 * scale;
    }

    @Override
    protected void updateSprites() {


        // Frames 2 to 5 each have an image and 6 to 8 share one; frames 1 and 0, negatives and
        // anything above 8 fall to the default.
        switch (frame) {
            case 7:
            case 8:
            case 6:
                image = battle.getViewport().getSansSprites().getSubI0();
                break;
            case 5:
                image = battle.getViewport().getSansSprites().getSubG0();
                break;
            case 4:
                image = battle.getViewport().getSansSprites().getSubF0();
                break;
            case 3:
                image = battle.getViewport().getSansSprites().getSubD0();
                break;
            case 2:
                image = battle.getViewport().getSansSprites().getSubB0();
                break;
            default:
                image = battle.getViewport().getSansSprites().getSubA0();
                break;
        }


    }

    @Override
    public String getName() {
        return "SansGasterBlaster";
    }
}
