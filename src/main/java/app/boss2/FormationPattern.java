/*
 * Attacks with FireballSpawner objects, each firing in one direction. One public constructor
 * queues a random sequence of four, seven or eight directions and adds one spawner from it every
 * gapDelay units. The other places right and/or left spawners at once and only waits out
 * startDelay. updatePattern starts and advances every spawner each frame, and the pattern ends
 * once elapsed time passes waveDelay with nothing left to add. getBulletList merges the spawners'
 * fireballs with the pattern's own so the base class draws and updates them all.
 */
package app.boss2;

import app.audio.BattleState;

import app.actor.Combatant;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class FormationPattern extends BulletPattern {
    /**
     * Time until the next queued spawner, or, once the queue is empty, time until the pattern
     * ends.
     */
    float waveDelay;
    int startDelay = 200;
    int gapDelay = 50;
    boolean firstWave = true;
    ArrayList formations;
    private int spawnerSpacing;
    float elapsed11 = 0;
    Queue formationQueue;

    public FormationPattern(float baseX, float baseY, float spriteSize, float speed, float aggression, Combatant combatant, final BattleState m) {
        // Creates no fixed spawners; queue=true builds the random sequence instead.
        this(baseX, baseY, spriteSize, speed, aggression, combatant, m, false, false, true);
    }

    public FormationPattern(float baseX, float baseY, float spriteSize, float speed, float aggression, Combatant combatant, BattleState m, boolean right, boolean left) {
        this(baseX, baseY, spriteSize, speed, aggression, combatant, m, right, left, false);
        // Overrides the gapDelay set by the private constructor, so this variant ends once 200
        // units have elapsed.
        waveDelay = startDelay;
    }

    private FormationPattern(float baseX, float baseY, float spriteSize, float speed, float aggression, Combatant combatant, BattleState m, boolean right, boolean left, boolean queue) {
        super(baseX, baseY, spriteSize, speed, aggression, combatant, m);
        waveDelay = gapDelay;
        spawnerSpacing = 20;
        formations = new ArrayList();
        if (right) {
            formations.add(new FireballSpawner(m, spriteSize, FireballSpawner.DIRECTION_RIGHT, spawnerSpacing));
        }
        if (left) {
            formations.add(new FireballSpawner(m, spriteSize, FireballSpawner.DIRECTION_LEFT, spawnerSpacing));
        }

        if (queue) {
            formationQueue = buildFormationQueue();
        }
    }

    private Queue buildFormationQueue() {
        Queue queue = new LinkedList();
        // Six equally likely sequences. Choices 0-3 give four spawners, 4 gives seven and 5 gives
        // eight.
        int choice = battle.getRandom().nextInt(6);
        if (choice == 0) {
            queue.add(FireballSpawner.DIRECTION_UP);
            queue.add(FireballSpawner.DIRECTION_UP);
            queue.add(FireballSpawner.DIRECTION_DOWN);
            queue.add(FireballSpawner.DIRECTION_LEFT);
        }
        if (choice == 1) {
            queue.add(FireballSpawner.DIRECTION_DOWN);
            queue.add(FireballSpawner.DIRECTION_LEFT);
            queue.add(FireballSpawner.DIRECTION_LEFT);
            queue.add(FireballSpawner.DIRECTION_DOWN);
        }
        if (choice == 2) {
            queue.add(FireballSpawner.DIRECTION_RIGHT);
            queue.add(FireballSpawner.DIRECTION_RIGHT);
            queue.add(FireballSpawner.DIRECTION_UP);
            queue.add(FireballSpawner.DIRECTION_RIGHT);
        }
        if (choice == 3) {
            queue.add(FireballSpawner.DIRECTION_RIGHT);
            queue.add(FireballSpawner.DIRECTION_UP);
            queue.add(FireballSpawner.DIRECTION_DOWN);
            queue.add(FireballSpawner.DIRECTION_LEFT);
        }
        if (choice == 4) {
            queue.add(FireballSpawner.DIRECTION_UP);
            queue.add(FireballSpawner.DIRECTION_RIGHT);
            queue.add(FireballSpawner.DIRECTION_DOWN);

            queue.add(FireballSpawner.DIRECTION_UP);
            queue.add(FireballSpawner.DIRECTION_RIGHT);
            queue.add(FireballSpawner.DIRECTION_DOWN);
            queue.add(FireballSpawner.DIRECTION_LEFT);
        }
        if (choice == 5) {
            queue.add(FireballSpawner.DIRECTION_RIGHT);
            queue.add(FireballSpawner.DIRECTION_UP);
            queue.add(FireballSpawner.DIRECTION_DOWN);
            queue.add(FireballSpawner.DIRECTION_LEFT);
            queue.add(FireballSpawner.DIRECTION_RIGHT);
            queue.add(FireballSpawner.DIRECTION_UP);
            queue.add(FireballSpawner.DIRECTION_DOWN);
            queue.add(FireballSpawner.DIRECTION_LEFT);
        }
        return queue;
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {
        // Spawners are drawn after the bullets, so they appear on top.
        super.drawProjectiles(canvas, paint);
        Iterator it = formations.iterator();
        while (it.hasNext()) {
            FireballSpawner s = (FireballSpawner) it.next();
            s.draw(canvas, paint);
        }
    }

    @Override
    public void updatePattern() {
        Iterator it;
        // startAttack is called on every spawner on every frame the box is at its target,
        // including spawners added later.
        if (this.battle.getCombatBox().isAtTarget()) {
            it = formations.iterator();
            while (it.hasNext()) {
                FireballSpawner s = (FireballSpawner) it.next();
                s.startAttack();
            }
        }
        it = formations.iterator();
        while (it.hasNext()) {
            FireballSpawner s = (FireballSpawner) it.next();
            s.updateAttack();
        }
        elapsed11 += getDelta();
        // Subtracting waveDelay instead of zeroing keeps the leftover time, so spawns stay on a
        // 50-unit grid. With a delta of 30, spawns fall at total times 60, 120 and 180.
        if (formationQueue != null && elapsed11 > waveDelay && !formationQueue.isEmpty()) {
            firstWave=false;
            elapsed11 -= waveDelay;
            formations.add(new FireballSpawner(battle, scale, (int[]) formationQueue.poll(), spawnerSpacing));
            if (formationQueue.isEmpty()) {
                // Once the last spawner is out, the pattern lingers for startDelay (200) more
                // units before ending.
                waveDelay = startDelay;
            }
        }
        // elapsed11 is not reset here. For the fixed-spawner variant this fires as soon as 200
        // units pass.
        if (elapsed11 > waveDelay) {
            attackDone = true;
        }
    }

    // own bullets plus those of every spawner
    @Override
    protected List getBulletList() {
        // Built fresh on each call, so adding to or clearing the returned list does not change
        // bullets or any spawner's list.
        ArrayList list = new ArrayList();
        list.addAll(bullets);
        Iterator it = formations.iterator();
        while (it.hasNext()) {
            FireballSpawner s = (FireballSpawner) it.next();
            list.addAll(s.getFireballs());
        }
        return list;
    }

    @Override
    protected void initPattern() {
        // The box is 1.4 times the base width: 25 * 1.4 = 35 units, times scale.
        this.battle.getCombatBox().setBaseSize(((int) (baseSize2 * 1.4 * scale)), battle.getCombatBox().getInitialHeight());
    }

}
