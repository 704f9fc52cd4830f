/*
 * Bundles the placement, direction and damage of one leg attack and builds LegsAttack sprites from
 * them in createAttack, which passes the stored offsets and flags on unchanged.
 */
package app.tornelia;

import app.audio.BattleState;

public class AttackConfig {
    private boolean fromRight;
    private boolean reversed;
    private float offsetX;
    private float damage;
    private float offsetY;
    private boolean ready;
    public static int minOffset = -50;
    public static int maxOffset = 10;

    public AttackConfig(int damage){
        // Only this constructor sets ready; the five-argument one leaves it false.
        this(0, false, false, damage, 0);
        ready = true;
    }

    public AttackConfig(float offsetX, boolean fromRight, boolean reversed, int damage, float offsetY) {
        this.reversed = reversed;
        this.fromRight = fromRight;
        this.offsetX = offsetX;
        this.damage = damage;
        this.offsetY = offsetY;
        // The offset is flipped once here, so an offsetX of 20 with reversed set becomes -20 in
        // every later createAttack call.
        if(reversed)
            this.offsetX *= -1;
    }

    public LegsAttack createAttack(float x, float y, BattleState state, float scale, int zIndex){
        return new LegsAttack(x, y, state, scale, zIndex, fromRight, reversed, offsetX, offsetY);
    }

    public float getDamage() {
        return damage;
    }

    public boolean isReady() {
        return ready;
    }
}
