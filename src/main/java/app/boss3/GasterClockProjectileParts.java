/*
 * Flies a single clock part forward along a heading that is set once at creation, with rotation
 * set from the negated heading in degrees.
 */
package app.boss3;

import app.actor.Sprite2;
import app.audio.BattleState;

public class GasterClockProjectileParts extends Sprite2 {
    public GasterClockProjectileParts(float x, float y, BattleState battle, float scale, int health, float angle) {
        super(x, y, battle, scale, health);
        this.image = battle.getViewport().getGasterSprites().getClockPartImage();
        this.rotates = true;
        this.angle = angle;
        this.rotation = (float) (-Math.toDegrees(angle));
        this.collisionRadius = 3;
    }

    @Override
    public void onUpdate(float delta) {
        moveForward();
    }

    @Override
    public String getName() {
        return "GasterClockProjectileParts";
    }
}
