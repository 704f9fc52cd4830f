/*
 * Launches a single Frog from the right edge of the combat box once the timer passes 45. The
 * attack keeps running until that frog reports it is finished.
 */
package game.monster;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

public class FrogAttack extends TextActor {

    float timer;
    int threshold = 45;
    int shotsLeft = 1;
    private int damage = 10;

    public FrogAttack(float screenWidth, float screenHeight, float scale, Combatant owner, BattleState context) {
        super(screenWidth, screenHeight, scale, owner, context);
        this.spacing = 25;
        centerStage();
    }

    @Override
    protected void updateAttack(float delta_t) {
        timer = timer + getDelta();

        if(timer > threshold)
        {
            if(shotsLeft > 0) {
                shotsLeft--;
                timer = timer - threshold;
                // The y given here is replaced by the Frog constructor, which puts the frog on the
                // box floor.
                children.add(new Frog(battle.getCombatBox().getRight(), y, battle, scale, damage));
            }
        }

        // attackDone is set first and then cleared by any child still running, so it ends true
        // only when every child is finished.
        if(shotsLeft <= 0) {
            attackDone = true;

            // The attack lasts as long as any frog is still unfinished
            for (app.actor.Sprite2 f : (java.util.ArrayList<app.actor.Sprite2>) children) {
                if (f.isFinished() == false) {
                    attackDone = false;
                }
            }
        }
    }
}
