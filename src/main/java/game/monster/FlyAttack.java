/*
 * Spawns Fly sprites one at a time at random points along the top edge of the combat box, and
 * marks the attack done some time after the last one.
 */
package game.monster;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

public class FlyAttack extends TextActor {

    float timer;
    int threshold = 45;
    int shotsLeft = 10;
    private int damage = 10;

    public FlyAttack(float screenWidth, float screenHeight, float scale, Combatant owner, BattleState context) {
        super(screenWidth, screenHeight, scale, owner, context);
        this.spacing = 25;
        centerStage();

        // A low ratio makes flies spawn more often and in greater number
        if (context.getSpeed() <= (0.5f)) {
            threshold = 25;
            shotsLeft = 20;
        }
    }

    /**
     * Gives an x from the box's left edge up to, but not including, its right edge; Random.nextInt
     * needs the box width to be positive.
     */
    private float randomX(){
        return battle.getCombatBox().getLeft() + battle.getRandom().nextInt(battle.getCombatBox().getRight() - battle.getCombatBox().getLeft());
    }

    @Override
    protected void updateAttack(float delta_t) {
        timer = timer + getDelta();

        if(timer > threshold)
        {
            if(shotsLeft > 0) {
                shotsLeft--;
                // Subtracting the threshold instead of zeroing keeps the overshoot, so spawns stay
                // evenly spaced; with threshold 45, a timer of 47 becomes 2.
                timer = timer - threshold;
                children.add(new Fly(randomX(), battle.getCombatBox().getTop(), battle, scale, damage));
            }
        }

        // The timer keeps counting after the last spawn, so the attack ends once more than 100
        // units of delta time have passed since then.
        if(shotsLeft <= 0 && timer > 100)
        {
            attackDone = true;
        }

    }
}
