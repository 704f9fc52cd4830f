/*
 * Releases a first-in, first-out queue of SpawnEntry rows over time. updateAttack adds up frame
 * deltas, and once the total passes the current delay it pops the next entry, adopts its delay and
 * lane count, and calls spawnRow, whose pieces collect in children. The attack counts as done only
 * when children is non-empty, every child is finished and nothing is left to spawn. createPiece
 * turns each entry type into its piece class.
 */
package app.dummy;

import android.graphics.Canvas;
import android.graphics.Paint;
import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/* Spawns queued rows of pieces one entry at a time, each after the previous entry's delay */
public abstract class QueuedSpawner extends AbstractPieceSpawner {

    /**
     * Starting at 80 against a first delay of 100 makes the first row appear once a little over 20
     * units have passed.
     */
    protected float elapsed = 80;
    protected float nextDelay = 100;
    protected LinkedList pending;
    protected SpawnEntry currentEntry;

    public QueuedSpawner(float x, float y,
                         float scale, float width, float depth,
                         Combatant level, BattleState game, int pattern) {
        super(x, y, scale, width, depth, level, game);
        children = new ArrayList<>();
        pending = new LinkedList<>();
        randomLanes = false;
        randomStart = true;
        interval = 3;

    }

    @Override
    protected void updateAttack(float frameTime) {
        elapsed += getDelta();
        if (elapsed > nextDelay && !pending.isEmpty()) {
            // Subtracting the delay rather than zeroing keeps the overshoot: an elapsed value of
            // 107 against a delay of 100 carries 7 into the next wait. At most one entry is
            // released per update.
            elapsed -= nextDelay;
            currentEntry = (SpawnEntry) pending.pop();
            nextDelay = currentEntry.delay;
            interval = currentEntry.interval;
            spawnRow(currentEntry.direction, currentEntry.type);
        }
        // With no children yet, attackDone is left as it was.
        if (!children.isEmpty()) {
            attackDone = true;
        }


        for (Sprite2 c : (ArrayList<Sprite2>) children) {
            if (!c.isFinished()) {
                attackDone = false;
            }

        }
        if (!pending.isEmpty()) {
            attackDone = false;
        }
    }

    @Override
    public void postUpdate(float frameTime) {

    }

    @Override
    public List getProjectiles() {
        List c = new ArrayList();
        for (Sprite2 s : (ArrayList<Sprite2>) children) {
            c.addAll(s.toList());
        }
        return c;
    }

    @Override
    public void drawProjectiles(Canvas canvas, Paint brush) {
        for (Sprite2 c : (ArrayList<Sprite2>) children) {
            c.draw(canvas, brush);
        }
    }

    @Override
    protected DummyActor createPiece(float playfieldWidth, float lx,
                                     BattleState game, float pieceScale, float frameTime, float scaleStart,
                                     int[] direction, int k) {
        // FIRED, FALLING and ROBOT map to their own classes, and any other type becomes a
        // ShootingDummy; only robots and shooters receive the level.
        if (k == SpawnEntry.FIRED) {
            return new DummyFiredEnemy(playfieldWidth, lx, game,
                    pieceScale, frameTime, scaleStart, direction, ballSpeed);
        } else if (k == SpawnEntry.FALLING) {
            return new DummyFallingDummy(playfieldWidth, lx, game,
                    pieceScale, frameTime, scaleStart, direction, ballSpeed);
        } else if (k == SpawnEntry.ROBOT) {
            return new DummyRobot(playfieldWidth, lx, game, pieceScale,
                    frameTime, scaleStart, direction, ballSpeed, level);
        } else {
            return new ShootingDummy(playfieldWidth, lx, game, pieceScale,
                    frameTime, scaleStart, direction, ballSpeed, level);
        }
    }
}
