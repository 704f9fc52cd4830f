/*
 * Serves cached crops from two sheets in "sans/", "body" and "attacks", each loaded once by a
 * private getter on the first request for one of its crops. Each public getter checks its own
 * field, crops one fixed region on a miss through the inherited cropBitmap, stores the result and
 * returns it; nothing is sliced into frame lists here. Fields are declared beside their getters,
 * except menuBone, boneImage, pillarImage, partD and subX, which sit at the top.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer.Alignment;

public class SansSprites extends SpriteLoader {
  private Bitmap menuBone, boneImage, pillarImage;
  private Bitmap partD;
  private Bitmap bodySheet;
  private Bitmap attacksSheet;
  private Bitmap subX;

  public SansSprites(Context context, Alignment alignment) {
    super(context, alignment);
  }

  private Bitmap getBodySheet() {
    return bodySheet != null ? bodySheet : (bodySheet = loadSprite("sans/", "body"));
  }

  public Bitmap getPartD() {
    // getPartD, getPartC and getPartE share x 213 and width 72 and stack downward: partD spans y 1
    // to 25, partC 27 to 51 and partE 53 to 87.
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
    // getPartB, getPartZ and getPartA are 72 by 25 in the column at x 1, at y 1, 27 and 79; no
    // getter here takes y 53 in that column.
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

  public Bitmap getPartU() {
    // Thirteen getters cut 30 by 28. On row y 105 they sit at x 1, 32, 63, 94, 125, 156, 218 and
    // 249, a 31 pixel pitch in which x 187 has no getter; partV, partS, partN, partW and partY sit
    // elsewhere.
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
    // Ends at x 141, and getPartK begins at 143 on the same row y 134.
    return partL != null ? partL : (partL = cropBitmap(getBodySheet(), 98, 134, 44, 23));
  }

  private Bitmap partK;

  public Bitmap getPartK() {
    return partK != null ? partK : (partK = cropBitmap(getBodySheet(), 143, 134, 49, 23));
  }

  private Bitmap smallBodyPart;

  public Bitmap getSmallBodyPart() {
    // A 13 by 15 crop at (182, 28), directly under the three 30 by 8 strips that follow; those
    // stack at y 1, 10 and 19 in the same x 182 column, each nine rows below the last.
    return smallBodyPart != null ? smallBodyPart : (smallBodyPart = cropBitmap(getBodySheet(), 182, 28, 13, 15));
  }

  private Bitmap bodyStrip1;

  public Bitmap getBodyStrip1() {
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
    // getPartF, getPartH and this crop are all 36 wide at x 74 and stack downward: partF spans y 1
    // to 17, partH 19 to 43 and this one 45 to 80.
    return controlCton != null ? controlCton : (controlCton = cropBitmap(getBodySheet(), 74, 45, 36, 36));
  }

  private Bitmap partH;

  public Bitmap getPartH() {
    return partH != null ? partH : (partH = cropBitmap(getBodySheet(), 74, 19, 36, 25));
  }

  private Bitmap partI;

  public Bitmap getPartI() {
    // getPartI and getPartG are both 19 by 51 on the top edge, partG covering x 111 to 129 and
    // partI starting at 131.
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

  private Bitmap getAttacksSheet() {
    return attacksSheet != null ? attacksSheet : (attacksSheet = loadSprite("sans/", "attacks"));
  }

  private Bitmap subJ;

  public Bitmap getSubJ() {
    // A 60 by 31 crop at x 264, to the right of the six 42 by 57 crops, the last of which, subI0,
    // covers x 220 to 261.
    return subJ != null ? subJ : (subJ = cropBitmap(getAttacksSheet(), 264, 1, 60, 31));
  }

  private Bitmap subA0;

  public Bitmap getSubA0() {
    // subA0 through subI0 are six 42 by 57 crops on the top edge at x 1, 44, 88, 132, 176 and 220;
    // the first step is 43 and the rest are 44.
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
    return subG0 != null ? subG0 : (subG0 = cropBitmap(getAttacksSheet(), 176, 1, 42, 57));
  }

  private Bitmap subI0;

  public Bitmap getSubI0() {
    return subI0 != null ? subI0 : (subI0 = cropBitmap(getAttacksSheet(), 220, 1, 42, 57));
  }

  public Bitmap getSubX() {
    // subX, getSubK, getSubL and getSubM are 82 by 42 on row y 130 at x 1, 84, 167 and 250, 83
    // apart.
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
    // The four wide attack frames use the same x values and size as subX, subK, subL and subM on
    // row y 87, directly above that row, which starts at 130 = 87 + 42 + 1.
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
    // A 16 by 4 crop at (112, 60), below the six 42 by 57 crops, whose rows from y 1 end at 57.
    return attackBar != null ? attackBar : (attackBar = cropBitmap(getAttacksSheet(), 112, 60, 16, 4));
  }

  public Bitmap getMenuBone() {
    // getMenuBone, getBoneImage and getPillarImage share the size 64 by 42; the bone crop sits at
    // (261, 173) on menuBone's row, and the pillar crop 129 rows lower at (261, 302).
    return menuBone != null ? menuBone : (menuBone = cropBitmap(getAttacksSheet(), 1, 173, 64, 42));
  }

  public Bitmap getBoneImage() {
    return boneImage != null ? boneImage : (boneImage = cropBitmap(getAttacksSheet(), 261, 173, 64, 42));
  }

  public Bitmap getPillarImage() {
    return pillarImage != null ? pillarImage : (pillarImage = cropBitmap(getAttacksSheet(), 261, 302, 64, 42));
  }
}
