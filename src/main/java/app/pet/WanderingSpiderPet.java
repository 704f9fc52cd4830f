/*
 * Replaces the parent's forward walk with a downward drift at the lane track speed and a sideways
 * drift at a third of moveSpeed. The sideways direction starts at random and may flip at random
 * once a 70-tick cooldown has run out. It is pushed back inward whenever the spider passes the
 * combat box's left or right edge, and the spider is removed once it falls below the box bottom.
 */
package app.pet;

import app.audio.BattleState;
import app.combat.LaneEnemy;

public class WanderingSpiderPet extends MuffetSpiderPet {
    private final int turnInterval;
    private boolean movingUp;
    private int turnTimer;

    public WanderingSpiderPet(float x, float y, BattleState state, float scale, int scrollType, float radius) {
        super(x, y, state, scale, scrollType, radius);
        this.turnInterval = 70;
        this.movingUp = state.getRandom().nextBoolean();
        this.turnTimer = 70;
    }

    @Override
    public void onUpdate(float delta) {
        if (!this.removed) {
            this.y += scaleWidth(LaneEnemy.trackSpeed);
            // movingUp true increases x and false decreases it; y only ever grows here.
            if (this.movingUp) {
                this.x += scaleWidth(this.moveSpeed / 3);
            } else {
                this.x -= scaleWidth(this.moveSpeed / 3);
            }
            if (this.turnTimer > 0) {
                this.turnTimer -= getDelta();
            }
            // Once the timer is at or below zero, each update has a 1 in 90 chance to reverse direction.
            if (this.turnTimer <= 0 && battle.getRandom().nextInt(90) == 0) {
                this.turnTimer = 70;
                this.movingUp = !this.movingUp;
            }
            // Undoes this tick's sideways step and forces the direction inward, restarting the
            // cooldown so no random flip sends it straight back out.
            if (this.x > battle.getCombatBox().getRight()) {
                this.x -= scaleWidth(this.moveSpeed / 3);
                this.turnTimer = 70;
                this.movingUp = false;
            }
            if (this.x < battle.getCombatBox().getLeft()) {
                this.x += scaleWidth(this.moveSpeed / 3);
                this.turnTimer = 70;
                this.movingUp = true;
            }
            if (this.y > battle.getCombatBox().getBottom()) {
                this.removed = true;
            }
        }
    }
}
