/*
 * Supplies a blaster variant's sprites from the viewport's Sans sprite set, while
 * BlasterProjectile runs its charge, beam and fade. initSprites sets the starting body and beam
 * bitmaps and their draw offsets. The create methods pick beam frames from the integer part of
 * phase, and updateFrameSprite picks the body image from animFrame.
 */
package app.attacks;

import app.audio.BattleState;

import android.graphics.Bitmap;

public class SansBlaster extends BlasterProjectile {
    public SansBlaster(float x, float y, BattleState battleState, float scale, int difficulty, boolean callback, double direction, int color, boolean fastApproach) {
        super(x, y, battleState, scale, difficulty, callback, direction, color, fastApproach);
    }

    @Override
    protected Bitmap createSubBitmap() {
        // Truncating phase sends 1.x to the default sprite and 2.x to 4.x to the later frames;
        // once phase reaches 4 the fade begins as well.
        return switch ((int) phase) {
            case 2 -> battle.getViewport().getSansSprites().getSubK();
            case 3 -> battle.getViewport().getSansSprites().getSubL();
            case 4 -> battle.getViewport().getSansSprites().getSubM();
            default -> battle.getViewport().getSansSprites().getSubX();
        };
    }

    @Override
    protected Bitmap createMainBitmap() {
        return switch ((int) phase) {
            case 2 -> battle.getViewport().getSansSprites().getWideAttackFrame2();
            case 3 -> battle.getViewport().getSansSprites().getWideAttackFrame3();
            case 4 -> battle.getViewport().getSansSprites().getWideAttackFrame4();
            default -> battle.getViewport().getSansSprites().getWideAttackFrame1();
        };
    }

    @Override
    protected void initSprites() {
        image = battle.getViewport().getSansSprites().getSubA0();
        mainSprite = battle.getViewport().getSansSprites().getWideAttackFrame1();
        mainOffsetY = 30;
        mainOffsetX = 2;
        subSprite = battle.getViewport().getSansSprites().getSubX();
        subOffsetY = 68;
        subOffsetX = 2;
    }

    @Override
    protected void updateFrameSprite() {
        // Frames 6 to 8 share one image. In each 5-to-8 beam loop the body therefore shows the G0
        // image for one step and the I0 image for three.
        switch (animFrame) {
            case 2: image = battle.getViewport().getSansSprites().getSubB0(); break;
            case 3: image = battle.getViewport().getSansSprites().getSubD0(); break;
            case 4: image = battle.getViewport().getSansSprites().getSubF0(); break;
            case 5: image = battle.getViewport().getSansSprites().getSubG0(); break;
            case 6:
            case 7:
            case 8: image = battle.getViewport().getSansSprites().getSubI0(); break;
            default: image = battle.getViewport().getSansSprites().getSubA0(); break;
        }
    }

    @Override
    public String getName() {
        return "CustomSansBlaster";
    }
}
