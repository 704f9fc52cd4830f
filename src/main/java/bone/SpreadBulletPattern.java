/*
 * Fills the inherited queue with one of four fixed BoneSegment sequences picked by difficulty. The
 * base constructor has already played animation 3 and placed the player, and spawning, timing and
 * completion all happen in BulletPattern.updateAttack.
 */
package bone;

import app.actor.Combatant;
import app.audio.BattleState;

public class SpreadBulletPattern extends BulletPattern {
    public SpreadBulletPattern(final float x, final float y, final float width, final float height, final float size, final Combatant combatant, final BattleState battleState, final int requestedDifficulty) {
        super(x, y, width, height, size, combatant, battleState, requestedDifficulty);
        // The super call has already stored the requested value in this.difficulty, and only this
        // local copy is replaced, by nextInt(4) + 1 giving 1 to 4, when the request is 0 or less.
        // A request above 4 adds no entries, so updateAttack never starts a group and never marks
        // the attack done.
        int difficulty = requestedDifficulty;
        if (requestedDifficulty <= 0) {
            difficulty = battleState.getRandom().nextInt(4) + 1;
        }
        // Eleven entries. After an opening pair that differs only in the fifth argument (70, then
        // 0), entries with flags (true, false, false) and fifth 50 alternate with (true, true,
        // false) and fifth 0. The fourth arguments of each such pair sum to 4.5, for example 3.0
        // with 1.5 and 1.5 with 3.0, and a last (true, false, false) entry at 1.0 with fifth 70
        // closes the run.
        if (difficulty == 1) {
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 70, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, false, 3.0f, 50, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.5f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, false, 2.5f, 50, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, false, 2.0f, 50, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.5f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, false, 1.5f, 50, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 3.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, false, 1.0f, 70, 80));
        }
        // Seventeen entries, alternating fifth arguments 0 and 70 after a (true, true, false, 1.0,
        // 70) opener. The fourth arguments of each following pair sum to 4.0, from 3.0 with 1.0
        // through 0.5 with 3.5, and the last four entries set the third flag to true with 2.0
        // each.
        if (difficulty == 2) {
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 70, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 3.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, false, 1.0f, 70, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.5f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, false, 1.5f, 70, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, false, 2.0f, 70, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.5f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, false, 2.5f, 70, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, false, 3.0f, 70, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 0.5f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, false, 3.5f, 70, 80));
            this.bulletQueue.add(new BoneSegment(true, true, true, 2.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, true, 2.0f, 70, 80));
            this.bulletQueue.add(new BoneSegment(true, true, true, 2.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, true, 2.0f, 70, 80));
        }
        // Sixteen entries, and the first thirteen have the first flag false. After the opener,
        // each (false, true, false) entry with fifth 0 pairs with a (false, false, false) entry
        // whose fourth argument brings the sum to 3.5, and two of those carry 90 instead of 10 as
        // fifth argument. Three all-true entries at 2.0, 3.0 and 4.0 end the queue.
        if (difficulty == 3) {
            this.bulletQueue.add(new BoneSegment(false, true, false, 2.0f, 10, 80));
            this.bulletQueue.add(new BoneSegment(false, true, false, 2.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(false, false, false, 1.5f, 10, 80));
            this.bulletQueue.add(new BoneSegment(false, true, false, 2.5f, 0, 80));
            this.bulletQueue.add(new BoneSegment(false, false, false, 1.0f, 10, 80));
            this.bulletQueue.add(new BoneSegment(false, true, false, 3.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(false, false, false, 0.5f, 90, 80));
            this.bulletQueue.add(new BoneSegment(false, true, false, 3.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(false, false, false, 0.5f, 10, 80));
            this.bulletQueue.add(new BoneSegment(false, true, false, 2.5f, 0, 80));
            this.bulletQueue.add(new BoneSegment(false, false, false, 1.0f, 10, 80));
            this.bulletQueue.add(new BoneSegment(false, true, false, 2.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(false, false, false, 1.5f, 90, 80));
            this.bulletQueue.add(new BoneSegment(true, true, true, 2.0f, 10, 80));
            this.bulletQueue.add(new BoneSegment(true, true, true, 3.0f, 10, 80));
            this.bulletQueue.add(new BoneSegment(true, true, true, 4.0f, 10, 80));
        }
        // Twelve entries, alternating a seven-argument entry at 7.0 with a six-argument one at
        // 1.0. All have fifth 30 except the tenth at 90, and the final pair uses 110 as sixth
        // argument instead of 80.
        if (difficulty == 4) {
            this.bulletQueue.add(new BoneSegment(true, true, false, 7.0f, 30, 80, true));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 30, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 7.0f, 30, 80, true));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 30, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 7.0f, 30, 80, true));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 30, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 7.0f, 30, 80, true));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 30, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 7.0f, 30, 80, true));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 90, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 7.0f, 30, 110, true));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 30, 110));
        }
    }
}
