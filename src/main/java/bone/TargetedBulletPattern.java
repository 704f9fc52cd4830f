/*
 * Runs a scripted bone attack tied to dialog. The constructor picks one of three short BoneSegment
 * sequences and plays an animation, and when the combatant is a PapyrusLevel it also shows one of
 * that level's dialog texts. postUpdate then adds phases for difficulty 2 and 3, using the
 * once-only flags together with the base class's spawnReady and attackDone.
 */
package bone;

import android.graphics.Color;
import app.actor.Combatant;
import app.audio.BattleState;

public class TargetedBulletPattern extends BulletPattern {
    /**
     * Each flag makes its postUpdate step happen once; finalShotFired starts false by default.
     */
    boolean finalShotFired;
    boolean phaseThreeStarted;
    boolean phaseTwoStarted;

    public TargetedBulletPattern(final float x, final float y, final float width, final float height, final float size, final Combatant combatant, final BattleState battleState, final int requestedDifficulty) {
        super(x, y, width, height, size, combatant, battleState, requestedDifficulty, true);
        this.phaseTwoStarted = false;
        this.phaseThreeStarted = false;
        // Stays null for any other combatant, and then no text is shown for any difficulty.
        PapyrusDialog papyrusDialog = null;
        if (combatant instanceof PapyrusLevel) {
            papyrusDialog = ((PapyrusLevel)combatant).dialog;
        }
        // A value of 0 or less picks 1 to 3 at random. The pick is local: this.difficulty keeps
        // the requested value, and postUpdate tests that value.
        int difficulty = requestedDifficulty;
        if (requestedDifficulty <= 0) {
            difficulty = battleState.getRandom().nextInt(3) + 1;
        }
        // Difficulties 1 and 2 play animation 1 after the base constructor's animation 3, while
        // difficulty 3 plays animation 3 again.
        if (difficulty == 1) {
            battleState.playAnimation(1);
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 60, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 3.0f, 60, 80));
            this.bulletQueue.add(new BoneSegment(true, false, false, 2.0f, 60, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 4.0f, 60, 80));
            if (papyrusDialog != null) {
                this.textBox.showTextColored(papyrusDialog.title5, Color.BLACK);
            }
        }
        if (difficulty == 2) {
            battleState.playAnimation(1);
            // Difficulty 2 entries use the seven-argument BoneSegment constructor with true as the last
            // argument.
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 60, 80, true));
            this.bulletQueue.add(new BoneSegment(true, true, false, 3.0f, 60, 80, true));
            this.bulletQueue.add(new BoneSegment(true, true, false, 3.0f, 60, 40, true));
            this.bulletQueue.add(new BoneSegment(false, true, false, 3.0f, 60, 90, true));
            this.bulletQueue.add(new BoneSegment(true, true, false, 8.0f, 60, 40, true));
            this.bulletQueue.add(new BoneSegment(true, false, false, 8.0f, 60, 40, true));
            this.bulletQueue.add(new BoneSegment(true, true, false, 10.0f, 60, 40, true));
            this.bulletQueue.add(new BoneSegment(true, false, false, 2.0f, 60, 90, true));
            this.bulletQueue.add(new BoneSegment(true, true, false, 4.0f, 60, 80, true));
            if (papyrusDialog != null) {
                this.textBox.showTextColored(papyrusDialog.message, Color.BLACK);
            }
        }
        if (difficulty == 3) {
            battleState.playAnimation(3);
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 60, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 60, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 3.0f, 60, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 4.0f, 60, 80));
            if (papyrusDialog != null) {
                this.textBox.showTextColored(papyrusDialog.positiveText, Color.BLACK);
            }
        }
    }

    @Override
    public void postUpdate(final float delta) {
        // Until phase two begins, attackDone is forced false on each call. Once all nine entries
        // have been popped and no child is running, one extra entry is queued, animation 3 and a
        // sound play, and the battle track becomes the pending target with the flag false. A
        // request of 0 that randomly became 2 skips all of this, because this.difficulty is still
        // 0.
        if (this.difficulty == 2 && !this.phaseTwoStarted) {
            this.attackDone = false;
            if (this.bulletQueue.isEmpty() && this.spawnReady) {
                this.phaseTwoStarted = true;
                this.battle.playAnimation(3);
                this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 60, 80));
                this.battle.getEffectsEngine().playSound743();
                this.battle.setPendingTargetAndFlag(this.battle.getEffectsEngine().getPapyrusBattleTrack(), false);
            }
        }
        // Phase three needs the extra entry spawned, every child finished and the text box done.
        // It then shows the negative text once.
        if (this.difficulty == 2 && this.phaseTwoStarted && this.bulletQueue.isEmpty() && this.spawnReady && this.textBox.isFinished() && !this.phaseThreeStarted) {
            this.attackDone = false;
            this.phaseThreeStarted = true;
            this.textBox.showTextColored(((PapyrusLevel)this.level).dialog.negativeText, Color.BLACK);
        }
        // refreshScene runs once, the first time the text box reports finished.
        if (this.difficulty == 3 && this.textBox.isFinished() && !this.finalShotFired) {
            this.battle.refreshScene();
            this.finalShotFired = true;
        }
        // This check runs after the phase-three block in the same call. On that call, the result
        // therefore depends on whether the text box reports finished right after the new text is
        // shown.
        if (this.textBox.isFinished() && this.difficulty == 2 && this.phaseTwoStarted && this.bulletQueue.isEmpty() && this.spawnReady) {
            this.attackDone = true;
        }
    }
}
