/*
 * Draws a layered pet figure from bitmaps in the viewport's sprite set and animates it in two
 * independent layers. update moves eight offsets and angles (sway, bobY, faceBaseY, lowerBodyY,
 * footAngle, armSwing, earAngle, hornAngle) together in one back-and-forth cycle keyed on sway. It
 * then advances the pose timers and may start a new pose. draw only reads those values: each part
 * is placed with drawAligned at a fixed x offset and a y offset made of a constant plus one of the
 * moving values. Rotating parts are drawn inside save/restore around a computed pivot, so draw
 * never changes animation state.
 */
package app.pet;

import app.actor.Entity;
import app.audio.BattleState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Pet drawn from separate bitmaps. update drives one shared body oscillation and five pose
 * timers that swap frames of the side shapes, hips and head.
 */
public class PetRig extends Entity {

  private Rect bounds = new Rect();

  private Bitmap bodyCore;
  private float bodyCoreY;
  private Bitmap upperBack;
  private float upperBackY;
  private Bitmap lowerBack;
  private float lowerBackY;
  private Bitmap base;
  private float baseY;
  private Bitmap rightFace;
  private float rightFaceX;
  private Bitmap leftFace;
  private float faceOffsetY = -1;
  private Bitmap leftArm;
  private Bitmap rightArm;
  private float rightArmY;
  private float armX;
  private Bitmap rearShape;
  private Bitmap frontShape;
  private float shapeY;
  private float shapeX;
  private Bitmap rightHip;
  private Bitmap leftHip;
  private float hipY;
  private float hipX;
  private Bitmap headShape;
  private float headY;
  private Bitmap leftEar;
  private Bitmap rightEar;
  private float earX;
  private float earY;
  private Bitmap leftLeg;
  private Bitmap rightLeg;
  private float legX;
  private float legY;
  private Bitmap leftFoot;
  private Bitmap rightFoot;
  private float footX;
  private float footY;
  private Bitmap leftHorn;
  private Bitmap rightHorn;
  private float hornX;
  private float hornY;

  /**
   * Every bitmap is read once here from layer's viewport sprite set; the frame swaps in update
   * later read the same set through battle. Offsets are in drawAligned's units, and several
   * rotation pivots multiply them by scale to reach screen coordinates.
   */
  public PetRig(float x, float y, BattleState layer, float scale) {
    super(x, y, layer, scale);

    bodyCore = layer.getViewport().getMuffetSprites().getBodyCore();
    bodyCoreY = -26.0f;

    upperBack = layer.getViewport().getMuffetSprites().getUpperBack();
    upperBackY = 0;

    lowerBack = layer.getViewport().getMuffetSprites().getLowerBack();
    lowerBackY = 16;

    base = layer.getViewport().getMuffetSprites().getBase();
    baseY = 38;

    rightFace = layer.getViewport().getMuffetSprites().getRightFace();
    rightFaceX = 9;

    leftFace = layer.getViewport().getMuffetSprites().getLeftFace();

    leftArm = layer.getViewport().getMuffetSprites().getLeftArm();
    rightArm = layer.getViewport().getMuffetSprites().getRightArm();
    rightArmY = 26;

    armX = 16;

    rearShape = layer.getViewport().getMuffetSprites().getRearShape();
    frontShape = layer.getViewport().getMuffetSprites().getFrontShape();

    shapeY = -25;

    shapeX = 8;

    rightHip = layer.getViewport().getMuffetSprites().getRightHip();
    leftHip = layer.getViewport().getMuffetSprites().getLeftHip();

    hipY = -31;

    hipX = 5;

    headShape = layer.getViewport().getMuffetSprites().getHeadShape();

    headY = -34;

    leftEar = layer.getViewport().getMuffetSprites().getLeftEar();
    rightEar = layer.getViewport().getMuffetSprites().getRightEar();

    earX = 29;
    earY = -30f + 26;

    leftLeg = layer.getViewport().getMuffetSprites().getLeftLeg();
    rightLeg = layer.getViewport().getMuffetSprites().getRightLeg();

    legX = 24;
    legY = 0 + 7;

    leftFoot = layer.getViewport().getMuffetSprites().getLeftFoot();
    rightFoot = layer.getViewport().getMuffetSprites().getRightFoot();

    footX = 12;
    footY = 0 + 10;

    leftHorn = layer.getViewport().getMuffetSprites().getLeftHorn();
    rightHorn = layer.getViewport().getMuffetSprites().getRightHorn();

    hornX = 40;
    hornY = 4;

    leftLowerLeg = layer.getViewport().getMuffetSprites().getLeftLowerLeg();
    rightLowerLeg = layer.getViewport().getMuffetSprites().getRightLowerLeg();

    lowerLegX = 23;
    lowerLegY = -40;
  }

  /**
   * Vertical offset shared by both back layers and both arms; it steps in the same direction as
   * sway.
   */
  private float bobY;
  /**
   * Direction of the shared cycle: true while sway falls toward -swayLimit, false while it climbs
   * back above 0.
   */
  private boolean rising = true;
  private float armSwing;
  private float armSwingRate = 0.65f;

  /**
   * Vertical offset shared by the feet, legs and horns; like bobY it steps in the same direction
   * as sway.
   */
  private float lowerBodyY;
  private float legRate = 0.04f;
  /**
   * Starting angle in degrees, the unit Canvas.rotate takes.
   */
  private float hornAngle = -20;
  private float hornAngleRate = 0.8f;
  /**
   * Field initializers run after the Entity constructor returns, so scale here holds the value the
   * superclass stored; hornBaseY is therefore already in screen units and is added unscaled to the
   * horn pivots.
   */
  private float hornBaseY = scale * 5.0f;

  private float lowerLegY;
  private float lowerLegX;
  private Bitmap leftLowerLeg;
  private Bitmap rightLowerLeg;

  @Override
  public void draw(Canvas graphics, Paint paint) {

    // Only drawing stops here; update still advances the animation while renderEnabled is false.
    if (!renderEnabled) return;

    // Parts are painted back to front, each call covering what came before where they overlap:
    // lower legs and body core first, then the lower back and finally the upper back, which sits
    // above everything.
    drawLowerLegs(graphics, paint);

    drawCenterParts(graphics, paint);

    drawBase(graphics, paint);

    drawBodyLayers(graphics, paint);

    drawLowerBack(graphics, paint);
    drawUpperBack(graphics, paint);

  }

  private void drawBodyLayers(Canvas g, Paint paint) {
    drawFaces(g, paint);
    drawFeet(g, paint);
    drawArms(g, paint);
  }

  private void drawLowerBack(Canvas g, Paint paint) {
    drawAligned(g, paint, lowerBack, 0, bobY + lowerBackY);
  }

  private void drawUpperBack(Canvas g, Paint paint) {
    drawAligned(g, paint, upperBack, 0, bobY + upperBackY);
  }

  private void drawCenterParts(Canvas g, Paint paint) {
    drawSideFeet(g, paint);
    drawHips(g, paint);

    drawHead(g, paint);
  }

  /**
   * Each lower leg rotates about its own attachment point in screen space. The pivot x is getX()
   * plus the scaled x offset plus drawOffsetX. The pivot y is getY() plus the scaled y offset,
   * including sway. The legs turn by opposite signs of footAngle so they swing as mirror images,
   * and save/restore keeps each rotation from reaching the next part.
   */
  private void drawLowerLegs(Canvas g, Paint paint) {
    float rotCenterX = this.getX() - lowerLegX * this.scale + this.drawOffsetX;
    float rotCenterY = this.getY() + this.sway * this.scale + lowerLegY * this.scale;

    g.save();
    g.rotate(-footAngle, rotCenterX, rotCenterY);
    drawAligned(g, paint, leftLowerLeg, -lowerLegX, this.sway + lowerLegY);
    g.restore();

    rotCenterX = this.getX() + lowerLegX * this.scale + this.drawOffsetX;
    rotCenterY = this.getY() + this.sway * this.scale + lowerLegY * this.scale;

    g.save();
    g.rotate(+footAngle, rotCenterX, rotCenterY);
    drawAligned(g, paint, rightLowerLeg, lowerLegX, this.sway + lowerLegY);
    g.restore();

    // The body core is drawn after both legs and outside any rotation, so it is painted over them
    // where they overlap.
    drawAligned(g, paint, bodyCore, 0, this.sway + bodyCoreY);
  }

  /**
   * Front and rear shapes sit mirrored about the centre and follow sway; their bitmaps are the
   * ones the front and rear pose timers swap.
   */
  private void drawSideFeet(Canvas g, Paint paint) {
    drawAligned(g, paint, frontShape, -shapeX, this.sway + shapeY);
    drawAligned(g, paint, rearShape, shapeX, this.sway + shapeY);
  }

  /**
   * Vertical offset for both faces and both ears; it steps against sway's direction, rising while
   * sway falls.
   */
  private float faceBaseY;

  /**
   * The base has no moving offset, so it stays put while the rest of the figure moves.
   */
  private void drawBase(Canvas g, Paint paint) {
    drawAligned(g, paint, base, 0, baseY);
  }

  /**
   * The arm turns by armSwing about a point at its offset from the centre. drawLeftArm uses the
   * negated angle at the mirrored point, so the two arms swing as mirror images.
   */
  private void drawRightArm(Canvas g, Paint paint) {
    g.save();

    float rotCenterX = this.getX() - armX + this.drawOffsetX;
    float rotCenterY = this.getY() + bobY + rightArmY;

    g.rotate(armSwing, rotCenterX, rotCenterY);

    drawAligned(g, paint, rightArm, -armX, bobY + rightArmY);

    g.restore();
  }

  private void drawLeftArm(Canvas g, Paint paint) {
    g.save();

    float rotCenterX = this.getX() + armX + this.drawOffsetX;
    float rotCenterY = this.getY() + bobY + rightArmY;

    g.rotate(-armSwing, rotCenterX, rotCenterY);

    drawAligned(g, paint, leftArm, armX, bobY + rightArmY);

    g.restore();
  }

  private void drawArms(Canvas g, Paint paint) {
    drawLeftArm(g, paint);
    drawRightArm(g, paint);
  }

  /**
   * leftHip and rightHip follow sway and show whatever frame the mid and lower timers last chose.
   */
  private void drawHips(Canvas g, Paint paint) {
    drawAligned(g, paint, leftHip, -hipX, this.sway + hipY);
    drawAligned(g, paint, rightHip, +hipX, this.sway + hipY);
  }

  private void drawLeftLeg(Canvas g, Paint paint) {
    drawAligned(g, paint, leftLeg, -legX, lowerBodyY + legY);
  }

  private void drawRightLeg(Canvas g, Paint paint) {
    drawAligned(g, paint, rightLeg, +legX, lowerBodyY + legY);
  }

  private void drawLeftFoot(Canvas g, Paint paint) {
    drawAligned(g, paint, leftFoot, -footX, lowerBodyY + footY);
  }

  private void drawRightFoot(Canvas g, Paint paint) {
    drawAligned(g, paint, rightFoot, +footX, lowerBodyY + footY);
  }

  /**
   * Angle in degrees used by drawLowerLegs; it steps 15 times as fast as sway, since footAngleRate
   * is 1.8 and swayRate 0.12.
   */
  private float footAngle = -30;
  private float footAngleRate = 1.8f;

  /**
   * Both horns turn by the same hornAngle rather than mirrored angles as the arms, ears and lower
   * legs do. The pivot x sits half a horn width inward of the horn's scaled x offset.
   */
  private void drawLeftHorn(Canvas g, Paint paint) {
    float rotCenterX = this.getX() - hornX * this.scale + this.rightHorn.getWidth() / 2f * this.scale + this.drawOffsetX;
    float rotCenterY = this.getY() - lowerBodyY * this.scale - hornY * this.scale + hornBaseY;

    g.save();
    g.rotate(hornAngle, rotCenterX, rotCenterY);
    drawAligned(g, paint, leftHorn, -hornX, lowerBodyY + hornY);
    g.restore();
  }

  private void drawRightHorn(Canvas g, Paint paint) {
    float rotCenterX = this.getX() + hornX * this.scale - this.rightHorn.getWidth() / 2f * this.scale + this.drawOffsetX;
    float rotCenterY = this.getY() - lowerBodyY * this.scale - hornY * this.scale + hornBaseY;

    g.save();
    g.rotate(hornAngle, rotCenterX, rotCenterY);
    drawAligned(g, paint, rightHorn, +hornX, lowerBodyY + hornY);
    g.restore();
  }

  /**
   * Feet are drawn before legs and legs before horns, so each later group is painted over the
   * earlier ones; all three groups share lowerBodyY.
   */
  private void drawFeet(Canvas g, Paint paint) {

    drawRightFoot(g, paint);
    drawLeftFoot(g, paint);

    drawRightLeg(g, paint);
    drawLeftLeg(g, paint);

    drawRightHorn(g, paint);
    drawLeftHorn(g, paint);
  }

  private void drawHead(Canvas g, Paint paint) {
    drawAligned(g, paint, headShape, 0, this.sway + headY);
  }

  private float earAngle = -10;
  private float earAngleRate = 0.35f;

  /**
   * The pivot is the centre of the ear bitmap: the x offset moved half a width inward and the y
   * offset moved half a height down, all in screen units. drawRightEar uses the negated angle so
   * the ears tilt as mirror images.
   */
  private void drawLeftEar(Canvas g, Paint paint) {
    float rotCenterX = this.getX() - earX * this.scale + this.rightEar.getWidth() / 2f * this.scale + this.drawOffsetX;
    float rotCenterY = this.getY() + faceBaseY * this.scale + earY * this.scale + this.rightEar.getHeight() / 2f * this.scale;

    g.save();
    g.rotate(earAngle, rotCenterX, rotCenterY);
    drawAligned(g, paint, leftEar, -earX, faceBaseY + earY);
    g.restore();
  }

  private void drawRightEar(Canvas g, Paint paint) {
    float rotCenterX = this.getX() + earX * this.scale - this.rightEar.getWidth() / 2f * this.scale + this.drawOffsetX;
    float rotCenterY = this.getY() + faceBaseY * this.scale + earY * this.scale + this.rightEar.getHeight() / 2f * this.scale;

    g.save();
    g.rotate(-earAngle, rotCenterX, rotCenterY);
    drawAligned(g, paint, rightEar, +earX, faceBaseY + earY);
    g.restore();
  }

  private float faceRate = 0.03f;

  private void drawLeftFace(Canvas g, Paint paint) {
    drawAligned(g, paint, leftFace, -rightFaceX, faceBaseY + faceOffsetY);
  }

  private void drawRightFace(Canvas g, Paint paint) {
    drawAligned(g, paint, rightFace, +rightFaceX, faceBaseY + faceOffsetY);
  }

  /**
   * Main oscillating offset: it drives the body core, side shapes, hips, head and lower legs, and
   * its limits decide when the cycle turns.
   */
  private float sway;

  private void drawFaces(Canvas g, Paint paint) {
    drawRightFace(g, paint);
    drawLeftFace(g, paint);

    drawRightEar(g, paint);
    drawLeftEar(g, paint);
  }

  /**
   * Step rate for the pose timers; like every rate here, each step adds wobbleScale (13) times
   * scaleWidth of it.
   */
  private float wobbleRate = 0.15f;
  private float wobbleScale = 1 * 13;

  /**
   * Sets staggered start values for all five timers. The timer with the least negative value
   * reaches frame 1 first, so the order of values sets the order in which parts move. In the last
   * branch front starts at -1 and rear at -5: the front shape reaches frame 1 after 2 timer units
   * and the rear after 6, a wave from front to rear. The first check passes one time in five, and
   * the second is drawn only after the first fails, so the three cases get 5, 4 and 16 in 25.
   */
  private void chooseNextPose() {

    if (battle.getRandom().nextInt(5) == 0) {

      poseLength = 3;
      frontT = -1;
      midT = -4;
      headT = -1;
      lowerT = -4;
      rearT = -1;

    } else if (battle.getRandom().nextInt(5) == 0) {

      frontT = -5;
      midT = -4;
      headT = -3;
      lowerT = -2;
      rearT = -1;

    } else {

      frontT = -1;
      midT = -2;
      headT = -3;
      lowerT = -4;
      rearT = -5;
    }

    // Each part holds its C frame from timer value 3 to poseLength + 4, here 5.5.
    poseLength = 1.5f;
  }

  /**
   * Starts all five timers at the same value so every part moves in unison with a longer hold: C
   * from 3 to 8, rest frame again at 10.
   */
  private void resetTargets() {

    frontT = -2;
    midT = -2;
    lowerT = -2;
    rearT = -2;
    headT = -2;

    poseLength = 4;
  }

  boolean followPlayer;

  private boolean animating;
  private float bobRate = 0.02f;
  private float poseLength = 5;

  /**
   * Runs in a fixed order: position, then the shared cycle (only while animating), then the pose
   * timers, then a possible new pose. Pose timers advance even when animating is false, so a
   * running pose still finishes while the figure is frozen.
   */
  @Override
  public void update(float delta) {

    // When following, the figure is placed each frame 50 scaled units above the combat box top,
    // centred on it. Otherwise only y is reset to startY, and x keeps its last value.
    if (followPlayer) {
      this.y = battle.getCombatBox().getTop() - this.scale * 50;
      this.x = battle.getCombatBox().getCenterX();
    } else {
      this.y = this.startY;
    }

    if (animating) {

      // Every value steps by wobbleScale * scaleWidth of its own rate, and the else branch
      // reverses each step, so all eight rise and fall together with sway.
      if (rising == true) {
        sway -= wobbleScale * scaleWidth(swayRate);

        bobY -= wobbleScale * scaleWidth(bobRate);

        faceBaseY += wobbleScale * scaleWidth(faceRate);

        footAngle += wobbleScale * scaleWidth(footAngleRate);
        lowerBodyY -= wobbleScale * scaleWidth(legRate);

        armSwing += wobbleScale * scaleWidth(armSwingRate);

        earAngle += wobbleScale * scaleWidth(earAngleRate);

        hornAngle += wobbleScale * scaleWidth(hornAngleRate);

        // The turn is tested after the step, so sway can pass -swayLimit by up to one step before
        // the direction flips; the falling phase likewise ends only once sway is above 0.
        if (sway < -swayLimit) {
          rising = false;
        }

      } else {
        bobY += wobbleScale * scaleWidth(bobRate);

        sway += wobbleScale * scaleWidth(swayRate);

        faceBaseY -= wobbleScale * scaleWidth(faceRate);

        footAngle -= wobbleScale * scaleWidth(footAngleRate);
        armSwing -= wobbleScale * scaleWidth(armSwingRate);

        earAngle -= wobbleScale * scaleWidth(earAngleRate);

        hornAngle -= wobbleScale * scaleWidth(hornAngleRate);

        lowerBodyY += wobbleScale * scaleWidth(legRate);

        if (sway > 0) {
          rising = true;
        }
      }

      // Above 9 degrees of swing the raised-arm bitmaps replace the normal pair. This sits inside
      // the animating block, so while frozen the arms keep whichever pair was last chosen.
      if (armSwing > 9) {
        rightArm = battle.getViewport().getMuffetSprites().getRaisedRightArm();
        leftArm = battle.getViewport().getMuffetSprites().getRaisedLeftArm();
      } else {
        rightArm = battle.getViewport().getMuffetSprites().getRightArm();
        leftArm = battle.getViewport().getMuffetSprites().getLeftArm();

      }
    }

    updatePoses();

    if (autoSpawn) {
      maybeStartPose();
    }
  }

  /**
   * A pose starts only when no timer ran this frame, which updatePoses has just recorded in
   * posing, and then only on a 1-in-90 draw. So a new pose never changes poseLength under a
   * running one.
   */
  private void maybeStartPose() {

    boolean shouldPose = (posing == false && (battle.getRandom().nextInt(90) == 0));

    if (shouldPose) {

      // One time in five a single part moves through pickEvent. Otherwise the choice alternates
      // between a staggered pose and the unison reset, flipping alternate each time.
      if (battle.getRandom().nextInt(5) == 0) {
        pickEvent();
      } else {

        if (alternate == true) {
          chooseNextPose();
        } else {
          resetTargets();
        }

        alternate = !alternate;
      }
    }
  }

  /**
   * posing is cleared first and set again by any timer still running, so after this call it is
   * true exactly when a timer was not idle. Each timer advances before its shape method reads it.
   * A shape method that reaches the end sets its timer to unsetValue, which stops it from the next
   * frame on.
   */
  private void updatePoses() {
    posing = false;

    // The float timers are compared with the int unsetValue; the test holds because timers are
    // only ever set idle by assigning that exact value.
    if (this.frontT != unsetValue) {
      this.frontT += wobbleScale * scaleWidth(wobbleRate);

      posing = true;
    }

    if (this.midT != unsetValue) {
      this.midT += wobbleScale * scaleWidth(wobbleRate);

      posing = true;
    }

    if (this.headT != unsetValue) {
      this.headT += wobbleScale * scaleWidth(wobbleRate);

      posing = true;
    }

    if (this.lowerT != unsetValue) {
      this.lowerT += wobbleScale * scaleWidth(wobbleRate);

      posing = true;
    }

    if (this.rearT != unsetValue) {
      this.rearT += wobbleScale * scaleWidth(wobbleRate);

      posing = true;
    }

    updateFrontShape();
    updateMidShape();
    updateHeadShape();
    updateLowerShape();
    updateRearShape();
  }

  private boolean posing;
  /**
   * Starting at -100, equal to unsetValue, leaves every timer idle until a pose starts.
   */
  private float frontT = -100;
  private float rearT = -100;
  private float midT = -100;
  private float lowerT = -100;

  /**
   * Maps frontT to a frame, with later checks overriding earlier ones. Up to 0 it shows the rest
   * frame, from 1 frame A, from 2 B, and from 3 C until poseLength + 4. Then come B and A, and at
   * poseLength + 6 the rest frame returns and the timer goes idle. Between 0 and 1 no check
   * matches and the previous frame stays. With poseLength 3: C from 3 to 7, B from 7, A from 8,
   * rest at 9.
   */
  private void updateFrontShape() {

    if (frontT <= 0) {
      frontShape = battle.getViewport().getMuffetSprites().getFrontShape();
    }

    if (frontT >= 1) {
      frontShape = battle.getViewport().getMuffetSprites().getFrontShapeA();
    }

    if (frontT >= 2) {
      frontShape = battle.getViewport().getMuffetSprites().getFrontShapeB();
    }

    if (frontT >= 3) {
      frontShape = battle.getViewport().getMuffetSprites().getFrontShapeC();
    }

    if (frontT >= poseLength + 4) {
      frontShape = battle.getViewport().getMuffetSprites().getFrontShapeB();
    }

    if (frontT >= poseLength + 5) {
      frontShape = battle.getViewport().getMuffetSprites().getFrontShapeA();
    }

    if (frontT >= poseLength + 6) {
      frontShape = battle.getViewport().getMuffetSprites().getFrontShape();
      frontT = unsetValue;
    }

  }

  /**
   * Same schedule as updateFrontShape, driven by rearT and swapping rearShape.
   */
  private void updateRearShape() {

    if (rearT <= 0) {
      rearShape = battle.getViewport().getMuffetSprites().getRearShape();
    }

    if (rearT >= 1) {
      rearShape = battle.getViewport().getMuffetSprites().getRearShapeA();
    }

    if (rearT >= 2) {
      rearShape = battle.getViewport().getMuffetSprites().getRearShapeB();
    }

    if (rearT >= 3) {
      rearShape = battle.getViewport().getMuffetSprites().getRearShapeC();
    }

    if (rearT >= poseLength + 4) {
      rearShape = battle.getViewport().getMuffetSprites().getRearShapeB();
    }

    if (rearT >= poseLength + 5) {
      rearShape = battle.getViewport().getMuffetSprites().getRearShapeA();
    }

    if (rearT >= poseLength + 6) {
      rearShape = battle.getViewport().getMuffetSprites().getRearShape();
      rearT = unsetValue;
    }
  }

  /**
   * Same schedule, driven by midT; it swaps only leftHip.
   */
  private void updateMidShape() {

    if (midT <= 0) {
      leftHip = battle.getViewport().getMuffetSprites().getLeftHip();
    }

    if (midT >= 1) {
      leftHip = battle.getViewport().getMuffetSprites().getLeftHipA();
    }

    if (midT >= 2) {
      leftHip = battle.getViewport().getMuffetSprites().getLeftHipB();
    }

    if (midT >= 3) {
      leftHip = battle.getViewport().getMuffetSprites().getLeftHipC();
    }

    if (midT >= poseLength + 4) {
      leftHip = battle.getViewport().getMuffetSprites().getLeftHipB();
    }

    if (midT >= poseLength + 5) {
      leftHip = battle.getViewport().getMuffetSprites().getLeftHipA();
    }

    if (midT >= poseLength + 6) {
      leftHip = battle.getViewport().getMuffetSprites().getLeftHip();
      midT = unsetValue;
    }
  }

  /**
   * Same schedule, driven by lowerT; it swaps only rightHip.
   */
  private void updateLowerShape() {

    if (lowerT <= 0) {
      rightHip = battle.getViewport().getMuffetSprites().getRightHip();
    }

    if (lowerT >= 1) {
      rightHip = battle.getViewport().getMuffetSprites().getRightHipA();
    }

    if (lowerT >= 2) {
      rightHip = battle.getViewport().getMuffetSprites().getRightHipB();
    }

    if (lowerT >= 3) {
      rightHip = battle.getViewport().getMuffetSprites().getRightHipC();
    }

    if (lowerT >= poseLength + 4) {
      rightHip = battle.getViewport().getMuffetSprites().getRightHipB();
    }

    if (lowerT >= poseLength + 5) {
      rightHip = battle.getViewport().getMuffetSprites().getRightHipA();
    }

    if (lowerT >= poseLength + 6) {
      rightHip = battle.getViewport().getMuffetSprites().getRightHip();
      lowerT = unsetValue;
    }
  }

  /**
   * Same schedule, driven by headT and swapping headShape.
   */
  private void updateHeadShape() {

    if (headT <= 0) {
      headShape = battle.getViewport().getMuffetSprites().getHeadShape();
    }

    if (headT >= 1) {
      headShape = battle.getViewport().getMuffetSprites().getHeadShapeA();
    }

    if (headT >= 2) {
      headShape = battle.getViewport().getMuffetSprites().getHeadShapeB();
    }

    if (headT >= 3) {
      headShape = battle.getViewport().getMuffetSprites().getHeadShapeC();
    }

    if (headT >= poseLength + 4) {
      headShape = battle.getViewport().getMuffetSprites().getHeadShapeB();
    }

    if (headT >= poseLength + 5) {
      headShape = battle.getViewport().getMuffetSprites().getHeadShapeA();
    }

    if (headT >= poseLength + 6) {
      headShape = battle.getViewport().getMuffetSprites().getHeadShape();
      headT = unsetValue;
    }
  }

  private boolean alternate = true;
  private float headT = -100;

  /**
   * Moves one part alone: the head one time in five, otherwise the rear or front shape with even
   * odds. Only the chosen timer starts, at -2, and with poseLength 3 it reaches 9 and goes idle 11
   * timer units later.
   */
  private void pickEvent() {

    if (battle.getRandom().nextInt(5) == 0) {
      headT = -2;
    } else {

      if (battle.getRandom().nextBoolean()) {
        rearT = -2;
      } else {
        frontT = -2;
      }
    }

    poseLength = 3;
  }

  // pose timers holding this value are idle
  private int unsetValue = -100;
  private float swayRate = 0.12f;
  private float swayLimit = 4;

  public void setAnimating(boolean animating) {
    this.animating = animating;
  }

  private boolean autoSpawn = true;

  /**
   * With false, no new poses start, but any pose already running still plays to its end.
   */
  public void setAutoSpawn(boolean autoSpawn) {
    this.autoSpawn = autoSpawn;
  }

  public void setFollowPlayer(boolean followPlayer) {
    this.followPlayer = followPlayer;
  }
}
