/*
 * Drops 50 SwordFallingFinal projectiles from the top of the screen, one each time the timer
 * passes nextSpawn. The threshold is lowered after every drop, so the drops come faster. The first
 * update switches the combat box to full screen. The attack is done once all drops are spent and
 * every child has finished.
 */
package app.sword;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProjectileBarrage extends TextActor {

    private int interval = 10;
    private float timer;
    private int remaining = 50;
    private float lastX = -1000;
    private float nextSpawn = 50;
    private boolean started;

    public ProjectileBarrage(float x, float y, float scale,
                             Combatant level, BattleState audioRenderer) {
        super(x, y, scale, level, audioRenderer);
        textBox.reset();
        level.pause();
    }

    /**
     * The first call always picks at random, because lastX starts at -1000. After that lastX
     * always equals the half width, so a true coin flip returns the screen centre and a false one
     * returns a random x from 0 to screenWidth - 1.
     */
    private float pickX() {
        float nextX;

        if (lastX == battle.getHalfWidth() && battle.getRandom().nextBoolean()) {
            nextX = battle.getHalfWidth();
        } else {
            lastX = battle.getHalfWidth();
            nextX = battle.getRandom().nextInt(battle.getScreenWidth());
        }

        return nextX;
    }

    @Override
    protected void updateAttack(float delta) {
        // The started flag makes the full-screen switch run only on the first tick.
        if (!started) {
            started = true;
            hideTextBox();
        }

        timer += getDelta();

        if (timer > nextSpawn) {
            if (remaining > 0) {
                // Subtracting the timer from itself resets it to zero.
                timer -= timer;

                children.add(new SwordFallingFinal(
                        pickX(), 0, battle, scale, interval));

                remaining--;
                // nextSpawn starts at 50 and each drop lowers it by scaleWidth(30). Once it is
                // below zero, every tick with a positive delta spawns another drop until remaining
                // runs out.
                nextSpawn -= scaleWidth(30);
            }
        }

        // The flag is set only after all 50 drops have spawned; the loop below clears it again
        // while any child is unfinished.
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
    protected void hideTextBox() {
        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setDraggable(true);
        battle.getCombatBox().setFullScreen(true);
    }
}
