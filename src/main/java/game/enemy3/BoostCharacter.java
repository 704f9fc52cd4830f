/*
 * Builds, animates and draws a large enemy from layered bitmaps: a body with parts baked onto it,
 * two side rings, two hands, two panels, and pulse and status overlays. The constructor loads
 * bitmaps, fills five lists of SlotPoint parts and bakes them into compositeBitmap, leftRing and
 * rightRing. triggerHits then removes parts at random, launches each as a flying BurstSprite and
 * rebakes those images from what remains. update drives hand animation, alpha fading, a random
 * status-icon sequence, a screen-shake jitter window and three effect lists. draw stacks all
 * layers at fadeAlpha, then draws the effects at full opacity.
 */
package game.enemy3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Entity;
import app.actor.Sprite2;
import app.effect.ProjectileTrail;
import app.audio.BattleState;

import java.util.ArrayList;

public class BoostCharacter extends Entity {

    /**
     * Counts down by getDelta in update, and while it is above zero getX and getY return jittered
     * positions. triggerHits sets it to walkSpeed (13) and auto-fire sets it to 3.
     */
    private float shakeTimer = 0f;

    /**
     * Parts still attached, in five groups. triggerHits removes entries, and buildRings and
     * buildComposite redraw the images from whatever is left.
     */
    private ArrayList topRightSlots;
    private ArrayList topLeftSlots;
    private ArrayList bottomSlots;
    private ArrayList leftSlots;
    private ArrayList rightSlots;

    /**
     * markSideUsed sets these when the third or fourth top-right part (A) or top-left part (B) is
     * knocked off. pickSlotIndex reads them when its roll lands on the second part of those
     * groups.
     */
    private boolean hitFirstA;
    private boolean hitSecondA;
    private boolean hitFirstB;
    private boolean hitSecondB;

    private float pulseX;
    private float pulseY = -25f;

    /**
     * The status icon is drawn at this offset only while ready is true.
     */
    private float statusX;
    private float statusY = -18.5f;
    private Bitmap statusBitmap;

    /**
     * Each ring is drawn at plus or minus slotSpacingX and at slotY, with the left ring mirrored.
     */
    private float slotSpacingX = 30f;
    private float slotY = 50f;

    private float bodyX;
    private float bodyY;

    private Bitmap bodyBitmap;

    private Bitmap pulseBitmap;

    private Bitmap leftPanel;
    private float leftPanelX = -55f;
    private float leftPanelY = 6f;

    private Bitmap rightPanel;
    private float rightPanelX = 52f;
    private float rightPanelY = 6f;

    private Bitmap leftTrim;
    private Bitmap sideRight;
    private Bitmap compositeBitmap;
    private Bitmap leftRing;
    private Bitmap rightRing;

    private Bitmap leftHand;
    private Bitmap rightHand;
    /**
     * The hands are drawn at minus handX and plus handX. frameIndex cycles through 1, 2 and 3 each
     * time frameTimer passes frameThreshold.
     */
    private float handX = 100f;
    private float handY = 20f;
    private int frameIndex = 1;
    private float frameTimer = 0f;
    private float frameThreshold = 10f;

    /**
     * In update, fadeAlpha moves toward 255 while fadingIn is true and toward 0 otherwise. Each
     * step is scaleWidth(fadeSpeed), and the result is clamped to 0..255.
     */
    private float fadeSpeed = 450f;
    private int fadeAlpha = 255;
    private boolean fadingIn = true;
    /**
     * Counts every part knocked off plus the single status burst.
     */
    private int hitCount = 0;
    private int tintColor;
    private boolean tinted;

    /**
     * Stays true until triggerHits spends the status part once. While it is true, the status icon
     * is drawn and maybeStartBoost may start a sequence.
     */
    private boolean ready = true;
    private boolean canTrigger;
    /**
     * Builds up getDelta while autoFire is on. Every frameInterval (30) units it fires one pulse
     * and a short shake.
     */
    private float shotTimer = 0f;
    private float frameInterval = 30f;

    private boolean autoFire;

    /**
     * Each flag lets spawnSidePanels detach one panel only once. leftSideUsed guards the
     * right-panel burst and rightSideUsed guards the left-panel burst.
     */
    private boolean leftSideUsed;
    private boolean rightSideUsed;
    /**
     * The hands are drawn only while this is true.
     */
    boolean sideVisible = true;

    /**
     * State of the status-icon sequence. boostStep advances each time boostTimer passes
     * boostPeriod and stops at boostStepCount. boostType selects which frame table
     * updateStatusBitmap uses.
     */
    private int boostStep = 0;
    private float boostTimer = 0f;
    private boolean boostActive = false;
    private int boostType = 0;
    private float boostPeriod = 0f;
    private int boostStepCount = 0;

    /**
     * maybeStartBoost picks type 1 or 2 as nextInt(boostVariants) + 1. modeNone means no sequence
     * is running.
     */
    private final int boostVariants = 2;
    private final int modeNone = 0;
    private final int modeOne = 1;
    private final int modeTwo = 2;
    /**
     * Each update has a 1 in spawnChance chance (1 in 300) of starting a sequence.
     */
    private int spawnChance = 300;

    /**
     * Used as the shake duration after a hit, not as a movement speed.
     */
    private float walkSpeed = 13f;
    /**
     * getX and getY add nextInt(6) - 4, so an offset from -4 to 1, times scale.
     */
    private int jitterRange = 6;
    private int jitterOffset = 4;

    /**
     * Holds the BurstSprite parts flying off. The list is cleared only once every one of them has
     * finished.
     */
    private ArrayList effects = new ArrayList();
    /**
     * Holds the ProjectileTrail pulses, which spawnPulse reuses once they finish.
     */
    private ArrayList pulseEffects;
    /**
     * Holds the NeoFireSprite particles, which are never removed and respawn near the body.
     */
    private ArrayList fireEffects;

    /**
     * The order of calls matters. loadBaseBitmaps runs after loadBitmaps and overrides its body
     * and trim bitmaps. The slot lists must exist before buildRings and buildComposite draw them.
     * buildRings takes its sizes from leftTrim and sideRight. pulseEffects and fireEffects are
     * created last, so nothing before that point may spawn pulses or fire.
     */
    public BoostCharacter(float x, float y, BattleState battle, float scale) {
        super(x, y, battle, scale);
        maxValue = 4f;
        speed = 2.3f;
        leftHand = battle.getViewport().getTorneliaNeoSprites().getLeftHandFrame1();
        rightHand = battle.getViewport().getTorneliaNeoSprites().getRightHandFrame1();
        statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusIdle();
        ready = true;
        canTrigger = true;
        loadBitmaps();
        loadBaseBitmaps();
        initRingSlots();
        initTopSlots();
        buildRings();
        buildComposite();
        pulseEffects = new ArrayList();
        fireEffects = new ArrayList();
    }

    /**
     * Maps frameIndex 1, 2 or 3 to the matching pair of hand frames. Any other value keeps the
     * current hands.
     */
    private void updateSideBitmaps() {
        switch (frameIndex) {
            case 1:
                leftHand = battle.getViewport().getTorneliaNeoSprites().getLeftHandFrame1();
                rightHand = battle.getViewport().getTorneliaNeoSprites().getRightHandFrame1();
                break;

            case 2:
                leftHand = battle.getViewport().getTorneliaNeoSprites().getLeftHandFrame2();
                rightHand = battle.getViewport().getTorneliaNeoSprites().getRightHandFrame2();
                break;

            case 3:
                leftHand = battle.getViewport().getTorneliaNeoSprites().getLeftHandFrame3();
                rightHand = battle.getViewport().getTorneliaNeoSprites().getRightHandFrame3();
                break;

            default:
                return;
        }
    }

    /**
     * Allocates a new transparent bitmap the size of bodyBitmap and paints every remaining
     * top-right, top-left and bottom part onto it. draw lays it over bodyBitmap, and because it is
     * rebuilt after each hit, removed parts disappear.
     */
    private void buildComposite() {

        compositeBitmap = Bitmap.createBitmap(bodyBitmap.getWidth(), bodyBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(compositeBitmap);
        Paint paint = new Paint();

        if (topRightSlots != null) {
            drawSlots(canvas, paint, topRightSlots, compositeBitmap);
        }
        if (topLeftSlots != null) {
            drawSlots(canvas, paint, topLeftSlots, compositeBitmap);
        }
        if (bottomSlots != null) {
            drawSlots(canvas, paint, bottomSlots, compositeBitmap);
        }

    }

    /**
     * Does the same for the side rings. Each ring image matches the size of its trim and holds the
     * remaining left or right ring parts. leftSlots and rightSlots must already be non-null.
     */
    private void buildRings() {

        leftRing = Bitmap.createBitmap(leftTrim.getWidth(), leftTrim.getHeight(), Bitmap.Config.ARGB_8888);

        rightRing = Bitmap.createBitmap(sideRight.getWidth(), sideRight.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas leftCanvas = new Canvas(leftRing);
        Paint paint = new Paint();

        drawSlots(leftCanvas, paint, leftSlots, leftRing);

        Canvas rightCanvas = new Canvas(rightRing);

        drawSlots(rightCanvas, paint, rightSlots, rightRing);

    }

    /**
     * Only sets the fade direction. fadeAlpha itself climbs toward 255 over later updates.
     */
    @Override
    public void enableDraw() {
        fadingIn = true;
    }

    /**
     * fadeAlpha then falls to 0 over later updates, and draw skips everything once it reaches 0.
     */
    @Override
    public void disableDraw() {
        fadingIn = false;
    }

    public void enableInput() {
        canTrigger = true;
    }

    public void disableInput() {
        canTrigger = false;
    }

    public void enableTint() {
        tinted = true;
    }

    public void showSide() {
        sideVisible = true;
    }

    public void hideSide() {
        sideVisible = false;
    }

    public void enableAutoFire() {
        autoFire = true;
    }

    public void disableAutoFire() {
        autoFire = false;
    }

    /**
     * Returns a random x within -60..59 scaled units of the body. update uses it to respawn
     * finished fire effects.
     */
    private float randomOffsetX() {
        return x + (battle.getRandom().nextInt(120) - 60) * scale;
    }

    private float randomOffsetY() {
        return y + (battle.getRandom().nextInt(120) - 60) * scale;
    }

    /**
     * Knocks one random part out of slots. It launches the part as a BurstSprite, puts a pulse at
     * the part's world position and records top-part hits. It returns false on an empty list,
     * which is what lets triggerHits move on to the next group.
     */
    private boolean trySpawnSlot(ArrayList slots) {

        if (slots.size() <= 0) {
            return false;
        }

        int index = pickSlotIndex(slots);

        // pickSlotIndex can return one past the rolled index. This clamps it, so for a list of
        // size 4, an index of 4 becomes 3.
        if (index > slots.size() - 1) {
            index = slots.size() - 1;
        }

        effects.add(new BurstSprite(x, y, battle, scale, (SlotPoint) slots.get(index)));

        // The world position subtracts the scaled slot offsets from the body position, the same
        // way BurstSprite places itself.
        spawnPulse(x - ((SlotPoint) slots.get(index)).offsetX * scale,
                y - ((SlotPoint) slots.get(index)).offsetY * scale);

        markSideUsed((SlotPoint) slots.get(index));

        // The part is removed only after all three lookups, so every lookup sees the same entry.
        slots.remove(index);

        return true;
    }

    /**
     * Rolls a uniform index. If the entry is the second top-right part while either A flag is
     * unset, or the second top-left part while either B flag is unset, it returns the next index
     * instead. Example: in a full top-right list, a roll of 1 with hitFirstA false returns 2.
     */
    private int pickSlotIndex(ArrayList slots) {

        int i = battle.getRandom().nextInt(slots.size());

        if (((SlotPoint) slots.get(i)).bitmap == battle.getViewport().getTorneliaNeoSprites().getTopRightPart2()) {

            if (!hitFirstA) {
                return i + 1;
            }
            if (!hitSecondA) {
                return i + 1;
            }
        }

        if (((SlotPoint) slots.get(i)).bitmap == battle.getViewport().getTorneliaNeoSprites().getTopLeftPart2()) {
            if (!hitFirstB) {
                return i + 1;
            }
            if (!hitSecondB) {
                return i + 1;
            }
        }

        return i;
    }

    /**
     * Compares bitmap references, so a slot matches only if it holds the exact object the sprite
     * source returns.
     */
    private void markSideUsed(SlotPoint slot) {
        if (slot.bitmap == battle.getViewport().getTorneliaNeoSprites().getTopRightPart3()) hitFirstA = true;
        if (slot.bitmap == battle.getViewport().getTorneliaNeoSprites().getTopRightPart4()) hitSecondA = true;
        if (slot.bitmap == battle.getViewport().getTorneliaNeoSprites().getTopLeftPart3()) hitFirstB = true;
        if (slot.bitmap == battle.getViewport().getTorneliaNeoSprites().getTopLeftPart4()) hitSecondB = true;
    }

    /**
     * Makes one removal attempt per hit. Afterwards, if anything came off, the ring and composite
     * images are rebuilt; otherwise a pulse appears at a random spot within 25 units horizontally
     * and 50 vertically of the body. Either way the viewport shakes and shakeTimer restarts at
     * walkSpeed.
     */
    public void triggerHits(int hits) {
        boolean gainedSlot = false;

        for (int i = 0; i < hits; i++) {

            int roll = battle.getRandom().nextInt(5);

            // When the rolled group is empty, the next group is tried.
            switch (roll) {

                case 0:

                    if (trySpawnSlot(leftSlots)) {
                        hitCount++;
                        gainedSlot = true;
                        break;
                    }

                case 1:

                    if (trySpawnSlot(rightSlots)) {
                        hitCount++;
                        gainedSlot = true;
                        break;
                    }

                case 2:

                    if (trySpawnSlot(topRightSlots)) {
                        hitCount++;
                        gainedSlot = true;
                        break;
                    }

                case 3:

                    if (trySpawnSlot(topLeftSlots)) {
                        hitCount++;
                        gainedSlot = true;
                        break;
                    }

                case 4:

                    if (trySpawnSlot(bottomSlots)) {
                        hitCount++;
                        gainedSlot = true;
                        break;
                    }

                // nextInt(5) never rolls 5, so this case is reached only by falling through from
                // an empty bottom group. If the status part is already spent, the hit removes
                // nothing.
                case 5:

                    if (!ready) {
                        break;
                    }

                    // Spends the status part once. The pulse bitmap swaps, and the status icon
                    // flies off as a BurstSprite starting at y + 20 * scale.
                    ready = false;

                    pulseBitmap = battle.getViewport().getTorneliaNeoSprites().getPulseSpent();

                    hitCount++;

                    effects.add(new BurstSprite(x, y,
                            battle, scale,

                            new SlotPoint(statusBitmap, 0f, -20f)));

                    gainedSlot = true;
                    break;
            }
        }

        // Images are rebuilt once per call, not once per hit, however many parts came off.
        if (gainedSlot) {
            buildRings();
            buildComposite();
        } else {
            spawnPulse(

                    x + (battle.getRandom().nextInt(50) - 25) * scale,

                    y + (battle.getRandom().nextInt(100) - 50) * scale);
        }

        battle.getViewport().shake(true);
        shakeTimer = walkSpeed;
    }

    /**
     * Moves the first finished ProjectileTrail to the new spot, so the list grows only when every
     * pulse is still running. The parameters shadow the fields x and y.
     */
    private void spawnPulse(float x, float y) {

        for (int i = 0; i < pulseEffects.size(); i++) {

            ProjectileTrail pulse = (ProjectileTrail) pulseEffects.get(i);

            if (pulse.isFinished()) {
                pulse.teleportTo(x, y);
                return;
            }
        }

        pulseEffects.add(new ProjectileTrail(x, y, battle, scale, 1));
    }

    @Override
    public void resetState() {
        super.resetState();
        // After the base reset, fading back in is restarted.
        enableDraw();
    }

    /**
     * A sequence can start only when none is running and the status part is unspent. Even then
     * each update has just a 1 in 300 chance.
     */
    private void maybeStartBoost() {
        if (boostActive) {
            return;
        }

        if (!ready) {
            return;
        }

        if (battle.getRandom().nextInt(spawnChance) != 0) {
            return;
        }

        int type = battle.getRandom().nextInt(boostVariants) + 1;

        startBoost(type);
    }

    /**
     * Type 1 runs 6 steps of period 6, and type 2 runs 18 steps of period 2. Any other type, or a
     * call while a sequence is running, does nothing.
     */
    private void startBoost(int type) {

        if (boostActive) {
            return;
        }

        if (type == modeOne) {

            boostActive = true;

            boostStep = 0;

            boostStepCount = 6;

            boostTimer = 0f;

            boostPeriod = 6f;

            boostType = modeOne;

        } else if (type == modeTwo) {

            boostActive = true;

            boostStep = 0;

            boostStepCount = 18;

            boostTimer = 0f;

            boostPeriod = 2f;

            boostType = modeTwo;
        }
    }

    /**
     * Advances at most one step per update, even when boostTimer passes several periods, and
     * carries the remainder over. On the final step the type resets to none before
     * updateStatusBitmap runs, so the idle icon comes back. Example: type 1 ends after just over
     * 36 units of getDelta.
     */
    private void updateBoost() {
        if (!boostActive) {
            return;
        }

        boostTimer = boostTimer + getDelta();

        if (boostTimer > boostPeriod) {

            boostTimer = boostTimer - boostPeriod;
            boostStep = boostStep + 1;

            if (boostStep >= boostStepCount) {
                boostActive = false;
                boostType = modeNone;
            }
            updateStatusBitmap();
        }
    }

    /**
     * For type 1, steps 1 and 5 show the first frame and steps 2 to 4 the second. For type 2,
     * frames 1 to 8 play, frame 9 holds for steps 9 and 10, then frames 8 back to 1 play for steps
     * 11 to 18. Steps with no case keep the current icon.
     */
    private void updateStatusBitmap() {

        if (boostType == modeOne) {

            switch (boostStep) {

                case 1:
                case 5:
                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusBlink1();
                    return;

                case 2:
                case 3:
                case 4:
                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusBlink2();
                    return;
            }

            return;
        } else if (boostType == modeTwo) {

            switch (boostStep) {

                case 1:
                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin1();

                    return;

                case 2:
                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin2();

                    return;

                case 3:
                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin3();

                    return;

                case 4:
                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin4();

                    return;

                case 5:
                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin5();

                    return;

                case 6:
                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin6();

                    return;

                case 7:
                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin7();

                    return;

                case 8:
                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin8();

                    return;

                case 9:
                case 10:
                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin9();

                    return;

                case 11:

                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin8();

                    return;

                case 12:

                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin7();

                    return;

                case 13:

                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin6();

                    return;

                case 14:

                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin5();

                    return;

                case 15:

                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin4();

                    return;

                case 16:

                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin3();

                    return;

                case 17:

                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin2();

                    return;

                case 18:

                    statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusSpin1();

                    return;
            }

        } else {
            statusBitmap = battle.getViewport().getTorneliaNeoSprites().getStatusIdle();
        }
    }

    /**
     * The hit box is 50 scaled units wide around getX, so it jitters along with the body while
     * shakeTimer runs. The top and bottom edges are both getY + 6 * scale.
     */
    @Override
    public float getHitLeft() {
        return getX() - 25f * scale;
    }

    @Override
    public float getHitRight() {
        return getX() + 25f * scale;
    }

    @Override
    public float getHitTop() {
        return getY() + 6f * scale;
    }

    @Override
    public float getHitBottom() {
        return getY() + 6f * scale;
    }

    public float getCurrentSpeed() {
        return getHeight2();
    }

    /**
     * While shakeTimer is positive, each call returns a new random offset, and the stored x is
     * never changed.
     */
    @Override
    public float getX() {

        if (shakeTimer > 0f) {
            return x + (battle.getRandom().nextInt(jitterRange) - jitterOffset) * scale;
        }

        return x;

    }

    @Override
    public float getY() {

        if (shakeTimer > 0f) {
            return y + (battle.getRandom().nextInt(jitterRange) - jitterOffset) * scale;
        }
        return y;
    }


    /**
     * Does nothing unless updateEnabled is true. The steps run in this order: hand animation,
     * fade, boost sequence, base update, shake countdown, bursts, pulses, fire, tint, auto-fire.
     */
    @Override
    public void update(float delta) {

        if (updateEnabled) {

            frameTimer = frameTimer + getDelta();

            if (frameTimer > frameThreshold) {

                // Resetting to 0 instead of subtracting drops any leftover time, so the frames
                // step 1, 2, 3, 1.
                frameTimer = 0f;

                frameIndex = frameIndex + 1;

                if (frameIndex > 3) {
                    frameIndex = 1;
                }

                updateSideBitmaps();
            }

            if (fadingIn) {
                if (fadeAlpha < 255) {
                    // The int cast truncates, and the clamps keep the value valid for
                    // Paint.setAlpha.
                    fadeAlpha = (int) (fadeAlpha + scaleWidth(fadeSpeed));

                    if (fadeAlpha > 255) {
                        fadeAlpha = 255;
                    }
                }
            } else {
                if (fadeAlpha > 0) {
                    fadeAlpha = (int) (fadeAlpha - scaleWidth(fadeSpeed));

                    if (fadeAlpha < 0) {
                        fadeAlpha = 0;
                    }
                }
            }

            maybeStartBoost();

            updateBoost();

            super.update(delta);

            if (shakeTimer > 0f) {
                shakeTimer = shakeTimer - getDelta();
            }

            // Finished bursts stay in the list, and keep being updated and drawn, until the last
            // one ends and the whole list is cleared.
            boolean allDone = true;

            for (int i = 0; i < effects.size(); i++) {

                BurstSprite e = (BurstSprite) effects.get(i);

                e.update(delta);

                if (!e.isFinished()) {
                    allDone = false;
                }
            }

            if (allDone) {
                effects.clear();
            }

            // Pulses are cleared the same way. Between clears, spawnPulse recycles the finished
            // ones.
            allDone = true;

            for (int i = 0; i < pulseEffects.size(); i++) {

                ProjectileTrail pulse = (ProjectileTrail) pulseEffects.get(i);

                pulse.update(delta);

                if (!pulse.isFinished()) {
                    allDone = false;
                }
            }

            if (allDone) {
                pulseEffects.clear();
            }

            for (int i = 0; i < fireEffects.size(); i++) {

                NeoFireSprite fire = (NeoFireSprite) fireEffects.get(i);

                fire.update(delta);

                // A finished fire sprite is never dropped. It moves to a random spot near the
                // body, and its teleportTo also resets its alpha and image.
                if (fire.isFinished()) {
                    fire.teleportTo(randomOffsetX(), randomOffsetY());
                }
            }

            if (tinted) {
                // The colour is re-read from the battle on every update while tinted is true.
                tintColor = battle.getTintColor();
            }

            if (autoFire) {

                shotTimer = shotTimer + getDelta();

                if (shotTimer > frameInterval) {

                    // Subtracting the interval keeps leftover time, so on average there is one
                    // shot per 30 units.
                    shotTimer = shotTimer - frameInterval;

                    spawnPulse(
                            x + (battle.getRandom().nextInt(50) - 25) * scale,
                            y + (battle.getRandom().nextInt(100) - 50) * scale);

                    battle.getViewport().shake(true);
                    shakeTimer = 3f;
                }
            }
        }
    }

    /**
     * The tint and fadeAlpha apply only to the body layers. From bottom to top these are hands,
     * trims, rings, body, composite, panels, pulse and status. The paint is reset to full alpha
     * with no filter before the effects draw.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {

        if (fadeAlpha <= 0) {
            return;
        }

        if (tinted) {
            // The add colour has zero RGB, so the filter only multiplies each channel by
            // tintColor.
            paint.setColorFilter(
                    new LightingColorFilter(tintColor, 0xFF000000)
            );
        }

        paint.setAlpha(fadeAlpha);

        if (sideVisible) {
            drawHeightScaled(canvas, paint, leftHand, -handX, handY);
            drawHeightScaled(canvas, paint, rightHand, handX, handY);
        }

        drawRing(canvas, paint, leftTrim, -slotSpacingX, slotY);
        drawRing(canvas, paint, sideRight, slotSpacingX, slotY);

        if (leftRing != null) {
            drawRing(canvas, paint, leftRing, -slotSpacingX, slotY);
        }
        if (rightRing != null) {
            drawRing(canvas, paint, rightRing, slotSpacingX, slotY);
        }

        drawHeightScaled(canvas, paint, bodyBitmap, bodyX, bodyY);

        if (compositeBitmap != null) {
            drawHeightScaled(canvas, paint, compositeBitmap, bodyX, bodyY);
        }

        // The left panel depends on the inherited updateEnabled flag and the right panel on the
        // inherited collidable flag.
        if (updateEnabled) {
            drawLeftHand(canvas, paint, leftPanel, leftPanelX, leftPanelY);
        }

        if (collidable) {
            drawRightHand(canvas, paint, rightPanel, rightPanelX, rightPanelY);
        }

        drawHeightScaled(canvas, paint, pulseBitmap, pulseX, pulseY);

        if (ready) {
            drawHeightScaled(canvas, paint, statusBitmap, statusX, statusY);
        }

        paint.setAlpha(255);
        paint.setColorFilter(null);

        for (int i = 0; i < effects.size(); i++) {

            ((BurstSprite) effects.get(i)).draw(canvas, paint);
        }

        for (int i = 0; i < pulseEffects.size(); i++) {

            ProjectileTrail pulse = (ProjectileTrail) pulseEffects.get(i);

            // Each pulse's visible flag is cleared before every draw.
            pulse.visible = false;

            pulse.draw(canvas, paint);
        }

        for (int i = 0; i < fireEffects.size(); i++) {

            ((NeoFireSprite) fireEffects.get(i)).draw(canvas, paint);
        }
    }

    /**
     * Moves the given x offset left by getDefaultSize() / scale. drawRightHand moves it right by
     * the same amount.
     */
    private void drawLeftHand(Canvas canvas, Paint paint, Bitmap bitmap, float xOffset, float yOffset) {

        drawHeightScaled(canvas, paint, bitmap,

                xOffset - getDefaultSize() / scale,

                yOffset);
    }

    private void drawRightHand(Canvas canvas, Paint paint, Bitmap bitmap, float xOffset, float yOffset) {

        drawHeightScaled(canvas, paint, bitmap,

                xOffset + getDefaultSize() / scale,

                yOffset);
    }

    /**
     * Rings are drawn centred, unlike the other layers, which use drawHeightScaled.
     */
    private void drawRing(Canvas canvas, Paint paint, Bitmap bitmap, float xOffset, float yOffset) {

        drawCentered(canvas, paint, bitmap, xOffset, yOffset);
    }

    public void spawnFireBurst() {
        // Each call adds eight more fire sprites, and none of them are ever removed.
        spawnFireEffects(8);
    }

    /**
     * Detaches each panel once. The right panel flies off from x + 30 * scale and the left from x
     * - 30 * scale, both at y + 20 * scale. Each is then replaced by its empty frame, and later
     * calls do nothing.
     */
    public void spawnSidePanels() {

        if (!leftSideUsed) {
            leftSideUsed = true;

            effects.add(new BurstSprite(x, y,
                    battle, scale,

                    new SlotPoint(rightPanel, -30f, -20f))
            );

            rightPanel = battle.getViewport().getTorneliaNeoSprites().getRightPanelEmpty();

        }

        if (!rightSideUsed) {
            rightSideUsed = true;

            effects.add(new BurstSprite(x, y,
                    battle, scale,

                    new SlotPoint(leftPanel, 30f, -20f))
            );

            leftPanel = battle.getViewport().getTorneliaNeoSprites().getLeftPanelEmpty();
        }
    }

    /**
     * A single Rect is reused for every part rather than allocated per call.
     */
    private Rect slotRect = new Rect();

    /**
     * Centres each part at base centre minus offsetX and plus offsetY, with integer halving of
     * widths. Example: a 100×80 base and a 10×6 part at offset (40, -7) give the rect (5, 30, 15,
     * 36).
     */
    private void drawSlots(Canvas canvas, Paint paint, ArrayList slots, Bitmap base) {

        float cx = base.getWidth() / 2;
        float cy = base.getHeight() / 2;

        for (int i = 0; i < slots.size(); i++) {

            slotRect.set(

                    (int) (cx - ((SlotPoint) slots.get(i)).offsetX - ((SlotPoint) slots.get(i)).bitmap.getWidth() / 2),

                    (int) (cy + ((SlotPoint) slots.get(i)).offsetY - ((SlotPoint) slots.get(i)).bitmap.getHeight() / 2),

                    (int) (cx - ((SlotPoint) slots.get(i)).offsetX + ((SlotPoint) slots.get(i)).bitmap.getWidth() / 2),

                    (int) (cy + ((SlotPoint) slots.get(i)).offsetY + ((SlotPoint) slots.get(i)).bitmap.getHeight() / 2));

            drawInRect(canvas, paint, ((SlotPoint) slots.get(i)).bitmap, slotRect);
        }

    }

    /**
     * There are 13 top-right and 13 top-left parts, whose x offsets roughly mirror each other,
     * plus 4 bottom parts. List order matters, because pickSlotIndex's one-step skip lands on
     * whichever entry follows.
     */
    private void initTopSlots() {

        topRightSlots = new ArrayList();

        topRightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopRightPart1(), 40f, -7f));
        topRightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopRightPart2(), 33f, -11f));
        topRightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopRightPart3(), 47f, -21f));
        topRightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopRightPart4(), 32f, -28f));
        topRightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopRightPart5(), 16f, -15f));
        topRightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopRightPart6(), 18f, 8f));
        topRightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopRightPart7(), 10f, -2f));
        topRightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopRightPart8(), 8f, 9f));
        topRightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopRightPart9(), 6f, 1f));
        topRightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopRightPart10(), 4f, 12f));
        topRightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopRightPart11(), 11f, 22f));
        topRightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopRightPart12(), 7f, 21f));
        topRightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopRightPart13(), 6f, 29f));

        topLeftSlots = new ArrayList();

        topLeftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopLeftPart1(), -41f, -7f));
        topLeftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopLeftPart2(), -34f, -11f));
        topLeftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopLeftPart3(), -48f, -21f));
        topLeftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopLeftPart4(), -33f, -28f));
        topLeftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopLeftPart5(), -17f, -15f));
        topLeftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopLeftPart6(), -19f, 8f));
        topLeftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopLeftPart7(), -11f, -2f));
        topLeftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopLeftPart8(), -9f, 9f));
        topLeftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopLeftPart9(), -7f, 1f));
        topLeftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopLeftPart10(), -5f, 12f));
        topLeftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopLeftPart11(), -12f, 22f));
        topLeftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopLeftPart12(), -8f, 21f));
        topLeftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getTopLeftPart13(), -7f, 29f));

        bottomSlots = new ArrayList();

        bottomSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getBottomPart1(), -1f, 2f));
        bottomSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getBottomPart2(), -1f, 12f));
        bottomSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getBottomPart3(), -1f, 21f));
        bottomSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getBottomPart4(), -1f, 34f));
    }

    /**
     * Runs after loadBitmaps, so the body and trim bitmaps set here are the ones kept.
     */
    private void loadBaseBitmaps() {
        bodyBitmap = battle.getViewport().getTorneliaNeoSprites().getBody();

        leftTrim = battle.getViewport().getTorneliaNeoSprites().getLeftTrim();

        sideRight = battle.getViewport().getTorneliaNeoSprites().getRightTrim();
    }

    private void loadBitmaps() {
        // ready is set here as well as in the constructor, before and after this call.
        ready = true;
        bodyBitmap = battle.getViewport().getTorneliaNeoSprites().getBodyDefault();

        pulseBitmap = battle.getViewport().getTorneliaNeoSprites().getPulse();

        leftTrim = battle.getViewport().getTorneliaNeoSprites().getLeftTrimDefault();

        sideRight = battle.getViewport().getTorneliaNeoSprites().getRightTrimDefault();

        rightPanel = battle.getViewport().getTorneliaNeoSprites().getRightPanel();

        leftPanel = battle.getViewport().getTorneliaNeoSprites().getLeftPanel();
    }

    /**
     * Fills nine left and nine right ring parts, with x offsets that roughly mirror each other.
     */
    private void initRingSlots() {

        leftSlots = new ArrayList();

        leftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getLeftRingPart1(), 17f, 24f));
        leftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getLeftRingPart2(), 2f, 22f));
        leftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getLeftRingPart3(), 8f, 14f));
        leftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getLeftRingPart4(), -13f, 0f));
        leftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getLeftRingPart5(), -11f, -9f));

        leftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getLeftRingPart6(), 2f, 9f));
        leftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getLeftRingPart7(), -2f, -4f));
        leftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getLeftRingPart8(), -17f, -19f));
        leftSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getLeftRingPart9(), -24f, -9f));

        rightSlots = new ArrayList();

        rightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getRightRingPart1(), -18f, 24f));
        rightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getRightRingPart2(), -3f, 22f));
        rightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getRightRingPart3(), -9f, 14f));
        rightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getRightRingPart4(), 12f, 0f));
        rightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getRightRingPart5(), 10f, -9f));
        rightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getRightRingPart6(), -3f, 9f));
        rightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getRightRingPart7(), 1f, -4f));
        rightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getRightRingPart8(), 16f, -19f));
        rightSlots.add(new SlotPoint(battle.getViewport().getTorneliaNeoSprites().getRightRingPart9(), 23f, -9f));
    }

    /**
     * Adds count fire sprites at the body position. Each gets a random frame and alpha on creation
     * and stays in fireEffects for good.
     */
    public void spawnFireEffects(int count) {

        for (int i = 0; i < count; i++) {
            fireEffects.add(
                    new NeoFireSprite(
                            x, y, battle, scale, 1
                    )
            );
        }
    }

    @Override
    public float getOffsetX() {
        return -120f;
    }

    /**
     * Pairs a part bitmap with its offset from the host image centre. drawSlots, trySpawnSlot and
     * BurstSprite all read these offsets.
     */
    class SlotPoint {

        Bitmap bitmap;
        float offsetX;
        float offsetY;

        public SlotPoint(Bitmap bitmap, float offsetX, float offsetY) {
            this.bitmap = bitmap;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }

    /**
     * A detached part flying away. It starts at its slot's world position with a random heading
     * from 0 to 359. On top of moveForward it spins at moveSpeed and drifts down at 1.5 times
     * moveSpeed (225) per timeScaled unit.
     */
    class BurstSprite extends Sprite2 {
        private boolean customMotion;

        BurstSprite(float x, float y, BattleState battle, float scale, SlotPoint slot) {
            super(x, y, battle, scale, 1);
            customMotion = true;
            image = slot.bitmap;
            rotates = true;

            angle = battle.getRandom().nextInt(360);
            killOffscreen = true;
            this.x = this.x - slot.offsetX * scale;
            this.y = this.y - slot.offsetY * scale;
            moveSpeed = 150f;
            visible = false;
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public void onUpdate(float delta) {

            if (removed) {
                return;
            }

            rotation += scaleWidth(moveSpeed);

            moveForward();

            y += scaleWidth(moveSpeed * 1.5f);
        }
    }
}
