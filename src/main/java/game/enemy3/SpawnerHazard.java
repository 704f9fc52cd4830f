/*
 * A drone attack. The first update places a drone tracking the target's X, plus one tracking Y on
 * the 0.5 speed setting. Every spawnInterval a sweeping drone enters from a random side of the
 * combat box, up to three, each waiting for the previous one to finish. postUpdate decides
 * completion from the children list, and getProjectiles exposes the children and their own
 * projectiles.
 */
package game.enemy3;

import app.actor.Sprite2;
import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpawnerHazard extends TextActor {

    private int spawnCount = 10;
    /**
     * Counts the sweeping drones still to launch; spawnCount is handed to every drone and bomb.
     */
    private int remaining = 3;

    private float timer;
    private float spawnInterval = 30;

    private SmallDrone currentSpawn;
    private SmallDrone lastSpawn;
    private boolean spawnFlag;

    public SpawnerHazard(float x, float y, float scale
            , Combatant level, BattleState game) {
        super(x, y, scale, level, game);
        game.playAnimation(4);
    }

    private void spawnNext() {
        if (remaining > 0) {
            // A sweep starts only once the previous sweep drone has finished. If it has not, this
            // tick is lost, because updateAttack has already reset timer.
            if (lastSpawn == null || lastSpawn.isFinished()) {
                remaining--;
                // The drone starts 30 scaled units outside the left edge, or the right edge on a
                // coin flip, at this object's own y.
                float sx = this.battle.getCombatBox().getLeft() - scale * 30;
                if (battle.getRandom().nextBoolean()) {
                    sx = battle.getCombatBox().getRight() + scale * 30;
                }
                float sy = y;
                currentSpawn = new SmallDrone(sx, sy, battle, scale,
                        spawnCount, Sprite2.HALF_PI, sx, sy,
                false, 40);
                currentSpawn.setSweeping(true);
                currentSpawn.setFireInterval(15);
currentSpawn.setProjectileSpeed(140);
currentSpawn.setResetOnArrive(true);
                lastSpawn = currentSpawn;
                children.add(currentSpawn);
            }
        }
    }

    @Override
    protected void updateAttack(float delta) {
        // Runs whenever children is empty, as on the first update, and pauses a FinalBoss level
        // when it does.
        if (children.isEmpty()) {
            if (level instanceof FinalBoss) {
                level.pause();
            }
            currentSpawn = new SmallDrone(x, y, battle
                    , scale, spawnCount, Sprite2.ZERO_ANGLE,
            x, y,
            false, 10);
            currentSpawn.setTrackTargetX(true);
            children.add(currentSpawn);
            if (battle.getSpeed() == 0.5f) {
                float sx = this.battle.getCombatBox().getLeft() - scale * 30;
                float sy = this.battle.getCombatBox().getCenterY();
                currentSpawn = new SmallDrone(sx, sy, battle, scale,
                        spawnCount, Sprite2.HALF_PI, sx, sy,
                false, 15);
                currentSpawn.setTrackTargetY(true);
                children.add(currentSpawn);
            }
        }
        timer += getDelta();
        if (timer > spawnInterval) {
            timer = 0;
            spawnNext();
        }
        if (spawnFlag && timer > spawnInterval) {
            timer = 0;
            children.add(new BombEnemy(battle.getCombatBox().getLeft()
                            + battle.getRandom().nextInt((int)((battle.getCombatBox().width + 40) * scale)),
                    0, battle, scale, spawnCount));
        }
    }

    @Override
    protected void postUpdate(float delta) {
        // Done when there are children and all have finished, or when the last of the three sweeps
        // has finished even if the tracking drones are still running.
        if (children.size() > 0) {
            super.attackDone = true;
        }
        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            Sprite2 entity = (Sprite2)iterator.next();
            if (!entity.isFinished()) {
                super.attackDone = false;
            }
        }
        if (lastSpawn != null && lastSpawn.isFinished() && remaining <= 0) {
            super.attackDone = true;
        }
    }

    @Override
    public List getProjectiles() {
        List list = new ArrayList();
        list.addAll(children);
        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            Sprite2 entity = (Sprite2)iterator.next();
            list.addAll(entity.toList());
        }
        return list;
    }
}
