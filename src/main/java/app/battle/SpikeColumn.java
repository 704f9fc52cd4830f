/*
 * Draws a bone-style column that starts just outside a box edge, fully transparent, and slides up
 * or down by moveSpeed each frame. orientToEdge places it beyond the top or bottom edge or turns
 * it sideways for the side edges. placeOnEdge then sets its position along that edge. onUpdate
 * starts a fade once the column has passed out of the box in its travel direction. It draws as
 * body, tip and base stacked downward, and its hit box covers the middle half of the tip's width
 * across all three.
 */
package app.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

public class SpikeColumn extends BoneAttackBase {

    public SpikeColumn(BattleState state, float scale, float extension, BoneAnchor edge,
                           Direction direction, boolean fromStart, int damage, float speedLimit,
                           float startPos, int color) {
            super(state, scale, extension, edge, direction, fromStart, damage, speedLimit, startPos,
                    color);
            resetOnFrame = true;
            killOffscreen = true;
            drawAlpha = 0;
        }

        private void advance() {
            // Only UP and DOWN move the column; any other direction leaves it in place.
            switch (direction) {
                case UP:
                    y -= unscaleValue(moveSpeed);
                    break;
                case DOWN:
                    y += unscaleValue(moveSpeed);
                    break;
            }
        }

        @Override
        protected void placeOnEdge(BoneAnchor edge, float offset) {
            switch (edge) {
                case TOP:
                case BOTTOM:
                    // For top and bottom edges the offset is horizontal from the box centre; for
                    // side edges it is vertical from the box top.
                    x = battle.getCombatBox().getCenterX() + offset;
                    break;
                case LEFT:
                case RIGHT:
                    y = battle.getCombatBox().getTop() + offset;
                    break;
            }
        }

        /*
         * Places the column just outside the specified edge; side edges also rotate it.
         */
        @Override
        protected void orientToEdge(BoneAnchor edge) {
            switch (edge) {
                case TOP:
                    // Example: a body image 10 pixels tall at scale 2 starts the column 60 pixels
                    // above the box top.
                    y = battle.getCombatBox().getTop() - boneBodyImage.getHeight() * 3 * scale;
                    break;
                case BOTTOM:
                    y = battle.getCombatBox().getBottom() + boneBaseImage.getHeight() * 3 * scale;
                    break;
                case LEFT:
                    rotates = true;
                    rotation = 90f;
                    x = battle.getCombatBox().getLeft();
                    break;
                case RIGHT:
                    rotates = true;
                    rotation = -90f;
                    x = battle.getCombatBox().getRight();
                    break;
            }
        }

        @Override
        public void onUpdate(float dt) {
            super.onUpdate(dt);

            // An upward column fades once it is above the box top by more than its hit-box height
            // plus one scaled base image.
            if (direction == Direction.UP
                    && y < battle.getCombatBox().getTop() - (cachedBounds.height() + (boneBaseImage.getHeight() * scale))) {
                fading = true;
            }

            if (direction == Direction.DOWN &&
                    y > battle.getCombatBox().getBottom() + (boneBodyImage.getHeight() * scale)) {
                fading = true;
            }
            // The move comes after the fade checks, so each check uses the position from before
            // this frame's step.
            advance();
        }

        @Override
        protected void drawBitmap(Bitmap bitmap, Rect rect, Canvas canvas, Paint paint) {
            // draw body, bone tip and bone base separately
            rect.set((int) (getX()),
                    (int) (getY() - boneBodyImage.getHeight() * scale),
                    (int) (getX() + boneBodyImage.getWidth() * scale), (int) (getY()));
            drawBitmapClipped(boneBodyImage, rect, canvas, paint);

            // The tip spans segmentSpacing times extension pixels below y, so extension sets how
            // far the column reaches.
            rect.set((int) (getX()), (int) (getY()),
                    (int) (getX() + boneTipImage.getWidth() * scale),
                    (int) (getY() + segmentSpacing * extension));
            drawBitmapClipped(boneTipImage, rect, canvas, paint);

            // The base starts where the tip ends.
            rect.set((int) (getX()),
                    (int) (getY() + segmentSpacing * extension),
                    (int) (getX() + boneBaseImage.getWidth() * scale),
                    (int) (getY() + segmentSpacing * extension + boneBaseImage.getHeight() * scale));
            drawBitmapClipped(boneBaseImage, rect, canvas, paint);
        }

        @Override
        public Rect getBounds() {
            // Before cachedBounds exists an empty Rect is returned, so nothing can collide with
            // the column.
            if (cachedBounds == null) {
                return new Rect();
            }
            if (edge == BoneAnchor.BOTTOM) {
                // Example: a tip 16 wide at scale 2 gives a left edge at x plus 8 and a width of
                // 16, skipping a quarter of the tip on each side (integer division on the widths).
                cachedBounds.set((int) (getX() + boneTipImage.getWidth() / 4 * scale),
                        (int) (getY() - boneBodyImage.getHeight() * scale),
                        (int) (getX() + boneTipImage.getWidth() / 4 * scale + boneTipImage.getWidth() / 2 * scale),
                        (int) (getY() + segmentSpacing * extension +
                                boneBaseImage.getHeight() * scale));
            } else {
                cachedBounds.set((int) (getX() + boneTipImage.getWidth() / 4 * scale),
                        (int) (getY() - boneBodyImage.getHeight() * scale),
                        (int) (getX() + boneTipImage.getWidth() / 4 * scale + boneTipImage.getWidth() / 2 * scale),
                        (int) (getY() +
                                segmentSpacing * extension + boneBaseImage.getHeight() * scale));
            }
            return cachedBounds;
        }

}
