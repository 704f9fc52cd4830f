/*
 * A sprite that flies in a straight line toward the middle of the battle area with moveSpeed 60.
 * After 40 units of delta time it stops once for 30 units, then re-aims at the middle from its
 * current spot and sets moveSpeed to 85.
 */
package game.monster;

import app.audio.BattleState;
import app.sprite.RockSprite;

public class Fly extends app.actor.Sprite2 {

    private float targetDirection;
    private float moveCountdown = 40;
    private float pauseTimer = 0;

    public Fly(float x, float y, BattleState battle, float scale, int damage) {
        super(x, y, battle, scale, damage);

        this.overlay = new RockSprite(x, y, battle, scale, this);

        this.targetDirection = app.util.MathUtil.getAngle(x, y, battle.getHalfWidth(), battle.getHalfHeight());
        this.moveSpeed = 60;
    }


    @Override
    public void onUpdate(float delta_t) {
        if (pauseTimer > 0) {
            pauseTimer -= getDelta();

            // After the pause the fly re-aims and speeds up
            if (pauseTimer <= 0) {
                this.moveSpeed = 85;
                this.targetDirection = app.util.MathUtil.getAngle(this.x, this.y, battle.getHalfWidth(), battle.getHalfHeight());
            }
        } else {
            moveByAngle(targetDirection);

            moveCountdown -= getDelta();

            // The lower bound makes the pause happen only once: moveCountdown is set to -20 and
            // keeps falling, so this test stays false on every later update.
            if (moveCountdown <= 0 && moveCountdown > -20) {
                pauseTimer = 30;
                moveCountdown = -20;
            }
        }
    }

    @Override
    public String getName(){ return "Fly";}


}
