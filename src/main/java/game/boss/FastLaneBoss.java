/*
 * A LaneBoss that adds five copies of the all-three-lanes pattern to the six inherited patterns,
 * which makes full walls the most common volley. It also replaces the base timing with its own
 * per-speed values.
 */
package game.boss;

import app.audio.BattleState;

import app.actor.Combatant;

import java.util.Arrays;

public class FastLaneBoss extends LaneBoss {

	public FastLaneBoss(float x, float y, float scale, Combatant c, BattleState parent) {
		super(x, y, scale, c, parent);
		parent.playAnimation(7);
		// With the base patterns this gives 11 entries, 5 of them full walls, so pickPattern picks
		// a full wall about 5 times in 11 when no repeat is excluded.
		lanePatterns.add(Arrays.asList(Lane.TOP, Lane.MIDDLE, Lane.BOTTOM));
		lanePatterns.add(Arrays.asList(Lane.TOP, Lane.MIDDLE, Lane.BOTTOM));
		lanePatterns.add(Arrays.asList(Lane.TOP, Lane.MIDDLE, Lane.BOTTOM));
		lanePatterns.add(Arrays.asList(Lane.TOP, Lane.MIDDLE, Lane.BOTTOM));
		lanePatterns.add(Arrays.asList(Lane.TOP, Lane.MIDDLE, Lane.BOTTOM));
		spawnInterval = 2;
		stepCount = 15;
		baseSize = 60;
		if (parent.isSlowSpeed()) {
			spawnInterval = 1;
			stepCount = 20;
			baseSize = 70;
			// At slow speed only the single full-wall pattern remains. pickPattern's repeat check
			// needs more than one entry, so it then fires a full wall every time.
			lanePatterns.clear();
			lanePatterns.add(Arrays.asList(Lane.TOP, Lane.MIDDLE, Lane.BOTTOM));
		}
		if (parent.isFastSpeed()) {
			spawnInterval = 2.3f;
			stepCount = 15;
			baseSize = 65;
		}
	}

}
