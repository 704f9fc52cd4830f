/*
 * Serves crops from three sheets in "royalGuard/", namely "body", "attack" and "background2". Each
 * sheet is loaded by its own private getter the first time a crop from it is requested, so this
 * class loads no sheet until then. Every public getter caches its Bitmap in a field and returns it
 * on later calls. The two flipped getters build on the unflipped crops, mirroring them with
 * flipHorizontal instead of reading a sheet.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer.Alignment;

public class RoyalGuardSprites extends SpriteLoader {
  /**
   * Caches for getBitmap, getFrontImage and getBackImage, the three 40 by 64 crops from the attack
   * sheet at y 94.
   */
  private Bitmap bitmap, frontImage, backImage;
  private Bitmap bodySheet;
  private Bitmap attackSheet;
  private Bitmap subT;

  public RoyalGuardSprites(Context context, Alignment alignment) {
    super(context, alignment);
  }

  private Bitmap getBodySheet() {
    return bodySheet != null ? bodySheet : (bodySheet = loadSprite("royalGuard/", "body"));
  }

  /**
   * Cache fields here are named subT, subV and so on rather than after their getters;
   * getHorizonImage fills subT, for example, so check the field in the return expression before
   * reusing one.
   */
  public Bitmap getHorizonImage() {
    return subT != null ? subT : (subT = cropBitmap(getBodySheet(), 76, 89, 42, 33));
  }

  private Bitmap subV;

  public Bitmap getSkyImage() {
    return subV != null ? subV : (subV = cropBitmap(getBodySheet(), 1, 67, 74, 48));
  }

  private Bitmap subU;

  public Bitmap getMountainImage() {
    return subU != null ? subU : (subU = cropBitmap(getBodySheet(), 1, 1, 74, 64));
  }

  private Bitmap subW;

  public Bitmap getLeftCloudImage() {
    return subW != null ? subW : (subW = cropBitmap(getBodySheet(), 1, 116, 30, 16));
  }

  private Bitmap subX;

  public Bitmap getRightCloudImage() {
    return subX != null ? subX : (subX = cropBitmap(getBodySheet(), 34, 116, 30, 16));
  }

  private Bitmap getAttackSheet() {
    return attackSheet != null ? attackSheet : (attackSheet = loadSprite("royalGuard/", "attack"));
  }

  private Bitmap subS;

  public Bitmap getSwordImage() {
    return subS != null ? subS : (subS = cropBitmap(getAttackSheet(), 1, 1, 34, 87));
  }

  private Bitmap subR;

  public Bitmap getIdleImage() {
    return subR != null ? subR : (subR = cropBitmap(getAttackSheet(), 36, 1, 47, 87));
  }

  private Bitmap subQ;

  /**
   * This is built from getIdleImage rather than from the sheet, so calling it first also crops and
   * caches subR.
   */
  public Bitmap getFlippedIdleImage() {
    return subQ != null ? subQ : (subQ = flipHorizontal(getIdleImage()));
  }

  private Bitmap subP;

  public Bitmap getSwingImage() {
    return subP != null ? subP : (subP = cropBitmap(getAttackSheet(), 84, 1, 47, 87));
  }

  private Bitmap subO;

  /**
   * This depends on getSwingImage the same way, so subP is cropped and cached first.
   */
  public Bitmap getFlippedSwingImage() {
    return subO != null ? subO : (subO = flipHorizontal(getSwingImage()));
  }

  private Bitmap backgroundSheet;

  private Bitmap getBackgroundSheet() {
    return backgroundSheet != null ? backgroundSheet : (backgroundSheet = loadSprite("royalGuard/", "background2"));
  }

  private Bitmap subM;

  // Crop covering the whole background sheet
  public Bitmap getSubM() {
    // getBackgroundSheet is called three times in this line, but only the first can load; the
    // other two return the sheet already cached.
    return subM != null ? subM : (subM = cropBitmap(getBackgroundSheet(), 0, 0, getBackgroundSheet().getWidth(), getBackgroundSheet().getHeight()));
  }

  private Bitmap subZ;

  public Bitmap getSignImage() {
    return subZ != null ? subZ : (subZ = cropBitmap(getBodySheet(), 76, 1, 34, 87));
  }

  private Bitmap subN;

  public Bitmap getBoxPartsImage() {
    return subN != null ? subN : (subN = cropBitmap(getAttackSheet(), 1, 89, 11, 4));
  }

  private Bitmap subY;

  public Bitmap getFloorImage() {
    return subY != null ? subY : (subY = cropBitmap(getBodySheet(), 66, 123, 14, 13));
  }

  public Bitmap getBitmap() {
    // The three 40 by 64 crops sit at x 1, 42 and 83, 41 apart, below the sword and idle crops,
    // whose 87 rows from y 1 end at 87.
    return bitmap != null ? bitmap : (bitmap = cropBitmap(getAttackSheet(), 1, 94, 40, 64));
  }

  public Bitmap getFrontImage() {
    return frontImage != null ? frontImage : (frontImage = cropBitmap(getAttackSheet(), 42, 94, 40, 64));
  }

  public Bitmap getBackImage() {
    return backImage != null ? backImage : (backImage = cropBitmap(getAttackSheet(), 83, 94, 40, 64));
  }
}
