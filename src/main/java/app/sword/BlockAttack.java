/*
 * Runs a one-piece attack built around a single SwordCrash, which the first updateAttack call
 * creates and stores in block. The attack's done flag mirrors that crash's finished state. Its
 * projectiles are the crash itself plus its parts.
 */
package app.sword;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public class BlockAttack extends TextActor {

    /**
     * Passed to the crash as its last constructor argument.
     */
    private int rate = 10;
    private SwordCrash block;

    public BlockAttack(float x, float y, float scale,
                       Combatant level, BattleState audioRenderer) {
        super(x, y, scale, level, audioRenderer);

        // Moves this actor and the combat box anchor to the horizontal screen centre before any
        // child is built.
        this.x = audioRenderer.getScreenWidth() / 2;
        audioRenderer.getCombatBox()
                .setAnchorX(audioRenderer.getScreenWidth() / 2);

        if (level.getBody() instanceof ScrollingBackground) {
            ((ScrollingBackground) level.getBody()).setFading(false, true);
        }

        level.setBehindBox();
        textBox.reset();
    }

    @Override
    protected void updateAttack(float delta) {
        // The null check creates the crash only once; later ticks reuse the same instance.
        if (block == null) {
            block = new SwordCrash(
                    SwordCrash.getStartX(battle),
                    SwordCrash.getStartY(battle),
                    battle,
                    SwordCrash.widen(scale),
                    rate);
            children.add(block);
        }

        if (block != null) {
            // Copied from the crash on every tick, so it turns true on the tick the crash
            // finishes.
            attackDone = block.isFinished();
        }
    }

    @Override
    public List getProjectiles() {
        ArrayList list = new ArrayList();

        if (block != null) {
            // Unlike the other attacks in this package, the crash itself is listed here as well as
            // its toList parts.
            list.add(block);
            list.addAll(block.toList());
        }

        return list;
    }

}
