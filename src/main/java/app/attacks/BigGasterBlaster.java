/*
 * Supplies the large blaster's bitmaps to BlasterProjectile, which runs the charge, the beam and
 * the fade; these overrides only pick frames from the background renderer. initSprites sets the
 * resting sprites and the offsets the beam is drawn at. createMainBitmap and createSubBitmap pick
 * beam frames from the integer part of phase, and updateFrameSprite picks the body image from
 * animFrame.
 */
package app.attacks;

import app.audio.BattleState;

import android.graphics.Bitmap;

public class BigGasterBlaster extends BlasterProjectile {
    public BigGasterBlaster(float x, float y, BattleState battleState, float scale, int difficulty, boolean callback, double direction, int color, boolean fastApproach) {
        super(x, y, battleState, scale, difficulty, callback, direction, color, fastApproach);
        this.color = color;
        colorSet = true;
    }

    @Override
    protected Bitmap createSubBitmap() {
        // phase is a float that grows by getDelta, so the cast truncates: 2.9 selects frame 2, and
        // any value below 2, including the starting 1, falls to the base sprite.
        return switch ((int) phase) {
            case 2 -> battle.getViewport().getBackgroundRenderer().getBigSpriteFrame2();
            case 3 -> battle.getViewport().getBackgroundRenderer().getBigSpriteFrame3();
            case 4 -> battle.getViewport().getBackgroundRenderer().getBigSpriteFrame4();
            default -> battle.getViewport().getBackgroundRenderer().getBigSpriteBase();
        };
    }

    @Override
    protected Bitmap createMainBitmap() {
        return switch ((int) phase) {
            case 2 -> battle.getViewport().getBackgroundRenderer().getBigSpriteFrame2Alt();
            case 3 -> battle.getViewport().getBackgroundRenderer().getBigSpriteFrame3Alt();
            case 4 -> battle.getViewport().getBackgroundRenderer().getBigSpriteFrame4Alt();
            default -> battle.getViewport().getBackgroundRenderer().getBigSpriteMain();
        };
    }

    @Override
    protected void initSprites() {
        image = battle.getViewport().getBackgroundRenderer().getBigSpriteDefault();
        mainSprite = battle.getViewport().getBackgroundRenderer().getBigSpriteMain();
        // These offsets are in unscaled units and draw multiplies them by scale, so the sub
        // sprite's center sits 38 units below the main sprite's.
        mainOffsetY = 30;
        mainOffsetX = 2;
        subSprite = battle.getViewport().getBackgroundRenderer().getBigSpriteSub();
        subOffsetY = 68;
        subOffsetX = 2;
    }

    @Override
    protected void updateFrameSprite() {
        // While charging, animFrame climbs from 1 to 4. While shooting it loops from 5 to 8, so
        // case 8 shows the Anim5 image again before the loop restarts at 5.
        switch (animFrame) {
            case 2: image = battle.getViewport().getBackgroundRenderer().getBigSpriteAnim2(); break;
            case 3: image = battle.getViewport().getBackgroundRenderer().getBigSpriteAnim3(); break;
            case 4: image = battle.getViewport().getBackgroundRenderer().getBigSpriteAnim4(); break;
            case 5: image = battle.getViewport().getBackgroundRenderer().getBigSpriteAnim5(); break;
            case 6: image = battle.getViewport().getBackgroundRenderer().getBigSpriteAnim6(); break;
            case 7: image = battle.getViewport().getBackgroundRenderer().getBigSpriteAnim7(); break;
            case 8: image = battle.getViewport().getBackgroundRenderer().getBigSpriteAnim5(); break;
            default: image = battle.getViewport().getBackgroundRenderer().getBigSpriteDefault(); break;
        }
    }

    @Override
    public String getName() {
        return "GasterBlasterBig";
    }
}
