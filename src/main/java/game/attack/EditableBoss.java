/*
 * A boss that the editor can read back: it keeps all the attack-running behaviour of PatternedBoss
 * and adds one call that copies its current setup into an editor.
 */
package game.attack;

import app.actor.Combatant;
import app.audio.BattleState;
import app.drawing.CustomAttackConverter;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;

/**
 * A boss shell designed to be configured by the boss editor.
 */
public class EditableBoss extends PatternedBoss {
    public EditableBoss(float x, float y, float size, Combatant combatant, BattleState battleState) {
        super(x, y, size, combatant, battleState);
    }

    /**
     * Populates the given editor with this boss's current configuration.
     */
    public void populateEditor(CustomDraneVel editor) {
        // Passes the current position, scale, battle and the level value that setTexture writes,
        // so the editor reflects this instance's state.
        CustomAttackConverter.applyAttackSettings(this, editor, x, y, scale, battle, level);
    }
}
