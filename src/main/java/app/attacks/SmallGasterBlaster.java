/*
 * Supplies the small blaster's bitmaps from the background renderer to BlasterProjectile, which
 * owns the charge, beam and fade. Beam frames come from the integer part of phase and the body
 * frame from animFrame. initSprites sets the resting images and smaller draw offsets than the
 * large variant uses.
 */
package app.attacks;

import app.audio.BattleState;

import android.graphics.Bitmap;

public class SmallGasterBlaster extends BlasterProjectile {
    public SmallGasterBlaster(float x, float y, BattleState battleState, float scale, int difficulty, boolean callback, double direction, int color, boolean fastApproach) {
        super(x, y, battleState, scale, difficulty, callback, direction, color, fastApproach);
    }

    @Override
    protected Bitmap createSubBitmap() {
        // The cast drops the fraction of phase, so values from 1.0 to 1.99 show the base frame and
        // 2, 3 and 4 select the later ones.
        return switch ((int) phase) {
            case 2 -> battle.getViewport().getBackgroundRenderer().getSmallFrame2();
            case 3 -> battle.getViewport().getBackgroundRenderer().getSmallFrame3();
            case 4 -> battle.getViewport().getBackgroundRenderer().getSmallFrame4();
            default -> battle.getViewport().getBackgroundRenderer().getSmallBase();
        };
    }

    @Override
    protected Bitmap createMainBitmap() {
        return switch ((int) phase) {
            case 2 -> battle.getViewport().getBackgroundRenderer().getSmallFrame2Alt();
            case 3 -> battle.getViewport().getBackgroundRenderer().getSmallFrame3Alt();
            case 4 -> battle.getViewport().getBackgroundRenderer().getSmallFrame4Alt();
            default -> battle.getViewport().getBackgroundRenderer().getSmallMain();
        };
    }

    @Override
    protected void initSprites() {
        image = battle.getViewport().getBackgroundRenderer().getSmallDefault();
        mainSprite = battle.getViewport().getBackgroundRenderer().getSmallMain();
        // draw multiplies these offsets by scale: at scale 2, before jitter and rotation, the main
        // sprite's center sits 50 pixels below the blaster's position and the sub sprite's 76.
        mainOffsetY = 25;
        mainOffsetX = 2;
        subSprite = battle.getViewport().getBackgroundRenderer().getSmallBase();
        subOffsetY = 38;
        subOffsetX = 2;
    }

    @Override
    protected void updateFrameSprite() {
        // During the beam animFrame loops from 5 to 8, so frames 6 to 8 hold the Anim6 image and
        // only frame 5 differs.
        switch (animFrame) {
            case 2: image = battle.getViewport().getBackgroundRenderer().getSmallAnim2(); break;
            case 3: image = battle.getViewport().getBackgroundRenderer().getSmallAnim3(); break;
            case 4: image = battle.getViewport().getBackgroundRenderer().getSmallAnim4(); break;
            case 5: image = battle.getViewport().getBackgroundRenderer().getSmallAnim5(); break;
            case 6:
            case 7:
            case 8: image = battle.getViewport().getBackgroundRenderer().getSmallAnim6(); break;
            default: image = battle.getViewport().getBackgroundRenderer().getSmallDefault(); break;
        }
    }

    @Override
    public String getName() {
        return "CustomGasterBlasterSmall";
    }
}
