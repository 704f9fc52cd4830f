/*
 * A JumpPlatform item with one of six random bitmaps that slides horizontally by a fixed step each
 * update. It moves left when its angle is THREE_HALF_PI and right otherwise. prepare shifts the
 * battle's crop x by the same step in the matching direction. The platform's top and bottom come
 * from a narrow strip near the top of its image.
 */
package christmas;

import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;
import game.platform.JumpPlatform;

/**
 * describes a platform item with a random sprite that moves horizontally across the stage
 */
public class ProjectileSprite extends JumpPlatform {

    private float boundsInset = 7f;

    public ProjectileSprite(float x, float y, BattleState state, float scale, int health) {
        super(x, y, state, scale, health);

        chooseSprite();

        angle = Sprite2.THREE_HALF_PI;

        moveSpeed = 40f;
    }

    private void chooseSprite() {
        // nextInt(6) yields 0 to 5, so each of the six sprites is equally likely.
        int random = battle.getRandom().nextInt(6);
        switch (random) {
            case 0:
                image = this.battle.getViewport().getEntitySprites().getTinyF();
                break;
            case 1:
                image = this.battle.getViewport().getEntitySprites().getTileG();
                break;
            case 2:
                image = this.battle.getViewport().getEntitySprites().getTileH();
                break;
            case 3:
                image = this.battle.getViewport().getEntitySprites().getTinyI();
                break;
            case 4:
                image = this.battle.getViewport().getEntitySprites().getTinyJ();
                break;
            case 5:
                image =this.battle.getViewport().getEntitySprites().getTinyK();
                break;
            default:
                image=this.battle.getViewport().getEntitySprites().getTinyF();
        }
    }

    @Override
    public void prepare() {
        // The crop is set one step to the left or right of the battle's half width, according to
        // the direction of travel.
        float lastScrollX = this.unscaleValue(moveSpeed);
        if (angle == Sprite2.THREE_HALF_PI) {
            battle.setCropX(this.battle.getHalfWidth() - lastScrollX);
        } else {
            battle.setCropX(this.battle.getHalfWidth() + lastScrollX);
        }
    }

    @Override
    public float getTop() {
        return getBounds().top;
    }

    @Override
    public void onUpdate(final float delta) {

        if (angle == Sprite2.THREE_HALF_PI) {
            // Moves a fixed unscaleValue(moveSpeed) each update and ignores delta.
            this.x -= this.unscaleValue(moveSpeed);
        } else {
            // Any angle other than THREE_HALF_PI moves right by the same fixed step.
            this.x += this.unscaleValue(moveSpeed);
        }
    }


    @Override
    public float getBottom() {
        return getBounds().bottom;
    }

    @Override
    public Rect getBounds() {
        // A removed platform, or one with no cached Rect, reports an empty Rect. Through getTop
        // and getBottom, that gives 0 for both.
        if (this.cachedBounds == null || this.removed) {
            return new Rect();
        }

        // Each side is pulled in by one scaled unit. Both vertical edges are measured from the
        // image's top edge, at boundsInset (7) and at 5 scaled units.
        this.cachedBounds.set((int) (this.getX() - ((image.getWidth() / 2) * this.scale) + (1f * this.scale)),
                (int) (this.getY() - ((image.getHeight() / 2) * this.scale) + (boundsInset * this.scale)),
                (int) (this.getX() + ((image.getWidth() / 2) * this.scale) - (1f * this.scale)),
                (int) (this.getY() - ((image.getHeight() / 2) * this.scale) + (5f * this.scale)));

        return cachedBounds;
    }

}
