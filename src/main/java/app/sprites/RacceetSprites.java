/*
 * Loads the "body" sheet from "racceet/" on first use and hands out three cached crops of it, all
 * on the top edge: two 42 by 40 panels side by side at x 0 and 43, and a 14 by 21 piece at x 86.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer.Alignment;

public class RacceetSprites extends SpriteLoader {
  private Bitmap subL;

  public RacceetSprites(Context context, Alignment alignment) {
    super(context, alignment);
  }

  private Bitmap sheet;

  private Bitmap getSheet() {
    return sheet != null ? sheet : (sheet = loadSprite("racceet/", "body"));
  }

  public Bitmap getSubL() {
    return subL != null ? subL : (subL = cropBitmap(getSheet(), 86, 0, 14, 21));
  }

  private Bitmap subJ;

  public Bitmap getSubJ() {
    return subJ != null ? subJ : (subJ = cropBitmap(getSheet(), 0, 0, 42, 40));
  }

  private Bitmap subK;

  public Bitmap getSubK() {
    return subK != null ? subK : (subK = cropBitmap(getSheet(), 43, 0, 42, 40));
  }

}
