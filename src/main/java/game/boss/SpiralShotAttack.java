/*
 * Runs two emitters in one update loop. Homing notes fire in random directions every fireInterval
 * until shotsLeft runs out, and FadeNote waves are released every baseSize until stepCount runs
 * out. A frame that fires a homing note skips the wave step, and only stepCount decides when the
 * attack ends.
 */
package game.boss;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import app.game.kimiko.FadeNote;
import app.game.kimiko.HomingNote;
import app.game.kimiko.KimikoStage;

/**
 * Sends out a spiral at a certain rate.
 */
public class SpiralShotAttack extends TextActor {

    private float shotsLeft;
    private float timer;
    private float fireInterval = 2;
    private int spreadChance = 6; // 1 in spreadChance chance of an extra note
    private boolean started;
    private float projectileSpeed = 2;

    public SpiralShotAttack(float cx, float cy, float size, Combatant owner, BattleState combat) {
        super(cx, cy, size, owner, combat);
        if (owner.getBody() instanceof KimikoStage) ((KimikoStage) owner.getBody()).startPlaying();
        stepCount = 40;
        spreadChance = 6;
        projectileSpeed = 2;
        baseSize = 28;

        if (combat.isSlowSpeed()) {
            stepCount = 50;
            spreadChance = 3;
            projectileSpeed = 1;
            baseSize = 20;
        }
        if (combat.isFastSpeed()) {
            stepCount = 40;
            spreadChance = 8;
            projectileSpeed = 2.3f;
            baseSize = 34;
        }
        // Both counters start equal but are spent separately: shotsLeft by tryFireProjectile and
        // stepCount by the wave step.
        shotsLeft = stepCount;
    }

    /**
     * Fires one note in a random direction once the shot timer has passed the fire interval.
     */
    private boolean tryFireProjectile() {
        timer += getDelta();
        // The timer grows on every call, even after the shots are used up. Subtracting
        // fireInterval below keeps the overshoot, so a timer of 2.5 fires and carries 0.5.
        if (shotsLeft <= 0 || timer <= fireInterval) return false;

        if (!started) {
            battle.getEffectsEngine().playSound702();
            started = true;
        }

        shotsLeft--;
        timer -= fireInterval;

        HomingNote photo = new HomingNote(x, y, battle, scale / 2, true);
        photo.setAngleDegrees(battle.getRandom().nextInt(360));
        photo.setSpeed(700);
        children.add(photo);
        return true;
    }

    @Override
    protected void updateAttack(float deltaTime) {
        if (!tryFireProjectile()) {
            // elapsed only grows on frames without a homing shot. At normal speed baseSize is 28,
            // so an elapsed of 29 spawns a wave and keeps 1.
            elapsed += getDelta();
            if (stepCount > 0 && elapsed > baseSize) {
                elapsed -= baseSize;
                stepCount--;

                children.add(new FadeNote(battle.getHalfWidth(), battle.getHalfHeight(), battle, scale / 1.5f, 10, projectileSpeed));
                // The extra note starts at the combat box centre, while the first one starts at
                // the screen centre.
                if (battle.getRandom().nextInt(spreadChance) == 0)
                    children.add(new FadeNote(battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY(), battle, scale / 1.5f, 10, projectileSpeed));
            }

            if (stepCount <= 0)
                scheduleAttackEnd(2);
        }
    }
}
