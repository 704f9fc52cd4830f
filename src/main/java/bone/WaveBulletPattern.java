/*
 * Supplies one of four fixed BoneSegment sequences to BulletPattern, which spawns them in order
 * and decides when the attack is done. The constructor only chooses the sequence.
 */
package bone;

import app.actor.Combatant;
import app.audio.BattleState;

public class WaveBulletPattern extends BulletPattern {
    public WaveBulletPattern(final float x, final float y, final float width, final float height, final float size, final Combatant combatant, final BattleState battleState, final int requestedDifficulty) {
        super(x, y, width, height, size, combatant, battleState, requestedDifficulty);
        // this.difficulty keeps the request set by the super call. A request of 0 or less becomes
        // 1 to 4 here via nextInt(4) + 1, and a request above 4 leaves the queue empty, so
        // updateAttack never starts a group.
        int difficulty = requestedDifficulty;
        if (requestedDifficulty <= 0) {
            difficulty = battleState.getRandom().nextInt(4) + 1;
        }
        // Fourteen entries in two runs of seven: (false, true, false) with sixth 90, then (true,
        // true, false) with sixth 120. In both runs the fourth argument goes 1, 2, 3, 4, 3, 2, 1.
        // The fifth is constant (15, then 10) except for one larger value: 50 on the seventh entry
        // of the first run and 45 on the sixth of the second.
        if (difficulty == 1) {
            this.bulletQueue.add(new BoneSegment(false, true, false, 1.0f, 15, 90));
            this.bulletQueue.add(new BoneSegment(false, true, false, 2.0f, 15, 90));
            this.bulletQueue.add(new BoneSegment(false, true, false, 3.0f, 15, 90));
            this.bulletQueue.add(new BoneSegment(false, true, false, 4.0f, 15, 90));
            this.bulletQueue.add(new BoneSegment(false, true, false, 3.0f, 15, 90));
            this.bulletQueue.add(new BoneSegment(false, true, false, 2.0f, 15, 90));
            this.bulletQueue.add(new BoneSegment(false, true, false, 1.0f, 50, 90));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 10, 120));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 10, 120));
            this.bulletQueue.add(new BoneSegment(true, true, false, 3.0f, 10, 120));
            this.bulletQueue.add(new BoneSegment(true, true, false, 4.0f, 10, 120));
            this.bulletQueue.add(new BoneSegment(true, true, false, 3.0f, 10, 120));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 45, 120));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 10, 120));
        }
        // Twelve entries, with sixth 80 throughout. First come two triples with third flag true
        // and fourth 3.0, 4.0, 5.0 (fifth 10, 10, 50); the first triple has second flag true and
        // the second has it false. Three pairs follow, each a fifth-0 entry and a fifth-50 entry
        // whose fourth arguments sum to 4.0.
        if (difficulty == 2) {
            this.bulletQueue.add(new BoneSegment(true, true, true, 3.0f, 10, 80));
            this.bulletQueue.add(new BoneSegment(true, true, true, 4.0f, 10, 80));
            this.bulletQueue.add(new BoneSegment(true, true, true, 5.0f, 50, 80));
            this.bulletQueue.add(new BoneSegment(true, false, true, 3.0f, 10, 80));
            this.bulletQueue.add(new BoneSegment(true, false, true, 4.0f, 10, 80));
            this.bulletQueue.add(new BoneSegment(true, false, true, 5.0f, 50, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, true, 2.0f, 50, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, true, 2.0f, 50, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 3.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, true, 1.0f, 50, 80));
        }
        // Twenty-three entries. A run with fourth 1 to 4 and back to 2 ends on fifth 90, and a run
        // 1 to 4 ends on fifth 100. Four pairs at 2.0 follow, each with fifth 0 and then 50, 50,
        // 70 and 100. A tail with sixth 100, whose pairs differ only in first flag and fifth
        // argument, is closed by a (false, false, false, 6.0, 70) entry.
        if (difficulty == 3) {
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 10, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 10, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 3.0f, 10, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 4.0f, 10, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 3.0f, 10, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 90, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 20, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 20, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 3.0f, 20, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 4.0f, 100, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, true, 2.0f, 50, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, true, 2.0f, 50, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, true, 2.0f, 70, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 0, 80));
            this.bulletQueue.add(new BoneSegment(true, false, true, 2.0f, 100, 80));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 0, 100));
            this.bulletQueue.add(new BoneSegment(false, true, false, 2.0f, 70, 100));
            this.bulletQueue.add(new BoneSegment(true, true, false, 2.0f, 0, 100));
            this.bulletQueue.add(new BoneSegment(false, true, false, 2.0f, 50, 100));
            this.bulletQueue.add(new BoneSegment(false, false, false, 6.0f, 70, 100));
        }
        // Twenty entries, with sixth 100 throughout. From the fifth entry on, five pairs differ
        // only in the first flag (true, then false) and the fifth argument (0, then 70). Two
        // closing triples at 2.0, 3.0 and 4.0, with fifth 20, 20, 60 and third flag true, differ
        // only in the first flag.
        if (difficulty == 4) {
            this.bulletQueue.add(new BoneSegment(false, true, false, 1.0f, 20, 100));
            this.bulletQueue.add(new BoneSegment(false, true, false, 1.0f, 60, 100));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 20, 100));
            this.bulletQueue.add(new BoneSegment(true, true, false, 1.0f, 80, 100));
            this.bulletQueue.add(new BoneSegment(true, true, false, 4.0f, 0, 100));
            this.bulletQueue.add(new BoneSegment(false, true, false, 4.0f, 70, 100));
            this.bulletQueue.add(new BoneSegment(true, true, true, 3.0f, 0, 100));
            this.bulletQueue.add(new BoneSegment(false, true, true, 3.0f, 70, 100));
            this.bulletQueue.add(new BoneSegment(true, false, true, 3.0f, 0, 100));
            this.bulletQueue.add(new BoneSegment(false, false, true, 3.0f, 70, 100));
            this.bulletQueue.add(new BoneSegment(true, true, true, 3.0f, 0, 100));
            this.bulletQueue.add(new BoneSegment(false, true, true, 3.0f, 70, 100));
            this.bulletQueue.add(new BoneSegment(true, true, true, 3.0f, 0, 100));
            this.bulletQueue.add(new BoneSegment(false, true, true, 3.0f, 70, 100));
            this.bulletQueue.add(new BoneSegment(true, true, true, 2.0f, 20, 100));
            this.bulletQueue.add(new BoneSegment(true, true, true, 3.0f, 20, 100));
            this.bulletQueue.add(new BoneSegment(true, true, true, 4.0f, 60, 100));
            this.bulletQueue.add(new BoneSegment(false, true, true, 2.0f, 20, 100));
            this.bulletQueue.add(new BoneSegment(false, true, true, 3.0f, 20, 100));
            this.bulletQueue.add(new BoneSegment(false, true, true, 4.0f, 60, 100));
        }
    }
}
