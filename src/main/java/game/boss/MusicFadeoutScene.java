/*
 * Sets the music-fadeout title and drops the boss's guard on the first update. Once tweens are not
 * running and the guard is up again, it schedules the end, ends the guard and puts the boss back
 * to Standing. onDrawContent repeats that reset and sets the music-fadein title.
 */
package game.boss;

import app.actor.Combatant;
import app.audio.BattleState;
import app.game.kimiko.KimikoBoss;
import app.game.kimiko.KimikoPose;
import app.scene.CaptionObject;

/**
 * Fades out the music, waits for the boss, then returns it to standing and fades the music back in.
 */
public class MusicFadeoutScene extends CaptionObject {

    private KimikoBoss scene;
    private boolean faded;

    public MusicFadeoutScene(float cx, float cy, float size, Combatant owner, BattleState combat) {
        super(cx, cy, size, owner, combat);
        combat.setTitle("music-fadeout");
        // The owner must be a KimikoBoss, or this cast throws ClassCastException.
        scene = (KimikoBoss) owner;
    }

    @Override
    protected void updateAttack(float deltaTime) {

        if (!faded) {
            faded = true;
            scene.dropGuard();
        }

        if (!tweens.isStarted() && scene.isGuardUp()) {
            scheduleAttackEnd(2);
            scene.endGuard();
            scene.setState(KimikoPose.Standing);
        }
    }

    @Override
    protected void onDrawContent() {
        scene.endGuard();
        scene.setState(KimikoPose.Standing);
        battle.setTitle("music-fadein");
    }
}
