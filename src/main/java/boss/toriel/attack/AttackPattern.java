package boss.toriel.attack;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import app.timeline.Timeline;

public abstract class AttackPattern extends TextActor {

    protected BaseFireball projectile;
    protected int boxBaseSize = 25;
    protected int interval = 200;


    protected int shotsPerRound = 25;


    protected int shotsLeft = 25;

    protected int damage = 10;


    protected boolean ready = true;

    protected boolean fireRequested = false;

    protected Timeline timer = new Timeline(-1, false, true);

    public AttackPattern(float x, float y, float width, float height, float scale, Combatant source, BattleState battleState) {
        super(x, y, width, height, scale, source, battleState);

        // Runs inside the constructor, so an override executes before the subclass's own field
        // initializers; the overrides here only read base fields such as boxBaseSize and scale.
        placeAtLaunch();
    }

    @Override
    protected void updateAttack(float delta) {
        // fire() runs before timer.update, so a fire request raised by the timer in this frame is
        // handled on the next frame.
        fire();
        timer.update(delta);
    }

    // Resizes the battle box for this attack
    protected void placeAtLaunch() {

        battle.getCombatBox().setBaseSize((int) (boxBaseSize * scale), battle.getCombatBox().depth);
    }

    public abstract void fire();
}
