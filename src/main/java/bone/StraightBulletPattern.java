/*
 * Supplies one of four fixed BoneSegment sequences to BulletPattern, whose constructor has already
 * played animation 3 and placed the player before any entry is added. All timing and completion
 * come from the base updateAttack.
 */
package bone;

import app.actor.Combatant;
import app.audio.BattleState;

/**
 * Four fixed queues of BoneSegment entries, which spawn in the order listed.
 */
public class StraightBulletPattern extends BulletPattern {
    public StraightBulletPattern(final float x, final float y, final float width, final float height, final float size, final Combatant combatant, final BattleState battleState, final int requestedDifficulty) {
        super(x, y, width, height, size, combatant, battleState, requestedDifficulty);
        int difficulty = requestedDifficulty;
        // Zero and negative values pick 1 to 4 at random. Any value above 4 matches no
        // branch and leaves the queue empty, so the base class never starts a group.
        if (requestedDifficulty <= 0) {
            difficulty = battleState.getRandom().nextInt(4) + 1;
        }
        // All six entries share flags (true, true, false) and fifth 60. The fourth argument steps
        // 1.0, 2.0, 3.0, 3.0 and then 5.0 twice, and on those last two the sixth drops from 80 to
        // 60.
        if (difficulty == 1) {
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 60, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 60, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 3.0f, 60, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 3.0f, 60, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 5.0f, 60, 60));
            this.bulletQueue.add(new BoneSegment(true, true, false, 5.0f, 60, 60));
        }
        // The first flag is false throughout. Three identical entries with fourth 0.0, fifth 50
        // and sixth 100 sit between two copies of a pair: (4.0, 30, 80) with second flag true,
        // then (6.0, 60, 80) with second flag false.
        if (difficulty == 2) {
            this.bulletQueue.add(new BoneSegment(false, true, false, 4.0f, 30, 80));
            this.bulletQueue.add(new BoneSegment(false, false, false, 6.0f, 60, 80));
            this.bulletQueue.add(new BoneSegment(false, true, false, 0.0f, 50, 100));
            this.bulletQueue.add(new BoneSegment(false, true, false, 0.0f, 50, 100));
            this.bulletQueue.add(new BoneSegment(false, true, false, 0.0f, 50, 100));
            this.bulletQueue.add(new BoneSegment(false, true, false, 4.0f, 30, 80));
            this.bulletQueue.add(new BoneSegment(false, false, false, 6.0f, 60, 80));
        }
        // Three identical entries at 4.0 come first, then the only seven-argument entry in this
        // class, with fifth 120. The branch ends with its only entry whose first flag is true.
        if (difficulty == 3) {
            this.bulletQueue.add(new BoneSegment(false, true, false, 4.0f, 60, 80));
            this.bulletQueue.add(new BoneSegment(false, true, false, 4.0f, 60, 80));
            this.bulletQueue.add(new BoneSegment(false, true, false, 4.0f, 60, 80));
            this.bulletQueue.add(new BoneSegment(false, true, false, 7.0f, 120, 80, true));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 60, 100));
        }
        // The sixth argument is 70 throughout. After entries with fifth 0, 90 and 60, eight
        // entries with fifth 10 take fourth arguments that climb from 1.0 to 4.0 and fall back to
        // 1.0.
        if (difficulty == 4) {
            this.bulletQueue.add(new BoneSegment(false, true, false, 2.0f, 0, 70));
            this.bulletQueue.add(new BoneSegment(false, false, false, 2.0f, 90, 70));
            this.bulletQueue.add(new BoneSegment(true, false, false, 7.0f, 60, 70));
            this.bulletQueue.add(new BoneSegment(false, true, false, 1.0f, 10, 70));
            this.bulletQueue.add(new BoneSegment(false, true, false, 2.0f, 10, 70));
            this.bulletQueue.add(new BoneSegment(false, true, false, 3.0f, 10, 70));
            this.bulletQueue.add(new BoneSegment(false, true, false, 4.0f, 10, 70));
            this.bulletQueue.add(new BoneSegment(false, true, false, 4.0f, 10, 70));
            this.bulletQueue.add(new BoneSegment(false, true, false, 3.0f, 10, 70));
            this.bulletQueue.add(new BoneSegment(false, true, false, 2.0f, 10, 70));
            this.bulletQueue.add(new BoneSegment(false, true, false, 1.0f, 10, 70));
        }
    }
}
