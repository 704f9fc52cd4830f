/*
 * A bone beam that starts hidden and grows at a fixed speed of 8. On reaching maxExtension it
 * switches to a speed of 45 and is set hidden. It is removed once extension falls to minExtension
 * while movingUp is set. onUpdate runs the base update and then this step every frame.
 */
package app.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

public class ScalingLaser extends BoneAttackBase {
    private float sizeStep = 8;

    public ScalingLaser(BattleState battle, float scale, float extension, BoneAnchor edge, Direction direction, boolean fromStart, int damage, float speedLimit, float startPos, int color) {
        super(battle, scale, extension, edge, direction, fromStart, damage, speedLimit, startPos, color);
        hidden = true;
        oscillationSpeed = 8;
        // Top-anchored and bottom-anchored lasers are moved onto the matching edge of the combat
        // box.
        if (this.edge == BoneAnchor.BOTTOM) {
            this.y = battle.getCombatBox().getBottom();
        }
        if (this.edge == BoneAnchor.TOP) {
            this.y = battle.getCombatBox().getTop();
        }
    }

    @Override
    protected void updateOscillation() {
        super.updateOscillation();
        // The check is >= and nothing clamps the extension here, so hidden is set again on every
        // frame the extension stays at or past full length.
        if (extension >= maxExtension) {
            oscillationSpeed = 45;
            hidden = true;
        }
        if (extension <= minExtension & movingUp) {
            removed = true;
        }
    }

    public float getProgress() {
        // Float division, so a maxExtension of 0 gives infinity or NaN instead of throwing.
        return (float) extension / (float) maxExtension;
    }

    @Override
    protected void drawBitmap(Bitmap bitmap, Rect cachedBounds, Canvas canvas, Paint paint) {
        // LEFT and RIGHT share the UP layout, with the body image at the far end above the anchor.
        // DOWN places the base image at the far end below the anchor, and the tip image fills the
        // span in both layouts.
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
        super.onUpdate(timeSinceLastFrame);
        updateOscillation();
    }
}
