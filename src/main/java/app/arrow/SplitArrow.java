/*
 * Flies inward like a GreenRunArrow until it comes within scale * 80 of the centre. It then stops
 * moving, calls the effects engine's playSound745, fans out sparks and switches to phase 1. In
 * phase 1 it spawns two SplitChildArrow instances on a timer and updates and draws them in place
 * of itself. toList reports them, and the arrow counts as finished once both exist and each is
 * finished or has type 0 or below. Child directions come from LevelBuilder.pickTilePair, using
 * this arrow's direction and the player's diagonal setting.
 */
package app.arrow;

import app.audio.BattleState;
import app.combat.PlayerUnit;
import app.combat.SlashArc;
import app.game.greenrun.LevelBuilder;
import app.layer.DrawQueue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import java.util.ArrayList;

import com.evsatec.soundtest.engine.BattleContext;

import particles.ParticleSystem;

import app.util.MathUtil;

public class SplitArrow extends GreenRunArrow {

    private static final ColorFilter splitFilter =
            new PorterDuffColorFilter(0xFF00CCCC, PorterDuff.Mode.MULTIPLY);

    /**
     * Null until their spawn time passes in phase 1; every use checks for null.
     */
    private GreenRunArrow leftChild;
    private GreenRunArrow rightChild;

    private int phase = 0;
    /**
     * Seconds since startSplit, summed from elapsedTime and compared in milliseconds.
     */
    private float splitTime;

    // passed on to each child arrow
    private final int childCount;

    // Wann wird die erste und zweite Gruppe gespawnt?
    private final float firstSplitMs;
    private final float secondSplitMs;

    private final int childThickness;


    public SplitArrow(BattleState gameScreen, float visualScale, float speed,
                      float hitSound, int childCount, int direction, int radius) {
        this(gameScreen, visualScale, speed, hitSound, childCount, direction,
                radius, 400f, 800f, 160);
    }

    public SplitArrow(BattleState gameScreen, float visualScale, float speed,
                      float hitSound, int childCount, int direction, int radius,
                      float firstSplitMs, float secondSplitMs, int childThickness) {
        // childCount is clamped to at least 1, both here and for the field. Non-positive timings
        // or thickness fall back to the defaults.
        super(gameScreen, visualScale, speed, hitSound, Math.max(childCount, 1),
                direction, radius, 7);
        this.childCount = Math.max(childCount, 1);
        this.firstSplitMs = firstSplitMs > 0 ? firstSplitMs : 400f;
        this.secondSplitMs = secondSplitMs > 0 ? secondSplitMs : 800f;
        this.childThickness = childThickness > 0 ? childThickness : 160;
        hidden = true;
    }

    private boolean isPlayerRight() {
        PlayerUnit player = battle.getPlayer();
        // Reports true when there is no player or the player's form is not a SlashArc.
        if (player != null && player.getForm() instanceof SlashArc) {
            return ((SlashArc) player.getForm()).isDiagonalEnabled();
        }
        return true;
    }

    private GreenRunArrow createChild(int pairIdx) {
        // The child takes pair[pairIdx] as its direction, childCount as its health and
        // childThickness as its per-update step, and its sizeOverride is set to 0.75 of this
        // arrow's scale.
        int[] pair = LevelBuilder.pickTilePair(direction, isPlayerRight());
        float spawnW = battle.getScreenWidth();
        float spawnH = battle.getScreenHeight();
        GreenRunArrow child = new SplitChildArrow(battle, scale,
                spawnW, spawnH, childCount, pair[pairIdx], childThickness);
        child.setSizeScale(0.75f);
        return child;
    }

    private static float angleForSlot(int slot) {
        switch (slot) {
            case 0: return 1.5707964f;
            case 2: return 4.712389f;
            case 3: return 3.1415927f;
            case 4: return 2.3561945f;
            case 5: return 0.7853982f;
            case 6: return 5.497787f;
            case 7: return 3.9269907f;
            // Slot 1, and any value outside 0 and 2 to 7, gives 0.
            default: return 0;
        }
    }

    private void startSplit() {
        battle.getEffectsEngine().playSound745();
        phase = 1;
        splitTime = 0;
        spawnSparks(getX(), getY());
    }

    private void spawnSparks(float spiralX, float spiralY) {
        ParticleSystem ps = BattleContext.getParticleEmitter();
        if (ps == null) return;
        int[] pair = LevelBuilder.pickTilePair(direction, isPlayerRight());

        // pair[0] = schnell (4.5), pair[1] = langsam (2.0)
        float[] speeds = {4.5f, 2.0f};

        // Each slot emits four particles, with offsets of -1.5, -0.5, 0.5 and 1.5 times pi/12 from
        // the slot angle, so the fan is centred on that angle.
        for (int slot = 0; slot < pair.length; slot++) {
            float angle = angleForSlot(pair[slot]);
            float speed = speeds[slot];
            for (int i = 0; i < 4; i++) {
                float spread = (float) ((i - 1.5f) * Math.PI / 12.0);
                ps.spawn(spiralX, spiralY, scale * 3f,
                        angle + spread, speed, 0xFF00CCCC, 40, 35);
            }
        }
    }

    @Override
    public ArrayList toList() {
        ArrayList list = new ArrayList<>();
        if (leftChild != null) {
            list.add(leftChild);
        }
        if (rightChild != null) {
            list.add(rightChild);
        }
        return list;
    }


    @Override
    public void onUpdate(float elapsedTime) {
        if (phase == 0) {
            super.onUpdate(elapsedTime);
            float d = MathUtil.distance(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
            // For example, scale 1 triggers the split inside 80 units; after that super.onUpdate
            // is no longer called, so this arrow stays where it split.
            if (d < scale*80) {
                startSplit();
            }
        } else if (phase == 1) {
            splitTime += elapsedTime;
            float splitMs = splitTime * 1000f;
            // With the defaults, the left child is created once elapsedTime sums past 0.4 seconds
            // and the right one past 0.8. Each is created only once, and on a long frame both can
            // appear in the same update.
            if (leftChild == null && splitMs >= firstSplitMs) {
                leftChild = createChild(0);
            }
            if (rightChild == null && splitMs >= secondSplitMs) {
                rightChild = createChild(1);
            }

            // This arrow drives its children's updates itself, passing on the same elapsedTime.
            if (leftChild != null) leftChild.update(elapsedTime);
            if (rightChild != null) rightChild.update(elapsedTime);
        }
    }

    @Override
    protected void drawBitmap(Bitmap image, Rect measureR, Canvas c, Paint p) {
        if (image == null) return;
        p.setColorFilter(splitFilter);
        drawBitmapClipped(image, measureR, c, p);
        p.setColorFilter(null);
    }

    @Override
    public void draw(DrawQueue currentSprite, Canvas c, Paint p) {
        // After the split only the children are drawn; the parent's own image is skipped.
        if (phase == 1) {
            if (leftChild != null)  leftChild.draw(currentSprite, c, p);
            if (rightChild != null) rightChild.draw(currentSprite, c, p);
        } else {
            super.draw(currentSprite, c, p);
        }
    }

    @Override
    public boolean isFinished() {
        if (phase == 1) {
            // A child that does not exist yet counts as not done, so the split cannot finish
            // before the right child spawns.
            boolean leftDone = leftChild != null && (leftChild.isFinished() || leftChild.getType() <= 0);
            boolean rightDone = rightChild != null && (rightChild.isFinished() || rightChild.getType() <= 0);
            if (leftDone && rightDone) return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "SplitArrow";
    }
}
