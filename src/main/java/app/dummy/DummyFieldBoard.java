/*
 * Spawns five rows of falling-dummy pieces, one row every 90 time units, each in a random
 * direction. It reports the attack as done once every row is out and every piece is finished.
 * updateAttack handles both the spawning and the per-frame update of each piece. drawProjectiles
 * and getProjectiles both work from the same children list.
 */
package app.dummy;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;

import java.util.ArrayList;
import java.util.List;

public class DummyFieldBoard extends AbstractPieceSpawner {
    int remainingCount = 5;
    int rowInterval = 90;
    float rowTimer;


    public DummyFieldBoard(float x, float y, float scale, float width, float depth, Combatant owner, BattleState battleState) {
        super(x, y, scale, width, depth, owner, battleState);
        // baseSize must be set before centerStage, because centerStage sizes the combat box from
        // baseSize * scale.
        this.baseSize = 23;
        centerStage();
    }

    @Override
    protected DummyActor createPiece(float x, float y, BattleState battleState, float speed, float angle, float radius, int[] score, int ballSpeed2) {
        // Passes the inherited ballSpeed field instead of the ballSpeed2 argument.
        return new DummyFallingDummy(x, y, battleState, speed, angle, radius, score, ballSpeed);
    }
    /**
     * Returns true for an empty children list.
     */
    private boolean allChildrenDone() {
        for (Sprite2 d : (ArrayList<Sprite2>) children) {
            if (!d.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void updateAttack(float df) {
        rowTimer+=getDelta();
        // rowTimer keeps the overshoot past 90. For example, a reading of 95 leaves 5 counted
        // toward the next row.
        if (remainingCount > 0 && rowTimer > rowInterval) {
            remainingCount--;
            rowTimer -= rowInterval;
            int[] direction = randomDirection();
            spawnRow(direction, SpawnEntry.ALTERNATE);
        }

        // This check runs every update, so once all five rows are spawned, the attack ends on the
        // first update where no piece is still running.
        if (remainingCount <= 0 && allChildrenDone()) {
            attackDone = true;
        }

        // Pieces advance only through this update(df) call.
        for (Sprite2 d : (ArrayList<Sprite2>) children) {
            d.update(df);
        }
    }


    @Override
    public void postUpdate(float df) {

    }

    @Override
    protected void centerStage() {
        battle.getCombatBox().setBaseSize((int) (baseSize * scale), (int) (baseSize * scale));
    }

    @Override
    public void drawProjectiles(Canvas canvas, Paint paint) {
        for (Sprite2 d : (ArrayList<Sprite2>) children) {
            d.draw(canvas, paint);
        }
    }

    @Override
    public List getProjectiles() {
        // Returns a new list, so callers that add to or remove from the result leave children
        // unchanged.
        List r = new ArrayList();
        r.addAll(children);
        return r;
    }

}
