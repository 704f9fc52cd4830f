/*
 * A festive variant of RandomEntity with a fixed Santa skin, a sparkle background and the
 * Christmas track. It has a flat shield of 6000 and draws from a shuffled list of seven attack
 * ids.
 */
package entities;

import app.animation.Background;
import app.animation.SparkleField;
import app.audio.BattleState;

import app.enemy.EnemyType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import game.option.SkinType;

public class SantaEntity extends RandomEntity{
	public SantaEntity(float size, int seed, EnemyType type) {
		super(size, seed, type);
	}

	@Override
	protected void createSkin() {
		// The skin is fixed, so this override uses no seeded random, unlike the base createSkin.
		body=new SkinEntity(x, y, battle, scale, SkinType.SKIN_ENTITY_SANTA);
	}

	@Override
	public void spawnWeapon(int x, int y, float size, BattleState battleState) {
		super.spawnWeapon(x, y, size, battleState);
		// This overrides the seeded 5000 to 10999 shield that super.spawnWeapon set.
		setMaxShield(6000);
	}

	@Override
	public Background getAnimationSet() {
		return new SparkleField(battle);
	}

	@Override
	public int getMusicTrack(){
		return battle.getEffectsEngine().getChristmasTrack();
	}

	@Override
	protected void fillItems() {
		List<Integer> ids=new ArrayList();
		ids.add(401);
		ids.add(402);
		ids.add(403);
		ids.add(404);
		ids.add(405);
		ids.add(406);
		ids.add(25);
		items.addAll(ids);
		// The shuffle is unseeded, so the attack order is not tied to the seed.
		Collections.shuffle(items);
	}
}
