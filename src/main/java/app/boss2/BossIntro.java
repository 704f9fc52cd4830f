/*
 * Plays a scripted intro cutscene before the boss fight and raises `finished` when it ends. The
 * constructor loads the intro sprites, prepares two bullets and builds a `Timeline` that swaps
 * frames, slides the sprite, flashes the screen and plays a trident animation. The timeline
 * lambdas change this object's fields, and `draw` reads them. `update` advances the timeline and
 * the skip-prompt timer on each tick. `draw` paints a black backdrop, the current frame, an
 * optional text frame and dialog, a white flash overlay, any bullets and a skip prompt.
 */
package app.boss2;

import app.audio.BattleState;
import app.effect.Updatable;
import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.geom.SoulRenderer;
import app.timeline.Timeline;

import game.ui.DialogText;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class BossIntro extends BaseSprite implements Updatable, Drawable2 {

  private Timeline timeline;
  public boolean finished = false;
  private Bitmap currentFrame;
  private Bitmap textFrame;
  private Rect drawRect9;
  private DialogText dialog;
  private float scrollX = 0;
  private ArrayList bullets;
  private boolean bulletsActive = false;
  private Paint paint;
  private float skipTextWidth;
  private ArrayList frames;
  private int frameIndex = 0;
  private List visibleBullets;
  private boolean flashing = false;

  public BossIntro(float x, float y, BattleState scaler, float scale, float width, float height) {
    super(x, y, scaler, scale, width, height);
    currentFrame = scaler.getViewport().getAsgoreSprites().getIntroImage();
    textFrame = scaler.getViewport().getAsgoreSprites().getIntroTextFrame();
    drawRect9 = new Rect(0, 0, 0, 0);
    // Shifts the crop position left by half the intro image's scaled width; for example, a
    // 100-pixel-wide image at scale 2 moves it 100 units left of x.
    this.setCropX(this.getX() - (currentFrame.getWidth() / 2) * scale);

    paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setTextSize(34);
    // The width is measured once so `draw` can right-align the prompt without measuring the text
    // on every frame.
    skipTextWidth = paint.measureText("Tap anywhere to skip");

    this.bullets = new ArrayList();
    bullets.add(new BossBullet(true, scaler.getViewport().colors.blueColor, scaler, scale));
    bullets.add(new BossBullet(false, scaler.getViewport().colors.orangeColor, scaler, scale));

    ArrayList bulletFrames = new ArrayList();
    bulletFrames.add(scaler.getViewport().getAsgoreSprites().getBulletFrame1());
    bulletFrames.add(scaler.getViewport().getAsgoreSprites().getBulletFrame2());
    bulletFrames.add(scaler.getViewport().getAsgoreSprites().getBulletFrame3());
    bulletFrames.add(scaler.getViewport().getAsgoreSprites().getBulletFrame4());
    // Every bullet is reset at the same offset from the sprite origin (78, 30, scaled) and given
    // the same four-frame animation list.
    for (BossBullet b : (ArrayList<BossBullet>) bullets)
      b.reset(getX() + 78 * scale, getY() + 30 * scale, bulletFrames);
    scaler.setMenuOpen(false);

    frames = new ArrayList();
    frames.add(scaler.getViewport().getAsgoreSprites().getTridentFrame1());
    frames.add(scaler.getViewport().getAsgoreSprites().getTridentFrame2());
    frames.add(scaler.getViewport().getAsgoreSprites().getTridentFrame3());
    frames.add(scaler.getViewport().getAsgoreSprites().getTridentFrame4());
    frames.add(scaler.getViewport().getAsgoreSprites().getTridentFrame5());
    frames.add(scaler.getViewport().getAsgoreSprites().getTridentFrame6());
    frames.add(scaler.getViewport().getAsgoreSprites().getTridentFrame7());
    frames.add(scaler.getViewport().getAsgoreSprites().getTridentFrame8());
    frames.add(scaler.getViewport().getAsgoreSprites().getTridentFrame9());
    frames.add(scaler.getViewport().getAsgoreSprites().getTridentFrame10());
    frames.add(scaler.getViewport().getAsgoreSprites().getTridentFrame11());
    frames.add(scaler.getViewport().getAsgoreSprites().getTridentFrame12());
    frames.add(scaler.getViewport().getAsgoreSprites().getTridentFrame13());

    // The lambdas below capture this alias and assign fields through it.
    BossIntro self = this;
    // A start event fires at 0.7 s. The append calls then queue a 0.3 s slide, a 0.4 s pause, the
    // animate event, a 1 s trident tween, two more 0.4 s pauses around the flash event, and the
    // finishing event.
    this.timeline =
        new Timeline(0, false, true)
            .addEventAt(
                0.7f,
                "start",
                () -> {
                  // Clearing the text frame and dialog stops `draw` from painting the speech
                  // bubble from this point on.
                  self.textFrame = null;
                  self.dialog = null;
                  scaler.setMenuOpen(false);
                  // `frameIndex` is 0 here, so this shows the first trident frame and then
                  // advances the index to 1.
                  self.currentFrame = (Bitmap) self.frames.get(frameIndex++);
                  scaler.getEffectsEngine().playSound640();
                })
            .appendTween2D(
                "move",
                0.3f,
                () -> new PointF(self.getX(), 0),
                () -> new PointF(scaler.getCombatBox().getTargetX(), 0),
                (valueX, valueY) -> {
                  // Only the x component is used; the y values are always 0.
                  self.setCropX(valueX);
                })
            .addPause(0.4f)
            .appendEvent(
                "animate",
                () -> {
                  scaler.getEffectsEngine().playSound643();
                  scaler.getViewport().setShadowEnabled(true);
                  self.flashing = true;
                })
            .appendTween1D(
                "tridant",
                1f,
                frameIndex,
                frames.size(),
                (valueX) -> {
                  // The tween received `frameIndex` at construction time (0) and runs up to
                  // `frames.size()` (13). The clamp maps the end value 13 to the last index, 12,
                  // so the list lookup stays in range.
                  self.currentFrame =
                      (Bitmap) self.frames.get(Math.min((int) valueX, self.frames.size() - 1));
                  // Cleared on every tween tick, so the white flash set by the animate event lasts
                  // only until the trident animation begins.
                  self.flashing = false;
                })
            .addPause(0.4f)
            .appendEvent("flash", () -> self.flashing = true)
            .addPause(0.4f)
            .appendEvent(
                "finish flash",
                () -> {
                  self.flashing = false;
                  // `BossScene.tickSpecial` polls this flag, then drops the intro and turns on
                  // flashing.
                  self.finished = true;
                });
  }

  @Override
  public void update(float delta) {
    timeline.update(delta);
    if (dialog != null) dialog.update(delta);

    // `scrollX` grows by `getDelta()` each tick and wraps from above 70 back to -10. `draw` shows
    // the skip prompt only above 5, so the prompt blinks on and off.
    scrollX += getDelta();
    if (scrollX > 70) scrollX = -10;

    // The target lock is released on every tick while the intro runs.
    if (battle.isTargetLocked()) battle.setTargetLocked(false);
  }

  @Override
  public void draw(Canvas canvas, Paint paint) {
    // The full-canvas black fill comes first, so a null frame leaves a plain black screen.
    paint.setAlpha(255);
    paint.setColor(Color.BLACK);
    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
    if (currentFrame == null) return;

    // The destination rectangle is the sprite position plus the bitmap size times the scale.
    drawRect9.set(
        (int) this.getX(),
        (int) this.getY(),
        (int) (getX() + SoulRenderer.getBitmapWidth(currentFrame) * scale),
        (int) (getY() + SoulRenderer.getBitmapHeight(currentFrame) * scale));
    drawBitmapClipped(currentFrame, drawRect9, canvas, paint);

    if (textFrame != null) {
      // The text frame sits 57 units right of and 25 units above the sprite origin, scaled.
      drawRect9.set(
          (int) (getX() + 57 * scale),
          (int) (getY() - 25 * scale),
          (int) (getX() + 57 * scale + SoulRenderer.getBitmapWidth(textFrame) * scale),
          (int) ((getY() - 25 * scale + SoulRenderer.getBitmapHeight(textFrame) * scale)));
      drawBitmapClipped(textFrame, drawRect9, canvas, paint);
    }
    if (this.dialog != null) this.dialog.draw(canvas, paint);

    // The flash is painted after the frame and dialog so it covers them. Alpha was set to 255
    // above, so the overlay is opaque.
    if (flashing) {
      paint.setColor(Color.WHITE);
      canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
    }
    visibleBullets = bullets;
    try {
      if (bulletsActive && visibleBullets != null) {
        for (BossBullet b : (List<BossBullet>) visibleBullets)
          if (!b.finished) b.drawAnimation(canvas, paint);
      }
    } catch (Exception ex) {

    }
    // This uses the field `paint` (white, size 34), not the parameter. It is right-aligned by the
    // measured width at a height of 15 times the scale.
    if (scrollX > 5 && battle.isMenuOpen()) {

      canvas.drawText(
          "Tap HERE to skip", canvas.getWidth() - skipTextWidth, 15 * scale, this.paint);
    }
    timeline.draw(canvas, paint, 30, 500);
  }
}
