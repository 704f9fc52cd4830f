/*
 * Runs an attack that drops pairs of falling moths on a fixed timer and reports completion once
 * all of them have finished. Each updateAttack call adds the frame delta to elapsed. Past the
 * threshold it spawns one moth on each side of the combat box centre, at the box top, until the
 * volleys run out.
 */
package game.enemy2;

import app.audio.BattleState;

import app.actor.Combatant;
import app.actor.Sprite2;

import app.effect.TextActor;

import java.util.ArrayList;

public class DualShooter extends TextActor {
    private int size = 10;
    private float elapsed = 0.0f;
    private int threshold = 25;
    private int remainingVolleys = 15;
    public DualShooter(float x, float y, float scale, Combatant combatant, BattleState ctx) {
        super(x, y, scale, combatant, ctx);
    }

    @Override
    protected void updateAttack(float delta) {
        // Accumulates getDelta(), not the delta parameter.
        elapsed+=getDelta();
        if (elapsed > threshold && remainingVolleys>0) {
            remainingVolleys--;
            // Subtracting keeps the overflow: elapsed 24 plus 3 gives 27, a volley fires, and 2
            // carries over. Fifteen volleys make thirty moths.
            elapsed -= threshold;
            FallingMoth m1 = new FallingMoth(
                    battle.getCombatBox().getCenterX()-30*this.scale,
                    battle.getCombatBox().getTop(),
                    battle,
                    this.scale,
                    size
            );
            FallingMoth m2 = new FallingMoth(
                    battle.getCombatBox().getCenterX()+30*this.scale,
                    battle.getCombatBox().getTop(),
                    battle,
                    this.scale,
                    size
            );
            children.add(m1);
            children.add(m2);
        }
        // The attack ends once every spawned moth has finished
        if (remainingVolleys<=0) {
            // Recomputed on every call after the last volley, so attackDone returns to false while
            // any child is unfinished.
            this.attackDone=true;
            for (Sprite2 child: (ArrayList<Sprite2>) children) {
                if (!child.isFinished()) {
                    this.attackDone = false;
                }
            }
        }
    }
}
