/*
 * Runs a single-stab attack. The constructor fades any scrolling background, puts the level behind
 * the box and sizes the combat box. The first updateAttack call then spawns one
 * SwordStabFromBelow. Each later tick marks the attack done only once every child reports
 * finished, and getProjectiles exposes the children's collision parts.
 */
package app.sword;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BladeAttack extends TextActor {

    /**
     * Passed to the stab as its last constructor argument.
     */
    private int count = 20;

    public BladeAttack(float x, float y, float scale,
                       Combatant level, BattleState audioRenderer) {
        super(x, y, scale, level, audioRenderer);

        // Only a ScrollingBackground body gets the fade call; any other body is left as it is.
        if (level.getBody() instanceof ScrollingBackground) {
            ((ScrollingBackground) level.getBody()).setFading(false, true);
        }

        level.setBehindBox();
        centerStage();
        textBox.reset();
    }

    @Override
    protected void updateAttack(float delta) {
        // Nothing in this class removes children, so the empty check makes the spawn happen once,
        // on the first tick.
        if (children.isEmpty()) {
            children.add(new SwordStabFromBelow(
                    SwordStabFromBelow.getStartX(battle),
                    SwordStabFromBelow.getSceneHeight(battle),
                    battle,
                    SwordStabFromBelow.identity(scale),
                    count));
        }

        // Starts as done and is cleared by any unfinished child, so the attack ends only when all
        // children have finished.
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
            // Flattens each child's toList into one list, so the caller gets the child's parts
            // rather than the child itself.
            list.addAll(child.toList());
        }

        return list;
    }

    @Override
    protected void centerStage() {
        // Builds a centred, draggable square box of side spacing * scale at the screen centre;
        // with spacing 100 and scale 1.5 the box is 150 pixels wide.
        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setDraggable(true);
        battle.getCombatBox().setSizeAndCenter((int) (spacing * scale),
                (int) (spacing * scale),
                battle.getScreenWidth() / 2,
                battle.getScreenHeight() / 2);
    }
}
