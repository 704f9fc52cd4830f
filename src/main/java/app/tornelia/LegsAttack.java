/*
 * Runs a pair of legs anchored to one edge of the combat box. While lowered they sway sideways
 * back and forth, and while raised they hold still. Each player bullet hit toggles between the two
 * states and swaps the sprite. The hit box is a thin band twice the box width across, and the legs
 * are removed after moving below the screen.
 */
package app.tornelia;

import android.graphics.Rect;

import app.actor.HitSprite;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.util.MathUtil;

public class LegsAttack extends HitSprite {
    float swayOffset = 0;
    /**
     * Sway offset in whole pixels; compound additions of scaleValue truncate to int.
     */
    int swayX = 0;
    float swaySpeed = 140;
    float swayRange = 300;
    boolean lowered;
    boolean leftSide;
    float offsetX;
    boolean movingRight;

    /**
     * Left legs start at the box's left edge heading left, right legs at the right edge heading
     * right; xOffset shifts the anchor for every later placement.
     */
    public LegsAttack(float posX, float posY, BattleState battleState, float scaleFactor, int mode, boolean startLowered, boolean onLeft, float xOffset, float rangeFactor) {
        super(posX, posY, battleState, scaleFactor, mode);
        scale = scaleFactor / 1.5f;
        lowered = startLowered;
        leftSide = onLeft;
        offsetX = xOffset;
        if (leftSide) {
            x = battleState.getCombatBox().getLeft();
            movingRight = false;
        } else {
            x = battleState.getCombatBox().getRight();
            movingRight = true;
        }
        // startX keeps the edge position so sway offsets in onUpdate are always measured from it.
        startX = x;
        hideWhenEmpty = false;
        hideWhenRemoved = false;
        updateSprite();
        // rangeFactor 100 at scaleFactor 1.5 gives a range of 150 and, a third of that, a speed of
        // 50.
        swayRange = rangeFactor * scaleFactor;
        swaySpeed = swayRange / 3.0F;
        radius = 80.0F;
        x = MathUtil.applyOffset(swayOffset, swayX, getX() + xOffset);
    }

    private void updateSprite() {
        if (lowered) {
            if (leftSide) {
                image = battle.getViewport().getTorneliaSpriteLoader().getLegsLeftActive();
            } else {
                image = battle.getViewport().getTorneliaSpriteLoader().getLegsRightActive();
            }
        } else if (leftSide) {
            image = battle.getViewport().getTorneliaSpriteLoader().getLegsLeft();
        } else {
            image = battle.getViewport().getTorneliaSpriteLoader().getLegsRight();
        }
    }

    @Override
    protected void onHit(YellowBullet bullet) {
        lowered = !lowered;
        updateSprite();
        bullet.destroy();
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        moveForward();
        if (lowered) {
            if (movingRight) {
                // Moving to the right.
                swayX += scaleValue(swaySpeed);
                // Left legs sway between -swayRange and 0, right legs between 0 and swayRange;
                // direction flips only once a bound is crossed, so swayX can overshoot by one
                // step.
                if ((leftSide && swayX > 0) ||
                        (!leftSide && swayX > swayRange)) {
                    movingRight = false;
                }
            } else {
                // Moving to the left.
                swayX -= scaleValue(swaySpeed);
                if ((leftSide && swayX < -swayRange) ||
                        (!leftSide && swayX < 0)) {
                    movingRight = true;
                }
            }
            x = MathUtil.applyOffset(swayOffset, swayX, startX + offsetX);
        }
        // Removal happens 30 scaled pixels past the bottom edge, lowered or not.
        if (y > battle.getScreenHeight() + 30 * scale) {
            removed = true;
        }
    }

    @Override
    public String getName() {
        return ("TorneliaLegs");
    }

    /**
     * Drawing area spans the box width to each side of x and the sprite's full scaled height.
     */
    @Override
    protected Rect getBitmapBounds() {
        // Twice the box width, scaled; /1.0 makes the math double.
        cachedBounds.set((int) (getX() - battle.getCombatBox().getBoxWidth() / 1.0 * scale),
                (int) (getY() - (image.getHeight() / 2) * scale),
                (int) (getX() + battle.getCombatBox().getBoxWidth() / 1.0 * scale),
                (int) (getY() + (image.getHeight() / 2) * scale));
        return cachedBounds;
    }


    @Override
    public Rect getBounds() {
        // With no cachedBounds yet, an empty rect is returned, giving no collision area.
        if (cachedBounds == null) {
            return new Rect();
        }
        // Collision is a band as wide as the drawn area but only 2 * collisionRadius * scale tall,
        // centred 5 scaled pixels above y.
        cachedBounds.set(
                (int) (getX() - battle.getCombatBox().getBoxWidth() / 1.0 * scale),
                (int) (getY() - 5 * scale - collisionRadius * scale),
                (int) (getX() + battle.getCombatBox().getBoxWidth() / 1.0 * scale),
                (int) (getY() - 5 * scale + collisionRadius * scale));
        return cachedBounds;
    }
}
