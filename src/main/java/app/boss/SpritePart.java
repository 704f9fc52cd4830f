/*
 * Describes one sprite part of a custom skin: where it is cut from its sheet and drawn, and its
 * breathing, frame animation, rotation, visibility and movement settings. It also holds a nested
 * SkinData and an optional list of frame sequence steps. Gson writes each field under its value
 * key and, when reading, also accepts the plain name given as alternate. Gson runs the no-argument
 * constructor when one exists, so fields absent from the JSON keep the constructor's defaults.
 * clone makes an independent copy of the frame sequence, and clampValues pulls sizes and frame
 * indexes back into range.
 */
package app.boss;

import app.layer.DrawLayer;

import com.evsatec.soundtest.ui.android.enums.EasingType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SpritePart implements Cloneable {
    /**
     * The constructor sets this to a random UUID, and JSON that carries an id replaces it
     * afterwards.
     */
    @SerializedName(value = "kkkaba", alternate = "id")
    public String id;
    @SerializedName(value = "kkkbaa", alternate = "xOffset")
    public int xOffset;
    @SerializedName(value = "kkkbbb", alternate = "yOffset")
    public int yOffset;
    @SerializedName(value = "kkkbcc", alternate = "startX")
    public int startX;
    @SerializedName(value = "kkkbdd", alternate = "startY")
    public int startY;
    @SerializedName(value = "kkkbee", alternate = "width")
    public int width;
    @SerializedName(value = "kkkbff", alternate = "height")
    public int height;
    @SerializedName(value = "kkkbgg", alternate = "replacementName")
    public String replacementName;
    @SerializedName(value = "kkkbhh", alternate = "drawOrder")
    public int drawOrder;
    @SerializedName(value = "kkkbii", alternate = "breath")
    public boolean breath;
    @SerializedName(value = "kkkbjj", alternate = "breathSpeed")
    public float breathSpeed;
    @SerializedName(value = "kkkbkk", alternate = "breathDistance")
    public float breathDistance;
    @SerializedName(value = "kkkbll", alternate = "name")
    public String name;

    @SerializedName(value = "kljhio345", alternate = "spriteSheetName")
    public String spriteSheetName;

    @SerializedName(value = "kkkaa1", alternate = "animation")
    public boolean animation;

    @SerializedName(value = "kkkaa", alternate = "animationSpeed")
    public float animationSpeed;

    /**
     * Serves as the upper bound in clampValues, both for animationPartsPerRow and for every frame
     * sequence sourceIndex.
     */
    @SerializedName(value = "kkkab", alternate = "animationParts")
    public int animationParts;

    @SerializedName(value = "kkkac", alternate = "animationPartsPerRow")
    public int animationPartsPerRow;

    @SerializedName(value = "kkkad", alternate = "reverse")
    public boolean reverse;

    @SerializedName(value = "kkkae", alternate = "loop")
    public boolean loop;

    @SerializedName(value = "kkkaf", alternate = "animationDistance")
    public int animationDistance;
    @SerializedName(value = "kkkbjjerter", alternate = "breathDirection")
    public int breathDirection;


    @SerializedName(value = "kkkasfda", alternate = "visibleIdle")
    public boolean visibleIdle;

    @SerializedName(value = "kkkasfdb", alternate = "visibleAttacking")
    public boolean visibleAttacking;

    @SerializedName(value = "kkkasfdc", alternate = "visibleTalking")
    public boolean visibleTalking;
    @SerializedName(value = "kkkasfdcddd", alternate = "visibleAttacked")
    public boolean visibleAttacked;

    @SerializedName(value = "kkkasfdd", alternate = "visibleHideCommand")
    public String visibleHideCommand;

    @SerializedName(value = "kkkasfde", alternate = "visibleShowCommand")
    public String visibleShowCommand;


    @SerializedName(value = "kkkasfdef", alternate = "visible")
    public boolean visible;

    @SerializedName(value = "kkdfgkaa1", alternate = "rotation")
    public boolean rotation;

    @SerializedName(value = "kkdfgkaa12", alternate = "rotationSpeed")
    public float rotationSpeed;

    @SerializedName(value = "kkdfgkaa13", alternate = "rotationMin")
    public int rotationMin;

    @SerializedName(value = "kkdfgkaa14", alternate = "rotationMax")
    public int rotationMax;

    @SerializedName(value = "kkdfgkaa15", alternate = "rotationX")
    public int rotationX;

    @SerializedName(value = "kkdfgkaa16", alternate = "rotationY")
    public int rotationY;

    @SerializedName(value = "dklgheiuw344", alternate = "customAttackPart")
    public boolean customAttackPart;

    /**
     * Defaults to 1 both here and in the constructor.
     */
    @SerializedName(value = "fytroyyii", alternate = "scale")
    public float scale = 1f;

    @SerializedName(value = "546r5fghfhghfghfg", alternate = "effectedByHitEffect")
    public boolean effectedByHitEffect = true;


    @SerializedName(value = "uioui455", alternate = "drawingLayer")
    public int drawingLayer;


    @SerializedName(value = "fghgf456456", alternate = "animationPartsName")
    public String animationPartsName;
    @SerializedName(value = "fghfghfg989895", alternate = "animationAutoPlay")
    public boolean animationAutoPlay;
    @SerializedName(value = "fghfg243793", alternate = "movingLoop")
    public boolean movingLoop;
    @SerializedName(value = "fghfg24379333", alternate = "movingReverse")
    public boolean movingReverse;
    @SerializedName(value = "fg34hfg24379333", alternate = "movingAutostart")
    public boolean movingAutostart;
    @SerializedName(value = "fg34hfhjg079333", alternate = "movingName")
    public String movingName;
    @SerializedName(value = "fghfg234ii", alternate = "movingAnimationType")
    public int movingAnimationType;

    /**
     * Starts as a new SkinData. clone does not copy it, so a clone and its original share the same
     * instance.
     */
    @SerializedName(value = "oiyoiyi55439", alternate = "subPartHolder")
    public SkinData subPartHolder;

    @SerializedName(value = "fgdoij23488", alternate = "isMetaSprite")
    public boolean isMetaSprite;

    @SerializedName(value = "frmseqEna01", alternate = "useCustomFrameSequence")
    public boolean useCustomFrameSequence;

    /**
     * Each item gives a frame index and a duration in frames. clampValues keeps these in range,
     * and clone copies the list and its items.
     */
    @SerializedName(value = "frmseqLst01", alternate = "frameSequence")
    public List<FrameSequenceItem> frameSequence;

    /**
     * Holds only ints, so the copy from super.clone already carries every value. The constructor
     * path in the catch block gives the same result.
     */
    public static class FrameSequenceItem implements Cloneable {
        @SerializedName(value = "fseSrc", alternate = "sourceIndex")
        public int sourceIndex;
        @SerializedName(value = "fseFrm", alternate = "durationFrames")
        public int durationFrames;

        public FrameSequenceItem() {
            this.sourceIndex = 0;
            this.durationFrames = 0;
        }

        public FrameSequenceItem(int sourceIndex, int durationFrames) {
            this.sourceIndex = sourceIndex;
            this.durationFrames = durationFrames;
        }

        @Override
        public FrameSequenceItem clone() {
            try {
                return (FrameSequenceItem) super.clone();
            } catch (CloneNotSupportedException e) {
                return new FrameSequenceItem(this.sourceIndex, this.durationFrames);
            }
        }
    }

    /**
     * Every field gets a default here. Some defaults are not zero or false: loop, the four
     * visibleX flags, visible and the three moving flags are true, animationDistance is 1 and
     * rotationMax is 360.
     */
    public SpritePart() {
        id = "";

        xOffset = 0;
        yOffset = 0;
        startX = 0;
        startY = 0;
        width = 0;
        height = 0;
        replacementName = "";
        drawOrder = 0;

        breath = false;
        breathSpeed = 0;
        breathDistance = 0;


        name = "";

        animation = false;

        animationParts = 0;
        animationSpeed = 0f;
        reverse = false;
        loop = true;
        animationDistance = 1;
        animationPartsPerRow = 0;


        visibleIdle = true;
        visibleAttacking = true;
        visibleTalking = true;
        visibleAttacked = true;
        visibleHideCommand = "";
        visibleShowCommand = "";


        visible = true;
        rotation = false;
        rotationSpeed = 0;
        rotationMin = 0;
        rotationMax = 360;
        rotationX = 0;
        rotationY = 0;

        scale = 1f;
        effectedByHitEffect = true;

        // The draw layer and easing type are stored as int ids taken from their enums, not as the
        // enums themselves.
        drawingLayer = DrawLayer.BOSS.getId();


        animationPartsName = "";
        animationAutoPlay = true;
        movingLoop = true;
        movingReverse = true;
        movingAutostart = true;
        movingName = "";
        movingAnimationType = EasingType.SMOOTH_START_END.getId();

        subPartHolder = new SkinData();
        isMetaSprite = false;
        useCustomFrameSequence = false;
        frameSequence = new java.util.ArrayList<>();
        // Runs last, so every new part gets a fresh UUID in place of the empty id set above.
        regenerateId();
    };


    /**
     * super.clone copies fields one to one. Only frameSequence is rebuilt, with each item cloned,
     * so editing a clone's sequence leaves the original unchanged. A null sequence stays null in
     * the clone.
     */
    @Override
    public SpritePart clone() {
        try {
            SpritePart cloned = (SpritePart) super.clone();
            if (this.frameSequence != null) {
                cloned.frameSequence = new ArrayList<>(this.frameSequence.size());
                for (FrameSequenceItem item : this.frameSequence) {
                    cloned.frameSequence.add(item.clone());
                }
            }
            return cloned;
        } catch (CloneNotSupportedException e) {
            // This shouldn't happen since we are Cloneable
            return null;
        }
    }

    // Keeps sizes, frame counts and frame sequence indices within valid ranges.
    public void clampValues() {
        // width and height should be >= 0
        if (this.width < 0) this.width = 1;
        // Only negative sizes are replaced, so a width or height of 0 is left as it is.
        if (this.height < 0) this.height = 1;
        // animationPartsPerRow should not exceed animationParts
        if (this.animationPartsPerRow > this.animationParts) {
            // For example, animationParts 6 with animationPartsPerRow 8 leaves 6 per row.
            this.animationPartsPerRow = this.animationParts;
        }
        // Items are clamped only when at least one frame exists. With animationParts 0 the
        // sequence is left untouched.
        if (this.frameSequence != null && this.animationParts > 0) {
            for (FrameSequenceItem item : this.frameSequence) {
                if (item.sourceIndex < 0) item.sourceIndex = 0;
                // With animationParts 4, an index of 7 becomes 3 and an index of -2 becomes 0. A
                // negative duration becomes 0.
                if (item.sourceIndex >= this.animationParts) item.sourceIndex = this.animationParts - 1;
                if (item.durationFrames < 0) item.durationFrames = 0;
            }
        }
    }

    /**
     * Calling this on a clone gives it its own id. Otherwise super.clone keeps the original's id.
     */
    public void regenerateId() {
        this.id = java.util.UUID.randomUUID().toString();
    }
}
