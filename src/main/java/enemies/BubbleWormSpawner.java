/*
 * Spawns worms made of three BubbleWorm segments at a random corner of the combat box. A worm
 * spawns each time the accumulated frame time passes the spawn interval, until the spawn count
 * runs out. Every segment is added to children, and the attack is done only when all of them
 * report finished.
 */
package enemies;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;

public class BubbleWormSpawner extends TextActor {

    private int spawnInterval = 40, spawnsLeft = 10;
    private float accumulator = 0;
    private int bubbleRadius = 10;

    public BubbleWormSpawner(float x, float y, float scale, Combatant comb, BattleState b) {
        super(x, y, scale, comb, b);
        //Worms spawn more often but fewer in total when the difficulty value is 0.5 or lower
        if (b.getSpeed() <= 0.5f) {
            spawnInterval = 25;
            spawnsLeft = 8;
        }
    }

    /**
     * Picks the left or right edge with even odds, inset by one scale unit from the box edge.
     */
    private float randomX() {
        if (battle.getRandom().nextBoolean()) {
            return battle.getCombatBox().getLeft() + scale * 1;
        } else {
            return battle.getCombatBox().getRight() - scale * 1;
        }
    }


    /**
     * Picks the top or bottom edge the same way, so each worm starts near one of the four corners.
     */
    private float randomY(){
        if(battle.getRandom().nextBoolean()){
            return battle.getCombatBox().getTop() + scale * 1;
        } else {
            return battle.getCombatBox().getBottom() - scale * 1;
        }
    }

    @Override
    protected void updateAttack(float dt) {
        float timeSinceLastFrameInMills = getDelta();
        accumulator += timeSinceLastFrameInMills;
        // Example: with the default interval 40 and 43 accumulated, one worm spawns and 3 carries
        // over. At most one worm spawns per call.
        if (accumulator > spawnInterval) {
            if (spawnsLeft > 0) {
                spawnsLeft--;
                accumulator -= spawnInterval;
                float x = randomX();
                float y = randomY();
                // All three segments start on the same point. Each links to the one built before
                // it, so segment1 follows the head and segment2 follows segment1. The head has to
                // be built first because the followers take it as their previous segment.
                BubbleWorm head = new BubbleWorm(x, y, battle, scale, bubbleRadius, null);
                children.add(head);
                BubbleWorm segment1 = new BubbleWorm(x, y, battle, scale, bubbleRadius, head);
                children.add(segment1);
                BubbleWorm segment2 = new BubbleWorm(x, y, battle, scale, bubbleRadius, segment1);
                children.add(segment2);
            }
        }

        // This is recomputed on each call after the last spawn. Any unfinished segment, head or
        // follower, keeps the attack running.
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
