/*
 * A shot that never moves by itself. onUpdate does nothing, and the code that owns it positions it
 * with setPosX and setPosY and drives its image changes by calling tick.
 */
package app.boss3;

import app.actor.Sprite2;
import app.audio.BattleState;

// Shots that line the box edges in EdgeWallAttack
public class WallBullet extends Sprite2 {

    float tickTimer;

    /**
     * A shot that stays where EdgeWallAttack places it each frame; its image changes every 7
     * ticks, like the other webding shots.
     */
    public WallBullet(float x, float y, BattleState battle, float scale, int health) {
        super(x, y, battle, scale, health);
        image = battle.getViewport().getGasterSprites().getRandomGridTile();
        collisionRadius = 5f;
    }

    @Override
    public void onUpdate(float interval) {
    }

    public void tick() {
        tickTimer += getDelta();
        if (tickTimer > 7) {
            // Example: a timer of 6.5 plus a delta of 1 reaches 7.5, which swaps the image and
            // keeps 0.5.
            tickTimer -= 7;
            image = battle.getViewport().getGasterSprites().getRandomGridTile();
        }
    }

    public void setPosX(float x) {
        this.x = x;
    }

    public void setPosY(float y) {
        this.y = y;
    }

    @Override
    public String getName() {
        return "GasterWallProjectile";
    }
}
