package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer;

/**
 * Two sheets, each loaded on the first crop that needs it. Every crop and flip is kept after its
 * first call, so later calls return the same Bitmap.
 */
public class YellowRunSprites extends SpriteLoader {

    public YellowRunSprites(Context context, final SoulRenderer.Alignment offset) {
        super(context, offset);
    }

    private Bitmap tilesSheet, attacksSheet;

    private Bitmap tilesSheet() {
        if (tilesSheet != null) return tilesSheet;
        return tilesSheet = loadSprite("yellowRun/tiles/" ,"core_tiles");
    }

    private Bitmap attacksSheet() {
        if (attacksSheet != null) return attacksSheet;
        return attacksSheet = loadSprite("yellowRun/attacks/", "yellow_run");
    }

    public Bitmap tileA() {
        if (tileA != null) return tileA;
        return tileA = cropBitmap(tilesSheet() , 37, 106, 32, 10);
    }
    private Bitmap tileA;

    public Bitmap tileB() {
        if (tileB != null) return tileB;
        return tileB = cropBitmap(tilesSheet() , 7, 71, 16, 20);
    }
    private Bitmap tileB;

    public Bitmap tileC() {
        if (tileC != null) return tileC;
        return tileC = cropBitmap(tilesSheet() , 31, 80, 5, 21);
    }
    private Bitmap tileC;

    public Bitmap tileD() {
        if (tileD != null) return tileD;
        return tileD = cropBitmap(tilesSheet() , 37, 1, 31, 39);
    }
    private Bitmap tileD;

    public Bitmap tileE() {
        if (tileE != null) return tileE;
        // tileD, tileE and tileF run along row 1, each starting one past the previous end: 37 + 31
        // + 1 = 69, then 69 + 25 + 1 = 95.
        return tileE = cropBitmap(tilesSheet() , 69, 1, 25, 32);
    }
    private Bitmap tileE;

    public Bitmap tileF() {
        if (tileF != null) return tileF;
        return tileF = cropBitmap(tilesSheet() , 95, 1, 8, 26);
    }
    private Bitmap tileF;

    public Bitmap tileG() {
        if (tileG != null) return tileG;
        return tileG = cropBitmap(tilesSheet() , 37, 51, 43, 24);
    }
    private Bitmap tileG;

    public Bitmap tileH() {
        if (tileH != null) return tileH;
        return tileH = cropBitmap(tilesSheet() , 82, 41, 18, 31);
    }
    private Bitmap tileH;

    public Bitmap tileI() {
        if (tileI != null) return tileI;
        return tileI = cropBitmap(tilesSheet() , 37, 66, 44, 20);
    }
    private Bitmap tileI;

    public Bitmap runA() {
        if (runA != null) return runA;
        return runA = cropBitmap(attacksSheet() , 1, 1, 73, 74);
    }
    private Bitmap runA;

    public Bitmap runB() {
        if (runB != null) return runB;
        return runB = cropBitmap(attacksSheet() , 39, 76, 37, 35);
    }
    private Bitmap runB;

    public Bitmap runBFlipped() {
        if (runBFlipped != null) return runBFlipped;
        // Flipped from runB() and not from the sheet, so it follows any change to runB's crop.
        return runBFlipped = flipHorizontal(runB());
    }
    private Bitmap runBFlipped;

    public Bitmap runC() {
        if (runC != null) return runC;
        // runC at x 1 and runB at 1 + 37 + 1 = 39 share row 76 and the size 37 x 35.
        return runC = cropBitmap(attacksSheet() , 1, 76, 37, 35);
    }
    private Bitmap runC;

    public Bitmap runCFlipped() {
        if (runCFlipped != null) return runCFlipped;
        return runCFlipped = flipHorizontal(runC());
    }
    private Bitmap runCFlipped;

    public Bitmap tileO() {
        if (tileO != null) return tileO;
        return tileO = cropBitmap(tilesSheet() , 25, 1, 11, 78);
    }
    private Bitmap tileO;

    public Bitmap tileK() {
        if (tileK != null) return tileK;
        return tileK = cropBitmap(tilesSheet() , 13, 1, 11, 48);
    }
    private Bitmap tileK;

    public Bitmap tileL() {
        if (tileL != null) return tileL;
        // tileL, tileK and tileO form one row of 11-wide strips at x 1, 13 and 25 (1 + 11 + 1 =
        // 13), with heights 34, 48 and 78.
        return tileL = cropBitmap(tilesSheet() , 1, 1, 11, 34);
    }
    private Bitmap tileL;

    public Bitmap runD() {
        if (runD != null) return runD;
        return runD = cropBitmap(attacksSheet() , 75, 49, 48, 24);
    }
    private Bitmap runD;

    public Bitmap runDFlipped() {
        if (runDFlipped != null) return runDFlipped;
        return runDFlipped = flipHorizontal(runD());
    }
    private Bitmap runDFlipped;

    public Bitmap runE() {
        if (runE != null) return runE;
        return runE = cropBitmap(attacksSheet() , 77, 74, 16, 15);
    }
    private Bitmap runE;

    public Bitmap runF() {
        if (runF != null) return runF;
        return runF = cropBitmap(attacksSheet() , 100, 1, 24, 23);
    }
    private Bitmap runF;

    public Bitmap runG() {
        if (runG != null) return runG;
        // runG at 75 and runF at 75 + 24 + 1 = 100 share row 1 and the size 24 x 23.
        return runG = cropBitmap(attacksSheet() , 75, 1, 24, 23);
    }
    private Bitmap runG;

    public Bitmap tileM() {
        if (tileM != null) return tileM;
        return tileM = cropBitmap(tilesSheet() , 2, 93, 8, 8);
    }
    private Bitmap tileM;

    public Bitmap tileN() {
        if (tileN != null) return tileN;
        return tileN = cropBitmap(tilesSheet() , 12, 94, 5, 5);
    }
    private Bitmap tileN;

    public Bitmap runH() {
        if (runH != null) return runH;
        return runH = cropBitmap(attacksSheet() , 1, 113, 32, 19);
    }
    private Bitmap runH;

    public Bitmap runI() {
        if (runI != null) return runI;
        return runI = cropBitmap(attacksSheet() , 1, 134, 15, 11);
    }
    private Bitmap runI;

    public Bitmap runJ() {
        if (runJ != null) return runJ;
        // runI, runJ and runK share row 134 and the size 15 x 11, starting 16 apart (15 + 1) at 1,
        // 17 and 33.
        return runJ = cropBitmap(attacksSheet() , 17, 134, 15, 11);
    }
    private Bitmap runJ;

    public Bitmap runK() {
        if (runK != null) return runK;
        return runK = cropBitmap(attacksSheet() , 33, 134, 15, 11);
    }
    private Bitmap runK;

    public Bitmap tileJ() {
        if (tileJ != null) return tileJ;
        return tileJ = cropBitmap(tilesSheet() , 5, 52, 18, 18);
    }
    private Bitmap tileJ;

    public Bitmap tileP() {
        if (tileP != null) return tileP;
        return tileP = cropBitmap(tilesSheet() , 82, 73, 20, 26);
    }
    private Bitmap tileP;

    public Bitmap tileQ() {
        if (tileQ != null) return tileQ;
        return tileQ = cropBitmap(tilesSheet() , 37, 87, 38, 18);
    }
    private Bitmap tileQ;


}
