/*
 * Runs a three-phase attack. In phase 0 the arrow moves under its parent's update until it comes
 * within 100 scaled pixels of the screen centre. In phase 1 it stays put, shakes for half a second
 * and spawns a single TeleportRushArrow. In phase 2 only that child is updated and drawn. onUpdate
 * advances the shared phase, timer and shake values, draw and drawBitmap read them, and isFinished
 * reports completion only in the last phase.
 */
package app.arrow;

import app.layer.DrawQueue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Random;

import app.audio.BattleState;
import app.combat.PlayerUnit;
import app.combat.SlashArc;
import app.util.MathUtil;

public class TeleportArrow extends GreenRunArrow {

    /**
     * Clamped to at least 1, the same value given to the parent constructor; it is also handed on
     * to the child.
     */
    private final int count;
    /**
     * The shorter constructor passes -1 here, which keeps the child at maxLength.
     */
    private final float spawnDelay;

    private final int maxLength;

    /**
     * Only onUpdate changes this, and only forward: 0 approaching, 1 shaking with the child
     * present, 2 child only.
     */
    private int phase = 0;
    private float timer = 0;

    private float shakeX = 0, shakeY = 0;
    private static final ColorFilter purpleTint = new PorterDuffColorFilter(0xffB464FF, PorterDuff.Mode.MULTIPLY);
    private final Random random = new Random();

    private TeleportRushArrow child;

    private static final int[] fullPalette = new int[] {SlashArc.ANGLE_0, SlashArc.ANGLE_90, SlashArc.ANGLE_180, SlashArc.ANGLE_270, SlashArc.ANGLE_315, SlashArc.ANGLE_45, SlashArc.ANGLE_135, SlashArc.ANGLE_225};
    private static final int[] basicPalette = new int[] {SlashArc.ANGLE_0, SlashArc.ANGLE_90, SlashArc.ANGLE_180, SlashArc.ANGLE_270};

    /**
     * Picks a random direction from eight angles when diagonals are allowed, or from four
     * otherwise. With a positive spawnDelay and more than 0.05 s left, the length is half the
     * screen width divided by time left times scale. Example: width 1000, 0.5 s left and scale 2
     * give 500 / 1.0 = 500. In every other case the length stays at maxLength, 200.
     */
    private void createChild() {
        int[] palette = isAltCharacter() ? fullPalette : basicPalette;
        int colorBit = palette[random.nextInt(palette.length)];
        float screenWidth = battle.getScreenWidth();
        float screenHeight = battle.getScreenHeight();
        int finalLength = maxLength;
        if (spawnDelay > 0) {
            float timeLeft = spawnDelay - getTotalTime();
            float timeCap = 0.05f;
            if (timeLeft > timeCap) {
                float maxPixels = screenWidth / 2;
                float remaining = timeLeft * this.scale;
                finalLength = (int)(maxPixels / remaining);
            }
        }
        // The child starts at (screenWidth, screenHeight) and takes this arrow's scale and count.
        child = new TeleportRushArrow(battle, this.scale, screenWidth, screenHeight, this.count, colorBit, finalLength);
    }

    public TeleportArrow(BattleState battleState, float scale, float x, float y, int count, int colorBit, int length) {
        this(battleState, scale, x, y, count, colorBit, length, -1);
    }

    public TeleportArrow(BattleState battleState, float scale, float x, float y, int count, int colorBit, int length, float spawnDelay) {
        super(battleState, scale, x, y, Math.max(count,1), colorBit, length, 5);
        this.count = Math.max(count,1);
        this.spawnDelay = spawnDelay;
        this.maxLength = 200;

        this.hidden = true;
    }

    @Override
    public ArrayList toList() {
        ArrayList list = new ArrayList();
        if (child != null) {
            list.add(child);
        }
        return list;
    }

    /**
     * Returns true when there is no player or its form is not a SlashArc, so the eight-angle
     * palette is the default.
     */
    private boolean isAltCharacter() {
        PlayerUnit player = battle.getPlayer();
        if (player != null) {
            if (player.getForm() instanceof SlashArc) {
                return ((SlashArc)player.getForm()).isDiagonalEnabled();
            }
        }
        return true;
    }

    @Override
    public void onUpdate(float deltatime) {
        switch (phase) {
            case 0:
                // Only phase 0 calls the parent's update; later phases skip it.
                super.onUpdate(deltatime);
                float heroX = battle.getHalfWidth();
                float heroY = battle.getHalfHeight();
                float dst = MathUtil.distance(getX(), getY(), heroX, heroY);
                // The trigger radius grows with scale: at scale 2 the switch happens within 200
                // pixels of the centre.
                if (dst < 100 * scale) {
                    phase = 1;
                    timer = 0;

                    battle.getEffectsEngine().playSound643();

                    hidden = true;
                }
                break;
            case 1:
                timer += deltatime;

                // maximum amount to shake by
                shakeX = (random.nextFloat()-.5f) * 12 * this.scale;
                shakeY = (random.nextFloat()-.5f) * 12 * this.scale;

                // After 0.5 s the offsets are zeroed so later draws are unshifted; the child is
                // still updated on this frame.
                if (timer >= 0.5f) {
                    phase = 2;
                    shakeX = 0;
                    shakeY = 0;
                }

                // Because of this null check, createChild runs once, on the first phase-1 frame.
                if (child == null) {
                    createChild();
                }

                if (child != null) {
                    child.update(deltatime);
                }

                break;
            case 2:

                if (child != null) {
                    child.update(deltatime);
                }

                break;
        }
    }

    @Override
    protected void drawBitmap(Bitmap bitmap, Rect destRect, Canvas canvas, Paint ePaint) {
        // Shifts, tints and draws, then undoes both the offset and the filter so the caller's Rect
        // and Paint come back unchanged.
        if (bitmap == null) {return;}

        int ix = (int)(shakeX);
        int iy = (int)(shakeY);

        destRect.offset(ix, iy);
        ePaint.setColorFilter(purpleTint);
        drawBitmapClipped(bitmap, destRect, canvas, ePaint);
        ePaint.setColorFilter(null);
        destRect.offset(-ix,-iy);
    }

    @Override
    public void draw(DrawQueue drawQueue, Canvas canvas, Paint ePaint) {
        // Phase 1 paints this arrow before the child, so the child appears on top; phase 2 paints
        // the child alone.
        if (phase==1) {
            super.draw(drawQueue, canvas, ePaint);
        }
        if (child != null && (phase == 1 || phase == 2)) {
            child.draw(drawQueue, canvas, ePaint);
        }
        if (phase == 0) {
            super.draw(drawQueue, canvas, ePaint);
        }
    }

    @Override
    public boolean isFinished() {
        // Finishing is possible only after the shake, and then a missing child, a finished child
        // or a child type of 0 or less each ends it.
        if (phase == 2) {
            return (child == null || child.isFinished() || child.getType() <= 0);
        }
        return false;
    }

    @Override
    public String getName() {
        return "TeleportArrow";
    }
}
