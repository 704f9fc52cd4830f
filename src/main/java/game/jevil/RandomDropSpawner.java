/*
 * Base for attacks that place teleporting enemies at random spots above the combat box and outside
 * it. The constructor narrows the box, pauses jevil and stores the batch size. Timing runs only
 * while the box reports it is at its target. After spawnsLeft enemies it switches to dropping,
 * restarts the timer, and marks the attack done once the timer passes 70. Subclasses pick the
 * enemy through createEnemy, and getProjectiles gathers what every child returns from toList.
 */
package game.jevil;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public abstract class RandomDropSpawner extends TextActor {

    private int columnOffset = 25;
    protected float spawnInterval = 35;
    protected int spawnsLeft = 15;
    protected int batchSize = 1;
    boolean dropping;
    private float spawnTimer = 0;

    public RandomDropSpawner(float x, float y, float width, float height, float depth, Combatant jevil, BattleState battle, int batch) {
        super(x, y, width, height, depth, jevil, battle);
        centerStage();
        jevil.pause();
        batchSize = batch;

    }

    private TeleportBase spawnRandomEnemy() {
        float x = battle.getRandom().nextInt(battle.getScreenWidth());
        // y ranges from 0 to just above the box top, so enemies start above the box.
        int y =battle.getRandom().nextInt(battle.getCombatBox().getTop());

        // pick random points until one lies outside the box
        while (!battle.getCombatBox().isOutside(x, y)) {
            x = battle.getRandom().nextInt(battle.getScreenWidth());
            y =battle.getRandom().nextInt(battle.getCombatBox().getTop());
        }

        return createEnemy(x, y);
    }
    @Override
    protected void updateAttack(float dt) {

        // Spawning and the finish check also sit inside this block, so nothing happens while the
        // box is still moving.
        if (battle.getCombatBox().isAtTarget()) {
            spawnTimer += getDelta();






        if (spawnTimer > spawnInterval && !dropping) {
            // Subtracting the interval keeps the leftover time for the next spawn.
            spawnTimer -= spawnInterval;

            if (spawnsLeft > 0) {
                spawnsLeft--;
                children.add(spawnRandomEnemy());
            } else {
                // The round after the last spawn switches to dropping, so the 70-unit wait starts
                // one interval after the last enemy.
                dropping = true;
                spawnTimer = 0;
            }
        }

        if (dropping && spawnTimer > 70) {
            attackDone = true;
                }

            }

    }

    @Override
    public List getProjectiles() {

        List output = new ArrayList();

        for (Sprite2 s : (ArrayList<Sprite2>) children) {
            output.addAll(s.toList());
        }

        return output;
    }

    @Override
    protected void centerStage() {
        // Only the base width changes, to columnOffset*scale; depth is kept.
        battle.getCombatBox().setBaseSize((int) (columnOffset*scale), battle.getCombatBox().depth);

    }

    protected abstract TeleportBase createEnemy(float x, float y);
}
