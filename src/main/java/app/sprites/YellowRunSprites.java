/*
 * Cuts bitmaps lazily from two sheets, one of tiles and one of attacks, each loaded on first use
 * and then kept for the object's lifetime. Every getter returns its stored crop after the first
 * call. Mirrored variants call their unmirrored getter and so fill that cache too. The
 * get-prefixed getters read a grid of 24 by 23 cells on the attack sheet, up to four to a row.
 * getFuseFrame slices one more row of that sheet into a list, which it then indexes by the
 * caller's argument. No setup beyond construction is needed, because every getter fetches the
 * sheet it depends on.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import java.util.ArrayList;

import app.geom.SoulRenderer;

public class YellowRunSprites extends SpriteLoader {
    /**
     * Stays null until getFuseFrame first runs, then holds the sliced list for every later call.
     */
    private ArrayList<Bitmap> fuseFrames;
    /**
     * The remaining Bitmap fields cache the get-prefixed grid getters. Each stays null until its
     * getter first runs.
     */
    private Bitmap jerryBitmap, jerryAltBitmap, projectileBitmap;
    private Bitmap hazardFrame, hazardFrameAlt, sawFrame, sawBladeA, sawBladeB, sawBladeC;
    private Bitmap sawBladeD, armImage, detachedArmImage, heartImage, heartAltImage, bombImage;
    private Bitmap bombFlashImage, bombExplodeImage, block, laserPrimary, laserSecondary, lightningBullet;
    private Bitmap miniTorneliaFrame1, miniTorneliaFrame2, miniTorneliaFrame3, miniTorneliaFrame4, miniTorneliaFrame5, miniTorneliaFrame6;
    private Bitmap miniTorneliaFrame7, miniTorneliaFrame8, miniTorneliaFrame9, miniTorneliaFrame10, miniTorneliaPiece1, miniTorneliaPiece2;
    private Bitmap miniTorneliaPiece3, missile, missileFlame1, missileFlame2, missileFlame3, bigTorneliaFrame1;
    private Bitmap bigTorneliaFrame2, bigTorneliaFrame3, bigTorneliaFrame4, bigTorneliaFrame5, bigTorneliaFrame6, bigTorneliaFrame7;
    private Bitmap bigTorneliaFrame8, bigTorneliaFrame9, bigTorneliaFrame10, bigTorneliaDebrisLeft, bigTorneliaDebrisRight, bigTorneliaDebrisTop;
    private Bitmap bigTorneliaHeart, bomb, blastVertical1, blastHorizontal1, bombBlast1, bombBlast2;
    private Bitmap blastVertical2, blastHorizontal2, bombBlast3, blastVertical3, blastHorizontal3, bombBlast4;
    private Bitmap blastVertical4, blastHorizontal4, bombBlast5, blastVertical5, blastHorizontal5, bombFlash;
    private Bitmap miniTorneliaHeart;

    /**
     * Only hands the context and alignment to SpriteLoader. No sheet is read until a getter needs
     * it, so construction does no image work.
     */
    public YellowRunSprites(Context context, final SoulRenderer.Alignment offset) {
        super(context, offset);
    }

    /**
     * Filled by tilesSheet() and attacksSheet(). Crops always go through those methods, never
     * these fields, so they never see an unloaded sheet.
     */
    private Bitmap tilesSheet, attacksSheet;

    /**
     * Loads core_tiles from the yellowRun/tiles/ folder on the first tile crop and keeps it. If
     * loadSprite returned null, the field would stay null and the next call would try again.
     */
    private Bitmap tilesSheet() {
        if (tilesSheet != null) return tilesSheet;
        return tilesSheet = loadSprite("yellowRun/tiles/" ,"core_tiles");
    }

    /**
     * Loads yellow_run from the yellowRun/attacks/ folder. The run crops, the grid getters and the
     * fuse frames all read this one sheet, so the first of them to run pays for the load.
     */
    private Bitmap attacksSheet() {
        if (attacksSheet != null) return attacksSheet;
        return attacksSheet = loadSprite("yellowRun/attacks/", "yellow_run");
    }

    /**
     * A 32 by 10 strip at (37, 106), just under tileQ, which covers rows 87 up to 104.
     */
    public Bitmap tileA() {
        if (tileA != null) return tileA;
        return tileA = cropBitmap(tilesSheet() , 37, 106, 32, 10);
    }
    private Bitmap tileA;

    /**
     * A 16 by 20 crop at (7, 71), left of the column-37 tile stack.
     */
    public Bitmap tileB() {
        if (tileB != null) return tileB;
        return tileB = cropBitmap(tilesSheet() , 7, 71, 16, 20);
    }
    private Bitmap tileB;

    /**
     * A narrow 5 by 21 crop at column 31, between the tall strips and the column-37 stack.
     */
    public Bitmap tileC() {
        if (tileC != null) return tileC;
        return tileC = cropBitmap(tilesSheet() , 31, 80, 5, 21);
    }
    private Bitmap tileC;

    /**
     * tileD, tileE and tileF share the top row at columns 37, 69 and 95. Each starts one past the
     * previous crop's right edge: 37 + 31 + 1 = 69 and 69 + 25 + 1 = 95.
     */
    public Bitmap tileD() {
        if (tileD != null) return tileD;
        return tileD = cropBitmap(tilesSheet() , 37, 1, 31, 39);
    }
    private Bitmap tileD;

    public Bitmap tileE() {
        if (tileE != null) return tileE;
        return tileE = cropBitmap(tilesSheet() , 69, 1, 25, 32);
    }
    private Bitmap tileE;

    public Bitmap tileF() {
        if (tileF != null) return tileF;
        return tileF = cropBitmap(tilesSheet() , 95, 1, 8, 26);
    }
    private Bitmap tileF;

    /**
     * Starts at row 41, one below tileD's bottom edge at 1 + 39 = 40, in the same column.
     */
    public Bitmap tileG() {
        if (tileG != null) return tileG;
        return tileG = cropBitmap(tilesSheet() , 37, 41, 43, 24);
    }
    private Bitmap tileG;

    /**
     * An 18 by 31 crop at (82, 41). It shares a row with tileG, whose right edge is at 37 + 43 =
     * 80.
     */
    public Bitmap tileH() {
        if (tileH != null) return tileH;
        return tileH = cropBitmap(tilesSheet() , 82, 41, 18, 31);
    }
    private Bitmap tileH;

    /**
     * At (37, 66), one below tileG's bottom at 41 + 24 = 65. tileQ follows at row 87, one below
     * this crop's bottom at 66 + 20 = 86.
     */
    public Bitmap tileI() {
        if (tileI != null) return tileI;
        return tileI = cropBitmap(tilesSheet() , 37, 66, 44, 20);
    }
    private Bitmap tileI;

    /**
     * The largest attack crop, 73 by 74 from (1, 1). runB and runC sit under it on row 76 (1 + 74
     * + 1).
     */
    public Bitmap runA() {
        if (runA != null) return runA;
        return runA = cropBitmap(attacksSheet() , 1, 1, 73, 74);
    }
    private Bitmap runA;

    /**
     * runB and runC are both 37 by 35 on row 76, at columns 39 and 1 (1 + 37 + 1 = 39). B is
     * therefore right of C, though it is declared first.
     */
    public Bitmap runB() {
        if (runB != null) return runB;
        return runB = cropBitmap(attacksSheet() , 39, 76, 37, 35);
    }
    private Bitmap runB;

    /**
     * Mirrors runB. Calling this first also crops and caches runB, and the mirrored copy is stored
     * in its own field.
     */
    public Bitmap runBFlipped() {
        if (runBFlipped != null) return runBFlipped;
        return runBFlipped = flipHorizontal(runB());
    }
    private Bitmap runBFlipped;

    public Bitmap runC() {
        if (runC != null) return runC;
        return runC = cropBitmap(attacksSheet() , 1, 76, 37, 35);
    }
    private Bitmap runC;

    /**
     * Mirrors runC the same way, filling runC's cache if it is still empty.
     */
    public Bitmap runCFlipped() {
        if (runCFlipped != null) return runCFlipped;
        return runCFlipped = flipHorizontal(runC());
    }
    private Bitmap runCFlipped;

    /**
     * tileO, tileK and tileL are 11-wide vertical strips at columns 25, 13 and 1, which are 12
     * apart, with heights 78, 48 and 34.
     */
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
        return tileL = cropBitmap(tilesSheet() , 1, 1, 11, 34);
    }
    private Bitmap tileL;

    /**
     * A 48 by 24 crop at (75, 49). Like runB and runC, it has a mirrored variant built from this
     * getter.
     */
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

    /**
     * A 16 by 15 crop at (77, 74), just right of runB, whose right edge is at 39 + 37 = 76.
     */
    public Bitmap runE() {
        if (runE != null) return runE;
        return runE = cropBitmap(attacksSheet() , 77, 74, 16, 15);
    }
    private Bitmap runE;

    /**
     * runF and runG are both 24 by 23 on the top row, at columns 100 and 75 (75 + 24 + 1 = 100). F
     * is the right one, though it is declared first. They match the grid cell size but are placed
     * by hand.
     */
    public Bitmap runF() {
        if (runF != null) return runF;
        return runF = cropBitmap(attacksSheet() , 100, 1, 24, 23);
    }
    private Bitmap runF;

    public Bitmap runG() {
        if (runG != null) return runG;
        return runG = cropBitmap(attacksSheet() , 75, 1, 24, 23);
    }
    private Bitmap runG;

    /**
     * tileM (8 by 8 at 2, 93) and tileN (5 by 5 at 12, 94) are the two smallest tiles.
     */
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

    /**
     * A 32 by 19 crop at (1, 113), one row below runC's bottom at 76 + 35 = 111.
     */
    public Bitmap runH() {
        if (runH != null) return runH;
        return runH = cropBitmap(attacksSheet() , 1, 113, 32, 19);
    }
    private Bitmap runH;

    /**
     * runI, runJ and runK are all 15 by 11 on row 134, at columns 1, 17 and 33, which are 16 apart
     * (the width plus one).
     */
    public Bitmap runI() {
        if (runI != null) return runI;
        return runI = cropBitmap(attacksSheet() , 1, 134, 15, 11);
    }
    private Bitmap runI;

    public Bitmap runJ() {
        if (runJ != null) return runJ;
        return runJ = cropBitmap(attacksSheet() , 17, 134, 15, 11);
    }
    private Bitmap runJ;

    public Bitmap runK() {
        if (runK != null) return runK;
        return runK = cropBitmap(attacksSheet() , 33, 134, 15, 11);
    }
    private Bitmap runK;

    /**
     * An 18 by 18 square at (5, 52).
     */
    public Bitmap tileJ() {
        if (tileJ != null) return tileJ;
        return tileJ = cropBitmap(tilesSheet() , 5, 52, 18, 18);
    }
    private Bitmap tileJ;

    /**
     * A 20 by 26 crop at (82, 73), one below tileH's bottom at 41 + 31 = 72.
     */
    public Bitmap tileP() {
        if (tileP != null) return tileP;
        return tileP = cropBitmap(tilesSheet() , 82, 73, 20, 26);
    }
    private Bitmap tileP;

    /**
     * A 38 by 18 crop at (37, 87), directly above tileA.
     */
    public Bitmap tileQ() {
        if (tileQ != null) return tileQ;
        return tileQ = cropBitmap(tilesSheet() , 37, 87, 38, 18);
    }
    private Bitmap tileQ;

    /**
     * From here through getMiniTorneliaHeart, the nth getter in file order (n = 0 here) reads a 24
     * by 23 cell at column 1 + 25 × (n mod 4) and row 146 + 24 × (n div 4). For example, getBlock
     * is n = 14, which gives column 1 + 25 × 2 = 51 and row 146 + 24 × 3 = 218.
     */
    public Bitmap getHazardFrame() {
        if (hazardFrame != null) return hazardFrame;
        return hazardFrame = cropBitmap(attacksSheet(), 1, 146, 24, 23);
    }

    public Bitmap getHazardFrameAlt() {
        if (hazardFrameAlt != null) return hazardFrameAlt;
        return hazardFrameAlt = cropBitmap(attacksSheet(), 26, 146, 24, 23);
    }

    public Bitmap getSawFrame() {
        if (sawFrame != null) return sawFrame;
        return sawFrame = cropBitmap(attacksSheet(), 51, 146, 24, 23);
    }

    /**
     * n = 3, the last cell of row 146. The next getter wraps to column 1 of row 170.
     */
    public Bitmap getSawBladeA() {
        if (sawBladeA != null) return sawBladeA;
        return sawBladeA = cropBitmap(attacksSheet(), 76, 146, 24, 23);
    }

    public Bitmap getSawBladeB() {
        if (sawBladeB != null) return sawBladeB;
        return sawBladeB = cropBitmap(attacksSheet(), 1, 170, 24, 23);
    }

    public Bitmap getSawBladeC() {
        if (sawBladeC != null) return sawBladeC;
        return sawBladeC = cropBitmap(attacksSheet(), 26, 170, 24, 23);
    }

    public Bitmap getSawBladeD() {
        if (sawBladeD != null) return sawBladeD;
        return sawBladeD = cropBitmap(attacksSheet(), 51, 170, 24, 23);
    }

    public Bitmap getArmImage() {
        if (armImage != null) return armImage;
        return armImage = cropBitmap(attacksSheet(), 76, 170, 24, 23);
    }

    public Bitmap getDetachedArmImage() {
        if (detachedArmImage != null) return detachedArmImage;
        return detachedArmImage = cropBitmap(attacksSheet(), 1, 194, 24, 23);
    }

    public Bitmap getHeartImage() {
        if (heartImage != null) return heartImage;
        return heartImage = cropBitmap(attacksSheet(), 26, 194, 24, 23);
    }

    public Bitmap getHeartAltImage() {
        if (heartAltImage != null) return heartAltImage;
        return heartAltImage = cropBitmap(attacksSheet(), 51, 194, 24, 23);
    }

    public Bitmap getBombImage() {
        if (bombImage != null) return bombImage;
        return bombImage = cropBitmap(attacksSheet(), 76, 194, 24, 23);
    }

    public Bitmap getBombFlashImage() {
        if (bombFlashImage != null) return bombFlashImage;
        return bombFlashImage = cropBitmap(attacksSheet(), 1, 218, 24, 23);
    }

    public Bitmap getBombExplodeImage() {
        if (bombExplodeImage != null) return bombExplodeImage;
        return bombExplodeImage = cropBitmap(attacksSheet(), 26, 218, 24, 23);
    }

    /**
     * n = 14, the worked example above: (51, 218).
     */
    public Bitmap getBlock() {
        if (block != null) return block;
        return block = cropBitmap(attacksSheet(), 51, 218, 24, 23);
    }

    public Bitmap getLaserPrimary() {
        if (laserPrimary != null) return laserPrimary;
        return laserPrimary = cropBitmap(attacksSheet(), 76, 218, 24, 23);
    }

    public Bitmap getLaserSecondary() {
        if (laserSecondary != null) return laserSecondary;
        return laserSecondary = cropBitmap(attacksSheet(), 1, 242, 24, 23);
    }

    public Bitmap getLightningBullet() {
        if (lightningBullet != null) return lightningBullet;
        return lightningBullet = cropBitmap(attacksSheet(), 26, 242, 24, 23);
    }

    /**
     * The ten getMiniTorneliaFrame cells are n = 18 through 27. Frame 1 is at (51, 242), and the
     * sequence wraps to column 1 at frames 3 and 7, on rows 266 and 290.
     */
    public Bitmap getMiniTorneliaFrame1() {
        if (miniTorneliaFrame1 != null) return miniTorneliaFrame1;
        return miniTorneliaFrame1 = cropBitmap(attacksSheet(), 51, 242, 24, 23);
    }

    public Bitmap getMiniTorneliaFrame2() {
        if (miniTorneliaFrame2 != null) return miniTorneliaFrame2;
        return miniTorneliaFrame2 = cropBitmap(attacksSheet(), 76, 242, 24, 23);
    }

    public Bitmap getMiniTorneliaFrame3() {
        if (miniTorneliaFrame3 != null) return miniTorneliaFrame3;
        return miniTorneliaFrame3 = cropBitmap(attacksSheet(), 1, 266, 24, 23);
    }

    public Bitmap getMiniTorneliaFrame4() {
        if (miniTorneliaFrame4 != null) return miniTorneliaFrame4;
        return miniTorneliaFrame4 = cropBitmap(attacksSheet(), 26, 266, 24, 23);
    }

    public Bitmap getMiniTorneliaFrame5() {
        if (miniTorneliaFrame5 != null) return miniTorneliaFrame5;
        return miniTorneliaFrame5 = cropBitmap(attacksSheet(), 51, 266, 24, 23);
    }

    public Bitmap getMiniTorneliaFrame6() {
        if (miniTorneliaFrame6 != null) return miniTorneliaFrame6;
        return miniTorneliaFrame6 = cropBitmap(attacksSheet(), 76, 266, 24, 23);
    }

    public Bitmap getMiniTorneliaFrame7() {
        if (miniTorneliaFrame7 != null) return miniTorneliaFrame7;
        return miniTorneliaFrame7 = cropBitmap(attacksSheet(), 1, 290, 24, 23);
    }

    public Bitmap getMiniTorneliaFrame8() {
        if (miniTorneliaFrame8 != null) return miniTorneliaFrame8;
        return miniTorneliaFrame8 = cropBitmap(attacksSheet(), 26, 290, 24, 23);
    }

    public Bitmap getMiniTorneliaFrame9() {
        if (miniTorneliaFrame9 != null) return miniTorneliaFrame9;
        return miniTorneliaFrame9 = cropBitmap(attacksSheet(), 51, 290, 24, 23);
    }

    public Bitmap getMiniTorneliaFrame10() {
        if (miniTorneliaFrame10 != null) return miniTorneliaFrame10;
        return miniTorneliaFrame10 = cropBitmap(attacksSheet(), 76, 290, 24, 23);
    }

    /**
     * The three pieces and getMissile fill row 314, n = 28 through 31.
     */
    public Bitmap getMiniTorneliaPiece1() {
        if (miniTorneliaPiece1 != null) return miniTorneliaPiece1;
        return miniTorneliaPiece1 = cropBitmap(attacksSheet(), 1, 314, 24, 23);
    }

    public Bitmap getMiniTorneliaPiece2() {
        if (miniTorneliaPiece2 != null) return miniTorneliaPiece2;
        return miniTorneliaPiece2 = cropBitmap(attacksSheet(), 26, 314, 24, 23);
    }

    public Bitmap getMiniTorneliaPiece3() {
        if (miniTorneliaPiece3 != null) return miniTorneliaPiece3;
        return miniTorneliaPiece3 = cropBitmap(attacksSheet(), 51, 314, 24, 23);
    }

    public Bitmap getMissile() {
        if (missile != null) return missile;
        return missile = cropBitmap(attacksSheet(), 76, 314, 24, 23);
    }

    public Bitmap getMissileFlame1() {
        if (missileFlame1 != null) return missileFlame1;
        return missileFlame1 = cropBitmap(attacksSheet(), 1, 338, 24, 23);
    }

    public Bitmap getMissileFlame2() {
        if (missileFlame2 != null) return missileFlame2;
        return missileFlame2 = cropBitmap(attacksSheet(), 26, 338, 24, 23);
    }

    public Bitmap getMissileFlame3() {
        if (missileFlame3 != null) return missileFlame3;
        return missileFlame3 = cropBitmap(attacksSheet(), 51, 338, 24, 23);
    }

    /**
     * The ten big frames are n = 35 through 44. Frame 1 is the last cell of row 338, and frames 2,
     * 6 and 10 open rows 362, 386 and 410.
     */
    public Bitmap getBigTorneliaFrame1() {
        if (bigTorneliaFrame1 != null) return bigTorneliaFrame1;
        return bigTorneliaFrame1 = cropBitmap(attacksSheet(), 76, 338, 24, 23);
    }

    public Bitmap getBigTorneliaFrame2() {
        if (bigTorneliaFrame2 != null) return bigTorneliaFrame2;
        return bigTorneliaFrame2 = cropBitmap(attacksSheet(), 1, 362, 24, 23);
    }

    public Bitmap getBigTorneliaFrame3() {
        if (bigTorneliaFrame3 != null) return bigTorneliaFrame3;
        return bigTorneliaFrame3 = cropBitmap(attacksSheet(), 26, 362, 24, 23);
    }

    public Bitmap getBigTorneliaFrame4() {
        if (bigTorneliaFrame4 != null) return bigTorneliaFrame4;
        return bigTorneliaFrame4 = cropBitmap(attacksSheet(), 51, 362, 24, 23);
    }

    public Bitmap getBigTorneliaFrame5() {
        if (bigTorneliaFrame5 != null) return bigTorneliaFrame5;
        return bigTorneliaFrame5 = cropBitmap(attacksSheet(), 76, 362, 24, 23);
    }

    public Bitmap getBigTorneliaFrame6() {
        if (bigTorneliaFrame6 != null) return bigTorneliaFrame6;
        return bigTorneliaFrame6 = cropBitmap(attacksSheet(), 1, 386, 24, 23);
    }

    public Bitmap getBigTorneliaFrame7() {
        if (bigTorneliaFrame7 != null) return bigTorneliaFrame7;
        return bigTorneliaFrame7 = cropBitmap(attacksSheet(), 26, 386, 24, 23);
    }

    public Bitmap getBigTorneliaFrame8() {
        if (bigTorneliaFrame8 != null) return bigTorneliaFrame8;
        return bigTorneliaFrame8 = cropBitmap(attacksSheet(), 51, 386, 24, 23);
    }

    public Bitmap getBigTorneliaFrame9() {
        if (bigTorneliaFrame9 != null) return bigTorneliaFrame9;
        return bigTorneliaFrame9 = cropBitmap(attacksSheet(), 76, 386, 24, 23);
    }

    public Bitmap getBigTorneliaFrame10() {
        if (bigTorneliaFrame10 != null) return bigTorneliaFrame10;
        return bigTorneliaFrame10 = cropBitmap(attacksSheet(), 1, 410, 24, 23);
    }

    public Bitmap getBigTorneliaDebrisLeft() {
        if (bigTorneliaDebrisLeft != null) return bigTorneliaDebrisLeft;
        return bigTorneliaDebrisLeft = cropBitmap(attacksSheet(), 26, 410, 24, 23);
    }

    public Bitmap getBigTorneliaDebrisRight() {
        if (bigTorneliaDebrisRight != null) return bigTorneliaDebrisRight;
        return bigTorneliaDebrisRight = cropBitmap(attacksSheet(), 51, 410, 24, 23);
    }

    public Bitmap getBigTorneliaDebrisTop() {
        if (bigTorneliaDebrisTop != null) return bigTorneliaDebrisTop;
        return bigTorneliaDebrisTop = cropBitmap(attacksSheet(), 76, 410, 24, 23);
    }

    public Bitmap getBigTorneliaHeart() {
        if (bigTorneliaHeart != null) return bigTorneliaHeart;
        return bigTorneliaHeart = cropBitmap(attacksSheet(), 1, 434, 24, 23);
    }

    public Bitmap getBomb() {
        if (bomb != null) return bomb;
        return bomb = cropBitmap(attacksSheet(), 26, 434, 24, 23);
    }

    /**
     * The bomb-blast and blast frames are interleaved in file order, so their positions shift from
     * row to row. For example, blastVertical1 is at (51, 434), blastVertical2 at (51, 458) and
     * blastVertical3 at (26, 482).
     */
    public Bitmap getBlastVertical1() {
        if (blastVertical1 != null) return blastVertical1;
        return blastVertical1 = cropBitmap(attacksSheet(), 51, 434, 24, 23);
    }

    public Bitmap getBlastHorizontal1() {
        if (blastHorizontal1 != null) return blastHorizontal1;
        return blastHorizontal1 = cropBitmap(attacksSheet(), 76, 434, 24, 23);
    }

    public Bitmap getBombBlast1() {
        if (bombBlast1 != null) return bombBlast1;
        return bombBlast1 = cropBitmap(attacksSheet(), 1, 458, 24, 23);
    }

    public Bitmap getBombBlast2() {
        if (bombBlast2 != null) return bombBlast2;
        return bombBlast2 = cropBitmap(attacksSheet(), 26, 458, 24, 23);
    }

    public Bitmap getBlastVertical2() {
        if (blastVertical2 != null) return blastVertical2;
        return blastVertical2 = cropBitmap(attacksSheet(), 51, 458, 24, 23);
    }

    public Bitmap getBlastHorizontal2() {
        if (blastHorizontal2 != null) return blastHorizontal2;
        return blastHorizontal2 = cropBitmap(attacksSheet(), 76, 458, 24, 23);
    }

    public Bitmap getBombBlast3() {
        if (bombBlast3 != null) return bombBlast3;
        return bombBlast3 = cropBitmap(attacksSheet(), 1, 482, 24, 23);
    }

    public Bitmap getBlastVertical3() {
        if (blastVertical3 != null) return blastVertical3;
        return blastVertical3 = cropBitmap(attacksSheet(), 26, 482, 24, 23);
    }

    public Bitmap getBlastHorizontal3() {
        if (blastHorizontal3 != null) return blastHorizontal3;
        return blastHorizontal3 = cropBitmap(attacksSheet(), 51, 482, 24, 23);
    }

    public Bitmap getBombBlast4() {
        if (bombBlast4 != null) return bombBlast4;
        return bombBlast4 = cropBitmap(attacksSheet(), 76, 482, 24, 23);
    }

    public Bitmap getBlastVertical4() {
        if (blastVertical4 != null) return blastVertical4;
        return blastVertical4 = cropBitmap(attacksSheet(), 1, 506, 24, 23);
    }

    public Bitmap getBlastHorizontal4() {
        if (blastHorizontal4 != null) return blastHorizontal4;
        return blastHorizontal4 = cropBitmap(attacksSheet(), 26, 506, 24, 23);
    }

    public Bitmap getBombBlast5() {
        if (bombBlast5 != null) return bombBlast5;
        return bombBlast5 = cropBitmap(attacksSheet(), 51, 506, 24, 23);
    }

    public Bitmap getBlastVertical5() {
        if (blastVertical5 != null) return blastVertical5;
        return blastVertical5 = cropBitmap(attacksSheet(), 76, 506, 24, 23);
    }

    /**
     * n = 64, which wraps to column 1 of row 530: 146 + 24 × 16 = 530.
     */
    public Bitmap getBlastHorizontal5() {
        if (blastHorizontal5 != null) return blastHorizontal5;
        return blastHorizontal5 = cropBitmap(attacksSheet(), 1, 530, 24, 23);
    }

    public Bitmap getBombFlash() {
        if (bombFlash != null) return bombFlash;
        return bombFlash = cropBitmap(attacksSheet(), 26, 530, 24, 23);
    }

    /**
     * n = 66 ends the grid at (51, 530), so row 530 holds only three cells.
     */
    public Bitmap getMiniTorneliaHeart() {
        if (miniTorneliaHeart != null) return miniTorneliaHeart;
        return miniTorneliaHeart = cropBitmap(attacksSheet(), 51, 530, 24, 23);
    }

    /**
     * The next three cells sit on row 555, 25 below row 530 rather than 24, at columns 1, 26 and
     * 51 with the same 24 by 23 size. They fall outside the formula above.
     */
    public Bitmap getJerryBitmap() {
        if (jerryBitmap != null) return jerryBitmap;
        return jerryBitmap = cropBitmap(attacksSheet(), 1, 555, 24, 23);
    }

    public Bitmap getJerryAltBitmap() {
        if (jerryAltBitmap != null) return jerryAltBitmap;
        return jerryAltBitmap = cropBitmap(attacksSheet(), 26, 555, 24, 23);
    }

    public Bitmap getProjectileBitmap() {
        if (projectileBitmap != null) return projectileBitmap;
        return projectileBitmap = cropBitmap(attacksSheet(), 51, 555, 24, 23);
    }

    /** Fuse frames by the seconds left, 0 to 5. */
    public Bitmap getFuseFrame(int secondsLeft) {
        // Slices the fuse frames on the first call only, starting at column 1, row 580, which is
        // 25 below the row at 555. The remaining numbers go unchanged to sliceFrames, and later
        // calls reuse the same list.
        if (fuseFrames == null) fuseFrames = sliceFrames(attacksSheet(), 1, 580, 6, 1, 6, 24, 23);
        // secondsLeft goes straight to ArrayList.get with no clamping. A value below 0, or at or
        // above the list's size, throws IndexOutOfBoundsException instead of picking an end frame.
        return fuseFrames.get(secondsLeft);
    }
}
