/*
 * A sword arm pinned to the left side of its owner's body that swings its rotation down to
 * rotateSpeed, starts a burst, then swings back. fire lowers the rotation on each call until it
 * reaches the limit, updateIdle raises it back to zero, and onBurstStep swaps images as shots
 * advance. While recoil is positive, the arm's hit region covers the left part of the screen.
 */
package game.enemy3;

import android.graphics.Rect;

import app.audio.BattleState;
import app.actor.Combatant;

public class SwordArmLeft extends BurstShooter {
    public SwordArmLeft(float x, float y, BattleState gameController, float scale, int health, Combatant owner) {
        super(x, y, gameController, scale, health, owner);
        this.image = gameController.getViewport().getTorneliaNeoSprites().getIdleImage();
        // Used as the rotation limit, not a rate: fire stops swinging at -100.
        this.rotateSpeed = -100;
        this.pivotX = -5.0F;
    }

    @Override
    protected void updateIdle() {
        if (this.rotation < 0.0F) {
            // Steps by unscaleValue(detectRange) on each call and snaps through resetRotation once
            // it crosses zero.
            this.rotation += this.unscaleValue(this.detectRange);
            if (this.rotation >= 0.0F) {
                this.resetRotation();
            }
        }
    }

    @Override
    protected void fire() {
        if (this.rotation > (float) this.rotateSpeed) {
            this.rotation -= unscaleValue(this.maxRange);
            // Recoil is set at 80% of the swing, once rotation reaches -80, and only if the
            // previous recoil has run out.
            if (this.rotation <= (float) this.rotateSpeed * 0.8F && this.recoil <= 0.0F) {
                this.recoil = 5.0F;
            }
            if (this.rotation <= (float) this.rotateSpeed) {
                this.startBurst();
            }
        }
    }

    @Override
    protected void updateTarget() {
        this.y = owner.getBody().getLeftSideY();
        this.x = owner.getBody().getLeftSideX();
    }

    @Override
    protected void onBurstStep() {
        // shotsFired 0 to 3 picks the idle, windup, strike and burst images. autoFire goes off at
        // 0 and back on at 3, and any other count leaves the image unchanged.
        switch (this.shotsFired) {
            case 0:
                this.autoFire = false;
                this.image = this.battle.getViewport().getTorneliaNeoSprites().getIdleImage();
                break;
            case 1:
                this.image = this.battle.getViewport().getTorneliaNeoSprites().getWindupImage();
                break;
            case 2:
                this.image = this.battle.getViewport().getTorneliaNeoSprites().getStrikeImage();
                break;
            case 3:
                this.autoFire = true;
                this.image = this.battle.getViewport().getTorneliaNeoSprites().getBurstImage();
        }

    }

    @Override
    public String getName() {
        return "SwordArmLeft";
    }

    @Override
    protected Rect getBitmapBounds() {
        if (this.image == null) {
            return null;
        } else {
            // Extends left from x by 1.5 scaled image widths and is centred vertically on y plus
            // getOwnerBonus. The height is halved with integer division, so a 31-pixel image uses
            // 15.
            this.cachedBounds.set((int) (this.getX() - this.image.getWidth() * this.scale * 1.5F),
                    (int) (this.getY() + this.getOwnerBonus() - (float) (this.image.getHeight() / 2) * this.scale),
                    (int) this.getX(),
                    (int) (this.getY() + this.getOwnerBonus() + (float) (this.image.getHeight() / 2) * this.scale));
            // cachedBounds is reused, so the next getBitmapBounds() or getBounds() call overwrites this
            // Rect.
            return this.cachedBounds;
        }
    }

    @Override
    public Rect getBounds() {
        if (this.cachedBounds != null && !(this.recoil <= 0.0F)) {
            // Covers from the screen's left edge to 7 scaled units right of the combat box centre,
            // at full height. Example: centre 500 and scale 2 give a right edge of 514. The bounds
            // are empty when recoil is not positive.
            this.cachedBounds.set(0, 0, (int) (this.battle.getCombatBox().getCenterX() + this.scale * 7.0F), this.battle.getScreenHeight());
            return this.cachedBounds;
        } else {
            return new Rect();
        }
    }
}
