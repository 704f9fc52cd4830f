/*
 * Sets up the intro before the fight: the constructor resets the text box and listens to it,
 * blocks the battle, sets the track as the pending target, sets bone speed 2 on a SansBattleScreen
 * and turns animations off. The attack is marked done on its first update, and there are never any
 * projectiles.
 */
package app.battle;

import app.actor.Combatant;
import app.audio.BattleState;
import app.draw.AnimationListener;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public class IntroScene extends TextActor implements AnimationListener {
    private boolean introStarted;

    public IntroScene(float left, float top, float scale, Combatant combatant, BattleState state) {
        super(left, top, scale, combatant, state);
        state.playAnimation(1);
        textBox.reset();
        textBox.setListener(this);
        state.setBlocked(true);
        state.setPendingTarget(state.getEffectsEngine().getSansTrack());
        if (combatant instanceof SansBattleScreen) {
            ((SansBattleScreen) combatant).setBoneSpeed(2);
        }
        state.setAnimationsOn(false);
    }
    @Override
    protected void updateAttack(float delta) {
        attackDone = true;
    }
    @Override
    public List getProjectiles() {
        return new ArrayList();
    }
    @Override
    public void onAnimationEnd() {
        // Only the first animation end sets the pending target again, this time with the flag
        // true; later ends are ignored.
        if(!introStarted){
            introStarted = true;
            battle.setPendingTargetAndFlag(battle.getEffectsEngine().getSansTrack(), true);
        }
    }
}
