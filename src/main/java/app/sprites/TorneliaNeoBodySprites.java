/*
 * Cuts a character's body parts, face cells and their mirror images out of one sprite sheet for a
 * SoulRenderer alignment. Every public getter goes through loadBodySheet, so the sheet is loaded
 * on the first request for any part and is then shared by all later crops. Crops tile the sheet
 * with one-pixel gutters: torso, head, leg and arms in the upper rows, two body poses below them,
 * then the limb ends, and finally a grid of face cells. Mirrored getters call their unflipped
 * getter first, so asking for a mirrored part also fills the plain part's cache.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import app.geom.SoulRenderer;

/**
 * Every getter crops its region from one shared body sheet on the first call and returns the same
 * cached Bitmap after that. Mirrored getters flip the cached crop instead of cropping again.
 */
public class TorneliaNeoBodySprites extends SpriteLoader {
    private Bitmap torneliaLeftEye1, torneliaRightEye1, torneliaMouth1, torneliaFaceNormal, torneliaFaceAlt, torneliaLeftEye2;
    private Bitmap torneliaRightEye2, torneliaLeftEye3, torneliaRightEye3, torneliaMouth2, torneliaMouth3;
    /**
     * bodySheet is the only field loaded from a file; every other Bitmap field is either a crop of
     * it or a flip of such a crop.
     */
    private Bitmap bodySheet, torso, head;
    private Bitmap body, bodyAlt, mirroredBodyAlt2;
    private Bitmap lowerArm, lowerHand;
    private Bitmap footLeft, footRight, footTip;
    private Bitmap armLeft, armCenter, armRight;
    private Bitmap leg, mirroredLeg, mirroredBody, mirroredHead;

    public TorneliaNeoBodySprites(Context context, SoulRenderer.Alignment alignment) {
        super(context, alignment);
    }

    private Bitmap loadBodySheet() {
        // A null result from loadSprite is not cached, so every later call tries the load again.
        if (bodySheet != null) return bodySheet;
        bodySheet = loadSprite("tornelia/neo/body/", "body");
        return bodySheet;
    }

    public Bitmap getMirroredBodyAlt() {
        // Returns the unflipped crop at (1, 124) and caches it in the body field. getMirroredBody
        // returns the flipped copy of this crop.
        if (body != null) return body;
        body = cropBitmap(loadBodySheet(), 1, 124, 97, 78);
        return body;
    }

    public Bitmap getMirroredBody() {
        if (mirroredBody != null) return mirroredBody;
        // Calling this first still crops and caches the unflipped body, because getMirroredBodyAlt
        // runs before the flip.
        mirroredBody = flipHorizontal(getMirroredBodyAlt());
        return mirroredBody;
    }

    public Bitmap getBodyAlt() {
        if (bodyAlt != null) return bodyAlt;
        // Same 97 by 78 size as the crop at (1, 124), placed 98 further right: 97 plus a one-pixel
        // gutter.
        bodyAlt = cropBitmap(loadBodySheet(), 99, 124, 97, 78);
        return bodyAlt;
    }

    public Bitmap getMirroredBodyAlt2() {
        if (mirroredBodyAlt2 != null) return mirroredBodyAlt2;
        // Flips the crop at (99, 124), the second body pose.
        mirroredBodyAlt2 = flipHorizontal(getBodyAlt());
        return mirroredBodyAlt2;
    }

    public Bitmap getLowerArm() {
        if (lowerArm != null) return lowerArm;
        // The body poses end at y 201, so the limb-end row starts at 203. The lower arm spans x 1
        // to 62, and after a gutter the hand follows at 64.
        lowerArm = cropBitmap(loadBodySheet(), 1, 203, 62, 20);
        return lowerArm;
    }

    public Bitmap getLowerHand() {
        if (lowerHand != null) return lowerHand;
        // The hand spans x 64 to 119, which places the first foot at 121.
        lowerHand = cropBitmap(loadBodySheet(), 64, 203, 56, 16);
        return lowerHand;
    }

    public Bitmap getTorso() {
        if (torso != null) return torso;
        // The torso fills the top-left corner. Its 105-pixel width plus a gutter puts the head at
        // x 107, and its 67-pixel height plus a gutter puts the leg at y 69.
        torso = cropBitmap(loadBodySheet(), 1, 1, 105, 67);
        return torso;
    }

    public Bitmap getFootLeft() {
        if (footLeft != null) return footLeft;
        // The feet step by 15 along row 203 (x 121, 136, 151): 14 wide plus a one-pixel gap.
        footLeft = cropBitmap(loadBodySheet(), 121, 203, 14, 23);
        return footLeft;
    }

    public Bitmap getFootRight() {
        if (footRight != null) return footRight;
        footRight = cropBitmap(loadBodySheet(), 136, 203, 14, 23);
        return footRight;
    }

    public Bitmap getFootTip() {
        if (footTip != null) return footTip;
        footTip = cropBitmap(loadBodySheet(), 151, 203, 14, 23);
        return footTip;
    }

    public Bitmap getArmRight() {
        if (armRight != null) return armRight;
        armRight = cropBitmap(loadBodySheet(), 145, 83, 42, 40);
        return armRight;
    }

    public Bitmap getArmLeft() {
        if (armLeft != null) return armLeft;
        // The arm cells step by 43 (x 59, 102, 145): 42 wide plus a one-pixel gap. If the sheet
        // layout changes, keep all three offsets in step.
        armLeft = cropBitmap(loadBodySheet(), 59, 83, 42, 40);
        return armLeft;
    }

    public Bitmap getArmCenter() {
        if (armCenter != null) return armCenter;
        armCenter = cropBitmap(loadBodySheet(), 102, 83, 42, 40);
        return armCenter;
    }

    public Bitmap getLeg() {
        if (leg != null) return leg;
        // The leg is 54 tall from y 69, so it ends at 122 and, after a gutter, the body poses
        // start at y 124. Its 57-pixel width plus a gutter places the first arm cell at x 59.
        leg = cropBitmap(loadBodySheet(), 1, 69, 57, 54);
        return leg;
    }

    public Bitmap getMirroredLeg() {
        if (mirroredLeg != null) return mirroredLeg;
        mirroredLeg = flipHorizontal(getLeg());
        return mirroredLeg;
    }

    public Bitmap getHead() {
        if (head != null) return head;
        head = cropBitmap(loadBodySheet(), 107, 1, 97, 78);
        return head;
    }

    public Bitmap getMirroredHead() {
        if (mirroredHead != null) return mirroredHead;
        mirroredHead = flipHorizontal(getHead());
        return mirroredHead;
    }

    public Bitmap getTorneliaLeftEye1() {
        if (torneliaLeftEye1 != null) return torneliaLeftEye1;
        // The face grid starts at y 227 because the 23-pixel feet end at 225. Its 56 by 40 cells
        // step 57 across (x 1, 58, 115, 172) and 41 down (y 227, 268, 309).
        torneliaLeftEye1 = cropBitmap(loadBodySheet(), 1, 227, 56, 40);
        return torneliaLeftEye1;
    }

    public Bitmap getTorneliaRightEye1() {
        if (torneliaRightEye1 != null) return torneliaRightEye1;
        torneliaRightEye1 = cropBitmap(loadBodySheet(), 58, 227, 56, 40);
        return torneliaRightEye1;
    }

    public Bitmap getTorneliaMouth1() {
        if (torneliaMouth1 != null) return torneliaMouth1;
        torneliaMouth1 = cropBitmap(loadBodySheet(), 115, 227, 56, 40);
        return torneliaMouth1;
    }

    public Bitmap getTorneliaFaceNormal() {
        if (torneliaFaceNormal != null) return torneliaFaceNormal;
        torneliaFaceNormal = cropBitmap(loadBodySheet(), 172, 227, 56, 40);
        return torneliaFaceNormal;
    }

    public Bitmap getTorneliaFaceAlt() {
        if (torneliaFaceAlt != null) return torneliaFaceAlt;
        // The grid holds four cells per row, so this fifth cell starts the second row at x 1.
        torneliaFaceAlt = cropBitmap(loadBodySheet(), 1, 268, 56, 40);
        return torneliaFaceAlt;
    }

    public Bitmap getTorneliaLeftEye2() {
        if (torneliaLeftEye2 != null) return torneliaLeftEye2;
        torneliaLeftEye2 = cropBitmap(loadBodySheet(), 58, 268, 56, 40);
        return torneliaLeftEye2;
    }

    public Bitmap getTorneliaRightEye2() {
        if (torneliaRightEye2 != null) return torneliaRightEye2;
        torneliaRightEye2 = cropBitmap(loadBodySheet(), 115, 268, 56, 40);
        return torneliaRightEye2;
    }

    public Bitmap getTorneliaLeftEye3() {
        if (torneliaLeftEye3 != null) return torneliaLeftEye3;
        torneliaLeftEye3 = cropBitmap(loadBodySheet(), 172, 268, 56, 40);
        return torneliaLeftEye3;
    }

    public Bitmap getTorneliaRightEye3() {
        if (torneliaRightEye3 != null) return torneliaRightEye3;
        // The third row holds only three cells, at x 1, 58 and 115; no getter crops at x 172 on
        // this row.
        torneliaRightEye3 = cropBitmap(loadBodySheet(), 1, 309, 56, 40);
        return torneliaRightEye3;
    }

    public Bitmap getTorneliaMouth2() {
        if (torneliaMouth2 != null) return torneliaMouth2;
        torneliaMouth2 = cropBitmap(loadBodySheet(), 58, 309, 56, 40);
        return torneliaMouth2;
    }

    public Bitmap getTorneliaMouth3() {
        if (torneliaMouth3 != null) return torneliaMouth3;
        torneliaMouth3 = cropBitmap(loadBodySheet(), 115, 309, 56, 40);
        return torneliaMouth3;
    }
}
