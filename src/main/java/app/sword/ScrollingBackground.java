/*
 * Draws the guard's layered scenery back to front: sky, mountain, horizon, two clouds, a rotating
 * sign and the floor, all through one shared Paint whose alpha is set each frame. update eases the
 * two alphas toward their targets and turns the sign toward targetScroll. It also runs a sway
 * cycle that shifts the mountain, horizon and clouds by different amounts. Callers steer it
 * through setTargetScroll, setFading and resetState, and the sway advances only while the combat
 * box reports it is at its target.
 */
package app.sword;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Entity;
import app.audio.BattleState;

/**
 * fadeAlpha fades the whole background and follows renderEnabled. layerAlpha fades only the rotating
 * sign and follows fadingIn. The sign uses the lower of the two.
 */
public class ScrollingBackground extends Entity {

    /**
     * Mountain shift, which also serves as the sway phase: it goes from 0 down past -swayLimit and
     * back.
     */
    private float swayX;
    /**
     * Horizon shift, which moves faster than swayX during the sway.
     */
    private float posY;
    /**
     * Cloud shift, the slowest of the three.
     */
    private float offsetY;
    private int fadeAlpha = 255;
    /**
     * Per-update alpha step before scaleWidth, shared by both fades.
     */
    private int fadeSpeed = 800;
    /**
     * While positive, the sway is held still and this drains by the scaled scrollSpeed.
     */
    private float pauseTimer = 0;
    private float pauseLength = 20f;
    private boolean swaying = true;

    private int targetScroll;
    private boolean scrollingUp;
    private boolean fadingIn;
    private boolean enabled = true;
    /**
     * Multiplier for the sway steps and the pause drain; halveSpeed halves it.
     */
    private float scrollSpeed = 40f;
    /**
     * Sign rotation in degrees, passed to Canvas.rotate.
     */
    private int scrollOffset = 0;
    /**
     * Per-update step toward targetScroll before scaleWidth.
     */
    private float scrollRate = 400f;
    private int layerAlpha = 255;
    private Rect bounds = new Rect();

    private Bitmap horizon;
    private float horizonOffset;
    private Bitmap mountain;
    private Bitmap sky;
    private float skyOffset;
    private Bitmap leftCloud;
    private Bitmap rightCloud;
    private float cloudOffsetX;
    private float cloudDrop;
    private Bitmap floor;
    private float floorOffset;
    private Bitmap sign;
    private float signOffset;
    private float swayLimit;
    private float swayXRate;
    private float posYRate;
    private float offsetRate;


    public ScrollingBackground(float x, float y, BattleState gameView, float scale) {
        super(x, y, gameView, scale);
        horizon = gameView.getViewport().getRoyalGuardSprites().getHorizonImage();
        horizonOffset = 40;
        mountain = gameView.getViewport().getRoyalGuardSprites().getMountainImage();
        sky = gameView.getViewport().getRoyalGuardSprites().getSkyImage();
        skyOffset = 45;
        leftCloud = gameView.getViewport().getRoyalGuardSprites().getLeftCloudImage();
        rightCloud = gameView.getViewport().getRoyalGuardSprites().getRightCloudImage();
        cloudOffsetX = 17;
        cloudDrop = 10;
        floor = gameView.getViewport().getRoyalGuardSprites().getFloorImage();
        floorOffset = 8;
        sign = gameView.getViewport().getRoyalGuardSprites().getSignImage();
        signOffset = 30;
        // Overrides the field's initial value of 20.
        pauseLength = 15;
        // The sway turns back once swayX passes -2.
        swayLimit = 2f;
        swayXRate = .18f;
        posYRate = .28f;
        offsetRate = .06f;
    }

    /**
     * Both clouds are drawn between the horizon and the sign.
     */
    private void drawLayers(Canvas canvas, Paint paint){
        drawLeftCloud(canvas, paint);
        drawRightCloud(canvas, paint);
    }

    private void drawFloor(Canvas canvas, Paint paint){
        drawAligned(canvas, paint, floor, 0, floorOffset);
    }

    private void drawHorizon(Canvas canvas, Paint paint){
        drawAligned(canvas, paint, horizon, 0, posY - horizonOffset);
    }

    private void drawLeftCloud(Canvas canvas, Paint paint){
        // The clouds mirror each other horizontally by cloudOffsetX and share the vertical
        // offsetY.
        drawAligned(canvas, paint, leftCloud, -cloudOffsetX, offsetY + cloudDrop);
    }

    private void drawSky(Canvas canvas, Paint paint){
        drawAligned(canvas, paint, sky, 0, skyOffset);
    }

    private void drawRightCloud(Canvas canvas, Paint paint){
        drawAligned(canvas, paint, rightCloud, cloudOffsetX, offsetY + cloudDrop);
    }

    private void drawRotatingSign(Canvas canvas, Paint paint){
        // The smaller alpha applies to the sign only. Afterwards fadeAlpha is restored so the floor
        // drawn next is unaffected.
        paint.setAlpha(Math.min(fadeAlpha, layerAlpha));
        canvas.save();
        // Rotates about a point on the sign's own drawing line, so it spins in place; save and
        // restore keep the rotation off the floor.
        canvas.rotate(scrollOffset, getX(), getY() + signOffset);
        drawAligned(canvas, paint, sign, 0, signOffset);
        canvas.restore();
        paint.setAlpha(fadeAlpha);
    }

    private void drawMountain(Canvas canvas, Paint paint){
        drawAligned(canvas, paint, mountain, 0, swayX);
    }

    /**
     * The direction is fixed when the target is set. update then moves scrollOffset toward the
     * target and clamps it there.
     */
    public void setTargetScroll(int targetScroll) {
        this.targetScroll = targetScroll;
        // For example, offset 0 and target 90 set scrollingUp, and update raises the offset until
        // it clamps at 90. When the target equals the offset, neither branch in update moves it.
        scrollingUp = scrollOffset < targetScroll;
    }

    public void halveSpeed(){
        scrollSpeed /= 2f;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFadeIn(boolean fadeIn) {
        // Keeps the current enabled flag, so while that flag is false the sign alpha jumps instead
        // of easing.
        setFading(fadeIn, enabled);
    }

    /**
     * With enable false, layerAlpha jumps straight to 255 or 0. Otherwise update eases it toward
     * the target.
     */
    public void setFading(boolean fadeIn, boolean enable){
        this.fadingIn = fadeIn;
        this.enabled = enable;
        if(fadeIn && !enable){
            layerAlpha = 255;
        }
        if(!fadeIn && !enable){
            layerAlpha = 0;
        }
    }

    @Override
    public void resetState(){
        setTargetScroll(0);
        // This runs before setEnabled(true), so a disabled background snaps the sign fully visible
        // before easing is turned back on.
        setFadeIn(true);
        setEnabled(true);
    }

    @Override
    public void update(float delta) {

        if(fadingIn && layerAlpha < 255){
            // The compound assignment narrows the scaled step to int, and the clamp keeps the
            // value in 0 to 255.
            layerAlpha += scaleWidth(fadeSpeed);
            if(layerAlpha > 255){
                layerAlpha = 255;
            }
        }
        if(!fadingIn && layerAlpha > 0){
            layerAlpha -= scaleWidth(fadeSpeed);
            if(layerAlpha < 0){
                layerAlpha = 0;
            }
        }

        // renderEnabled is the inherited flag that fades the whole background.
        if(renderEnabled && fadeAlpha < 255){
            fadeAlpha += scaleWidth(fadeSpeed);
            if(fadeAlpha > 255){
                fadeAlpha = 255;
            }
        }
        if(!renderEnabled && fadeAlpha > 0){
            fadeAlpha -= scaleWidth(fadeSpeed);
            if(fadeAlpha < 0){
                fadeAlpha = 0;
            }
        }

        // Only the direction chosen in setTargetScroll moves the offset, and the clamp stops it
        // from overshooting the target.
        if(!scrollingUp && scrollOffset > targetScroll){
            scrollOffset -= scaleWidth(scrollRate);
            if(scrollOffset <= targetScroll){
                scrollOffset = targetScroll;
            }
        }

        if(scrollingUp &&scrollOffset < targetScroll){
            scrollOffset += scaleWidth(scrollRate);
            if(scrollOffset >= targetScroll){
                scrollOffset = targetScroll;
            }
        }


        // Sway advances only while the audio engine is at its target and delta is 100 or less.
        if(!(battle.getCombatBox().isAtTarget() && !(delta > 100))){
            return;
        }

        if(pauseTimer > 0){
            pauseTimer -= scaleWidth(scrollSpeed * 1);
            return;
        }

        // Sway out to the limit, pause briefly, sway back, then pause again
        if(swaying){
            // The steps keep a fixed ratio: with scrollSpeed 40 the raw steps are 7.2 for swayX,
            // 11.2 for posY and 2.4 for offsetY, before scaleWidth.
            swayX -= scaleWidth(swayXRate * scrollSpeed);
            posY -= scaleWidth(posYRate * scrollSpeed);
            offsetY -= scaleWidth(offsetRate * scrollSpeed);
            if(swayX < -swayLimit){
                swaying = false;
                // A half pause at the far end, which is 7.5 with pauseLength 15.
                pauseTimer = pauseLength / 2f;
            }
        }else{
            swayX += scaleWidth(swayXRate * scrollSpeed);
            posY += scaleWidth(posYRate * scrollSpeed);
            offsetY += scaleWidth(offsetRate * scrollSpeed);
            if(swayX > 0){
                // Snaps all three offsets back to zero so step rounding cannot build up over
                // cycles, then pauses for the full length.
                swayX = 0;
                posY = 0;
                offsetY = 0;
                swaying = true;
                pauseTimer = pauseLength;
            }
        }
    }


    @Override
    public void draw(Canvas canvas, Paint paint) {


        // The shared Paint carries fadeAlpha into every layer drawn below.
        paint.setAlpha(fadeAlpha);

        drawSky(canvas, paint);
        drawMountain(canvas, paint);
        drawHorizon(canvas, paint);

        drawLayers(canvas, paint);
        drawRotatingSign(canvas, paint);

        drawFloor(canvas, paint);


        // Leaves the shared Paint opaque for whatever draws next.
        paint.setAlpha(255);
    }
}
