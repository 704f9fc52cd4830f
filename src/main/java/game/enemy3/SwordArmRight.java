/*
 * Mirror of the left sword arm. It tracks its owner's right side, raises rotation toward
 * rotateSpeed in fire, lowers it back to zero in updateIdle, and swaps right-hand images as the
 * burst advances. While recoil is positive, its hit region covers the right part of the screen.
 */
package game.enemy3;

import android.graphics.Rect;

import app.audio.BattleState;
import app.actor.Combatant;

public class SwordArmRight extends BurstShooter {
    public SwordArmRight(float x, float y, BattleState gameController, float scale, int health, Combatant owner) {
        super(x, y, gameController, scale, health, owner);
        this.image = gameController.getViewport().getTorneliaNeoSprites().getRightIdleImage();
        // Rotation limit for the swing, mirroring the left arm's -100.
        this.rotateSpeed = 100;
        this.pivotX = 5.0F;
    }

    @Override
    protected void updateIdle() {
        if (this.rotation > 0.0F) {
            this.rotation -= this.unscaleValue(this.detectRange);
            if (this.rotation <= 0.0F) {
                this.resetRotation();
            }
        }
    }

    @Override
    protected void fire() {
        if (this.rotation < (float) this.rotateSpeed) {
            this.rotation += this.unscaleValue(this.maxRange);
            // Recoil starts once rotation reaches 80, unless the previous recoil is still running.
            if (this.rotation >= (float) this.rotateSpeed * 0.8F && this.recoil <= 0.0F) {
                this.recoil = 5.0F;
            }
            if (this.rotation >= (float) this.rotateSpeed) {
                this.startBurst();
            }
        }
    }

    @Override
    protected void updateTarget() {
        this.y = owner.getBody().getRightSideY();
        this.x = owner.getBody().getRightSideX();
    }

    @Override
    protected void onBurstStep() {
        // Same step table as the left arm but with right-hand images: autoFire goes off at shot 0
        // and on at shot 3.
        switch (this.shotsFired) {
            case 0:
                this.autoFire = false;
                this.image = this.battle.getViewport().getTorneliaNeoSprites().getRightIdleImage();
                break;
            case 1:
                this.image = this.battle.getViewport().getTorneliaNeoSprites().getRightWindupImage();
                break;
            case 2:
                this.image = this.battle.getViewport().getTorneliaNeoSprites().getRightStrikeImage();
                break;
            case 3:
                this.autoFire = true;
                this.image = this.battle.getViewport().getTorneliaNeoSprites().getRightBurstImage();
        }

    }

    @Override
    public String getName() {
        return "SwordArmRight";
    }

    @Override
    protected Rect getBitmapBounds() {
        if (this.image == null) {
            return null;
        } else {
            // Extends right from x by 1.5 scaled image widths and is centred vertically on y plus
            // getOwnerBonus. cachedBounds is reused, so each call overwrites the previously
            // returned Rect.
            this.cachedBounds.set((int) this.getX(), (int) (this.getY() + this.getOwnerBonus() - (float) (this.image.getHeight() / 2) * this.scale), (int) (this.getX() + this.image.getWidth() * this.scale * 1.5F), (int) (this.getY() + this.getOwnerBonus() + (float) (this.image.getHeight() / 2) * this.scale));
            return this.cachedBounds;
        }
    }

    @Override
    public Rect getBounds() {
        if (this.cachedBounds != null && !(this.recoil <= 0.0F)) {
            // Runs from 7 scaled units left of the combat box centre to the screen's right edge,
            // at full height. Example: centre 500 and scale 2 give a left edge of 486.
            this.cachedBounds.set((int) (this.battle.getCombatBox().getCenterX() - this.scale * 7.0F), 0, this.battle.getScreenWidth(), this.battle.getScreenHeight());
            return this.cachedBounds;
        } else {
            return new Rect();
        }
    }
}
