/*
 * Spawns SantaRidingSprite obstacles at random heights, just off either side of the screen. The
 * timer threshold starts at 70 and shrinks in steps of 5 with 1-in-3 odds per cycle, down to 35.
 * The attack ends a few cycles after the spawn budget runs out. getProjectiles flattens each
 * obstacle's toList into one list.
 */
package christmas;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

/**
 * spawns SantaRidingSprite obstacles from either side of the screen at shrinking intervals
 */
public class MovingObstacleSpawner extends TextActor {

    private int spawnSize = 10;
    private float spawnTimer;
    private float minHeight = 35f;
    private float maxHeight = 70f;

    private int spawnsLeft = 35;

    public MovingObstacleSpawner(float x, float y, float scale, Combatant attackingCombatant,
                                 BattleState state) {
        super(x, y, scale, attackingCombatant, state);
        children = new ArrayList();
    }


    /**
     * @return the x position of the sprite
     */
    private float randomX() {
        // A coin flip chooses between 10 scaled units left of the screen and 10 scaled units past
        // its width.
        float sideOfScreen = battle.getScreenWidth();
        if (!battle.getRandom().nextBoolean()) {
            sideOfScreen = -10f * scale;
        } else {
            sideOfScreen += (10f * scale);
        }

        return sideOfScreen;
    }

    /**
     * @return the y position of the obstacle
     */
    private float randomY() {
        float heightY = 100f;

        // Offsets the spawner's y by -100 to +99 scaled units, then clamps the result to no less
        // than 50 scaled units. For example, with y 300, scale 1 and a roll of 20, the result is
        // 300 + (20 - 100) = 220.
        float top = this.y + ((battle.getRandom().nextInt(200) - heightY) * this.scale);
        float bottom = 50f * this.scale;

        return Math.max(bottom, top);
    }

    @Override
    protected void updateAttack(final float speed) {

        spawnTimer += this.getDelta();
        // maxHeight never drops below minHeight, because it falls from 70 to 35 in steps of 5, so
        // the threshold is always maxHeight. The same value is subtracted below, and any overshoot
        // carries into the next cycle.
        if (spawnTimer > Math.max(minHeight, maxHeight)) {
            spawnTimer -= maxHeight;

            // Lowered before the check, so the starting 35 yields 34 spawns. attackDone follows on
            // the 41st cycle, when the count reaches -6.
            spawnsLeft--;
            if (spawnsLeft > 0) {
                float spawnX = this.randomX();
                float spawnY = this.randomY();
                SantaRidingSprite counter = new SantaRidingSprite(spawnX, spawnY, battle, scale, spawnSize);
                children.add(counter);
            }

            int randomProbability = 3;
            if (battle.getRandom().nextInt(randomProbability) == 0) {
                //1/3 chance to make height smaller each time
                if (maxHeight > minHeight) {
                    maxHeight -= 5f;
                }
            }
        }

        if (spawnsLeft < -5) {
            attackDone = true;
        }
    }

    @Override
    public List getProjectiles() {
        // This local list shadows the children field. The field is read explicitly through
        // this.children.
        ArrayList children = new ArrayList();
        for (Sprite2 santa : (ArrayList<Sprite2>) this.children) {
            ArrayList all = santa.toList();
            children.addAll(all);
        }
        return children;
    }

}
