/*
 * Builds a ring of OpenFistAttack children around this actor once, then reports the attack done
 * when all of them finish. The constructor turns off the owner's own attacks when the owner is a
 * GasterBoss. updateAttack spawns the fists on an update with no children, and postUpdate and
 * getProjectiles read that same children list.
 */
package app.boss3;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public class GasterBlasterAttack extends TextActor {
    int bulletSize = 10;
    /**
     * Stage 4 passes both the stage >= 2 and the stage >= 4 checks, so four fists spawn, at plus
     * and minus 75 and 140 times scale from x.
     */
    int stage = 4;
    boolean reversed;

    public GasterBlasterAttack(float x, float y, float width, float scale, float depth, Combatant owner, BattleState battle, boolean reversed) {
        super(x, y, width, scale, depth, owner, battle);
        if (owner instanceof GasterBoss) {
            ((GasterBoss) owner).disableAttacks();
        }
        this.spacing = 35;
        this.reversed = reversed;
        centerStage();
    }

    @Override
    protected void updateAttack(float delta) {
        if (children.isEmpty()) {
            if (stage >= 2) {
                children.add(new OpenFistAttack(this.x - (this.scale * 75), this.y, battle, this.scale, bulletSize, level.getX(), reversed));
                children.add(new OpenFistAttack(this.x + (this.scale * 75), this.y, battle, this.scale, bulletSize, level.getX(), reversed));
            }
            if (stage >= 4) {
                children.add(new OpenFistAttack(this.x - (this.scale * 140), this.y, battle, this.scale, bulletSize, level.getX(), reversed));
                children.add(new OpenFistAttack(this.x + (this.scale * 140), this.y, battle, this.scale, bulletSize, level.getX(), reversed));
            }
        }
    }

    @Override
    protected void postUpdate(float delta) {
        // With no children attackDone is left unchanged; otherwise it ends true only when no child
        // reports unfinished.
        if (!children.isEmpty()) {
            attackDone = true;
        }
        for (Sprite2 child : (ArrayList<Sprite2>) children) {
            if (!child.isFinished()) {
                attackDone = false;
            }
        }
    }

    @Override
    public List getProjectiles() {
        List projectiles = new ArrayList();
        projectiles.addAll(children);
        for (Sprite2 child : (ArrayList<Sprite2>) children) {
            projectiles.addAll(child.toList());
        }
        return projectiles;
    }
}
