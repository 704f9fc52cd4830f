/*
 * Rains OniFallingFire shots from just above the screen top on a fixed step, choosing each shot's
 * x and angle spread by a weighted random pick, and reuses finished shots before it creates new
 * ones.
 */
package app.boss4;

import app.audio.BattleState;

import app.effect.TextActor;

import app.actor.Combatant;
import app.actor.Sprite2;

import app.enemy.OniFallingFire;

public class VolleyShooter extends TextActor {
	private float spread = 20f;
	private float interval;
	private float speed;

	public VolleyShooter(float px, float py, float pbl, Combatant pvo, BattleState pk) {
		super(px, py, pbl, pvo, pk);
		pk.playAnimation(7);
		baseSize = 12;
		interval = 10;
		speed = 160f;
		spread = 30f;
		if (pk.isSlowSpeed()) {
			baseSize = 10;
			interval = 15;
			speed = 230f;
			spread = 40f;
		}
		if (pk.isFastSpeed()) {
			baseSize = 14;
			interval = 10;
			speed = 140f;
			spread = 20f;
		}
	}
	@Override
	protected void updateAttack(float delta) {
		scheduleAttackEnd(interval);
		// Each step fires one shot at -20*scale and, half the time, a second one at -23*scale.
		if ((elapsed += getDelta()) > baseSize) {
			battle.getEffectsEngine().playSound667();
			elapsed -= baseSize;
			spawnShot(-20);
			if (battle.getRandom().nextBoolean())
				spawnShot(-23);
		}
	}
	private void spawnShot(float piy) {
		double ofourDirectionPre;
		float tx;
		// One shot in ten aims at the screen center with spread/8. Of the rest, about half fall
		// inside the combat box with spread/4, and the others fall anywhere across the screen with
		// the full spread.
		if (battle.getRandom().nextInt(10) == 0) {
			tx = battle.getHalfWidth();
			ofourDirectionPre = jitterRadians(spread / 8);
		} else if (battle.getRandom().nextInt(2) == 0) {
			tx = battle.getCombatBox().getLeft() 
					+ battle.getRandom().nextInt(
							battle.getCombatBox().getRight()
							- battle.getCombatBox().getLeft());
			ofourDirectionPre = jitterRadians(spread / 4);
		
		} else {
			tx = battle.getRandom().nextInt(battle.getScreenWidth());;
			ofourDirectionPre = jitterRadians(spread);
		}
		// Reuse a dead shot before creating a new one
		for (Sprite2 i : (Iterable<Sprite2>) children) {
			// The first finished child is relocated, so children only grows when every shot is
			// still live.
			if (i.isFinished()) {
				((OniFallingFire) i).relocate(tx, piy * scale,
					ofourDirectionPre);
				return;
			}
		}
		children.add(new OniFallingFire(tx, piy * scale,
			battle,scale,capacity,
			speed,ofourDirectionPre));
		
		}
		
	private double jitterRadians(float pspread) {
		// Converts ZERO_ANGLE to degrees, jitters it by the spread, and converts the result back
		// to radians.
		return Math.toRadians(
				app.util.MathUtil.jitter(
						(float)Math.toDegrees(Sprite2.ZERO_ANGLE),
						pspread,battle.getRandom()));
	}

}
