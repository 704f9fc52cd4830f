/*
 * A dummy figure built from four bitmaps. Each is rotated about a pivot beside its position by its
 * own angle, with its offset multiplied by partScale. While idle, updateSwing sways the parts back
 * and forth on every update, at a rate and range set by the current phase. startSwing freezes the
 * figure in a random pose with the hit face and a random size, and stopSwing zeroes the pose and
 * restores the face and size. getBounds builds a hit rectangle from the bitmap sizes. getX and
 * getY can be pinned to the start point.
 */
package app.dummy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Entity;
import app.audio.BattleState;

import java.util.ArrayList;

public class DummyTarget extends Entity {

    private Bitmap currentBitmap;
    private Bitmap baseBitmap;
    private Bitmap bodyBitmap;
    private Bitmap armBitmap;
    private Bitmap headBitmap;

    /**
     * swingOffsetX is the rotation used by drawArm. updateSwing also tests it against swingRange *
     * armSpeed to decide when to reverse.
     */
    float swingOffsetX = 0;
    /**
     * These four step sizes are each multiplied by armScale on every sway update, so they set the
     * relative speeds of the four angles.
     */
    float swingSpeed = 1;
    float swingOffsetY = 0;
    float swingAccelY = 1 * 0.2f;
    float rotationA = 0;
    float rotationSpeed = 1 * 0.6f;
    float rotationB = 0;
    float armLength = 1 * 1.2f;
    float partScale = 1;
    boolean isSwinging = false;
    /**
     * A value of 0 means nothing is saved. startSwing stores partScale only while this is 0, so
     * repeated swings keep the original size.
     */
    float savedScale;
    boolean idle = true;
    boolean showBounds = false;

    float swingRange = 30; // swing range
    float armScale = 0.1f;
    float armSpeed = 0.2f;
    private float headOffsetY;
    private float bodyOffsetX;
    private float bodyOffsetY;
    private float bodyOffsetX2;
    private float armOffsetY;
    private float armOffsetX;
    private float headY;
    private float headX;
    private ArrayList phases;
    boolean pinnedToStart;
    boolean movingLeft;


    /**
     * In setPhase, range times 50 becomes armScale and speed becomes armSpeed. For example,
     * Phase(0.1, 0.2, 1) gives steps of scaleBy(5) and a turnaround at ±6 degrees. The last phase
     * has range 0, so the sway adds nothing and the figure holds still.
     */
    class Phase {
        Phase(float range, float speed, float scale) {
            this.range = range * 50;
            this.speed = speed * 1;
            this.scale = scale;
        }

        float range;
        float speed;
        float scale;
    }

    public DummyTarget(float x, float y, BattleState battleState, float scale) {
        super(x, y, battleState, scale);
        solid = false;
        baseBitmap = currentBitmap = battleState.getViewport().getHudSprites().getDummyFace();
        bodyBitmap = battleState.getViewport().getHudSprites().getDummyBody();
        armBitmap = battleState.getViewport().getHudSprites().getDummyArm();
        headBitmap = battleState.getViewport().getHudSprites().getDummyHead();

        headOffsetY = -16;
        bodyOffsetX = 0;
        bodyOffsetY = 0;
        bodyOffsetX2 = 0;
        armOffsetY = 16;
        armOffsetX = 0;
        headY = 26;
        headX = 0;

        phases = new ArrayList();
        phases.add(new Phase(0.1f, 0.2f, 1f));
        phases.add(new Phase(0.3f, 0.3f, 1.1f));
        phases.add(new Phase(1f, 0.5f, 1.2f));
        phases.add(new Phase(1.5f, 0.9f, 1.3f));
        phases.add(new Phase(3f, 1.6f, 1.5f));
        phases.add(new Phase(3f, 1.6f, 1f));
        phases.add(new Phase(0f, 0, 1f));
        // Resets every rotation and sets partScale from phase 0.
        setPhase(0);

    }

    /**
     * Every part except the one drawn by drawArm pivots at (getX() + radius, getY()).
     */
    private void drawBody(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.rotate(rotationA, getX() + radius, getY());
        drawAligned(canvas, paint, bodyBitmap, bodyOffsetX2 * partScale, bodyOffsetY * partScale);
        canvas.restore();

    }

    private void drawHead(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.rotate(rotationB, getX() + radius, getY());
        drawAligned(canvas, paint, currentBitmap, bodyOffsetX * partScale, headOffsetY * partScale);
        canvas.restore();
    }

    private void drawArm(Canvas canvas, Paint paint) {
        canvas.save();
        // This pivot sits armOffsetY below y, raised by half the arm bitmap's height times scale.
        canvas.rotate(swingOffsetX, getX() + radius, getY() + armOffsetY - armBitmap.getHeight() / 2f * scale);
        drawAligned(canvas, paint, headBitmap, headX * partScale, headY * partScale);
        canvas.restore();
    }

    private void drawTail(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.rotate(swingOffsetY, getX() + radius, getY());
        drawAligned(canvas, paint, armBitmap, armOffsetX * partScale, armOffsetY * partScale);
        canvas.restore();
    }

    public void startSwing() {
        isSwinging = true;
        idle = false;
        // distance is in 10 to 69 with a random sign. A distance of 20, for example, gives angles
        // of 24, 20, 26 and 22.
        int distance = battle.getRandom().nextInt(60) + 10;
        if (battle.getRandom().nextBoolean()) {
            distance = -distance;
        }
        swingOffsetX = (1.2f * distance);
        rotationB = distance;
        swingOffsetY = (1.3f * distance);
        rotationA = (1.1f * distance);
        if (savedScale == 0) {
            savedScale = partScale;
        }
        // partScale falls in [1, 2).
        partScale = battle.getRandom().nextFloat() + 1;
        currentBitmap = battle.getViewport().getHudSprites().getDummyHitFace();
    }

    public void setPinnedToStart(boolean pinned) {
        this.pinnedToStart = pinned;
    }

    public void setBaseBitmap(Bitmap startBitmap) {
        this.baseBitmap = startBitmap;
        this.currentBitmap = baseBitmap;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setPartScale(float partScale) {
        this.partScale = partScale;
    }

    public void setPhase(int i) {
        // Indices past the end clamp to the last phase, the one that holds still.
        if (i > phases.size() - 1) {
            i = phases.size() - 1;
        }

        DummyTarget.Phase phase = (DummyTarget.Phase) phases.get(i);
        armScale = phase.range;
        armSpeed = phase.speed;
        partScale = (phase.scale);
        // The pose restarts from zero. movingLeft is not reset, so the sway continues in its
        // current direction.
        rotationB = 0;
        rotationA = 0;
        swingOffsetY = 0;
        swingOffsetX = 0;
    }

    public void stopSwing() {
        isSwinging = false;
        idle = true;
        swingOffsetX = 0;
        rotationB = 0;
        swingOffsetY = 0;
        rotationA = 0;
        // If no startSwing came before this call, savedScale is 0, so partScale becomes 0.
        partScale = savedScale;
        savedScale = 0;
        currentBitmap = baseBitmap;
    }

    public void updateSwing() {
        // The sway runs only while idle, so the pose set by startSwing holds until stopSwing is
        // called.
        if (idle) {
            if (movingLeft) {
                swingOffsetX += battle.scaleBy(swingSpeed * armScale);
                swingOffsetY += battle.scaleBy(swingAccelY * armScale);
                rotationA -= battle.scaleBy(rotationSpeed * armScale);
                rotationB -= battle.scaleBy(armLength * armScale);

                // Only swingOffsetX decides the turnaround; the other three angles simply follow
                // at their own rates.
                if (swingOffsetX >= (swingRange * armSpeed)) {
                    movingLeft = false;
                }
            } else {

                swingOffsetX -= battle.scaleBy(swingSpeed * armScale);
                swingOffsetY -= battle.scaleBy(swingAccelY * armScale);
                rotationA += battle.scaleBy(rotationSpeed * armScale);
                rotationB += battle.scaleBy(armLength * armScale);

                if (swingOffsetX <= (-swingRange * armSpeed)) {
                    movingLeft = true;
                }
            }
        }
    }

    @Override
    public void update(float df) {
        super.update(df);
        // The sway advances once for each update call made by the owner.
        this.updateSwing();
    }


    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (renderEnabled) {
            // The face bitmap is drawn first, so the body, headBitmap and armBitmap are painted
            // over it.
            drawHead(canvas, paint);
            drawBody(canvas, paint);
            drawArm(canvas, paint);
            drawTail(canvas, paint);

            if (showBounds) {
                paint.setColor(0xFFFF0000);
                canvas.drawRect(getBounds(), paint);
            }

        }
    }

    /**
     * One Rect is reused by every getBounds call, so a caller that keeps it will see it change.
     */
    private Rect hitBounds = new Rect();

    public Rect getBounds() {
        // The rectangle spans 1.4 body half-widths on each side. Its top sits 16 below y minus 2.2
        // face half-heights, and its bottom sits 26 below y plus 2.2 head half-heights, all times
        // scale. It ignores the rotations and partScale.
        hitBounds.set((int) (getX() - (((bodyBitmap.getWidth() / 2) * scale) * 1.4f)),
                (int) (getY() - (headOffsetY) - ((currentBitmap.getHeight() / 2) * scale) * 2.2f),
                (int) (getX() + (((bodyBitmap.getWidth() / 2) * scale) * 1.4f)),
                (int) (getY() + (headY) + (headBitmap.getHeight() / 2) * scale * 2.2f));

        return hitBounds;
    }

    @Override
    public float getX() {
        // While pinnedToStart is set, the reported position is the start point, and setPosition has no
        // visible effect.
        if (pinnedToStart) return startX;
        return x;
    }

    @Override
    public float getY() {
        // Like getX, this returns the start point while the figure is pinned, so getBounds and the
        // draw pivots follow the start point too.
        if (pinnedToStart) return startY;
        return y;
    }

}
