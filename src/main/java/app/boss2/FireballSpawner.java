/*
 * Sweeps a spawner sprite along one edge of the combat box and leaves a waiting
 * DelayedAimedFireball behind it every few frames. When a Timeline event fires after delayMs,
 * every fireball spawned so far is aimed at the battle's half-width and half-height point, which
 * launches them together. startAttack must be called first to fix the starting corner and create
 * the timer. updateAttack then drives movement, spawning and the launch, and draw shows the
 * spawner only until the timer fires.
 */
package app.boss2;

import app.audio.BattleState;
import app.geom.BaseSprite;
import app.timeline.Timeline;

import app.util.MathUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class FireballSpawner extends BaseSprite {
    /**
     * The other methods compare direction vectors by reference with ==, so callers must pass these
     * exact arrays rather than equal copies.
     */
    public static int[] DIRECTION_RIGHT = new int[]{1, 0};
    public static int[] DIRECTION_LEFT = new int[]{-1, 0};
    public static int[] DIRECTION_UP = new int[]{0, -1};
    public static int[] DIRECTION_DOWN = new int[]{0, 1};

    private boolean launched;
    private boolean timerFinished;
    /**
     * This is the threshold for spawnTimer, which adds up getDelta(); a fireball spawns each time
     * that sum goes past 7.
     */
    private int spawnInterval = 7;
    private Timeline timer;
    private float posX, posY;
    private int speed = 150;
    private Bitmap bitmap;
    private int[] direction;
    private float spawnTimer = 0F;
    /**
     * This is the wait before launch in milliseconds; the constructor lowers it to 800 for
     * vertical sweeps.
     */
    private int delayMs = 1100;
    private int variant;
    private boolean started;

    private ArrayList fireballs;
    private DelayedAimedFireball currentFireball;
    /** Bounds Rect reused for drawing */
    private Rect drawBounds;

    /**
     * @param direction one of DIRECTION_RIGHT, DIRECTION_LEFT, DIRECTION_UP or DIRECTION_DOWN
     */
    public FireballSpawner(BattleState p, float scale, int[] direction, int variant) {
        super(0, 0, p, scale, 0, 0);
        this.variant = variant;
        fireballs = new ArrayList<>();
        drawBounds = new Rect(0, 0, 0, 0);
        this.direction = direction;
        loadBitmap();
        if (direction == DIRECTION_DOWN || direction == DIRECTION_UP) {
            delayMs = 800;
        }
    }

    private void loadBitmap() {
        if (direction == DIRECTION_RIGHT || direction == DIRECTION_UP) {
            bitmap = battle.getViewport().getAsgoreSprites().getSpawnerRightUp();
        }
        if (direction == DIRECTION_LEFT || direction == DIRECTION_DOWN) {
            bitmap = battle.getViewport().getAsgoreSprites().getSpawnerLeftDown();
        }
    }

    private float getOriginX() {
        // The starting corner comes from this method together with getOriginY: RIGHT starts
        // top-left, UP bottom-left, DOWN top-right and LEFT bottom-right.
        return (direction == DIRECTION_RIGHT || direction == DIRECTION_UP) ? battle.getCombatBox().getLeft() : battle.getCombatBox().getRight();
    }

    private float getOriginY() {
        return (direction == DIRECTION_RIGHT || direction == DIRECTION_DOWN) ? battle.getCombatBox().getTop() : battle.getCombatBox().getBottom();
    }

    public ArrayList getFireballs() {
        // Returns a snapshot, so fireballs spawned after the call do not appear in the returned
        // list.
        ArrayList copy = new ArrayList<>();
        copy.addAll(fireballs);
        return copy;
    }

    public void startAttack() {
        // Repeated calls are ignored, so the origin and the timer are set only once.
        if (started) {
            return;
        }
        posY = this.getOriginY();
        posX = this.getOriginX();
        started = true;
        FireballSpawner p = this;
        timer = new Timeline(0, false, true);
        // The event sets timerFinished, which updateAttack checks to trigger the launch; delayMs
        // is converted to seconds, so 1100 becomes 1.1.
        timer.addEventAt(delayMs / 1000f, "start", () -> p.timerFinished = true);
    }

    public void updateAttack() {
        // Runs until the launch has happened; once both timerFinished and launched are true,
        // nothing moves or spawns any more.
        if (started && (!timerFinished || !launched)) {
            if (timer != null) {
                // The timer advances by the battle scale on each call, not by this frame's delta.
                timer.update(battle.getScale());
            }
            spawnTimer += this.getDelta();
            posX += this.unscaleValue(speed) * direction[0];
            posY += this.unscaleValue(speed) * direction[1];
            // The comparison is strictly greater, and the timer restarts at zero, so any leftover
            // delta is dropped.
            if (spawnTimer > spawnInterval) {
                spawnTimer = 0;
                currentFireball = new DelayedAimedFireball(posX, posY, battle, scale, 0, variant, false);
                fireballs.add(currentFireball);
            }
            // The launch comes after this update's possible spawn, so a fireball created on the
            // same update is aimed too.
            if (timerFinished && !launched) {
                launched = true;
                // Aim all fireballs at player position
                for (DelayedAimedFireball fb : (ArrayList<DelayedAimedFireball>) fireballs) {
                    fb.aim(MathUtil.angle(fb.getX(), fb.getY(), battle.getHalfWidth(), battle.getHalfHeight()));
                }
            }
        }
    }

    public void draw(Canvas canvas, Paint p) {
        // The spawner is not drawn before startAttack and disappears as soon as the timer fires.
        if (!started || timerFinished) {
            return;
        }
        // Use cached bounds Rect
        drawBounds.set(
                (int) (posX - bitmap.getWidth() / 2 * scale),
                (int) (posY - bitmap.getHeight() / 2 * scale),
                (int) (posX + bitmap.getWidth() / 2 * scale),
                (int) (posY + bitmap.getHeight() / 2 * scale));

        this.drawBitmapClipped(bitmap, drawBounds, canvas, p);
    }


}
