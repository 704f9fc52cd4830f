/*
 * A bone beam that stays hidden until its spawn delay runs out, then grows its extension toward
 * maxExtension through the base oscillation. Once it reaches full length, it waits out the delay
 * set by setDelay before oscillating again. It is removed once the extension falls back to
 * minExtension while movingUp is set. onUpdate runs the base update first and then this step. Both
 * bounds and drawing measure the beam from its anchor by segmentSpacing times extension, writing
 * into the shared cachedBounds.
 */
package app.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

public class GrowingBeam extends BoneAttackBase {
    private float initialLength;

    public GrowingBeam(BattleState battle, float x, float y, BoneAnchor edge, Direction direction, boolean finite, int speed, float minScale, float maxScale, int delay) {
        super(battle, x, y, edge, direction, finite, speed, minScale, maxScale, delay);
        // The growth rate comes from the x argument times 250, so x = 2 gives an oscillation speed
        // of 500.
        initialLength = x * 250f;
        hidden = true;
        oscillationSpeed = initialLength;
        // Top-anchored and bottom-anchored beams are snapped to the matching edge of the combat
        // box, which overrides the y that was passed in.
        if (this.edge == BoneAnchor.BOTTOM) {
            this.y = battle.getCombatBox().getBottom();
        }
        if (this.edge == BoneAnchor.TOP) {
            this.y = battle.getCombatBox().getTop();
        }
        // With zero starting extension and a spacing of 1, extension equals the beam's length in
        // pixels.
        extension = 0;
        minExtension = 0;
        this.segmentSpacing = 1;
    }

    @Override
    protected void updateOscillation() {
        // While a delay is pending, only the countdown runs. The beam becomes visible in the frame
        // the countdown reaches zero, and oscillation resumes on the next frame.
        if (spawnOffset > 0) {
            spawnOffset -= this.getDelta();
            if (spawnOffset <= 0) {
                hidden = false;
            }
        } else {
            super.updateOscillation();
            // At full length the extension is clamped and the speed is reset from scale (scale 1.5
            // gives 375). The hold delay is then loaded, so the next frames only count down.
            if (extension >= maxExtension) {
                extension = maxExtension;
                oscillationSpeed = scale * 250f;
                spawnOffset = spawnOffsetY;
            }
            if (extension <= minExtension & movingUp) {
                removed = true;
            }
        }
    }

    public float getProgress() {
        // The fraction of full length: an extension of 60 with a maxExtension of 120 gives 0.5.
        return (float) extension / (float) maxExtension;
    }

    public Rect getBounds2() {
        // Without a cached rectangle, a new empty Rect is returned instead.
        if (cachedBounds == null) {
            return new Rect();
        }
        // Each direction extends the box away from the anchor by segmentSpacing times extension,
        // plus the scaled end image.
        switch (direction) {
            case LEFT:
                cachedBounds.set((int) (getX() - segmentSpacing * extension - boneTipImage.getWidth() * scale), (int) (getY() - boneTipImage.getHeight() * scale), (int) getX(), (int) getY());
                break;
            case RIGHT:
                cachedBounds.set((int) getX(), (int) (getY() - boneTipImage.getHeight() * scale), (int) (getX() + segmentSpacing * extension + boneTipImage.getWidth() * scale), (int) (getY()));
                break;
            case UP:
                cachedBounds.set((int) getX(), (int) (getY() - segmentSpacing * extension - boneBodyImage.getHeight() * scale), (int) (getX() + boneBodyImage.getWidth() * scale), (int) (getY()));
                break;
            case DOWN:
                cachedBounds.set((int) getX(), (int) (getY()), (int) (getX() + boneBaseImage.getWidth() * scale), (int) (getY() + segmentSpacing * extension + boneBaseImage.getHeight() * scale));
                break;
        }

        return cachedBounds;
    }

    public void setLength(float length) {
        // Full length is the requested length minus one body image height, both scaled: length
        // 200, height 20 and scale 1 give 180. One update step with delta 1 then follows.
        this.maxExtension = length * scale - boneBodyImage.getHeight() * scale;
        update(1);
    }

    public void setDelay(int offset) {
        this.spawnOffsetY = offset;
    }

    @Override
    protected void drawBitmap(Bitmap bitmap, Rect cachedBounds, Canvas canvas, Paint paint) {
        // LEFT and RIGHT fall through to the UP layout. The body image sits at the far end, and
        // the tip image fills the span back to the anchor.
        switch (direction) {
            case LEFT:
            case RIGHT:
            case UP:
                cachedBounds.set((int) getX(), (int) (getY() - segmentSpacing * extension - boneBodyImage.getHeight() * scale), (int) (getX() + boneBodyImage.getWidth() * scale), (int) (getY() - segmentSpacing * extension));
                drawBitmapClipped(boneBodyImage, cachedBounds, canvas, paint);
                cachedBounds.set((int) getX(), (int) (getY() - segmentSpacing * extension), (int) (getX() + boneTipImage.getWidth() * scale), (int) (getY()));
                break;
            case DOWN:
                cachedBounds.set((int) getX(), (int) (getY() + segmentSpacing * extension), (int) (getX() + boneBaseImage.getWidth() * scale), (int) (getY() + segmentSpacing * extension + boneBaseImage.getHeight() * scale));
                drawBitmapClipped(boneBaseImage, cachedBounds, canvas, paint);
                cachedBounds.set((int) getX(), (int) (getY()), (int) (getX() + boneTipImage.getWidth() * scale), (int) (getY() + segmentSpacing * extension));
                break;
        }
        drawBitmapClipped(boneTipImage, cachedBounds, canvas, paint);
    }

    @Override
    public void onUpdate(float timeSinceLastFrame) {
        // The base update runs before the grow-and-hold step.
        super.onUpdate(timeSinceLastFrame);
        updateOscillation();

    }
}
