/*
 * Keeps a MercyBone in play: whenever the stage has no children, it adds one ten units inside the
 * combat box's left edge at the box's vertical centre, passing the scene's maximum health divided
 * by 50.
 */
package app.battle;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

public class SpawnerStage extends TextActor {
    public SpawnerStage(final float x, final float y, final float size, final Combatant combatant, final BattleState battle) {
        super(x, y, size, combatant, battle);
        this.textBox.reset();
    }
    
    @Override
    protected void updateAttack(final float delta) {
        if (this.children.isEmpty()) {
            this.children.add(new MercyBone(this.battle.getCombatBox().getLeft() + 10, this.battle.getCombatBox().getCenterY(), this.battle, this.scale, this.battle.getSceneMaxHealth() / 50));
        }
    }
}
