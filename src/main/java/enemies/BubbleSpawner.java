/*
 * Spawns up to a fixed number of Bubbles into its children at a random corner of the combat box.
 * One spawns each time the accumulated frame time passes the spawn interval. The attack counts as
 * done only after the last spawn, and only once every child reports finished.
 */
package enemies;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;

public class BubbleSpawner extends TextActor {

    private int spawnInterval = 25, spawnsLeft = 6;
    private float accumulator = 0;
    private int bubbleRadius = 10;

    public BubbleSpawner(float x, float y, float scale, Combatant comb, BattleState b) {
        super(x, y, scale, comb, b);
        //More bubbles are spawned when the difficulty value is 0.5 or lower
        if (b.getSpeed() <= 0.5f) {
            spawnInterval = 25;
            spawnsLeft = 8;
        }
    }

    /**
     * Picks the left or right edge with even odds, inset by one scale unit so the spawn point lies
     * inside the box's edges.
     */
    private float randomX() {
        if (battle.getRandom().nextBoolean()) {
            return battle.getCombatBox().getLeft() + scale * 1;
        } else {
            return battle.getCombatBox().getRight() - scale * 1;
        }
    }

    private float randomY() {
        if (battle.getRandom().nextBoolean()) {
            return battle.getCombatBox().getTop() + scale * 1;
        } else {
            return battle.getCombatBox().getBottom() - scale * 1;
        }
    }

    @Override
    protected void updateAttack(float dt) {
        float timeSinceLastFrameInMills = getDelta();
        accumulator += timeSinceLastFrameInMills;
        // Example: with interval 25 and 27 accumulated, one bubble spawns and 2 carries over. At
        // most one bubble spawns per call, even if several intervals have built up.
        if (accumulator > spawnInterval) {
            if (spawnsLeft > 0) {
                spawnsLeft--;
                accumulator -= spawnInterval;
                children.add(new Bubble(randomX(), randomY(), battle, scale, bubbleRadius));
            }
        }

        // attackDone is recomputed on every call after the last spawn, and any unfinished child
        // sets it back to false.
        if (spawnsLeft <= 0) {
            attackDone = true;
            for (Sprite2 p : (ArrayList<Sprite2>) children) {
                if (!p.isFinished()) {
                    attackDone = false;
                }
            }
        }
    }



}
