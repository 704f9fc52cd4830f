/*
 * Runs one sword attack inside a battle. The constructor shrinks the combat box to a small
 * draggable square. updateAttack spawns one SwordSideToSide piece and reports the attack done once
 * every child has finished. getProjectiles exposes the contents of the children.
 */
package app.sword;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SwordStrikeAttack extends TextActor {

    /**
     * Passed unchanged to the SwordSideToSide piece as its last argument.
     */
    private int count = 10;

    public SwordStrikeAttack(float x, float y, float scale,
                       Combatant level, BattleState audioRenderer) {
        super(x, y, scale, level, audioRenderer);

        // The fading call is made only when the level's body is a ScrollingBackground; other
        // bodies are left as they are.
        if (level.getBody() instanceof ScrollingBackground) {
            ((ScrollingBackground) level.getBody()).setFading(false, true);
        }

        level.setBehindBox();

        // spacing must be set before centerStage, which sizes the square as 18 * scale.
        spacing = 18;
        centerStage();
        textBox.reset();
    }

    @Override
    protected void updateAttack(float delta) {
        // Once done, the attack stays done, and children are no longer checked or respawned.
        if (!attackDone) {
            if (children.isEmpty()) {
                // The piece starts 40 * scale beyond the engine area's right edge and 30 * scale
                // below mid-screen, at 1.5 times scale.
                children.add(new SwordSideToSide(
                        battle.getCombatBox().getRight() + scale * 40,
                        battle.getScreenHeight() / 2 + scale * 30,
                        battle, scale * 1.5f, count));
            }

            // Assumed done, then set back to false if any child is unfinished, so a single
            // unfinished child keeps the attack running.
            attackDone = true;

            Iterator iterator = children.iterator();

            while (iterator.hasNext()) {
                Sprite2 child = (Sprite2) iterator.next();

                if (!child.isFinished()) {
                    attackDone = false;
                }
            }
        }
    }

    @Override
    public List getProjectiles() {
        // This reports each child's toList contents, not the children themselves.
        ArrayList list = new ArrayList();

        Iterator iterator = children.iterator();

        while (iterator.hasNext()) {
            Sprite2 child = (Sprite2) iterator.next();
            // A child whose toList is empty adds nothing, so the result can be shorter than the
            // number of children.
            list.addAll(child.toList());
        }

        return list;
    }

    @Override
    protected void centerStage() {
        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setDraggable(true);
        // The stage becomes a square spacing * scale wide, truncated, centred on the screen. For
        // example, 18 * 2 gives 36 pixels.
        battle.getCombatBox().setSizeAndCenter((int) (spacing * scale),
                (int) (spacing * scale),
                battle.getScreenWidth() / 2,
                battle.getScreenHeight() / 2);
    }
}
