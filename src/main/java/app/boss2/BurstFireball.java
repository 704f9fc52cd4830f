/*
 * Moves a fireball vertically on each update, with its scale cut to two thirds, and hides it once
 * it has left the combat box by a margin.
 */
package app.boss2;

import app.audio.BattleState;

public class BurstFireball extends AnimatedEntity {
    int burstDirection;
    int speed = 400;

    public BurstFireball(float x, float y, BattleState p, float scale, int frame, int variant, int burstDirection) {
        super(x, y, p, scale, frame, variant);
        this.scale = scale / 1.5F;
        this.burstDirection = burstDirection;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // burstDirection gives the sign: 1 moves down and -1 moves up, since screen y grows
        // downward; 0 leaves the fireball in place.
        this.y += unscaleValue(speed) * burstDirection;
        // The margin is 20 times the reduced scale, so a given scale of 4.5 becomes 3 and the
        // fireball hides 60 pixels past the edge.
        if (this.y > battle.getCombatBox().getBottom() + this.scale * 20 || this.y < battle.getCombatBox().getTop() - this.scale * 20) {
            this.hidden = true;
        }
    }

    @Override
    public String getName() {
        return "AsgoreFireballSingleWaveBurst";
    }

}
