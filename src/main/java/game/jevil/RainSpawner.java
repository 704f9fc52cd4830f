/*
 * Drops falling diamonds from 60*scale above the combat box top. Each time dropTimer passes the
 * interval, it drops one diamond, plus a second on a coin toss, for 55 rounds; then attackDone is
 * set. On random rounds the interval shrinks, but it is never treated as below 1.
 */
package game.jevil;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

public class RainSpawner extends TextActor {

    float dropTimer = 0;
    float dropInterval = 20;
    float countdown = 10;

    int dropsLeft = 55;
    int dropSize = 20;

    public RainSpawner(float x, float y, float width, float height, float depth, Combatant jevil, BattleState battle) {
        super(x, y, width, height, depth, jevil, battle);
    }

    /**
     * With odds of 1 in countdown, returns the screen centre x and resets countdown to 10.
     * Otherwise it lowers countdown, which raises those odds, and picks x across the box width
     * around getX(). For example, width 200 at scale 1 gives getX()-100 to getX()+99.
     */
    private float nextDropX() {


        if (battle.getRandom().nextInt((int) countdown) == 0) {
            countdown = 10;
            return battle.getHalfWidth();
        } else {
            countdown -= getDelta();
            return  (getX() + battle.getRandom().nextInt((int) (battle.getCombatBox().width *scale)) - battle.getCombatBox().width*scale / 2);

        }
    }

    @Override
    protected void updateAttack(float dt) {
        dropTimer+=getDelta();

        if (dropTimer > Math.max(1,dropInterval)) {
            dropTimer -= Math.max(1,dropInterval);

            // The first diamond drops every round; the one below only on a coin toss.
            children.add(new FallingDiamond(nextDropX(), battle.getCombatBox().getTop() - 60 * scale, battle, scale,dropSize));

            if (battle.getRandom().nextBoolean()) {

            children.add(new FallingDiamond(nextDropX(), battle.getCombatBox().getTop() -60*scale, battle, scale,dropSize));

            }

            // On a coin toss, the gap between rounds gets shorter.
            if (battle.getRandom().nextBoolean()){

                dropInterval -= getDelta();
            }

            dropsLeft--;
        }
        if (dropsLeft <= 0) {
            attackDone = true;
        }
    }
}
