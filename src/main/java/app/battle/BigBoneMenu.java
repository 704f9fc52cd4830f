/*
 * Moves a bone sprite over the action menu through a state machine held in phase. It waits, rises
 * from below the screen, then either climbs to the combat box top or slides left past the box, and
 * finally sinks and resets to its home spot. onUpdate recomputes the home x and the rise limit
 * from the combat box and screen size every frame, advances the current phase, then sets the
 * colour from isPlayerInRange, which the owning screen also reads to block attacks. Drawing waits
 * until the combat box reports it is at its target.
 */
package app.battle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

// The big bone that rises over the action menu during Sans's fight and moves through a cycle of phases.
public class BigBoneMenu extends Sprite2 {

    private float homeX;
    private float bottomY;
    private float attackTimer;
    /**
     * Compared against attackTimer, which adds getDelta each frame in phase 0, so the wait ends
     * once the sum passes 10.
     */
    private float timerLimit = 10.0F;
    /**
     * Starting at 1 skips the first wait, so the bone begins rising on the first update.
     */
    private int phase = 1;

    public BigBoneMenu(float x, float y, BattleState battle, float scale, int health) {
        super(x, y, battle, scale, health);

        image = battle.getViewport().getSansSprites().getMenuBone();
        useBitmapBounds = true;

        // The start spot is 30 px right of the box's left edge with y at the screen height, which
        // is the same place phase 3 resets to.
        this.x = (float) (battle.getCombatBox().getLeft() + 30);
        this.y = battle.getScreenHeight();
        moveSpeed = 200.0F;
        colorSet = true;
        sizeOverride = this.scale * 1.5F;
        moveSpeed = 200.0F;

        // One layer above the action menu so the bone is drawn over it.
        layer = DrawLayer.ACTION_MENU.getId() + 1;
    }

    // True while the bone is raised in front of the menu area
    public boolean isPlayerInRange() {
        // While sinking, a bone already pushed one full scaled width left of the box counts as out
        // of range even though it is still high. Otherwise it is in range when it sits more than
        // 20*scale above the screen bottom and its x is right of the box's left edge minus 1.3
        // scaled widths.
        if (phase == 3 && x < battle.getCombatBox().getLeft() - image.getWidth() * getSizeScale()) {
            return false;
        } else {
            return y < battle.getScreenHeight() - scale * 20.0F && x > battle.getCombatBox().getLeft() - (image.getWidth() * 1.3F * getSizeScale());
        }
    }

    // Phases: 0 wait, 1 rise, 2 slide left, 3 sink back home, 5 slide right, 6 rise to the top
    @Override
    public void onUpdate(float deltaTime) {
        // Both are recomputed every frame, so a moving combat box or resized screen shifts the
        // targets; the rise stops once y is 1.3 scaled image heights above the screen bottom.
        homeX = (float) (battle.getCombatBox().getLeft() + 30);
        bottomY = battle.getScreenHeight() - image.getHeight() * 1.3F * getSizeScale();

        // The phase checks run in order in one frame, so a jump to a higher-numbered phase (1 to 2
        // or 6, 2 to 3 or 5) also runs that phase this frame, while 5 to 3, 6 to 3 and 3 to 0 wait
        // for the next frame.
        if (phase == 0) {
            attackTimer += getDelta();

            if (attackTimer > timerLimit) {
                attackTimer = 0.0F;
                phase = 1;
            }
        }

        if (phase == 1) {
            y -= unscaleValue(moveSpeed);

            if (y < bottomY) {
                // A coin flip picks between climbing to the box top (6) and sliding left (2).
                if (battle.getRandom().nextBoolean()) {
                    phase = 6;
                } else {
                    phase += 1;
                }
            }
        }

        if (phase == 2) {
            x -= unscaleValue(moveSpeed);
            // The slide left sets fading, and phase 5 clears it again when the bone turns back.
            fading = true;

            // The cutoff matches the phase-3 test in isPlayerInRange, so a bone that sinks from
            // here is already out of range.
            if (x < battle.getCombatBox().getLeft() - image.getWidth() * (1.0F * getSizeScale())) {
                if (battle.getRandom().nextBoolean()) {
                    phase = 5;
                } else {
                    phase += 1;
                }
            }
        }

        if (phase == 3) {
            y += unscaleValue(moveSpeed);

            if (y > battle.getScreenHeight()) {
                // Resets position, clears fading and restores full alpha before the next wait.
                x = homeX;
                y = battle.getScreenHeight();
                phase = 0;
                fading = false;
                drawAlpha = 255.0F;
            }
        }

        if (phase == 5) {
            x += unscaleValue(moveSpeed);
            fading = false;

            // Slides right until it passes homeX, then sinks.
            if (x > homeX) {
                phase = 3;
            }
        }

        if (phase == 6) {
            y -= unscaleValue(moveSpeed);

            // Keeps climbing until y is above the combat box top, then sinks.
            if (y < battle.getCombatBox().getTop()) {
                phase = 3;
            }
        }

        if (isPlayerInRange()) {
            color = battle.getViewport().colors.ALERT;
        } else {
            color = battle.getViewport().colors.NORMAL;
        }
    }

    @Override
    public void startFading() {
        // Alpha drops to zero at once instead of fading from its current value; stopFading
        // restores 255.
        drawAlpha = 0.0F;
        fading = true;
    }

    @Override
    public void draw(DrawQueue layer, Canvas canvas, Paint paint) {
        // Hidden entirely while the combat box has not settled.
        if (battle.getCombatBox().isAtTarget()) {
            super.draw(layer, canvas, paint);
        }
    }

    @Override
    public String getName() {
        return "SansBigBoneMenu";
    }

    @Override
    protected Rect getBitmapBounds() {
        // Null when there is no image.
        if (image == null) {
            return null;
        } else {
            // Size is the image scaled by getSizeScale; the shared cachedBounds is returned, so
            // the next call overwrites what a caller holds.
            cachedBounds.set((int) getX(), (int) getY(), (int) (getX() + image.getWidth() * getSizeScale()), (int) (getY() + image.getHeight() * getSizeScale()));
            return cachedBounds;
        }
    }

    @Override
    public void stopFading() {
        drawAlpha = 255.0F;
        fading = false;
    }
}
