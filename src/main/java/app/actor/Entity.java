/*
 * Base for on-screen battle actors: it holds lifecycle flags, a pulsing phase value, a hit box and
 * helpers that place a bitmap around the actor's position. update snaps the actor to the
 * horizontal screen center while solid, then advances phase from the looping animator once
 * startInterpolation has run, or else steps it up and down between 0 and maxValue while repeating.
 * The draw helpers write a rectangle into the shared drawRect3 from position, scaled offsets,
 * layer shift and drawOffsetX, then paint only while renderEnabled is set. The lifecycle and block
 * hooks are empty here.
 */
package app.actor;

import app.audio.BattleState;
import app.effect.Updatable;
import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.geom.RenderListener;
import app.layer.DrawQueue;

import app.animation.Animator2;
import app.animation.LoopAnimator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class Entity extends BaseSprite implements Drawable2, Updatable, StringPredicate, RenderListener {

   protected boolean visible;

   protected boolean active;

   protected boolean finished;

   /**
    * While true, each update call snaps x to the screen center; setSolid and restoreSolid swap it
    * with savedSolid.
    */
   public boolean solid = true;
   private boolean savedSolid;
   protected boolean flipped;

   public Entity(float x, float y, BattleState screen, float scale) {
      super(x, y, screen, scale);
   }

   /**
    * Returns true for any name.
    */
   @Override
   public boolean test(String varName) {
      return true;
   }

   protected float image;

   /**
    * Set by startInterpolation; nothing in this class clears it, so after the first call the
    * repeating ping-pong in update no longer runs.
    */
   protected boolean tweening;
   protected boolean repeating;

   /**
    * Upper bound of phase in the repeating cycle; the interpolator field initializer also reads
    * it.
    */
   protected float maxValue = 4;
   protected float speed = 3;
   protected boolean increasing = true;
   /**
    * Pulse value written by update; getDefaultSize multiplies it by scale, which feeds the
    * vertical placement in drawWithOffsetX and drawStretched.
    */
   protected float phase = 0;

   protected boolean renderEnabled = true;
   protected boolean updateEnabled = true;
   protected boolean collidable = true;

   @Override
   public void draw(DrawQueue layer, Canvas canvas, Paint paint) {    }

   public void onEnter() {    }

   public void onExit() {    }

   public void onReady() {    }

   /**
    * The combatant's block against the player's attack starts and ends; a body with a block pose
    * overrides these.
    */
   public void startBlock() {    }

   public void endBlock() {    }

   /**
    * Every draw helper passes through here, so disableDraw suppresses all of them while their
    * rectangles are still computed.
    */
   private void drawIfEnabled(Bitmap image, Rect bounds, Canvas canvas, Paint paint) {
      if (renderEnabled) {
         this.drawBitmapClipped(image, bounds, canvas, paint);
      }
   }

   /**
    * Overwrites x with half the screen width, so any horizontal move made to a solid entity is
    * undone by the next update.
    */
   protected void centerHorizontally() {
      // Runs on every update call while solid is true.
      this.x = battle.getScreenWidth() / 2f;
   }

   public float getCenterX() {
      return getX();
   }

   public float getCenterY() {
      return getY();
   }

   public float getLeftSideX() {
      // Side points sit 30 scale units either side of x; for example scale 2 at x 100 gives 40 and
      // 160.
      return (getX() - (scale) * 30);
   }

   public void enableDraw() {
      renderEnabled = true;
   }

   public void enableUpdate() {
      updateEnabled = true;
   }

   public void enableCollision() {
      collidable = true;
   }

   public float getLeftSideY() {
      return (getY());
   }

   public float getRightSideX() {
      return (getX() + (scale) * 30);
   }

   public float getRightSideY() {
      return (getY());
   }

   public float getLeftBound() {
      // Bounds reach 40 scale units out from x, wider than the 30-unit side points.
      return (getX() - scale * 40);
   }

   public float getLeftCenterY() {
      return getY();
   }

   public float getRightBound() {
      return (getX() + scale * 40);
   }

   public float getRightCenterY() {
      return getY();
   }

   protected float getDefaultSize() {
      return getScaledSize(1);
   }

   protected float getScaledSize(float size) {
      // Example: phase 2 and scale 1.5 give 3 pixels; with phase at 0 the result is 0.
      return size * this.phase * this.scale;
   }



   protected void drawAt(Canvas canvas, Paint paint, Bitmap bitmap, float offsetX, float offsetY, float paddingX, float paddingY) {

      drawRect3.set((int) (getX() + getOffset(offsetX) - getHalfBitmapWidth(bitmap)),
              (int) (getY() + paddingX + scaleValue(offsetY) - getHalfBitmapHeight(bitmap)),
              (int) (getX() + getOffset(offsetX) + getHalfBitmapWidth(bitmap)),
              (int) (getY() + paddingY + scaleValue(offsetY) + getHalfBitmapHeight(bitmap)));

      drawIfEnabled(bitmap, drawRect3, canvas, paint);
   }
   protected void drawCentered(Canvas canvas, Paint paint, Bitmap bitmap, float offsetX, float offsetY) {

      // Draws at the entity's own position by passing getX and getY as the origin.
      drawWithOffsetX(canvas,paint,bitmap,offsetX,offsetY, getX(),getY());
   }

   /**
    * Re-enables update and collision but not drawing, so an earlier disableDraw stays in effect.
    */
   public void resetState() {
      enableCollision();
      enableUpdate();
   }

   protected void drawWithOffsetX(Canvas canvas, Paint paint, Bitmap bitmap, float offsetX, float offsetY, float originX, float originY) {

      drawRect3.set((int) (getOffset(offsetX) + originX - getHalfBitmapWidth(bitmap)),
              (int) (getDefaultSize() + originY + scaleValue(offsetY) - getHalfBitmapHeight(bitmap)),
              (int) (originX + getOffset(offsetX) + getHalfBitmapWidth(bitmap)),
              (int) (originY + scaleValue(offsetY)+ getHalfBitmapHeight(bitmap)));

      drawIfEnabled(bitmap, drawRect3, canvas, paint);
   }


   /**
    * Per-frame update. The time step delta only feeds the tween.
    */
   public void update(float delta) {

      if (solid)
         this.centerHorizontally();

      if (tweening) {

         // Once tweening, phase comes only from the animator; delta is used nowhere else in this
         // method.
         phase = interpolator.update(delta);
      } else {

         if (repeating) {

            // Example with a step of 1.5 and maxValue 4: phase goes 0, 1.5, 3, then 4.5 is clamped
            // to 4 and the direction flips, so it falls 2.5, 1, then clamps at 0 and rises again.
            if (increasing) {
               phase += unscaleValue(speed);
               if (phase >= maxValue) {
                  phase = maxValue;
                  increasing = false;
               }
            } else {
               phase -= unscaleValue(speed);
               if (phase <= 0) {
                  phase = 0;
                  increasing = true;
               }
            }
         } else {
            // When not repeating, phase is held at 0 and the direction reset, so a later repeat
            // starts rising from 0.
            phase = 0;
            increasing = true;
         }
      }

   }

   protected void drawAligned(Canvas canvas, Paint paint, Bitmap bitmap, float offsetX, float offsetY) {

      drawPlain(canvas,paint,bitmap,offsetX,offsetY, getX(),getY());
   }

   protected void drawPlain(Canvas canvas, Paint paint, Bitmap bitmap, float offsetX, float offsetY, float originX, float originY) {

      drawRect3.set((int) (getOffset(offsetX) + originX - getHalfBitmapWidth(bitmap)),
              (int) (scaleValue(offsetY) + originY - getHalfBitmapHeight(bitmap)),
              (int) (originX + getOffset(offsetX) + getHalfBitmapWidth(bitmap)),
              (int) (originY + scaleValue(offsetY) + getHalfBitmapHeight(bitmap)));

      drawIfEnabled(bitmap, drawRect3, canvas, paint);
   }

   protected void drawLower(Canvas canvas, Paint paint, Bitmap bitmap, float offsetX, float offsetY) {
      drawWithScale(canvas,paint,bitmap,offsetX,offsetY, getX(),getY());
   }

   protected void drawWithScale(Canvas canvas, Paint paint, Bitmap bitmap, float offsetX, float offsetY, float originX, float originY) {

      // Uses scaleValue rather than getOffset, so drawOffsetX and the layer shift do not move this
      // image.
      drawRect3.set((int) (scaleValue(offsetX) + originX - getHalfBitmapWidth(bitmap)),
              (int) (scaleValue(offsetY) + originY- getHalfBitmapHeight(bitmap)),
              (int) (originX + scaleValue(offsetX) + getHalfBitmapWidth(bitmap)),
              (int) (originY + scaleValue(offsetY)+ getHalfBitmapHeight(bitmap)));
      drawIfEnabled(bitmap, drawRect3, canvas, paint);
   }

   protected void drawInRect(Canvas canvas, Paint paint, Bitmap bitmap, Rect rect) {

      // After this, drawRect3 is the caller's Rect, so later helper calls write their rectangles
      // into that object.
      drawRect3 = rect;
      drawIfEnabled(bitmap, drawRect3, canvas, paint);
   }

   protected void drawHeightScaled(Canvas canvas, Paint paint, Bitmap bitmap, float offsetX, float offsetY) {

      drawStretched(canvas,paint,bitmap,offsetX,offsetY, getX(),getY());
   }

   protected void drawStretched(Canvas canvas, Paint paint, Bitmap bitmap, float offsetX, float offsetY, float originX, float originY) {

      // Both vertical edges add getDefaultSize, so the image keeps its height and shifts along y
      // by phase times scale pixels.
      drawRect3.set((int) (getOffset(offsetX) + originX- getHalfBitmapWidth(bitmap)),
              (int) (getDefaultSize() + originY + scaleValue(offsetY) - getHalfBitmapHeight(bitmap)),
              (int) (originX + getOffset(offsetX) + getHalfBitmapWidth(bitmap)),
              (int) (originY + getDefaultSize() + scaleValue(offsetY)+ getHalfBitmapHeight(bitmap)));
      drawIfEnabled(bitmap, drawRect3, canvas, paint);
   }


   protected float getOffset(float offset) {

      // Example: xShift 2, scale 1.5 and drawOffsetX -5 add -2 pixels to the scaled offset.
      return scaleValue(offset) + drawOffsetX + xShift * scale;
   }

   public float getSpeed() {
      return this.speed;
   }

   protected float getHeight2() {
      return getDefaultSize();
   }

   public float getOffsetX() {
      return -40;
   }

   public float getOffsetY() {
      return 0;
   }

   protected Rect getBoundsRect(Bitmap bitmap, float offsetX, float offsetY) {

      // Returns the shared drawRect3 itself, which the next draw helper overwrites; copy it to
      // keep these bounds.
      drawRect3.set((int) (getX() + getOffset(offsetX) - getHalfBitmapWidth(bitmap)),
              (int) (getY() + scaleValue(offsetY) - getHalfBitmapHeight(bitmap)),
              (int) (getX() + getOffset(offsetX) + getHalfBitmapWidth(bitmap)),
              (int) (getY() + scaleValue(offsetY) + getHalfBitmapHeight(bitmap)));
      return drawRect3;
   }

   public float getTopY2() {
      return getY();
   }
   public void disableDraw() {
      this.renderEnabled = false;
   }

   public void disableUpdate() {
      this.updateEnabled = false;
   }

   public void disableCollision() {
      this.collidable = false;
   }

   /**
    * speed and maxValue are declared earlier, so their initial 3 and 4 are already set when this
    * initializer runs.
    */
   private Animator2 interpolator = new LoopAnimator(speed,0,maxValue,true,true);

   protected void startInterpolation(float min, float max, float speed) {
      tweening = true;
      // Replaces any earlier animator; from here on update reads phase from this one.
      interpolator = new LoopAnimator(min,max,speed,true ,true);
   }

   protected boolean skipDraw = false;

   /**
    * Scratch rectangle reused by every draw and bounds helper.
    */
   protected Rect drawRect3 = new Rect();

   /**
    * Hit box extents in scale units; at scale 2 the box spans 34 pixels left and right of x and 12
    * pixels above and below y.
    */
   protected float hitTop = 6;
   protected float hitLeft = 17;
   protected float hitRight = 17;
   protected float hitBottom = 6;

   public float getHitTop() {
      return this.getY() - this.hitTop * this.scale;
   }

   public float getHitLeft() {
      return this.getX() - this.hitLeft * this.scale;
   }

   public float getHitRight() {
      return this.getX() + this.hitRight * this.scale;
   }

   public float getHitBottom() {
      return this.getY() + this.hitBottom * this.scale;
   }

   public void setSpeed(float speed) {
      this.speed = speed;
   }

   public void setSolid(boolean solid) {
      // Only one earlier value is kept, so two setSolid calls in a row lose the first saved value
      // before restoreSolid runs.
      this.savedSolid = this.solid;
      this.solid = solid;
   }

   public void restoreSolid() {
      this.solid = this.savedSolid;
   }

   public void setLayer(int layer) {
      // The layer number is stored as xShift, which getOffset turns into xShift times scale
      // pixels.
      this.xShift = layer;
   }

   /**
    * Layer step that getOffset adds in scale units; setLayer sets it.
    */
   protected int xShift;

   /**
    * Horizontal draw offset in pixels that getOffset adds. The combatant's shake and its dodge
    * (which never run together) both write it.
    */
   protected float drawOffsetX;

   public void setShakeOffset(int offset) {
      this.drawOffsetX = offset;
   }

   public void setDodgeOffset(float offset) {
      this.drawOffsetX = offset;
   }

   public void setFlipped(boolean flipped) {
      this.flipped = flipped;
   }

   public void markFinished() {
      // After markFinished or markActive, finished and active always hold opposite values.
      this.finished = true;
      this.active = false;
   }

   public void markActive() {
      this.finished = false;
      this.active = true;
   }

   public int getDefense() {
      return 0;
   }

   public String getStatusText() {
      return "";
   }

   protected boolean controlEnabled = true;

   public void setControlEnabled(boolean controlEnabled) {
      this.controlEnabled = controlEnabled;
   }

   public void resetControl() {
      this.controlEnabled = true;
   }
}
