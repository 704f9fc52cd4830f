/*
 * A frog that rests on the floor of the combat box and waits 40 units of delta time. It then
 * switches to its jump image and moves left each update. Its vertical speed changes on every
 * update, and the frog marks itself removed once it drops below the screen.
 */
package game.monster;

import app.actor.Sprite2;
import app.audio.BattleState;

public class Frog extends Sprite2 {

    private float riseTime = 80;
    private float delayTimer = 40;
    private float verticalSpeed = 0;
    private boolean launched;

    public Frog(float x, float y, BattleState battle, float scale, int damage) {
        super(x, y, battle, scale, damage);
        this.image = battle.getViewport().getSmallEnemySprites().getFrogBitmap();

        // Puts the frog's centre half a scaled image height above the box bottom, so the image
        // rests on the floor.
        this.y = battle.getCombatBox().getBottom() - image.getHeight() / 2f * scale;
        this.startY = this.y;
        this.collisionRadius = 9f;
    }

    @Override
    public void onUpdate(float delta_t) {

        if (removed)
            return;

        if (delayTimer > 0) {
            delayTimer -= getDelta();
            return;
        }

        if (!launched) {
            launched = true;

            this.image = battle.getViewport().getSmallEnemySprites().getFrogJumpBitmap();

            float totalJump = (battle.getCombatBox().getBoxHeight() * 1.7f) * this.scale;

            // The scale multiplies in and divides out, so the start speed is -1.7 times the box
            // height; a box height of 100 gives -170. On every later update,
            // unscaleValue(riseTime) is added to it.
            verticalSpeed = -totalJump / this.scale;
        }

        if (y > battle.getScreenHeight() + scale * 40) {
            y = startY;
            removed = true;
        }

        verticalSpeed = verticalSpeed + unscaleValue(riseTime);
        x = x - unscaleValue(moveSpeed);
        y = y + unscaleValue(verticalSpeed);
    }

    @Override
    public String getName() {
        return "Frog";
    }
}
