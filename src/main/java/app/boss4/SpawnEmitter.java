package app.boss4;

import app.audio.BattleState;

import app.effect.TextActor;

import app.actor.Combatant;
import app.actor.Sprite2;

import app.enemy.OniFireMissileWall;

import java.util.ArrayList;
import java.util.List;

public class SpawnEmitter extends TextActor {
	public SpawnEmitter(float px, float py, float pbl, Combatant pvo, BattleState pk) {
		super(px, py, pbl, pvo, pk);
		pk.playAnimation(7);
		fireInterval = 50;
		shotsLeft = 20;
		if (pk.isSlowSpeed()) {
			fireInterval = 30;
			shotsLeft = 23;
		}
		if (pk.isFastSpeed()) {
			fireInterval = 55;
			shotsLeft = 15;
		}
		// Starts 20 below the interval, so the first wall comes after about 20 steps. With the
		// default of 50, the timer starts at 30.
		fireTimer = fireInterval - 20;
	}
	@Override
	protected void updateAttack(float pi) {
		if ((fireTimer += getStep()) > fireInterval) {
			battle.getEffectsEngine().playFireSound();
			shotsLeft--;
			fireTimer -= fireInterval;
			children.add(new OniFireMissileWall(
					x, y,
					battle, scale, 10, combatant));
			// After the last shot the emitter gets 3 more time units.
			if (shotsLeft <= 0) {
				setRemainingTime(3);
			}
		}
	}
	@Override
	public List getProjectiles() {
		List<Sprite2> ret = new ArrayList();
		ret.addAll(children);
		for (Sprite2 i : children) {
			ret.addAll(i.getChildren());
		}
		return ret;
	}
	
	

}
