/*
 * Sends nine SwordUpAndDownSwing blades, one each time the timer passes 55. Each is placed at the
 * screen's horizontal centre, either near the top of the combat box or below its bottom, as
 * leftSide picks. The side is random, but it is forced to switch once the same side has come up
 * more than twice since the last forced switch. The children themselves are the projectiles and
 * drawProjectiles draws each one. The attack is done after all nine are sent and have finished.
 */
package app.sword;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SwordSweep extends TextActor {

    /**
     * Passed to each swing as its point count.
     */
    private int count = 20;
    private float timer = 0;
    private int remaining = 9;
    private boolean leftSide = true;
    private boolean lastSide = true;
    /**
     * Passed as each swing's delay, so for 40 delta units a swing draws its area image and cannot
     * hit.
     */
    private float swingDistance = 40;
    private int sameSideCount = 0;
    private float interval = 55;

    public SwordSweep(float x, float y, float scale, Combatant level,
                      BattleState audioRenderer) {
        super(x, y, scale, level, audioRenderer);

        if (level.getBody() instanceof ScrollingBackground) {
            ((ScrollingBackground) level.getBody()).setFading(false, true);
        }

        level.setBehindBox();

        // Must be set before centerStage, which sizes the box from it; at scale 2 the box is 40
        // pixels square.
        spacing = 20;
        centerStage();

        // First side pick. Only a true pick seeds sameSideCount to 1, since lastSide already
        // starts true.
        leftSide = audioRenderer.getRandom().nextBoolean();
        if (leftSide) {
            lastSide = true;
            sameSideCount++;
        }

        textBox.reset();
    }

    @Override
    protected void updateAttack(float delta) {
        timer += getDelta();

        if (timer > interval && remaining > 0) {
            timer -= timer;

            // Top + 5 * scale lies above the screen's middle for a centred box, so that swing
            // flips and strikes the top half of the box. The other branch, bottom + 70 * scale,
            // strikes the bottom half.
            if (leftSide) {
                children.add(new SwordUpAndDownSwing(
                        battle.getScreenWidth() / 2,
                        battle.getCombatBox().getTop() + 5 * scale,
                        battle, scale * 1.3f, count, swingDistance));
            } else {
                children.add(new SwordUpAndDownSwing(
                        battle.getScreenWidth() / 2,
                        battle.getCombatBox().getBottom() + 70 * scale,
                        battle, scale * 1.3f, count, swingDistance));
            }

            leftSide = battle.getRandom().nextBoolean();

            // Counts matches since the last forced switch and is not reset when the side changes
            // by chance. From 0 with lastSide true, picks true, false, false, false give counts 1,
            // 1, 2, 3, and the last pick is flipped.
            if (leftSide == lastSide) {
                sameSideCount++;
            }

            // Force a side switch after too many swings on the same side
            if (sameSideCount > 2) {
                leftSide = !leftSide;
                sameSideCount = 0;
            }

            // Records the final side, including a forced flip, so the next comparison uses the
            // side actually used.
            lastSide = leftSide;
            remaining--;
        }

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
    protected void postUpdate(float delta) {
    }

    @Override
    public List getProjectiles() {
        ArrayList list = new ArrayList();

        // Hands out the swing objects themselves, not their toList parts.
        list.addAll(children);

        return list;
    }

    @Override
    protected void centerStage() {
        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setDraggable(true);
        battle.getCombatBox().setSizeAndCenter((int) (spacing * scale),
                (int) (spacing * scale),
                battle.getScreenWidth() / 2,
                battle.getScreenHeight() / 2);
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {
        Iterator iterator = children.iterator();

        while (iterator.hasNext()) {
            Sprite2 child = (Sprite2) iterator.next();
            child.draw(canvas, paint);
        }
    }

}
