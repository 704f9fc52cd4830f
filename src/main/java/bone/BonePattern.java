/*
 * Builds a bullet pattern by appending a fixed list of BoneSegment descriptors to the inherited
 * bulletQueue, one list for each variation. The superclass constructor receives the variation
 * exactly as passed, before a non-positive value is swapped for a random one. Only the queue
 * contents reflect that random choice. Arguments are upper, solid, moving, scale, offset and
 * length, plus an optional wide flag.
 */
package bone;

import app.actor.Combatant;
import app.audio.BattleState;

public class BonePattern extends BulletPattern {


    public BonePattern(float x, float y, float sw, float sh, float s, Combatant enclosingActor, BattleState engine, int variation) {
        super(x, y, sw, sh, s, enclosingActor, engine, variation);

        if (variation <= 0) {

            // nextInt(4) yields 0..3, so the substitute is 1..4 and always matches one of the
            // branches below.
            int random = engine.getRandom().nextInt(4) + 1;
            variation = random;
        }

        // Six scale-2 segments alternating solid and non-solid, then a wide scale-8 segment, then
        // five more that include the first upper ones; offsets range from 0 to 100.
        if (variation == 1) {

            bulletQueue.add((new BoneSegment(false, true, false, 2, 0, 70)));
            bulletQueue.add((new BoneSegment(false, false, false, 2, 90, 70)));

            bulletQueue.add((new BoneSegment(false, true, false, 2, 0, 70)));
            bulletQueue.add((new BoneSegment(false, false, false, 2, 10, 70)));

            bulletQueue.add((new BoneSegment(false, true, false, 2, 0, 70)));
            bulletQueue.add((new BoneSegment(false, false, false, 2, 80, 70)));

            bulletQueue.add((new BoneSegment(false, false, false, 8, 90, 70, true)));

            bulletQueue.add((new BoneSegment(true, false, false, 5, 100, 70)));
            bulletQueue.add((new BoneSegment(false, true, false, 2, 0, 70)));
            bulletQueue.add((new BoneSegment(false, false, false, 2, 0, 70)));
            bulletQueue.add((new BoneSegment(true, true, false, 2, 0, 70)));
            bulletQueue.add((new BoneSegment(true, false, false, 2, 80, 70)));

        }

        // All segments are upper and solid. Scale runs 2,3,4,3,2, then a scale-1 segment with
        // offset 100, then 1 to 4 ending on offset 110. The whole run repeats with offset 10 and
        // length 90 in place of 15 and 70.
        if (variation == 2) {

            bulletQueue.add((new BoneSegment(true, true, false, 2, 15, 70)));
            bulletQueue.add((new BoneSegment(true, true, false, 3, 15, 70)));
            bulletQueue.add((new BoneSegment(true, true, false, 4, 15, 70)));
            bulletQueue.add((new BoneSegment(true, true, false, 3, 15, 70)));
            bulletQueue.add((new BoneSegment(true, true, false, 2, 15, 70)));

            bulletQueue.add((new BoneSegment(true, true, false, 1, 100, 70)));

            bulletQueue.add((new BoneSegment(true, true, false, 1, 15, 70)));
            bulletQueue.add((new BoneSegment(true, true, false, 2, 15, 70)));
            bulletQueue.add((new BoneSegment(true, true, false, 3, 15, 70)));
            bulletQueue.add((new BoneSegment(true, true, false, 4, 110, 70)));


            bulletQueue.add((new BoneSegment(true, true, false, 2, 10, 90)));
            bulletQueue.add((new BoneSegment(true, true, false, 3, 10, 90)));
            bulletQueue.add((new BoneSegment(true, true, false, 4, 10, 90)));
            bulletQueue.add((new BoneSegment(true, true, false, 3, 10, 90)));
            bulletQueue.add((new BoneSegment(true, true, false, 2, 10, 90)));

            bulletQueue.add((new BoneSegment(true, true, false, 1, 100, 90)));

            bulletQueue.add((new BoneSegment(true, true, false, 1, 10, 90)));
            bulletQueue.add((new BoneSegment(true, true, false, 2, 10, 90)));
            bulletQueue.add((new BoneSegment(true, true, false, 3, 10, 90)));
            bulletQueue.add((new BoneSegment(true, true, false, 4, 110, 90)));

        }

        // Four pairs of solid scale-2 segments alternating upper and lower, with offsets 0 then
        // 60; only the last pair uses length 90.
        if (variation == 3) {

            bulletQueue.add((new BoneSegment(true, true, false, 2, 0, 70)));
            bulletQueue.add((new BoneSegment(false, true, false, 2, 60, 70)));
            bulletQueue.add((new BoneSegment(true, true, false, 2, 0, 70)));
            bulletQueue.add((new BoneSegment(false, true, false, 2, 60, 70)));
            bulletQueue.add((new BoneSegment(true, true, false, 2, 0, 70)));
            bulletQueue.add((new BoneSegment(false, true, false, 2, 60, 70)));
            bulletQueue.add((new BoneSegment(true, true, false, 2, 0, 90)));
            bulletQueue.add((new BoneSegment(false, true, false, 2, 60, 90)));

        }

        // Also takes any variation above 4: the same pairs as variation 3 at length 100, except
        // that the third pair is non-solid with scale 6.
        if (variation >= 4) {

            bulletQueue.add((new BoneSegment(true, true, false, 2, 0, 100)));
            bulletQueue.add((new BoneSegment(false, true, false, 2, 60, 100)));
            bulletQueue.add((new BoneSegment(true, true, false, 2, 0, 100)));
            bulletQueue.add((new BoneSegment(false, true, false, 2, 60, 100)));
            bulletQueue.add((new BoneSegment(true, false, false, 6, 0, 100)));
            bulletQueue.add((new BoneSegment(false, false, false, 6, 60, 100)));
            bulletQueue.add((new BoneSegment(true, true, false, 2, 0, 100)));
            bulletQueue.add((new BoneSegment(false, true, false, 2, 60, 100)));

        }


    }
}
