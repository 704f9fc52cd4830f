/*
 * Keeps a bitmap sprite, placed by its center, inside a battle's combat box and draws it with
 * optional rotation, alpha scaling and tint. Each update clamps the sprite to the combat box and
 * then the screen, counts down the touch-hint timers and records the position; draw rebuilds
 * sourceRect before drawing the bitmap into it. Each clamp and collision correction calls the
 * onBoundsClamped hook. Subclasses take part in input and the hint overlay by overriding the empty
 * hooks and isInteractive. Size comes from the bitmap, sizeInset, scale and scaleFactor together.
 */
package app.combat;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.Renderable;
import app.geom.BaseSprite;
import app.geom.SoulRenderer;
import app.layer.DrawQueue;
import app.overlay.Joystick;
import app.overlay.ScreenRegions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public abstract class GameSprite extends BaseSprite {
  protected Rect touchArea;
  /**
   * Frames left in the hint started by showHint, which sets it to 200; update lowers it by one per
   * call.
   */
  protected int hintTimer = 0;
  /**
   * Frames the hint stays hidden; reloaded to blinkInterval each time hintTimer reaches a multiple
   * of 40.
   */
  protected int blinkTimer = 0;
  protected int blinkInterval = 5;
  protected Bitmap bitmap;
  protected String hintText;
  protected int hintColor;
  private float prevX;
  private float prevY;
  protected boolean moved;
  protected int rotation;
  protected boolean rotated;
  protected boolean locked = false;
  protected float alphaScale = 255.0F;
  protected float speedFactor;
  private float margin = 0.0F;
  protected float moveSpeed = 85.0F;
  protected Rect sourceRect;
  protected int tintColor = 0;
  private boolean hasTint = false;
  /**
   * Pixels added to the bitmap's width and height before halving in getHalfWidth/getHalfHeight;
   * the default -3 shrinks the collision box slightly.
   */
  protected int sizeInset = -3;
  /**
   * Kept between 0.1 and 10 by setScale.
   */
  protected float scaleFactor = 1.0F;

  public GameSprite(float x, float y, BattleState scaler, float scale) {
    super(x, y, scaler, scale);
    this.speedFactor = Sprite2.defaultSpeedFactor;
    this.sourceRect = new Rect();
    // The starting bitmap depends on whether the battle state reports invincibility.
    this.bitmap = scaler.getViewport().getBattleSprites().getDefaultBitmap(scaler.isInvincible());
    this.hintText = "touch here";
    this.hintColor = SoulRenderer.ColorPalette.defaultHint;
    this.locked = false;
  }

  @Override
  public void setCropX(float x) {
    this.x = x;
  }

  @Override
  public void setCropY(float y) {
    this.y = y;
  }

  public float getX2() {
    return this.getX();
  }

  public float getY2() {
    return this.getY();
  }

  public boolean isMoving() {
    return this.moved;
  }

  protected void clampToScreenBounds() {
    // Each edge is checked in turn, so a sprite wider than the box ends against the left edge
    // because the left check runs after the right one.
    if (this.getX() + this.getHalfWidth() > this.battle.getCombatBox().getRight()) {
      this.x = this.battle.getCombatBox().getRight() - this.getHalfWidth();
      this.onBoundsClamped();
    }

    if (this.getX() - this.getHalfWidth() < this.battle.getCombatBox().getLeft()) {
      this.x = this.battle.getCombatBox().getLeft() + this.getHalfWidth();
      this.onBoundsClamped();
    }

    if (this.getY() + this.getHalfHeight() > this.battle.getCombatBox().getBottom()) {
      this.y = this.battle.getCombatBox().getBottom() - this.getHalfHeight();
      this.onBoundsClamped();
    }

    if (this.getY() - this.getHalfHeight() < this.battle.getCombatBox().getTop()) {
      this.y = this.battle.getCombatBox().getTop() + this.getHalfHeight();
      this.onBoundsClamped();
    }

  }

  public void onTick() {
  }

  public void update(Joystick joystick, float delta) {
    // The combat box clamp runs first and the screen clamp second, so the screen edges win where
    // the two disagree.
    this.clampToScreenBounds();
    if (this.getX() + this.getHalfWidth() > this.battle.getScreenWidth()) {
      this.x = this.battle.getScreenWidth() - this.getHalfWidth();
      this.onBoundsClamped();
    }

    if (this.getX() - this.getHalfWidth() < 0.0F) {
      this.x = this.getHalfWidth();
      this.onBoundsClamped();
    }

    if (this.getY() + this.getHalfHeight() > this.battle.getScreenHeight()) {
      this.y = this.battle.getScreenHeight() - this.getHalfHeight();
      this.onBoundsClamped();
    }

    if (this.getY() - this.getHalfHeight() < 0.0F) {
      this.y = this.getHalfHeight();
      this.onBoundsClamped();
    }

    // After showHint sets 200, blinkTimer is reloaded to 5 at 160, 120, 80, 40 and 0, hiding the
    // hint for five frames each time.
    if (this.hintTimer > 0) {
      --this.hintTimer;
      if (this.blinkTimer > 0) {
        --this.blinkTimer;
      }

      if (this.hintTimer % 40 == 0) {
        this.blinkTimer = this.blinkInterval;
      }
    }

    this.prevX = this.getX();
    this.prevY = this.getY();
  }

  public boolean isLocked() {
    return this.locked;
  }

  public void drawHint(Canvas canvas, Paint paint) {
    // The hint shows while idle, or during a hint only while blinkTimer has run out, and only for
    // sprites that report themselves interactive.
    if ((this.hintTimer <= 0 || this.blinkTimer <= 0) && this.isInteractive()) {
      if (this.battle == null || this.battle.isActive()) {
        paint.setColor(this.hintColor);
        paint.setAlpha(255);
        // A faint alpha of 50 marks the touch area at rest; an active hint draws it at 200.
        if (this.hintTimer <= 0) {
          paint.setAlpha(50);
        } else {
          paint.setAlpha(200);
        }

        // The touch area is recomputed on every draw from the turn index, scale and canvas size,
        // and is kept in touchArea.
        this.touchArea = ScreenRegions.getEdgeRect(this.battle.getTurnIndex(), this.scale, canvas.getWidth(), canvas.getHeight());
        canvas.drawRect(this.touchArea, paint);
        paint.setAlpha(255);
        if (this.hintTimer > 0) {
          paint.setTextSize(this.scale * 10.0F);
          paint.setColor(-1);
          // Text is centered horizontally by its measured width; the rectangle's center is used as
          // the text baseline.
          canvas.drawText(this.hintText, this.touchArea.centerX() - paint.measureText(this.hintText) / 2.0F, (float) this.touchArea.centerY(), paint);
        }

      }
    }
  }

  protected void drawSprite(Canvas canvas, Paint paint) {
    int tint = this.getTintColor();
    // SRC_IN repaints every opaque pixel in the tint color while keeping the bitmap's alpha; a
    // tint of 0 means no filter.
    if (tint != 0) {
      paint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
    }

    drawBitmapClipped(this.bitmap, this.sourceRect, canvas, paint);
    // The filter is cleared so the shared Paint is not left tinted for later draws.
    paint.setColorFilter(null);
  }

  public void drawOverlay(DrawQueue queue, Canvas canvas, Paint paint) {
    if (this.hintTimer <= 0 || this.blinkTimer <= 0) {
      this.isInteractive();
    }
  }

  public void showHint() {
    if (this.isInteractive()) {
      this.hintTimer = 200;
    }

  }

  public ArrayList getSubItems() {
    return new ArrayList();
  }

  protected int getTintColor() {
    return this.hasTint ? this.tintColor : 0;
  }

  protected float getHalfHeight() {
    // Example: a 20-pixel-high bitmap with inset -3, scale 2 and scaleFactor 1 gives (20 - 3) *
    // 0.5 * 2 = 17.
    return (float) (this.bitmap.getHeight() + this.sizeInset) * 0.5F * this.scale * this.scaleFactor;
  }

  protected float getHalfWidth() {
    return (float) (this.bitmap.getWidth() + this.sizeInset) * 0.5F * this.scale * this.scaleFactor;
  }

  public Rect getInnerRect() {
    float halfWidth = this.getHalfWidth();
    float halfHeight = this.getHalfHeight();
    // The inner rectangle is the bounds shrunk by 3 * scale on each side.
    float inset = 3.0F * this.scale;
    float innerHalfWidth = halfWidth - inset;
    float innerHalfHeight = halfHeight - inset;
    return new Rect((int) (this.getX() - innerHalfWidth), (int) (this.getY() - innerHalfHeight), (int) (this.getX() + innerHalfWidth), (int) (this.getY() + innerHalfHeight));
  }

  protected float getMargin() {
    return this.margin;
  }

  public ArrayList getSpawned() {
    return new ArrayList();
  }

  public int getRotation() {
    return this.rotation;
  }

  public Bitmap getBitmap() {
    return this.bitmap;
  }

  public void draw(Canvas canvas, Paint paint) {
    // Bounds are refreshed before drawing, and the canvas is rotated about the sprite's center;
    // save and restore are paired on the same flag.
    this.updateBounds();
    if (this.rotated) {
      canvas.save();
      canvas.rotate((float) this.rotation, this.getX(), this.getY());
    }

    int previousAlpha = paint.getAlpha();
    // alphaScale scales the incoming paint alpha: paint alpha 200 with alphaScale 127.5 draws at 100.
    // The old alpha is restored afterward.
    paint.setAlpha((int) ((float) previousAlpha * this.alphaScale / 255.0F));
    this.drawSprite(canvas, paint);
    paint.setAlpha(previousAlpha);
    if (this.rotated) {
      canvas.restore();
    }

  }

  public float getMoveSpeed() {
    return this.moveSpeed;
  }

  public Set getCollisionTags() {
    return Collections.EMPTY_SET;
  }

  public boolean isInteractive() {
    return false;
  }

  public void onCollision(Renderable other) {
    Rect otherRect = other.getBounds();
    Rect ownRect = this.getBounds();
    float fromLeft = (float) (ownRect.right - otherRect.left);
    float fromRight = (float) (otherRect.right - ownRect.left);
    float fromTop = (float) (ownRect.bottom - otherRect.top);
    float fromBottom = (float) (otherRect.bottom - ownRect.top);
    // The sprite is pushed out along the side with the least overlap; ties go to left, then right,
    // top, bottom. Example: own right 110 and other left 100 give fromLeft 10, so if that is
    // smallest, x becomes 100 minus halfWidth.
    float minOverlap = Math.min(Math.min(fromLeft, fromRight), Math.min(fromTop, fromBottom));
    if (minOverlap == fromLeft) {
      this.x = (float) otherRect.left - this.getHalfWidth();
      this.onBoundsClamped();
    } else if (minOverlap == fromRight) {
      this.x = (float) otherRect.right + this.getHalfWidth();
      this.onBoundsClamped();
    } else if (minOverlap == fromTop) {
      this.y = (float) otherRect.top - this.getHalfHeight();
      this.onBoundsClamped();
    } else if (minOverlap == fromBottom) {
      this.y = (float) otherRect.bottom + this.getHalfHeight();
      this.onBoundsClamped();
    }

  }

  public void onStart() {
  }

  public void onTouchUp() {
  }

  public void onTouchHeld() {
  }

  protected void updateBounds() {
    // Here the half size is (size - 3) / 2 in integer arithmetic, so a 16-pixel bitmap gives 6
    // rather than the 6.5 getHalfWidth would use with the default inset.
    this.sourceRect.set((int) (this.getX() - (float) ((this.bitmap.getWidth() - 3) / 2) * this.scale * this.scaleFactor), (int) (this.getY() - (float) ((this.bitmap.getHeight() - 3) / 2) * this.scale * this.scaleFactor), (int) (this.getX() + (float) ((this.bitmap.getWidth() - 3) / 2) * this.scale * this.scaleFactor), (int) (this.getY() + (float) ((this.bitmap.getHeight() - 3) / 2) * this.scale * this.scaleFactor));
  }

  public void setSizeInset(int inset) {
    this.sizeInset = inset;
  }

  protected void onBoundsClamped() {
  }

  public void onSwipe(int code) {
  }

  public void setSpeedFactor(float factor) {
    this.speedFactor = factor;
  }

  public void setMargin(float margin) {
    this.margin = margin;
  }

  public void setMoveSpeed(int speed) {
    this.moveSpeed = (float) speed;
  }

  public Rect getBounds() {
    float halfWidth = this.getHalfWidth();
    float halfHeight = this.getHalfHeight();
    // Edges are truncated by the int casts.
    return new Rect((int) (this.getX() - halfWidth), (int) (this.getY() - halfHeight), (int) (this.getX() + halfWidth), (int) (this.getY() + halfHeight));
  }

  public void setPosition(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public void setTint(int color) {
    this.tintColor = color;
    this.hasTint = true;
  }

  public void setScale(float factor) {
    // Any factor below 0.1 becomes 0.1 and any above 10 becomes 10.
    this.scaleFactor = Math.max(0.1F, Math.min(factor, 10.0F));
  }
}
