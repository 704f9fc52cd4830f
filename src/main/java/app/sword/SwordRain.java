/*
 * Raises five SwordUpAndSwing blades one at a time. Each spawns just outside a random side of the
 * combat box and below the bottom of the screen. A spawn happens only after the timer passes 75,
 * and the timer then restarts from zero. The attack is done once all five have spawned and every
 * child has finished.
 */
package app.sword;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SwordRain extends TextActor {

    private float timer;
    /**
     * Passed to each blade as its point count.
     */
    private int interval = 10;
    private int remaining = 5;
    /**
     * Delta units that must pass between two spawns.
     */
    private float threshold = 75;

    public SwordRain(float x, float y, float scale,
                     Combatant level, BattleState audioRenderer) {
        super(x, y, scale, level, audioRenderer);

        if (level.getBody() instanceof ScrollingBackground) {
            ((ScrollingBackground) level.getBody()).setFading(false, true);
        }

        level.setBehindBox();
        centerStage();
        textBox.reset();
    }

    @Override
    protected void updateAttack(float delta) {
        timer += getDelta();

        // When the timer passes 75 and blades remain, the timer resets to zero and exactly one
        // blade spawns.
        if (timer > threshold && remaining > 0) {
            timer -= timer;
            remaining--;

            // A true coin flip spawns the blade 10 * scale right of the box, and a false one 10 *
            // scale left of it. Both start 40 * scale below the screen bottom. centerStage centres
            // the box, and SwordUpAndSwing faces left when its x is left of the screen centre, so
            // the side also decides the direction of the swing.
            if (battle.getRandom().nextBoolean()) {
                children.add(new SwordUpAndSwing(
                        battle.getCombatBox().getRight() + scale * 10,
                        battle.getScreenHeight() + scale * 40,
                        battle, scale, interval));
            } else {
                children.add(new SwordUpAndSwing(
                        battle.getCombatBox().getLeft() - scale * 10,
                        battle.getScreenHeight()
                                + scale * 40, battle, scale, interval));
            }
        }

        // Set only once all five are spawned; any unfinished child clears it again in the loop
        // below.
        if (remaining <= 0) {
            attackDone = true;
        }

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
            list.addAll(child.toList());
        }

        return list;
    }

    @Override
    protected void centerStage() {
        // Centres a draggable square box of side spacing * scale on the screen.
        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setDraggable(true);
        battle.getCombatBox().setSizeAndCenter((int) (spacing * scale),
                (int) (spacing * scale),
                battle.getScreenWidth() / 2,
                battle.getScreenHeight() / 2);
    }
}
