/*
 * Runs a single SwordRotatingLines attack placed 30 * scale below this actor and spawned on the
 * first updateAttack call. It ends once every child has finished. A scrolling background gets
 * target scroll 180 when the attack is built, and its fade-in is turned off when the lines spawn.
 * The combat box is centred horizontally and 90 * scale below this actor.
 */
package app.sword;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveAttack extends TextActor {

    /**
     * Passed to the rotating lines as their last constructor argument.
     */
    private int count = 10;
    /**
     * centerStage uses this as the box's vertical offset below y, in units of scale.
     */
    private float angle = 90;
    /**
     * Vertical offset, in units of scale, of the spawned lines below y.
     */
    private float offset = 30;

    public WaveAttack(float x, float y, float scale,
                      Combatant level, BattleState audioRenderer) {
        super(x, y, scale, level, audioRenderer);

        if (level.getBody() instanceof ScrollingBackground) {
            ((ScrollingBackground) level.getBody()).setTargetScroll(180);
        }

        level.setBehindBox();
        centerStage();
        textBox.reset();
    }

    @Override
    protected void updateAttack(float delta) {
        // Nothing in this class removes children, so the spawn and the fade-in change happen once,
        // on the first tick.
        if (children.isEmpty()) {
            children.add(new SwordRotatingLines(x, y + scale * offset,
                    battle, scale / 1.2f, count));

            if (level.getBody() instanceof ScrollingBackground) {
                ((ScrollingBackground) level.getBody()).setFadeIn(false);
            }
        }

        // Starts as done and is cleared by any unfinished child.
        attackDone = true;

        Iterator iterator = children.iterator();

        while (iterator.hasNext()) {
            Sprite2 child = (Sprite2) iterator.next();

            if (!child.isFinished()) {
                attackDone = false;
            }
        }
    }

    @Override
    public List getProjectiles() {
        ArrayList list = new ArrayList();

        Iterator iterator = children.iterator();

        while (iterator.hasNext()) {
            Sprite2 child = (Sprite2) iterator.next();
            // Gathers each child's toList parts rather than the child itself.
            list.addAll(child.toList());
        }

        return list;
    }

    @Override
    protected void centerStage() {
        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setDraggable(true);
        // The box centre sits below this actor; with y at 400 and scale 2 it is at y 580.
        battle.getCombatBox().setSizeAndCenter((int) (spacing * scale),
                (int) (spacing * scale),
                battle.getScreenWidth() / 2, y + scale * angle);
    }
}
