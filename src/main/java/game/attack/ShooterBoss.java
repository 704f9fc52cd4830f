/*
 * A Unit that sets its heading, heading offset, alpha, damage, layer and suspended flag at
 * construction and exposes its inherited attachments as a list of layers.
 */
package game.attack;

import app.actor.Combatant;
import app.audio.BattleState;
import app.entity2.Layer;
import app.entity2.Unit;

import java.util.ArrayList;

public class ShooterBoss extends Unit {
    public ShooterBoss(BattleState battleState, float x, float y, float heading, int alpha, int damage, int layer, boolean suspended, Combatant combatant, float headingOffset) {
        super(x, y, battleState, 0, combatant);
        this.setHeading(heading);
        this.setHeadingOffset(headingOffset);
        this.setAlpha(alpha);
        this.setDamage(damage);
        this.setLayer(layer);
        this.setSuspended(suspended);
    }

    public ArrayList<Layer> getAttackList() {
        // Returns the inherited list itself, so callers' changes affect this unit.
        ArrayList<Layer> list = this.attachments;
        return list;
    }
}
