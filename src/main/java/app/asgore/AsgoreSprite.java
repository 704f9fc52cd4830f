/*
 * Draws the boss as many bitmaps placed at fixed offsets from the entity's position, all fetched
 * once from the viewport's Asgore sprites. update advances a frame timer that swaps the two centre
 * frames, and it runs two ping-pong animators. Their values, bobOffset and flickerOffset, shift
 * the crown, chest, belly and horns, or the arms, shoulders, head and jaw. onEnter and onExit
 * switch the shoulders and arms between a straight pose and a tilted one. draw paints every part
 * in a fixed order while drawing is enabled.
 */
package app.asgore;

import app.actor.Entity;
import app.audio.BattleState;

import app.animation.Animator2;
import app.animation.LoopAnimator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Boss body drawn as separate bitmaps offset from its center. Two body frames alternate while
 * bobbing.
 */
public class AsgoreSprite extends Entity {
  /**
   * Used as bobWave's end value, so bobOffset runs between 0 and 2.
   */
  private int shadowBlur = 2;
  private int frameCount = 3;
  private float flickerAmplitude = 20;
  private boolean glowing = false;
  private int layerCount = 1;
  /**
   * currentFrame always holds frameA or frameB. update swaps them by reference comparison.
   */
  private Bitmap currentFrame, frameA, frameB, crown;

  private Bitmap bellyBitmap, chestBitmap;
  private Bitmap leftFootBitmap, rightFootBitmap;
  private Bitmap leftHandBitmap, rightHandBitmap;
  private Bitmap bodyBitmap, hornsBitmap;
  private Bitmap headBitmap;
  private Bitmap shouldersBitmap;
  private Bitmap leftArmBitmap, rightArmBitmap;

  private float crownY, bellyY, chestY;
  private float footY, footX;
  private float handY, handX;
  private float hornsY, hornsX;
  private float bodyX, bodyY;
  private float jawOffset, jawOffsetX, headOffsetX, headOffsetY;
  private float shouldersX, shouldersY;

  private float shouldersRotation;
  private float leftArmX, upperY, leftArmAngle;
  private float rightArmX, rightArmY, rightArmAngle;

  private float flickerOffset, bobOffset;
  /**
   * bobWave drives bobOffset and flickerWave drives flickerOffset; both loop and ping-pong, so
   * they never finish.
   */
  private Animator2 bobWave, flickerWave;
  private int shouldersTint;

  private float bobTime = 0;
  /**
   * Collects time between centre-frame swaps.
   */
  private float bobTimer = 0;

  /**
   * The centre frame swaps each time bobTimer passes this many units of getDelta.
   */
  private float bobPeriod = 30;

  /**
   * Used as flickerWave's end value, so flickerOffset runs between 0 and 4.
   */
  private int flickerLoops = 4;

  private boolean hasExited = false;
  private float restHeight = 30;

  private boolean drawEnabled = true;
  /**
   * Reused by drawHead and drawJaw, each of which sets all four edges before drawing.
   */
  private Rect drawRect = new Rect(0, 0, 0, 0);

  public AsgoreSprite(float x, float y, BattleState scaler, float scale) {
    super(x, y, scaler, scale);
    currentFrame = scaler.getViewport().getAsgoreSprites().getBossFrameA();
    frameA = scaler.getViewport().getAsgoreSprites().getBossFrameA();
    frameB = scaler.getViewport().getAsgoreSprites().getBossFrameB();
    crown = scaler.getViewport().getAsgoreSprites().getBossCrown();

    bellyBitmap = scaler.getViewport().getAsgoreSprites().getBossBelly();
    chestBitmap = scaler.getViewport().getAsgoreSprites().getBossChest();
    leftFootBitmap = scaler.getViewport().getAsgoreSprites().getBossLeftFoot();
    rightFootBitmap = scaler.getViewport().getAsgoreSprites().getBossRightFoot();
    leftHandBitmap = scaler.getViewport().getAsgoreSprites().getBossLeftHand();
    rightHandBitmap = scaler.getViewport().getAsgoreSprites().getBossRightHand();
    bodyBitmap = scaler.getViewport().getAsgoreSprites().getBossBody();
    hornsBitmap = scaler.getViewport().getAsgoreSprites().getBossHorns();
    headBitmap = scaler.getViewport().getAsgoreSprites().getBossHead();
    shouldersBitmap = scaler.getViewport().getAsgoreSprites().getBossShoulders();
    leftArmBitmap = scaler.getViewport().getAsgoreSprites().getBossLeftArm();
    rightArmBitmap = scaler.getViewport().getAsgoreSprites().getBossRightArm();

    // Part offsets. They are handed to drawAligned, except for the head and jaw, which this class
    // multiplies by scale itself.
    crownY = 33;
    bellyY = 7;
    chestY = 52;
    footY = 20;
    footX = 20;
    handY = 38;
    handX = 30;
    hornsY = 23;
    hornsX = 38;
    bodyX = 38;
    bodyY = 22;
    jawOffset = 4;
    jawOffsetX = 35;
    headOffsetX = 43;
    headOffsetY = 10;
    shouldersX = 20;
    shouldersY = 14;
    // Rotations are in degrees, as Canvas.rotate takes them.
    shouldersRotation = 25;
    leftArmX = 52;
    upperY = 19;
    leftArmAngle = 20;
    rightArmX = 25;
    rightArmY = 10;
    rightArmAngle = 20;
    shouldersTint = Color.RED;

    // wavy/rotating/sine effect
    flickerOffset = 0;
    // Overrides the field initializer, so flickerWave is built with 2, not 20.
    flickerAmplitude = 2;
    // Rate 2 over a range of 0 to 2: each half of the bob takes 0.5 time units, so bobOffset goes
    // 0, 2, 0 once per time unit.
    bobWave = new LoopAnimator(2, 0, shadowBlur, true, true);
    // Rate 2 over a range of 0 to 4: flickerOffset rises to 4 in 0.5 units and falls back in the
    // next 0.5.
    flickerWave = new LoopAnimator(flickerAmplitude, 0, flickerLoops, true, true);
  }

  /**
   * The horizontal position includes cropY. Only the top edge moves with upperY and 1.5x
   * flickerOffset, so the head stretches. A flickerOffset of 2 moves the top by 3 px. Integer
   * halving drops a pixel: width 101 gives a rect 100*scale wide.
   */
  private void drawHead(Canvas canvas, Paint paint) {
    drawRect.set(
        (int)
            (getX()
                - headOffsetX * scale
                - (headBitmap.getWidth() / 2) * scale
                + drawOffsetX
                + cropY * scale),
        (int)
            (getY()
                - headOffsetY * scale
                - (headBitmap.getHeight() / 2) * scale
                - upperY * scale
                + flickerOffset * 1.5),
        (int)
            (getX()
                - headOffsetX * scale
                + (headBitmap.getWidth() / 2) * scale
                + drawOffsetX
                + cropY * scale),
        (int)
            (getY()
                - headOffsetY * scale
                + (headBitmap.getHeight() / 2) * scale));

    drawBitmapClipped(headBitmap, drawRect, canvas, paint);
  }

  /**
   * Draws the head bitmap again, shifted right by jawOffsetX. Here the flicker moves the bottom
   * edge instead of the top.
   */
  private void drawJaw(Canvas canvas, Paint paint) {
    // The jaw sits jawOffsetX to the right of centre, while the head sits headOffsetX to the left.
    drawRect.set(
        (int)
            (getX()
                + jawOffsetX * scale
                - (headBitmap.getWidth() / 2) * scale
                + drawOffsetX
                + cropY * scale),
        (int)
            (getY()
                - jawOffset * scale
                - (headBitmap.getHeight() / 2) * scale),
        (int)
            (getX()
                + jawOffsetX * scale
                + (headBitmap.getWidth() / 2) * scale
                + drawOffsetX
                + cropY * scale),
        (int)
            (getY()
                - jawOffset * scale
                + (headBitmap.getHeight() / 2) * scale
                + flickerOffset * 1.5));
    drawBitmapClipped(headBitmap, drawRect, canvas, paint);
  }

  private void drawBody(Canvas canvas, Paint paint) {
    // The body takes neither bob nor flicker, so it stays fixed while the parts around it move.
    drawAligned(canvas, paint, bodyBitmap, -bodyX, -bodyY);
  }

  private void drawHorns(Canvas canvas, Paint paint) {
    // The horns move 1.2 times the bob, and the crown, chest and belly move 1.5 times it: at a
    // bobOffset of 2, that is 2.4 against 3.
    drawAligned(canvas, paint, hornsBitmap, hornsX, -hornsY + bobOffset * 1.2f);
  }

  private void drawCrown(Canvas canvas, Paint paint) {
    drawAligned(canvas, paint, crown, 0, -crownY + bobOffset * 1.5f);
  }

  private void drawCenter(Canvas canvas, Paint paint) {
    drawAligned(canvas, paint, currentFrame, 0, 0);
  }

  private void drawLeftHand(Canvas canvas, Paint paint) {
    // The hands mirror each other through the sign of handX, and the feet do the same through
    // footX.
    drawAligned(canvas, paint, leftHandBitmap, -handX, +handY);
  }

  private void drawRightHand(Canvas canvas, Paint paint) {
    drawAligned(canvas, paint, rightHandBitmap, handX, +handY);
  }

  /**
   * save/restore keeps the rotation about (x + drawOffsetX, y) from tilting parts drawn later.
   */
  private void drawLeftArm(Canvas canvas, Paint paint) {
    canvas.save();
    canvas.rotate(leftArmAngle, this.x + drawOffsetX, this.y);
    // Arms and shoulders add flickerOffset to their vertical offset unweighted, while the head and
    // jaw add 1.5 times it.
    drawAligned(canvas, paint, leftArmBitmap, -leftArmX, -upperY + flickerOffset);
    canvas.restore();
  }

  private void drawRightArm(Canvas canvas, Paint paint) {
    canvas.save();
    // This uses the same pivot as the left arm, so both arms and the shoulders turn about one
    // point.
    canvas.rotate(rightArmAngle, this.x + drawOffsetX, this.y);
    drawAligned(canvas, paint, rightArmBitmap, rightArmX, -rightArmY + flickerOffset);
    canvas.restore();
  }

  private void drawChest(Canvas canvas, Paint paint) {

    drawAligned(canvas, paint, chestBitmap, 0, -chestY + bobOffset * 1.5f);
  }

  private void drawLeftFoot(Canvas canvas, Paint paint) {
    drawAligned(canvas, paint, leftFootBitmap, -footX, footY);
  }

  private void drawRightFoot(Canvas canvas, Paint paint) {
    drawAligned(canvas, paint, rightFootBitmap, footX, footY);
  }

  private void drawBelly(Canvas canvas, Paint paint) {
    drawAligned(canvas, paint, bellyBitmap, 0, +bellyY + bobOffset * 1.5f);
  }

  /**
   * The filter is set on the shared paint and cleared after drawing. Otherwise every later part
   * would be tinted too. Multiplying by RED and adding BLACK keeps only the red channel.
   */
  private void drawShoulders(Canvas canvas, Paint paint) {
    canvas.save();
    canvas.rotate(shouldersRotation, this.x + drawOffsetX, this.y);
    paint.setColorFilter(new LightingColorFilter(shouldersTint, Color.BLACK));
    drawAligned(canvas, paint, shouldersBitmap, shouldersX, -shouldersY + flickerOffset);
    paint.setColorFilter(null);
    canvas.restore();
  }

  @Override
  public void enableDraw() {
    // Only disableDraw clears this flag. update still runs while drawing is off, so the timer and
    // animators keep going.
    this.drawEnabled = true;
  }

  /**
   * Straightens shoulders and arms. onExit restores the constructor's pose values.
   */
  @Override
  public void onEnter() {
    this.shouldersRotation = 0;

    // upperY also moves the head's top edge, so entering shortens the head's stretch by 2 × scale.
    this.rightArmY = 17;
    this.upperY = 17;

    this.shouldersTint = Color.RED;

    this.rightArmAngle = 0;
    this.leftArmAngle = 0;
  }

  @Override
  public void onExit() {
    this.shouldersRotation = 25;

    this.rightArmY = 10;
    this.upperY = 19;

    this.shouldersTint = Color.RED;

    this.rightArmAngle = 20;
    this.leftArmAngle = 20;
  }

  @Override
  public void update(float deltaTime) {
    // The frame timer reads getDelta(), while the two animators take deltaTime.
    super.update(deltaTime);

    bobTimer = bobTimer + getDelta();
    // The period is subtracted rather than zeroed, so leftover time carries over: 29 + 2 gives 31,
    // which swaps the frame and leaves 1. At most one swap happens per update.
    if (bobTimer > bobPeriod) {
      bobTimer = bobTimer - bobPeriod;
      if (currentFrame == frameA) currentFrame = frameB;
      else currentFrame = frameA;
    }

    // The next draw reads the new offsets.
    flickerOffset = flickerWave.update(deltaTime);
    this.bobOffset = this.bobWave.update(deltaTime);
  }

  @Override
  public void draw(Canvas canvas, Paint paint) {
    // Paint order is stacking order: later parts cover earlier ones, so arms and shoulders end up
    // on top of the head. Nothing is drawn while disabled.
    if (this.drawEnabled) {
      // The centre frame is drawn first, so every other part covers it.
      this.drawCenter(canvas, paint);
      this.drawHorns(canvas, paint);
      this.drawBody(canvas, paint);
      this.drawBelly(canvas, paint);
      this.drawLeftFoot(canvas, paint);
      this.drawRightFoot(canvas, paint);
      this.drawCrown(canvas, paint);
      this.drawChest(canvas, paint);
      this.drawLeftHand(canvas, paint);
      this.drawRightHand(canvas, paint);
      // The jaw is drawn before the head, so the head covers it where the two overlap.
      this.drawJaw(canvas, paint);
      this.drawHead(canvas, paint);
      this.drawShoulders(canvas, paint);
      this.drawLeftArm(canvas, paint);
      this.drawRightArm(canvas, paint);
    }
  }

  @Override
  public float getOffsetX() {
    // Fixed horizontal offset, independent of scale.
    return -120.0F;
  }

  @Override
  public void disableDraw() {
    this.drawEnabled = false;
  }
}
