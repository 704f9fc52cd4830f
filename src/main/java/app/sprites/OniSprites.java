/*
 * Cuts the many pieces and animation strips of one sprite sheet into Bitmaps and hands them out on
 * demand; the sheet is loaded from "kimiko/oni/" as "oniParts". Every getter follows the same lazy
 * pattern. It returns its cached field if that is set; otherwise it calls getSheet, crops or
 * slices one fixed region through the inherited cropBitmap or sliceFrames, and stores the result.
 * getSheet caches the sheet itself the same way, so whichever getter runs first triggers the load
 * and later crops reuse it. No call order is required, and a null result is not cached, so it is
 * requested again on the next call.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer.Alignment;

import java.util.ArrayList;

/**
 * Passes its Context and Alignment unchanged to SpriteLoader; the only state added here is the
 * cached sheet and the Bitmaps and frame lists cut from it.
 */
public class OniSprites extends SpriteLoader {
  /**
   * Caches for the named getters near the end of the class, declared up front rather than beside
   * them; each is null until its getter first runs, and only that getter assigns it.
   */
  private Bitmap dropImage, shardImage;
  private Bitmap tuningTexture, texture;
  private ArrayList<Bitmap> flameFrames, runFrames;
  private Bitmap headImage, torsoImage, bannerImage, normalFaceImage, legImage, chestImage;
  private Bitmap leftHandImage, rightHandImage, hipImage, footImage, leftEyeImage, rightEyeImage;
  private Bitmap rightClubImage, clubImage, rightClubAltImage, clubLoweredImage, clubRaisedImage, clubHeldImage;
  private Bitmap bannerAltImage, sadImage, eyeClosedImage, angryImage, fadeImage, frame1Image;
  private Bitmap frame2Image, frame3Image, frame4Image, frame5Image, clubBaseImage, smokeImage;
  private Bitmap fireTexture;
  /**
   * Typed as ArrayList<Bitmap>, unlike the raw lists declared beside getFrames and the other early
   * slicing getters, so callers of these getters get Bitmaps without a cast.
   */
  private ArrayList<Bitmap> mouthFrames, rightArmFrames, leftArmFrames, fireballFrames, missileFrames, fallingFireFrames;
  private ArrayList<Bitmap> launchedMissileFrames, missileGlowFrames;

  /**
   * Does no loading; the sheet is read only when the first getter needs it.
   */
  public OniSprites(Context context, Alignment alignment) {
    super(context, alignment);
  }

  private Bitmap sheet;

  /**
   * Private, so every crop goes through it; because the cache test is != null, a null from
   * loadSprite is not stored and the next getter call tries the load again.
   */
  private Bitmap getSheet() {
    return sheet != null ? sheet : (sheet = loadSprite("kimiko/oni/", "oniParts"));
  }


  private Bitmap partN;

  public Bitmap getPartN() {
    // Cuts 61 by 158 at (1, 576), covering x 1 to 61; getPartO starts at x 63, so column 62
    // separates the two.
    return partN != null ? partN : (partN = cropBitmap(getSheet(), 1, 576, 61, 158));
  }


  private Bitmap partO;

  public Bitmap getPartO() {
    return partO != null ? partO : (partO = cropBitmap(getSheet(), 63, 576, 28, 86));
  }


  /**
   * Raw ArrayList, so elements come back as Object and callers must cast them; framesL, framesU,
   * framesT, attackFrames, framesO, framesM and framesN are declared the same way.
   */
  private ArrayList frames;

  /**
   * The whole list is cached, so every call after the first returns the same list object, and a
   * change one caller makes to it is seen by every other caller.
   */
  public ArrayList getFrames() {
    return frames != null
        ? frames
        : (frames = sliceFrames(getSheet(), 99, 342, 1, 3, 3, 35, 14));
  }


  private ArrayList framesL;

  public ArrayList getFramesL() {
    return framesL != null
        ? framesL
        : (framesL = sliceFrames(getSheet(), 487, 486, 1, 4, 4, 44, 92));
  }


  private Bitmap subP;

  public Bitmap getSubP() {
    // subP, getPartR and getPartS are all 123 by 356 on the top edge, at x 683, 807 and 931; each
    // starts 124 past the previous one, leaving one free column between panels.
    return subP != null ? subP : (subP = cropBitmap(getSheet(), 683, 1, 123, 356));
  }


  private Bitmap subQ;

  public Bitmap getSubQ() {
    // subQ, subT, subR, subS, subU and getPartE all cut 97 by 94 from the column at x 1 and differ
    // only in top edge: 286, 386, 96, 481, 1 and 191. That order is unlike the order the getters
    // appear in, so match by y when editing one.
    return subQ != null ? subQ : (subQ = cropBitmap(getSheet(), 1, 286, 97, 94));
  }


  private Bitmap subT;

  public Bitmap getSubT() {
    return subT != null ? subT : (subT = cropBitmap(getSheet(), 1, 386, 97, 94));
  }


  private Bitmap subR;

  public Bitmap getSubR() {
    return subR != null ? subR : (subR = cropBitmap(getSheet(), 1, 96, 97, 94));
  }


  private Bitmap subS;

  public Bitmap getSubS() {
    return subS != null ? subS : (subS = cropBitmap(getSheet(), 1, 481, 97, 94));
  }


  private Bitmap subU;

  public Bitmap getSubU() {
    return subU != null ? subU : (subU = cropBitmap(getSheet(), 1, 1, 97, 94));
  }


  private Bitmap partE;

  public Bitmap getPartE() {
    return partE != null ? partE : (partE = cropBitmap(getSheet(), 1, 191, 97, 94));
  }


  private Bitmap subZ;

  public Bitmap getSubZ() {
    // subZ and getPartA are both 46 by 124 on y 169; subZ covers x 199 to 244 and partA begins at
    // 246.
    return subZ != null ? subZ : (subZ = cropBitmap(getSheet(), 199, 169, 46, 124));
  }


  private Bitmap subY;

  public Bitmap getSubY() {
    // Same 81 by 147 size as getPartG, though the two sit far apart on the sheet, at (109, 187)
    // and (180, 696).
    return subY != null ? subY : (subY = cropBitmap(getSheet(), 109, 187, 81, 147));
  }


  private Bitmap partG;

  public Bitmap getPartG() {
    return partG != null ? partG : (partG = cropBitmap(getSheet(), 180, 696, 81, 147));
  }


  private Bitmap subX;

  public Bitmap getSubX() {
    return subX != null ? subX : (subX = cropBitmap(getSheet(), 99, 123, 99, 59));
  }


  private Bitmap partA;

  public Bitmap getPartA() {
    return partA != null ? partA : (partA = cropBitmap(getSheet(), 246, 169, 46, 124));
  }


  private Bitmap partP;

  public Bitmap getPartP() {
    // Spans x 99 to 343; getPartQ begins at 345 on the same top edge y 486, and getFramesL at 487,
    // just past partQ's right edge at 485.
    return partP != null ? partP : (partP = cropBitmap(getSheet(), 99, 486, 245, 205));
  }


  private Bitmap partQ;

  public Bitmap getPartQ() {
    return partQ != null ? partQ : (partQ = cropBitmap(getSheet(), 345, 486, 141, 291));
  }


  private ArrayList framesU;

  public ArrayList getFramesU() {
    return framesU != null
        ? framesU
        : (framesU = sliceFrames(getSheet(), 293, 169, 3, 1, 3, 129, 123));
  }


  private ArrayList framesT;

  public ArrayList getFramesT() {
    return framesT != null
        ? framesT
        : (framesT = sliceFrames(getSheet(), 99, 389, 5, 1, 5, 122, 96));
  }


  private Bitmap partC;

  public Bitmap getPartC() {
    return partC != null ? partC : (partC = cropBitmap(getSheet(), 191, 294, 32, 65));
  }


  private Bitmap partR;

  public Bitmap getPartR() {
    return partR != null ? partR : (partR = cropBitmap(getSheet(), 807, 1, 123, 356));
  }


  private Bitmap partS;

  public Bitmap getPartS() {
    return partS != null ? partS : (partS = cropBitmap(getSheet(), 931, 1, 123, 356));
  }


  /**
   * Declared without private, so other code in app.sprites can read the field directly, where it
   * stays null until getAttackFrames has run.
   */
  ArrayList attackFrames;

  public ArrayList getAttackFrames() {
    return attackFrames != null
        ? attackFrames
        : (attackFrames = sliceFrames(getSheet(), 1, 859, 3, 2, 5, 209, 222));
  }


  private Bitmap partV;

  public Bitmap getPartV() {
    return partV != null ? partV : (partV = cropBitmap(getSheet(), 1, 735, 18, 18));
  }


  private ArrayList framesO;

  public ArrayList getFramesO() {
    return framesO != null
        ? framesO
        : (framesO = sliceFrames(getSheet(), 570, 585, 1, 2, 2, 24, 17));
  }


  private ArrayList framesM;

  public ArrayList getFramesM() {
    return framesM != null
        ? framesM
        : (framesM = sliceFrames(getSheet(), 600, 486, 1, 2, 2, 19, 33));
  }


  private ArrayList framesN;

  public ArrayList getFramesN() {
    return framesN != null
        ? framesN
        : (framesN = sliceFrames(getSheet(), 570, 486, 1, 2, 2, 29, 48));
  }


  private Bitmap partF;

  public Bitmap getPartF() {
    return partF != null ? partF : (partF = cropBitmap(getSheet(), 99, 694, 50, 50));
  }


  private Bitmap partD;

  public Bitmap getPartD() {
    // A 41 by 6 sliver at (109, 335), just under subY, whose 147 rows starting at y 187 end at
    // 333.
    return partD != null ? partD : (partD = cropBitmap(getSheet(), 109, 335, 41, 6));
  }


  private Bitmap subW;

  public Bitmap getSubW() {
    return subW != null ? subW : (subW = cropBitmap(getSheet(), 103, 99, 86, 23));
  }


  private Bitmap subV;

  public Bitmap getSubV() {
    return subV != null ? subV : (subV = cropBitmap(getSheet(), 99, 1, 95, 97));
  }


  private Bitmap partB;

  public Bitmap getPartB() {
    return partB != null ? partB : (partB = cropBitmap(getSheet(), 199, 1, 193, 167));
  }


  private Bitmap partI;

  public Bitmap getPartI() {
    // getPartI, getPartJ and getPartK are all 137 by 531 on y 369, at x 718, 857 and 995.
    return partI != null ? partI : (partI = cropBitmap(getSheet(), 718, 369, 137, 531));
  }


  private Bitmap partJ;

  public Bitmap getPartJ() {
    return partJ != null ? partJ : (partJ = cropBitmap(getSheet(), 857, 369, 137, 531));
  }


  private Bitmap partK;

  public Bitmap getPartK() {
    return partK != null ? partK : (partK = cropBitmap(getSheet(), 995, 369, 137, 531));
  }


  private Bitmap partL;

  public Bitmap getPartL() {
    return partL != null ? partL : (partL = cropBitmap(getSheet(), 646, 486, 59, 103));
  }


  private Bitmap partM;

  public Bitmap getPartM() {
    return partM != null ? partM : (partM = cropBitmap(getSheet(), 435, 1, 212, 132));
  }

  /**
   * From here on, crops form a grid of 64 by 64 cells. Along a row, x runs 1, 66, 131 and so on,
   * so the cell in column n (counting from 0) starts at 1 + 65n; that puts getClubImage at 846 in
   * column 13. Rows start at y 1305, 1370, 1435, 1500, 1566, 1632 and 1698, and the last three
   * steps are 66 rather than 65.
   */
  public Bitmap getHeadImage() {
    return headImage != null ? headImage : (headImage = cropBitmap(getSheet(), 1, 1305, 64, 64));
  }

  public Bitmap getTorsoImage() {
    return torsoImage != null ? torsoImage : (torsoImage = cropBitmap(getSheet(), 66, 1305, 64, 64));
  }

  public Bitmap getBannerImage() {
    return bannerImage != null ? bannerImage : (bannerImage = cropBitmap(getSheet(), 131, 1305, 64, 64));
  }

  public Bitmap getNormalFaceImage() {
    return normalFaceImage != null ? normalFaceImage : (normalFaceImage = cropBitmap(getSheet(), 196, 1305, 64, 64));
  }

  public Bitmap getLegImage() {
    return legImage != null ? legImage : (legImage = cropBitmap(getSheet(), 261, 1305, 64, 64));
  }

  public Bitmap getChestImage() {
    return chestImage != null ? chestImage : (chestImage = cropBitmap(getSheet(), 326, 1305, 64, 64));
  }

  public Bitmap getLeftHandImage() {
    return leftHandImage != null ? leftHandImage : (leftHandImage = cropBitmap(getSheet(), 391, 1305, 64, 64));
  }

  public Bitmap getRightHandImage() {
    return rightHandImage != null ? rightHandImage : (rightHandImage = cropBitmap(getSheet(), 456, 1305, 64, 64));
  }

  public Bitmap getHipImage() {
    return hipImage != null ? hipImage : (hipImage = cropBitmap(getSheet(), 521, 1305, 64, 64));
  }

  public Bitmap getFootImage() {
    return footImage != null ? footImage : (footImage = cropBitmap(getSheet(), 586, 1305, 64, 64));
  }

  public Bitmap getLeftEyeImage() {
    return leftEyeImage != null ? leftEyeImage : (leftEyeImage = cropBitmap(getSheet(), 651, 1305, 64, 64));
  }

  public Bitmap getRightEyeImage() {
    return rightEyeImage != null ? rightEyeImage : (rightEyeImage = cropBitmap(getSheet(), 716, 1305, 64, 64));
  }

  public Bitmap getRightClubImage() {
    return rightClubImage != null ? rightClubImage : (rightClubImage = cropBitmap(getSheet(), 781, 1305, 64, 64));
  }

  public Bitmap getClubImage() {
    return clubImage != null ? clubImage : (clubImage = cropBitmap(getSheet(), 846, 1305, 64, 64));
  }

  public ArrayList<Bitmap> getMouthFrames() {
    // Four cells from x 1 on row 1370; at the 65 pixel pitch they reach 1 + 4 × 65 = 261, exactly
    // where getRightArmFrames starts.
    return mouthFrames != null ? mouthFrames : (mouthFrames = sliceFrames(getSheet(), 1, 1370, 4, 1, 4, 64, 64));
  }

  public ArrayList<Bitmap> getRightArmFrames() {
    return rightArmFrames != null ? rightArmFrames : (rightArmFrames = sliceFrames(getSheet(), 261, 1370, 4, 1, 4, 64, 64));
  }

  public ArrayList<Bitmap> getLeftArmFrames() {
    // Sits on row 1632, two rows below its neighbours here, after getTuningTexture at x 1 and
    // getTexture at x 66; five cells from 131 run up to x 455.
    return leftArmFrames != null ? leftArmFrames : (leftArmFrames = sliceFrames(getSheet(), 131, 1632, 5, 1, 5, 64, 64));
  }

  public Bitmap getRightClubAltImage() {
    // No getter in this class cuts x 521 to 780 on row 1370. The four right arm cells end at 261 +
    // 4 × 65 = 521, and this crop resumes at column 12.
    return rightClubAltImage != null ? rightClubAltImage : (rightClubAltImage = cropBitmap(getSheet(), 781, 1370, 64, 64));
  }

  public Bitmap getClubLoweredImage() {
    return clubLoweredImage != null ? clubLoweredImage : (clubLoweredImage = cropBitmap(getSheet(), 846, 1370, 64, 64));
  }

  public Bitmap getClubRaisedImage() {
    return clubRaisedImage != null ? clubRaisedImage : (clubRaisedImage = cropBitmap(getSheet(), 911, 1370, 64, 64));
  }

  public Bitmap getClubHeldImage() {
    return clubHeldImage != null ? clubHeldImage : (clubHeldImage = cropBitmap(getSheet(), 976, 1370, 64, 64));
  }

  public Bitmap getBannerAltImage() {
    return bannerAltImage != null ? bannerAltImage : (bannerAltImage = cropBitmap(getSheet(), 1041, 1370, 64, 64));
  }

  public Bitmap getSadImage() {
    return sadImage != null ? sadImage : (sadImage = cropBitmap(getSheet(), 1, 1435, 64, 64));
  }

  public Bitmap getEyeClosedImage() {
    return eyeClosedImage != null ? eyeClosedImage : (eyeClosedImage = cropBitmap(getSheet(), 66, 1435, 64, 64));
  }

  public Bitmap getAngryImage() {
    return angryImage != null ? angryImage : (angryImage = cropBitmap(getSheet(), 131, 1435, 64, 64));
  }

  public Bitmap getFadeImage() {
    return fadeImage != null ? fadeImage : (fadeImage = cropBitmap(getSheet(), 196, 1435, 64, 64));
  }

  public Bitmap getFrame1Image() {
    return frame1Image != null ? frame1Image : (frame1Image = cropBitmap(getSheet(), 261, 1435, 64, 64));
  }

  public Bitmap getFrame2Image() {
    return frame2Image != null ? frame2Image : (frame2Image = cropBitmap(getSheet(), 326, 1435, 64, 64));
  }

  public Bitmap getFrame3Image() {
    return frame3Image != null ? frame3Image : (frame3Image = cropBitmap(getSheet(), 391, 1435, 64, 64));
  }

  public Bitmap getFrame4Image() {
    return frame4Image != null ? frame4Image : (frame4Image = cropBitmap(getSheet(), 456, 1435, 64, 64));
  }

  public Bitmap getFrame5Image() {
    return frame5Image != null ? frame5Image : (frame5Image = cropBitmap(getSheet(), 521, 1435, 64, 64));
  }

  public ArrayList<Bitmap> getFireballFrames() {
    // Four cells from 586 end at 586 + 260 = 846, where getMissileFrames begins on the same row.
    return fireballFrames != null ? fireballFrames : (fireballFrames = sliceFrames(getSheet(), 586, 1435, 4, 1, 4, 64, 64));
  }

  public ArrayList<Bitmap> getMissileFrames() {
    return missileFrames != null ? missileFrames : (missileFrames = sliceFrames(getSheet(), 846, 1435, 4, 1, 4, 64, 64));
  }

  public Bitmap getClubBaseImage() {
    return clubBaseImage != null ? clubBaseImage : (clubBaseImage = cropBitmap(getSheet(), 1, 1500, 64, 64));
  }

  public Bitmap getSmokeImage() {
    return smokeImage != null ? smokeImage : (smokeImage = cropBitmap(getSheet(), 66, 1500, 64, 64));
  }

  public ArrayList<Bitmap> getFallingFireFrames() {
    // Row 1500 is packed end to end: these four cells from 131 reach 391, where
    // getLaunchedMissileFrames starts. Its four cells reach 651 for getFireTexture, and
    // getMissileGlowFrames follows at 716.
    return fallingFireFrames != null ? fallingFireFrames : (fallingFireFrames = sliceFrames(getSheet(), 131, 1500, 4, 1, 4, 64, 64));
  }

  public ArrayList<Bitmap> getLaunchedMissileFrames() {
    return launchedMissileFrames != null ? launchedMissileFrames : (launchedMissileFrames = sliceFrames(getSheet(), 391, 1500, 4, 1, 4, 64, 64));
  }

  public Bitmap getFireTexture() {
    return fireTexture != null ? fireTexture : (fireTexture = cropBitmap(getSheet(), 651, 1500, 64, 64));
  }

  public ArrayList<Bitmap> getMissileGlowFrames() {
    return missileGlowFrames != null ? missileGlowFrames : (missileGlowFrames = sliceFrames(getSheet(), 716, 1500, 4, 1, 4, 64, 64));
  }

  public ArrayList<Bitmap> getFlameFrames() {
    // Four cells from x 1 end at 261, the start of getRunFrames on row 1566.
    return flameFrames != null ? flameFrames : (flameFrames = sliceFrames(getSheet(), 1, 1566, 4, 1, 4, 64, 64));
  }

  public ArrayList<Bitmap> getRunFrames() {
    return runFrames != null ? runFrames : (runFrames = sliceFrames(getSheet(), 261, 1566, 4, 1, 4, 64, 64));
  }

  public Bitmap getTuningTexture() {
    return tuningTexture != null ? tuningTexture : (tuningTexture = cropBitmap(getSheet(), 1, 1632, 64, 64));
  }

  public Bitmap getTexture() {
    return texture != null ? texture : (texture = cropBitmap(getSheet(), 66, 1632, 64, 64));
  }

  public Bitmap getDropImage() {
    // In this class row 1698 holds just this cell and getShardImage at x 66.
    return dropImage != null ? dropImage : (dropImage = cropBitmap(getSheet(), 1, 1698, 64, 64));
  }

  public Bitmap getShardImage() {
    return shardImage != null ? shardImage : (shardImage = cropBitmap(getSheet(), 66, 1698, 64, 64));
  }
}
