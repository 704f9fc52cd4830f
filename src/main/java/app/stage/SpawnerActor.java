/*
 * An attack that, while the combat box is at its target, drops Fireballs one at a time in bursts.
 * Each spawn first schedules a Timeline event spawnDelayMs later. When that event sets
 * burstPending, one Fireball is made at a random horizontal offset below the actor. After
 * burstSize spawns, the count refills and attackDone is set. postUpdate then clears all fireballs
 * while it still updates them and the timer each frame.
 */
package app.stage;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import app.overlay.CombatBox;
import app.timeline.Timeline;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class SpawnerActor extends TextActor
{
    private List spawned;
    private int burstInterval = 20, spawnDelayMs = 200;
    private int spawnRadius = 25, burstSize = 40, burstRemaining = burstSize;
    private CombatBox world;
    private boolean spawnReady = true;
    private boolean burstPending = false;
    private Fireball lastSpawned;
    private float elapsed = 0, spawnRange, spawnOffset;
    private boolean fromLeft;
    private Timeline spawnTimer;

    public SpawnerActor(float x, float y, float interval, float baseRadius, float burst, boolean left,
                        Combatant occupant, BattleState state)
    {
        super(x, y, interval,
                baseRadius, burst, occupant, state);
        world = state.getCombatBox();
        fromLeft = left;
        spawned = new ArrayList<>();
        initWorld();
    }

    private void trySpawn()
    {
        // spawnReady lets only one delay timer be pending at a time. Each spawn gets a fresh
        // Timeline whose event at 0.2 s sets burstPending.
        if (spawnReady && burstRemaining > 0) {
            spawnReady = false;
            if (!burstPending) {
                SpawnerActor self = this;
                (spawnTimer = new Timeline(0, false, true)).addEventAt(
                    spawnDelayMs / 1000.0f, "start", () -> self.burstPending = true
                );
            }
        }

        if (burstRemaining > 0 && burstPending) {
            spawnRange = spawnRadius * scale * 3;
            // spawnRange is 75 at scale 1, giving an offset in [0, 74] with a random sign. scale
            // must keep spawnRange at least 1, since Random.nextInt throws on a non-positive
            // bound.
            spawnOffset = (random.nextInt((int)spawnRange)) *
                (random.nextBoolean() ? -1 : 1);
            burstRemaining--;
            lastSpawned = new Fireball(getX() - spawnOffset, getY() + 20 * scale,
                 scale, world.getBottom(), fromLeft, burstInterval, battle);
            spawnedList().add(lastSpawned);
            // After the last spawn of a burst, the count refills to burstSize for the next burst
            // and the attack is marked done.
            if (burstRemaining == 0) {
                burstRemaining = burstSize;
                attackDone = true;
            }
            // Reopening the gate and clearing the pending flag lets the next update schedule the
            // next delay.
            spawnReady = true;
            burstPending = false;
        }
    }

    private List spawnedList() {
        return spawned;
    }

    private void initWorld()
    {
        // The combat box's base size becomes spawnRadius*scale, and its existing depth is kept.
        world.setBaseSize((int)(spawnRadius * scale),
            world.depth);
    }

    @Override
    protected void updateAttack(float delta)
    {
        if (world.isAtTarget())
            trySpawn();
    }

    @Override
    protected void postUpdate(float scale)
    {
        elapsed += getDelta();
        for (Fireball ball : (List<Fireball>)spawnedList())
            ball.update(scale);

        // With attackDone set, every fireball is removed at once.
        if (attackDone && !spawnedList().isEmpty())
            spawnedList().clear();

        if (spawnTimer != null)
            spawnTimer.update(scale);
    }

    @Override
    public List getProjectiles()
    {
        // A fresh list is returned, so callers cannot change the internal one.
        List list = new ArrayList<>();
        if (spawned != null && !spawned.isEmpty()) list.addAll(spawned);
        return list;
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint)
    {
        for (Fireball ball : (List<Fireball>)spawnedList())
            ball.draw(canvas, paint);
    }
}
