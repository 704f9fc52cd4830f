/*
 * Draws the boss figure as a top image and a bottom image. The bottom image sways side to side,
 * and either image is now and then re-picked between its normal and alternate version. update
 * advances the random swaps and the sway. draw places both images, adding the sway offset only to
 * the bottom one. getOffsetY reports the scaled height of the current top image.
 */
package game.monster;

import app.actor.Entity;
import app.actor.StringPredicate;
import app.audio.BattleState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class FroggitBullets extends Entity implements StringPredicate {


    private Bitmap bottomBitmap;
    private Bitmap topBitmap;
    private float bottomX;
    private float bottomY;
    private float topX;
    private float topY;
    private float swayAmplitude = 5;
    private float swayX;
    private float swayY;
    private boolean swayingBack;
    private int changeOdds = 40;
    private int bitmapIndex;

    public FroggitBullets(float x, float y, BattleState battle, float scale) {
        super(x, y, battle, scale);

        this.topBitmap = battle.getViewport().getSmallEnemySprites().getFroggitTopBitmap();
        this.topY = 0;
        this.topX = 0;

        this.bottomBitmap = battle.getViewport().getSmallEnemySprites().getFroggitBottomBitmap();
        // The bottom image is drawn 50 units lower on y than the top image, before sway is added.
        this.bottomY = -50;
        this.bottomX = 0;

        // The scale is divided by three here, so both drawing and getOffsetY use the smaller size.
        this.scale = this.scale / 3f;

        this.repeating = true;

        swayX = 0;
        swayY = 0;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        // Occasionally swaps one of the two images; index 4 keeps both
        if (battle.getRandom().nextInt(changeOdds) == 0) {
            bitmapIndex = battle.getRandom().nextInt(5);

            if (bitmapIndex == 0)
                this.topBitmap = battle.getViewport().getSmallEnemySprites().getFroggitTopBitmap();
            else if (bitmapIndex == 1)
                this.topBitmap = battle.getViewport().getSmallEnemySprites().getFroggitTopAltBitmap();
            else if (bitmapIndex == 2)
                this.bottomBitmap = battle.getViewport().getSmallEnemySprites().getFroggitBottomBitmap();
            else if (bitmapIndex == 3)
                this.bottomBitmap = battle.getViewport().getSmallEnemySprites().getFroggitBottomAltBitmap();
        }


        // swayX starts at 0 and moves left first. It moves by scaleByUnit(swayAmplitude) per
        // update and turns around once it passes plus or minus swayAmplitude, so it can go past
        // that bound by up to one step.
        if (swayingBack) {
            this.swayX += battle.scaleByUnit(swayAmplitude);
            if (swayX > swayAmplitude)
                swayingBack = false;
        } else {
            this.swayX -= battle.scaleByUnit(swayAmplitude);
            if (swayX < -swayAmplitude)
                swayingBack = true;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        // Nothing is drawn while visible is true or renderEnabled is false.
        if (visible || !renderEnabled)
            return;

        drawCentered(canvas, paint, this.topBitmap, this.topX, this.topY);
        drawHeightScaled(canvas, paint, this.bottomBitmap, this.bottomX + this.swayX, this.bottomY + this.swayY);

    }

    @Override
    public float getOffsetY() {
        return topBitmap.getHeight() * this.scale;
    }
}
