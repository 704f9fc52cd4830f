/*
 * Spins a small projectile at one third of the unit scale, with random rotation, heading and tint,
 * and flags it removed once its 15-unit lifetime runs out. Each update moves it forward and
 * advances its rotation.
 */
package app.stage;

import app.actor.Sprite2;
import app.audio.BattleState;

/**
 * Small spinning projectile with a random rotation and heading; removed once its timer runs out.
 */
public class SpinBullet extends Sprite2 {
    private float lifeTimer = 15.0F;

    public SpinBullet(float x, float y, BattleState battle) {
        super(x, y, battle, battle.getUnitSize(), 1);
        this.scale /= 3.0F;
        this.hidden = true;
        this.image = battle.getViewport().getAsrielSprites().getSpinBullet();
        this.rotates = true;
        this.rotation = battle.getRandom().nextInt(360);
        this.angle = battle.getRandom().nextInt(360);
        setTint(battle.randomColor());
        this.drawAlpha = 100.0F;
        this.visible = false;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void onUpdate(float delta) {
        if (!this.removed) {
            // The update that sets removed still moves and spins the bullet once more.
            if ((this.lifeTimer -= getDelta()) < 0.0F)
                this.removed = true;
            moveForward();
            // Rotation advances each update and wraps by subtracting 360.
            this.rotation += unscaleValue(40.0F);
            if (this.rotation > 360.0F)
                this.rotation -= 360.0F;
        }
    }
}
