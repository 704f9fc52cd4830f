/*
 * A fireball that drops until it reaches its ground line; with a nonzero direction it also shifts
 * sideways by fallSpeed on each update, and it flips direction whenever reachedLimit returns
 * false.
 */
package boss.toriel.attack;

import app.audio.BattleState;

public class FallingFireball extends BaseFireball {
    protected int direction = 0;
    protected int fallSpeed = 70;
    protected boolean reversed = false;

    public FallingFireball(float x, float y, BattleState battleState, float scale, int groundY, int damage) {
        super(x, y, battleState, scale, groundY, damage);


    }

    /**
     * Returns true while sideways movement may continue; reversed selects which pair of box edges
     * bounds x for each direction.
     */
    private boolean reachedLimit() {

        if (reversed) {
            return direction == 1 ? getX() <= battle.getCombatBox().getRight() : getX() >= battle.getCombatBox().getX();
        } else {
            return direction == 1 ? getX() <= battle.getCombatBox().getX() : getX() >= battle.getCombatBox().getLeft();
        }
    }

    @Override
    public void onUpdate(float delta) {
        if (getY() < groundY) {
            moveForward();
        }
        if (direction != 0) {
            if (reachedLimit()) {
                x += unscaleValue(fallSpeed) * direction;
            } else {
                direction *= -1;
            }
        }
    }

    @Override
    public String getName() {
        return "FireballFalling";
    }
}
