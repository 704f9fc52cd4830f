package app.boss3;

import app.actor.Sprite2;
import app.audio.BattleState;

/**
 * Moves left by unscaleValue(speed) every update. The speed is kept in moveSpeed, and the image is
 * picked at random from two binary digit images.
 */
public class GasterBinaryProjectile extends Sprite2 {
    public GasterBinaryProjectile(float x, float y, BattleState battle, float scale, int health, float speed) {
        super(x, y, battle, scale, health);
        // Scale becomes two thirds of the argument, so 1.5 becomes 1.0.
        this.scale = scale - (scale / 3);
        this.health = health;
        if (battle.getRandom().nextBoolean()) {
            this.image = battle.getViewport().getGasterSprites().getBinaryZeroImage();
        } else {
            this.image = battle.getViewport().getGasterSprites().getBinaryOneImage();
        }
        this.collisionRadius++;
        this.moveSpeed = speed;
    }

    @Override
    public void onUpdate(float delta) {
        this.x -= unscaleValue(moveSpeed);
    }

    @Override
    public String getName() {
        return "GasterBinaryProjectile";
    }
}
