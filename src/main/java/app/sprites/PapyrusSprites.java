/*
 * Loads the "papyrus" sheet from "papyrus/" once on demand and cuts small fixed regions from it,
 * caching each crop in its own field the first time its getter runs. Every getter reaches the
 * sheet through getSheet, so the first one called performs the load and no call order is needed.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer.Alignment;

public class PapyrusSprites extends SpriteLoader {
  private Bitmap topBitmap, bodyBitmap, baseBitmap, topImage, bottomImage, bottomImageAlt;
  private Bitmap subO;

  public PapyrusSprites(Context context, Alignment alignment) {
    super(context, alignment);
  }

  private Bitmap sheet;

  private Bitmap getSheet() {
    return sheet != null ? sheet : (sheet = loadSprite("papyrus/", "papyrus"));
  }

  /**
   * subO, subP and subN share width 13 at x 7 and stack upward: subN spans y 274 to 282, subP 285
   * to 289 and subO 292 to 300.
   */
  public Bitmap getSubO() {
    return subO != null ? subO : (subO = cropBitmap(getSheet(), 7, 292, 13, 9));
  }

  private Bitmap subP;

  public Bitmap getSubP() {
    return subP != null ? subP : (subP = cropBitmap(getSheet(), 7, 285, 13, 5));
  }

  private Bitmap subN;

  public Bitmap getSubN() {
    return subN != null ? subN : (subN = cropBitmap(getSheet(), 7, 274, 13, 9));
  }

  private Bitmap subK;

  public Bitmap getSubK() {
    return subK != null ? subK : (subK = cropBitmap(getSheet(), 4, 4, 145, 166));
  }

  private Bitmap subL;

  public Bitmap getSubL() {
    // Same 42 by 68 size as subM on row y 201, at x 8 against subM's 71.
    return subL != null ? subL : (subL = cropBitmap(getSheet(), 8, 201, 42, 68));
  }

  private Bitmap subM;

  public Bitmap getSubM() {
    return subM != null ? subM : (subM = cropBitmap(getSheet(), 71, 201, 42, 68));
  }

  /**
   * Five 27 by 38 cells on row y 302 at x 1, 29, 57, 85 and 113, 28 apart; getBottomImageAlt
   * starts the next row at y 341 = 302 + 39.
   */
  public Bitmap getTopBitmap() {
    return topBitmap != null ? topBitmap : (topBitmap = cropBitmap(getSheet(), 1, 302, 27, 38));
  }

  public Bitmap getBodyBitmap() {
    return bodyBitmap != null ? bodyBitmap : (bodyBitmap = cropBitmap(getSheet(), 29, 302, 27, 38));
  }

  public Bitmap getBaseBitmap() {
    return baseBitmap != null ? baseBitmap : (baseBitmap = cropBitmap(getSheet(), 57, 302, 27, 38));
  }

  public Bitmap getTopImage() {
    return topImage != null ? topImage : (topImage = cropBitmap(getSheet(), 85, 302, 27, 38));
  }

  public Bitmap getBottomImage() {
    return bottomImage != null ? bottomImage : (bottomImage = cropBitmap(getSheet(), 113, 302, 27, 38));
  }

  public Bitmap getBottomImageAlt() {
    return bottomImageAlt != null ? bottomImageAlt : (bottomImageAlt = cropBitmap(getSheet(), 1, 341, 27, 38));
  }
}
