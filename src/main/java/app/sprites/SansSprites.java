package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer.Alignment;

/**
 * Crops come from two sheets, body and attacks, each loaded on first use. Code that only asks for
 * body parts never loads the attacks sheet.
 */
public class SansSprites extends SpriteLoader {
  private Bitmap sansFrame2, sansFrame3, sansFrame4, sansBase, sansFrame2Alt, sansFrame3Alt;
  private Bitmap sansFrame4Alt, sansMain, sansDefault, sansAnim2, sansAnim3, sansAnim4;
  private Bitmap sansAnim5, sansAnim6;
  private Bitmap menuBone, bodyCrop, tip, base, boneImage, blasterSecond;
  private Bitmap blasterSecond4, blasterSecond3, blasterSecond2, blasterMain, blasterMain4, blasterMain3;
  private Bitmap blasterMain2, blasterFrame1, blasterFrame6, blasterFrame5, blasterFrame4, blasterFrame3;
  private Bitmap blasterFrame2, pillarImage, platformImage, sweat1, defaultFace, pocketBody;
  private Bitmap standingLegs, gestureOverlay1, gestureOverlay2, gestureOverlay3, gestureOverlay4, gestureOverlay5;
  private Bitmap gestureBody, sweat2, sweat3, expressionFace1, expressionFace2, closedFace;
  private Bitmap blueFace, yellowFace, noEyesFace, blinkFace, leftFace, rightFace;
  private Bitmap shrugBody, bloodShrugBody, sadFace, sittingLegs, bloodBody, bloodHoldBody;
  private Bitmap surpriseFace, surprisedDefaultFace;
  private Bitmap partD;
  private Bitmap bodySheet;
  private Bitmap attacksSheet;
  private Bitmap subX;

  public SansSprites(Context context, Alignment alignment) {
    super(context, alignment);
  }

  /**
   * Loaded once on first use. Every body crop below reads from this one cached bitmap.
   */
  private Bitmap getBodySheet() {
    return bodySheet != null ? bodySheet : (bodySheet = loadSprite("sans/", "body"));
  }

  /**
   * partD, partC and partE share x 213 and width 72, stacked with 1-pixel gaps. partD spans y 1 to
   * 25, partC starts at 27, and partE starts at 53 and is 35 tall.
   */
  public Bitmap getPartD() {
    return partD != null ? partD : (partD = cropBitmap(getBodySheet(), 213, 1, 72, 25));
  }

  private Bitmap partE;

  public Bitmap getPartE() {
    return partE != null ? partE : (partE = cropBitmap(getBodySheet(), 213, 53, 72, 35));
  }

  private Bitmap partC;

  public Bitmap getPartC() {
    return partC != null ? partC : (partC = cropBitmap(getBodySheet(), 213, 27, 72, 25));
  }

  private Bitmap partB;

  public Bitmap getPartB() {
    return partB != null ? partB : (partB = cropBitmap(getBodySheet(), 1, 1, 72, 25));
  }

  private Bitmap partA;

  public Bitmap getPartA() {
    return partA != null ? partA : (partA = cropBitmap(getBodySheet(), 1, 79, 72, 25));
  }

  private Bitmap partZ;

  public Bitmap getPartZ() {
    return partZ != null ? partZ : (partZ = cropBitmap(getBodySheet(), 1, 27, 72, 25));
  }

  private Bitmap partU;

  /**
   * The 30x28 tiles step 31 across. Row y 105 holds partR, partX, partP, partU, partQ, partT,
   * partM and partO at x 1, 32, 63, 94, 125, 156, 218 and 249.
   */
  public Bitmap getPartU() {
    return partU != null ? partU : (partU = cropBitmap(getBodySheet(), 94, 105, 30, 28));
  }

  private Bitmap partT;

  public Bitmap getPartT() {
    return partT != null ? partT : (partT = cropBitmap(getBodySheet(), 156, 105, 30, 28));
  }

  private Bitmap partW;

  public Bitmap getPartW() {
    return partW != null ? partW : (partW = cropBitmap(getBodySheet(), 32, 134, 30, 28));
  }

  private Bitmap partV;

  public Bitmap getPartV() {
    return partV != null ? partV : (partV = cropBitmap(getBodySheet(), 111, 53, 30, 28));
  }

  private Bitmap partX;

  public Bitmap getPartX() {
    return partX != null ? partX : (partX = cropBitmap(getBodySheet(), 32, 105, 30, 28));
  }

  private Bitmap partS;

  public Bitmap getPartS() {
    return partS != null ? partS : (partS = cropBitmap(getBodySheet(), 151, 30, 30, 28));
  }

  private Bitmap partR;

  public Bitmap getPartR() {
    return partR != null ? partR : (partR = cropBitmap(getBodySheet(), 1, 105, 30, 28));
  }

  private Bitmap partQ;

  public Bitmap getPartQ() {
    return partQ != null ? partQ : (partQ = cropBitmap(getBodySheet(), 125, 105, 30, 28));
  }

  private Bitmap partP;

  public Bitmap getPartP() {
    return partP != null ? partP : (partP = cropBitmap(getBodySheet(), 63, 105, 30, 28));
  }

  private Bitmap partO;

  public Bitmap getPartO() {
    return partO != null ? partO : (partO = cropBitmap(getBodySheet(), 249, 105, 30, 28));
  }

  private Bitmap partN;

  public Bitmap getPartN() {
    return partN != null ? partN : (partN = cropBitmap(getBodySheet(), 182, 59, 30, 28));
  }

  private Bitmap partM;

  public Bitmap getPartM() {
    return partM != null ? partM : (partM = cropBitmap(getBodySheet(), 218, 105, 30, 28));
  }

  private Bitmap partY;

  public Bitmap getPartY() {
    return partY != null ? partY : (partY = cropBitmap(getBodySheet(), 65, 134, 30, 28));
  }

  private Bitmap partL;

  public Bitmap getPartL() {
    // partL and partK are both 23 tall on y 134. partK starts at 143 = 98 + 44 + 1.
    return partL != null ? partL : (partL = cropBitmap(getBodySheet(), 98, 134, 44, 23));
  }

  private Bitmap partK;

  public Bitmap getPartK() {
    return partK != null ? partK : (partK = cropBitmap(getBodySheet(), 143, 134, 49, 23));
  }

  private Bitmap smallBodyPart;

  public Bitmap getSmallBodyPart() {
    return smallBodyPart != null ? smallBodyPart : (smallBodyPart = cropBitmap(getBodySheet(), 182, 28, 13, 15));
  }

  private Bitmap bodyStrip1;

  public Bitmap getBodyStrip1() {
    // The three 30x8 strips share x 182 and step 9 down the sheet: y 1, 10 and 19.
    return bodyStrip1 != null ? bodyStrip1 : (bodyStrip1 = cropBitmap(getBodySheet(), 182, 1, 30, 8));
  }

  private Bitmap bodyStrip2;

  public Bitmap getBodyStrip2() {
    return bodyStrip2 != null ? bodyStrip2 : (bodyStrip2 = cropBitmap(getBodySheet(), 182, 10, 30, 8));
  }

  private Bitmap bodyStrip3;

  public Bitmap getBodyStrip3() {
    return bodyStrip3 != null ? bodyStrip3 : (bodyStrip3 = cropBitmap(getBodySheet(), 182, 19, 30, 8));
  }

  private Bitmap controlCton;

  public Bitmap getControlCton() {
    return controlCton != null ? controlCton : (controlCton = cropBitmap(getBodySheet(), 74, 45, 36, 36));
  }

  private Bitmap partH;

  public Bitmap getPartH() {
    return partH != null ? partH : (partH = cropBitmap(getBodySheet(), 74, 19, 36, 25));
  }

  private Bitmap partI;

  public Bitmap getPartI() {
    return partI != null ? partI : (partI = cropBitmap(getBodySheet(), 131, 1, 19, 51));
  }

  private Bitmap partF;

  public Bitmap getPartF() {
    return partF != null ? partF : (partF = cropBitmap(getBodySheet(), 74, 1, 36, 17));
  }

  private Bitmap partG;

  public Bitmap getPartG() {
    return partG != null ? partG : (partG = cropBitmap(getBodySheet(), 111, 1, 19, 51));
  }

  /**
   * Loaded only when an attack crop is first requested. It is kept for the life of this instance.
   */
  private Bitmap getAttacksSheet() {
    return attacksSheet != null ? attacksSheet : (attacksSheet = loadSprite("sans/", "attacks"));
  }

  private Bitmap subJ;

  public Bitmap getSubJ() {
    return subJ != null ? subJ : (subJ = cropBitmap(getAttacksSheet(), 264, 1, 60, 31));
  }

  private Bitmap subA0;

  public Bitmap getSubA0() {
    // These 42x57 crops share y 1 on the attacks sheet. Only the x offset tells them apart.
    return subA0 != null ? subA0 : (subA0 = cropBitmap(getAttacksSheet(), 1, 1, 42, 57));
  }

  private Bitmap subB0;

  public Bitmap getSubB0() {
    return subB0 != null ? subB0 : (subB0 = cropBitmap(getAttacksSheet(), 44, 1, 42, 57));
  }

  private Bitmap subD0;

  public Bitmap getSubD0() {
    return subD0 != null ? subD0 : (subD0 = cropBitmap(getAttacksSheet(), 88, 1, 42, 57));
  }

  private Bitmap subF0;

  public Bitmap getSubF0() {
    return subF0 != null ? subF0 : (subF0 = cropBitmap(getAttacksSheet(), 132, 1, 42, 57));
  }

  private Bitmap subG0;

  public Bitmap getSubG0() {
    return subG0 != null ? subG0 : (subG0 = cropBitmap(getAttacksSheet(), 132, 1, 42, 57));
  }

  private Bitmap subI0;

  public Bitmap getSubI0() {
    return subI0 != null ? subI0 : (subI0 = cropBitmap(getAttacksSheet(), 220, 1, 42, 57));
  }

  public Bitmap getSubX() {
    return subX != null ? subX : (subX = cropBitmap(getAttacksSheet(), 1, 130, 82, 42));
  }

  private Bitmap subK;

  public Bitmap getSubK() {
    return subK != null ? subK : (subK = cropBitmap(getAttacksSheet(), 84, 130, 82, 42));
  }

  private Bitmap subL;

  public Bitmap getSubL() {
    return subL != null ? subL : (subL = cropBitmap(getAttacksSheet(), 167, 130, 82, 42));
  }

  private Bitmap subM;

  public Bitmap getSubM() {
    return subM != null ? subM : (subM = cropBitmap(getAttacksSheet(), 250, 130, 82, 42));
  }

  private Bitmap wideAttackFrame1;

  public Bitmap getWideAttackFrame1() {
    // The wide 82x42 frames step 83 across, at x 1, 84, 167 and 250. This row at y 87 ends at 128.
    // subX, subK, subL and subM repeat the same x values on the next row at y 130.
    return wideAttackFrame1 != null ? wideAttackFrame1 : (wideAttackFrame1 = cropBitmap(getAttacksSheet(), 1, 87, 82, 42));
  }

  private Bitmap wideAttackFrame2;

  public Bitmap getWideAttackFrame2() {
    return wideAttackFrame2 != null ? wideAttackFrame2 : (wideAttackFrame2 = cropBitmap(getAttacksSheet(), 84, 87, 82, 42));
  }

  private Bitmap wideAttackFrame3;

  public Bitmap getWideAttackFrame3() {
    return wideAttackFrame3 != null ? wideAttackFrame3 : (wideAttackFrame3 = cropBitmap(getAttacksSheet(), 167, 87, 82, 42));
  }

  private Bitmap wideAttackFrame4;

  public Bitmap getWideAttackFrame4() {
    return wideAttackFrame4 != null ? wideAttackFrame4 : (wideAttackFrame4 = cropBitmap(getAttacksSheet(), 250, 87, 82, 42));
  }

  private Bitmap attackBar;

  public Bitmap getAttackBar() {
    return attackBar != null ? attackBar : (attackBar = cropBitmap(getAttacksSheet(), 112, 60, 16, 4));
  }

  public Bitmap getMenuBone() {
    return menuBone != null ? menuBone : (menuBone = cropBitmap(getAttacksSheet(), 1, 173, 64, 42));
  }

  public Bitmap getBody() {
    return bodyCrop != null ? bodyCrop : (bodyCrop = cropBitmap(getAttacksSheet(), 66, 173, 64, 42));
  }

  public Bitmap getTip() {
    return tip != null ? tip : (tip = cropBitmap(getAttacksSheet(), 131, 173, 64, 42));
  }

  public Bitmap getBase() {
    return base != null ? base : (base = cropBitmap(getAttacksSheet(), 196, 173, 64, 42));
  }

  public Bitmap getBoneImage() {
    return boneImage != null ? boneImage : (boneImage = cropBitmap(getAttacksSheet(), 261, 173, 64, 42));
  }

  public Bitmap getBlasterSecond() {
    return blasterSecond != null ? blasterSecond : (blasterSecond = cropBitmap(getAttacksSheet(), 1, 216, 64, 42));
  }

  public Bitmap getBlasterSecond4() {
    return blasterSecond4 != null ? blasterSecond4 : (blasterSecond4 = cropBitmap(getAttacksSheet(), 66, 216, 64, 42));
  }

  public Bitmap getBlasterSecond3() {
    return blasterSecond3 != null ? blasterSecond3 : (blasterSecond3 = cropBitmap(getAttacksSheet(), 131, 216, 64, 42));
  }

  public Bitmap getBlasterSecond2() {
    return blasterSecond2 != null ? blasterSecond2 : (blasterSecond2 = cropBitmap(getAttacksSheet(), 196, 216, 64, 42));
  }

  public Bitmap getBlasterMain() {
    return blasterMain != null ? blasterMain : (blasterMain = cropBitmap(getAttacksSheet(), 261, 216, 64, 42));
  }

  public Bitmap getBlasterMain4() {
    return blasterMain4 != null ? blasterMain4 : (blasterMain4 = cropBitmap(getAttacksSheet(), 1, 259, 64, 42));
  }

  public Bitmap getBlasterMain3() {
    return blasterMain3 != null ? blasterMain3 : (blasterMain3 = cropBitmap(getAttacksSheet(), 66, 259, 64, 42));
  }

  public Bitmap getBlasterMain2() {
    return blasterMain2 != null ? blasterMain2 : (blasterMain2 = cropBitmap(getAttacksSheet(), 131, 259, 64, 42));
  }

  public Bitmap getBlasterFrame1() {
    return blasterFrame1 != null ? blasterFrame1 : (blasterFrame1 = cropBitmap(getAttacksSheet(), 196, 259, 64, 42));
  }

  public Bitmap getBlasterFrame6() {
    return blasterFrame6 != null ? blasterFrame6 : (blasterFrame6 = cropBitmap(getAttacksSheet(), 261, 259, 64, 42));
  }

  public Bitmap getBlasterFrame5() {
    return blasterFrame5 != null ? blasterFrame5 : (blasterFrame5 = cropBitmap(getAttacksSheet(), 1, 302, 64, 42));
  }

  public Bitmap getBlasterFrame4() {
    return blasterFrame4 != null ? blasterFrame4 : (blasterFrame4 = cropBitmap(getAttacksSheet(), 66, 302, 64, 42));
  }

  public Bitmap getBlasterFrame3() {
    return blasterFrame3 != null ? blasterFrame3 : (blasterFrame3 = cropBitmap(getAttacksSheet(), 131, 302, 64, 42));
  }

  public Bitmap getBlasterFrame2() {
    return blasterFrame2 != null ? blasterFrame2 : (blasterFrame2 = cropBitmap(getAttacksSheet(), 196, 302, 64, 42));
  }

  public Bitmap getPillarImage() {
    return pillarImage != null ? pillarImage : (pillarImage = cropBitmap(getAttacksSheet(), 261, 302, 64, 42));
  }

  public Bitmap getPlatformImage() {
    return platformImage != null ? platformImage : (platformImage = cropBitmap(getAttacksSheet(), 1, 345, 64, 42));
  }

  public Bitmap getSweat1() {
    return sweat1 != null ? sweat1 : (sweat1 = cropBitmap(getBodySheet(), 1, 163, 30, 28));
  }

  public Bitmap getDefaultFace() {
    return defaultFace != null ? defaultFace : (defaultFace = cropBitmap(getBodySheet(), 32, 163, 30, 28));
  }

  public Bitmap getPocketBody() {
    return pocketBody != null ? pocketBody : (pocketBody = cropBitmap(getBodySheet(), 63, 163, 30, 28));
  }

  public Bitmap getStandingLegs() {
    return standingLegs != null ? standingLegs : (standingLegs = cropBitmap(getBodySheet(), 94, 163, 30, 28));
  }

  public Bitmap getGestureOverlay1() {
    return gestureOverlay1 != null ? gestureOverlay1 : (gestureOverlay1 = cropBitmap(getBodySheet(), 125, 163, 30, 28));
  }

  public Bitmap getGestureOverlay2() {
    return gestureOverlay2 != null ? gestureOverlay2 : (gestureOverlay2 = cropBitmap(getBodySheet(), 156, 163, 30, 28));
  }

  public Bitmap getGestureOverlay3() {
    return gestureOverlay3 != null ? gestureOverlay3 : (gestureOverlay3 = cropBitmap(getBodySheet(), 187, 163, 30, 28));
  }

  public Bitmap getGestureOverlay4() {
    return gestureOverlay4 != null ? gestureOverlay4 : (gestureOverlay4 = cropBitmap(getBodySheet(), 218, 163, 30, 28));
  }

  public Bitmap getGestureOverlay5() {
    return gestureOverlay5 != null ? gestureOverlay5 : (gestureOverlay5 = cropBitmap(getBodySheet(), 249, 163, 30, 28));
  }

  public Bitmap getGestureBody() {
    return gestureBody != null ? gestureBody : (gestureBody = cropBitmap(getBodySheet(), 1, 192, 30, 28));
  }

  public Bitmap getSweat2() {
    return sweat2 != null ? sweat2 : (sweat2 = cropBitmap(getBodySheet(), 32, 192, 30, 28));
  }

  public Bitmap getSweat3() {
    return sweat3 != null ? sweat3 : (sweat3 = cropBitmap(getBodySheet(), 63, 192, 30, 28));
  }

  public Bitmap getExpressionFace1() {
    return expressionFace1 != null ? expressionFace1 : (expressionFace1 = cropBitmap(getBodySheet(), 94, 192, 30, 28));
  }

  public Bitmap getExpressionFace2() {
    return expressionFace2 != null ? expressionFace2 : (expressionFace2 = cropBitmap(getBodySheet(), 125, 192, 30, 28));
  }

  public Bitmap getClosedFace() {
    return closedFace != null ? closedFace : (closedFace = cropBitmap(getBodySheet(), 156, 192, 30, 28));
  }

  public Bitmap getBlueFace() {
    return blueFace != null ? blueFace : (blueFace = cropBitmap(getBodySheet(), 187, 192, 30, 28));
  }

  public Bitmap getYellowFace() {
    return yellowFace != null ? yellowFace : (yellowFace = cropBitmap(getBodySheet(), 218, 192, 30, 28));
  }

  public Bitmap getNoEyesFace() {
    return noEyesFace != null ? noEyesFace : (noEyesFace = cropBitmap(getBodySheet(), 249, 192, 30, 28));
  }

  public Bitmap getBlinkFace() {
    return blinkFace != null ? blinkFace : (blinkFace = cropBitmap(getBodySheet(), 1, 221, 30, 28));
  }

  public Bitmap getLeftFace() {
    return leftFace != null ? leftFace : (leftFace = cropBitmap(getBodySheet(), 32, 221, 30, 28));
  }

  public Bitmap getRightFace() {
    return rightFace != null ? rightFace : (rightFace = cropBitmap(getBodySheet(), 63, 221, 30, 28));
  }

  public Bitmap getShrugBody() {
    return shrugBody != null ? shrugBody : (shrugBody = cropBitmap(getBodySheet(), 94, 221, 30, 28));
  }

  public Bitmap getBloodShrugBody() {
    return bloodShrugBody != null ? bloodShrugBody : (bloodShrugBody = cropBitmap(getBodySheet(), 125, 221, 30, 28));
  }

  public Bitmap getSadFace() {
    return sadFace != null ? sadFace : (sadFace = cropBitmap(getBodySheet(), 156, 221, 30, 28));
  }

  public Bitmap getSittingLegs() {
    return sittingLegs != null ? sittingLegs : (sittingLegs = cropBitmap(getBodySheet(), 187, 221, 30, 28));
  }

  public Bitmap getBloodBody() {
    return bloodBody != null ? bloodBody : (bloodBody = cropBitmap(getBodySheet(), 218, 221, 30, 28));
  }

  public Bitmap getBloodHoldBody() {
    return bloodHoldBody != null ? bloodHoldBody : (bloodHoldBody = cropBitmap(getBodySheet(), 249, 221, 30, 28));
  }

  public Bitmap getSurpriseFace() {
    return surpriseFace != null ? surpriseFace : (surpriseFace = cropBitmap(getBodySheet(), 1, 250, 30, 28));
  }

  public Bitmap getSurprisedDefaultFace() {
    return surprisedDefaultFace != null ? surprisedDefaultFace : (surprisedDefaultFace = cropBitmap(getBodySheet(), 32, 250, 30, 28));
  }

  public Bitmap getSansFrame2() {
    return sansFrame2 != null ? sansFrame2 : (sansFrame2 = cropBitmap(getAttacksSheet(), 1, 389, 64, 42));
  }

  public Bitmap getSansFrame3() {
    return sansFrame3 != null ? sansFrame3 : (sansFrame3 = cropBitmap(getAttacksSheet(), 66, 389, 64, 42));
  }

  public Bitmap getSansFrame4() {
    return sansFrame4 != null ? sansFrame4 : (sansFrame4 = cropBitmap(getAttacksSheet(), 131, 389, 64, 42));
  }

  public Bitmap getSansBase() {
    return sansBase != null ? sansBase : (sansBase = cropBitmap(getAttacksSheet(), 196, 389, 64, 42));
  }

  public Bitmap getSansFrame2Alt() {
    return sansFrame2Alt != null ? sansFrame2Alt : (sansFrame2Alt = cropBitmap(getAttacksSheet(), 261, 389, 64, 42));
  }

  public Bitmap getSansFrame3Alt() {
    return sansFrame3Alt != null ? sansFrame3Alt : (sansFrame3Alt = cropBitmap(getAttacksSheet(), 1, 432, 64, 42));
  }

  public Bitmap getSansFrame4Alt() {
    return sansFrame4Alt != null ? sansFrame4Alt : (sansFrame4Alt = cropBitmap(getAttacksSheet(), 66, 432, 64, 42));
  }

  public Bitmap getSansMain() {
    return sansMain != null ? sansMain : (sansMain = cropBitmap(getAttacksSheet(), 131, 432, 64, 42));
  }

  public Bitmap getSansDefault() {
    return sansDefault != null ? sansDefault : (sansDefault = cropBitmap(getAttacksSheet(), 196, 432, 64, 42));
  }

  public Bitmap getSansAnim2() {
    return sansAnim2 != null ? sansAnim2 : (sansAnim2 = cropBitmap(getAttacksSheet(), 261, 432, 64, 42));
  }

  public Bitmap getSansAnim3() {
    return sansAnim3 != null ? sansAnim3 : (sansAnim3 = cropBitmap(getAttacksSheet(), 1, 475, 64, 42));
  }

  public Bitmap getSansAnim4() {
    return sansAnim4 != null ? sansAnim4 : (sansAnim4 = cropBitmap(getAttacksSheet(), 66, 475, 64, 42));
  }

  public Bitmap getSansAnim5() {
    return sansAnim5 != null ? sansAnim5 : (sansAnim5 = cropBitmap(getAttacksSheet(), 131, 475, 64, 42));
  }

  public Bitmap getSansAnim6() {
    return sansAnim6 != null ? sansAnim6 : (sansAnim6 = cropBitmap(getAttacksSheet(), 196, 475, 64, 42));
  }
}
