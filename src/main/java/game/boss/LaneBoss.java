/*
 * Fires lane volleys of KimikoKoiSwimmer. Each time accumulated time passes baseSize, it picks a
 * random entry from lanePatterns that differs from the previous pick when possible. It then spawns
 * one swimmer per lane in that pattern, with a shared random delay and a shared random direction.
 * Lane heights come from the combat box and are shifted randomly on every volley. Subclasses
 * replace the patterns and timing in their constructors.
 */
package game.boss;

import app.audio.BattleState;

import app.effect.TextActor;

import app.actor.Combatant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.enemy.KimikoKoiSwimmer;

public class LaneBoss extends TextActor {

	enum Lane {
		TOP, MIDDLE, BOTTOM
	}

	/**
	 * Starts at -1 so that no index can match on the first pick.
	 */
	private float lastPattern = -1;
	private boolean movedRight;
	/**
	 * Each inner list is the set of lanes fired together in one volley. Subclasses may add to or
	 * clear this list.
	 */
	protected List<List<Lane>> lanePatterns = new ArrayList<>();
	/**
	 * Handed to every swimmer spawned by fireLanes.
	 */
	protected float spawnInterval = 2;

	public LaneBoss(float x, float y, float scale, Combatant c, BattleState parent) {
		super(x, y, scale, c, parent);
		lanePatterns.add(Collections.singletonList(Lane.MIDDLE));
		lanePatterns.add(Collections.singletonList(Lane.TOP));
		lanePatterns.add(Collections.singletonList(Lane.BOTTOM));
		lanePatterns.add(Arrays.asList(Lane.TOP, Lane.BOTTOM));
		lanePatterns.add(Arrays.asList(Lane.TOP, Lane.MIDDLE));
		lanePatterns.add(Arrays.asList(Lane.BOTTOM, Lane.MIDDLE));
		spawnInterval = 2;
		stepCount = 20;
		baseSize = 55;
		if (parent.isSlowSpeed()) {
			spawnInterval = 1;
			stepCount = 20;
			baseSize = 45;
		}
		if (parent.isFastSpeed()) {
			spawnInterval = 2.3f;
			stepCount = 15;
			baseSize = 65;
		}
	}

	private float clampLane(float y) {
		return app.util.MathUtil.randomize(y, 20, battle.getRandom());
	}

	@Override
	protected void updateAttack(float delta) {
		elapsed += getDelta();
		if (elapsed > baseSize) {
			battle.getEffectsEngine().playSound667();
			elapsed -= baseSize;
			stepCount--;
			// Direction and a delay of 0 to 149 are drawn per volley, so every lane in one volley
			// shares them.
			movedRight = battle.getRandom().nextBoolean();
			pickPattern(battle.getRandom().nextInt(150), movedRight);
			// Starting from 20, the end is scheduled on the 21st volley, when the count reaches
			// -1.
			if (stepCount < 0) {
				scheduleAttackEnd(2);
			}
		}
	}

	@Override
	public List getProjectiles() {
		// Returns a fresh list, so callers can change it without touching children.
		return new ArrayList<>(children);
	}

	public void fireLanes(float delay, boolean right, Lane... lanes) {
		// All three heights are recomputed and randomised on every call, so lanes do not stay
		// fixed from one volley to the next.
		float middleY = clampLane(battle.getCombatBox().getCenterY() - 4 * scale);
		float topY = clampLane(battle.getCombatBox().getTop() + 5 * scale);
		float bottomY = clampLane(battle.getCombatBox().getBottom() - 25 * scale);

		for (Lane lane : lanes) {
			// The switch covers all three lane values, so this starting 0 is always replaced.
			float laneY = 0;
			switch (lane) {
			case MIDDLE:
				laneY = middleY;
				break;
			case TOP:
				laneY = topY;
				break;
			case BOTTOM:
				laneY = bottomY;
				break;
			}
			children.add(new KimikoKoiSwimmer(-500, laneY, battle, scale, capacity, delay, right,
					spawnInterval));
		}

	}

	public void pickPattern(float delay, boolean right) {
		int idx;
		// avoid repeating the previous pattern when there is a choice
		do {
			idx = battle.getRandom().nextInt(lanePatterns.size());
		} while (idx == lastPattern && lanePatterns.size() > 1);
		List<Lane> pat = lanePatterns.get(idx);
		fireLanes(delay, right, pat.toArray(new Lane[pat.size()]));
		lastPattern = idx;
	}

}
