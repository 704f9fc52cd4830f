/*
 * Spawns one or two ShootingHandAttack children depending on pattern, and marks the attack done
 * once all of them finish. updateAttack recomputes attackDone each update and, with autoFire, sets
 * the battle animating once. postUpdate adds the hands whenever the children list is empty, and
 * getProjectiles flattens each hand's toList.
 */
package app.boss3;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GasterBulletAttack extends TextActor {
    boolean autoFire;
    int bulletSize = 10;
    boolean fired;
    int pattern = 1;

    public GasterBulletAttack(float x, float y, float width, float scale, float depth, Combatant owner, BattleState battle, int pattern, boolean autoFire) {
        super(x, y, width, scale, depth, owner, battle);
        if (pattern == 2) {
            this.pattern = battle.getRandom().nextInt(2) + 1;
        }
        this.pattern = pattern;
        this.autoFire = autoFire;
        if (owner instanceof GasterBoss) {
            ((GasterBoss) owner).disableAttacks();
        }
    }

    @Override
    protected void updateAttack(float delta) {
        // attackDone starts true and is cleared by any unfinished child, so an empty children list
        // counts as done.
        this.attackDone = true;
        if (!fired && autoFire) {
            fired = true;
            battle.setAnimating(true);
        }
        for (Sprite2 child : (ArrayList<Sprite2>) children) {
            if (!child.isFinished()) {
                this.attackDone = false;
            }
        }
    }

    @Override
    protected void postUpdate(float delta) {
        if (children.isEmpty()) {
            // Pattern 1 places one hand at this position; pattern 2 places two, 100 times scale to
            // each side; any other value spawns nothing.
            int i = pattern;
            if (i == 1) {
                children.add(new ShootingHandAttack(getX(), getY(), scale, width, depth, level, battle, bulletSize));
            } else if (i == 2) {
                children.add(new ShootingHandAttack(getX() + (scale * 100), getY(), scale, width, depth, level, battle, bulletSize));
                children.add(new ShootingHandAttack(getX() - (scale * 100), getY(), scale, width, depth, level, battle, bulletSize));
            }
        }
    }

    @Override
    public List getProjectiles() {
        // Only what each hand returns from toList is collected; the hands themselves are not
        // added, unlike in GasterBlasterAttack.
        List newList = new ArrayList();
        Iterator it = children.iterator();
        while (it.hasNext()) {
            newList.addAll(((Sprite2) it.next()).toList());
        }
        return newList;
    }
}
