/*
 * Once the combat box reaches its target, spawns 15 GasterClosingFist children at random points
 * above the box, with a fresh random gap between spawns. Construction switches off the
 * GasterBoss's own attacks and sizes the box through centerStage with spacing 35. The attack is
 * flagged done as soon as the 15th fist has spawned, without waiting for the fists to finish.
 */
package app.boss3;

import java.util.ArrayList;
import java.util.List;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

public class RandomScatterAttack extends TextActor {

    private float timer;
    private int spawnInterval = 50;
    private int wavesLeft = 15;
    private int minInterval = 20;
    private int intervalRange = 40;
    private int damage = 10;
    private boolean mirrored;

    public RandomScatterAttack(float targetXPos, float targetYPos, float scale, float targetWidth, float targetHeight, Combatant opponent, BattleState battle, boolean mirrored) {
        super(targetXPos, targetYPos, scale, targetWidth, targetHeight, opponent, battle);
        this.mirrored = mirrored;

        if (opponent instanceof GasterBoss) {
            ((GasterBoss) opponent).disableAttacks();
        }
        spacing = 35;
        centerStage();
    }

    private void spawnAt(float x, float y) {
        // mirrored is passed unchanged to every fist.
        children.add(new GasterClosingFist(x, y, battle, scale, damage, mirrored));
    }

    private void spawnRandom() {
        float x = battle.getRandom().nextInt(battle.getScreenWidth());
        // y falls between 0 and the box's top edge, so spawns land on the screen above the box; x
        // covers the full screen width.
        float y = battle.getRandom().nextInt(battle.getCombatBox().getTop());
        spawnAt(x, y);
    }

    @Override
    protected void updateAttack(float interval) {

        // Trigger pattern only when the box is at its target position
        if (battle.getCombatBox().isAtTarget()) {
            timer += getDelta();

            if (timer == 0 || timer > spawnInterval) {
                timer -= spawnInterval;
                spawnRandom();

                // Shuffle spawn rate for random variance
                spawnInterval = battle.getRandom().nextInt(intervalRange) + minInterval;
                // The timer restarts at 1 after each spawn, so the next spawn comes once it passes
                // the new interval.
                timer = 1;
                wavesLeft--;
            }
        }
    }

    @Override
    protected void postUpdate(float interval) {
        // Done once all waves have been spawned
        if (wavesLeft <= 0) {
            attackDone = true;
        }
    }

    @Override
    public List getProjectiles() {
        List list = new ArrayList();
        // Returns the children themselves, plus each child's toList contents.
        list.addAll(children);
        for (Sprite2 a : (ArrayList<Sprite2>) children) {
            list.addAll(a.toList());
        }
        return list;
    }
}
