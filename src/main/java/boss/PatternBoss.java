/*
 * Plays a fixed sequence of pattern spawners. On each beat it creates the spawner's enemy and
 * places a purple projectile at that enemy's position; noteCount 1 serves as both the enemy count
 * and the projectile layer. buildPattern empties the queue and refills it with eighteen entries.
 * The entries mix spawnLeft() and ceilingY() positions with high, mid and low notes, each paired
 * with a value of 0, 30, 50 or 60.
 */
package boss;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.Locatable;
import app.pet.PatternSpawner;
import app.pet.PetSpawner;

public class PatternBoss extends PatternSpawner {

	public PatternBoss(float x, float y, float scale, Combatant parent, BattleState bs, int color) {
		super(x, y, scale, parent, bs,color);
		noteCount = 1;
	}

	@Override
	protected void playBeat(PetSpawner pet) {
		Locatable base = pet.createEnemy(battle, scale, noteCount);
		// The projectile takes the base's coordinates and an aim value of 0; only the projectile
		// is added to children.
		PurpleProjectile note = new PurpleProjectile(base.getX(), base.getY(), battle, scale, noteCount, 0);
		children.add(note);
	}

	@Override
	protected void buildPattern(int phase) {
		// Clearing first keeps a repeated call from appending to leftovers; the phase argument
		// does not change the list.
		queue.clear();
		queue.add(PetSpawner.createVariant1(spawnLeft(), highNote, 30, 0));
		queue.add(PetSpawner.createVariant1(spawnLeft(), highNote, 50, 0));
		queue.add(PetSpawner.createVariant1(spawnLeft(), lowNote, 30, 0));
		queue.add(PetSpawner.createVariant1(spawnLeft(), lowNote, 60, 0));
		queue.add(PetSpawner.createVariant1(ceilingY(), midNote, 30, 0));
		queue.add(PetSpawner.createVariant1(ceilingY(), midNote, 60, 0));
		queue.add(PetSpawner.createVariant1(spawnLeft(), highNote, 0, 0));
		queue.add(PetSpawner.createVariant1(ceilingY(), lowNote, 60, 0));
		queue.add(PetSpawner.createVariant1(ceilingY(), midNote, 30, 0));
		queue.add(PetSpawner.createVariant1(spawnLeft(), midNote, 60, 0));
		queue.add(PetSpawner.createVariant1(ceilingY(), lowNote, 30, 0));
		queue.add(PetSpawner.createVariant1(ceilingY(), midNote, 0, 0));
		queue.add(PetSpawner.createVariant1(ceilingY(), lowNote, 60, 0));
		queue.add(PetSpawner.createVariant1(ceilingY(), lowNote, 0, 0));
		queue.add(PetSpawner.createVariant1(ceilingY(), midNote, 60, 0));
		queue.add(PetSpawner.createVariant1(ceilingY(), highNote, 0, 0));
		queue.add(PetSpawner.createVariant1(ceilingY(), lowNote, 60, 0));
		queue.add(PetSpawner.createVariant1(ceilingY(), highNote, 0, 0));
	}

}
