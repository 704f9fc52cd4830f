/*
 * A text-led hazard with no projectiles that lasts 1560 getDelta units. On every update while the
 * level is a PhaseListener, it sets a phase chosen by mode and resets the level.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.audio.BattleState;

import java.util.ArrayList;
import java.util.List;

public class TimerHazard extends BaseHazard {

    private float countdown = 1560;
    private int mode;

    public TimerHazard(float x, float y, float scale, Combatant level, BattleState game, int mode) {
        super(x, y, scale, level, game);
        this.mode = mode;
    }

    @Override
    protected void updateAttack(float delta) {
        countdown -= getDelta();
        if (countdown <= 0) {
            super.attackDone = true;
        }
        if (level instanceof PhaseListener) {
            // Modes 1, 2 and 3 map to phases 2, 3 and 1, and any other mode only calls reset. This
            // repeats on each update, not once.
            if (mode == 1) {
                ((PhaseListener) level).setPhase(2);
            }
            if (mode == 2) {
                ((PhaseListener) level).setPhase(3);
            }
            if (mode == 3) {
                ((PhaseListener) level).setPhase(1);
            }
            ((PhaseListener) level).reset();
        }
    }

    @Override
    protected void postUpdate(float delta) {
        //nothing to do
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {
    }

    @Override
    public List getProjectiles() {
        return new ArrayList();
    }
}
