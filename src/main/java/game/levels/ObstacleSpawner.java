/*
 * Runs a scored obstacle wave. buildPattern fills the inherited queue with one of six scripted
 * PetSpawner sequences or with a random one, and postUpdate refills the queue whenever it empties.
 * Each child that finishes earns 100 points through addScore, which also feeds the ScoreMeter and
 * fires a one-time effect once the score passes targetScore. Every pattern built raises
 * difficulty, which sets the speed range of random entries.
 */
package game.levels;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.pet.PetSpawner;
import app.pet.ProjectileBarrage;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class ObstacleSpawner extends ProjectileBarrage {

	/**
	 * A value of zero or less turns off the one-time bonus in addScore.
	 */
	private int targetScore;
	private int score;
	private boolean bonusGiven;

	/**
	 * Starts at 5, rises by one per buildPattern call and stops at 50; randomSpeed draws from it.
	 */
	int difficulty = 5;
	/**
	 * buildPattern draws from patternCount + 8 values, so only the values 1 to patternCount pick
	 * scripted patterns.
	 */
	private int patternCount = 6;
	/**
	 * Collects finished children during the loop in postUpdate so they can be removed afterwards,
	 * because children is not changed while it is being iterated.
	 */
	ArrayList expired;
	ScoreMeter bonusSpawner;
	

	/**
	 * Scripted patterns pass arguments in addRandomPattern's order: start x, height, interval,
	 * speed.
	 */
	private void addZigzagPattern(){
		speed = 20;

		// Zigzag Pattern
		queue.add(PetSpawner.createVariant2(spawnLeft(), lowNote, 1, speed));
		queue.add(PetSpawner.createVariant2(spawnLeft(), midNote, 60, speed));
		queue.add(PetSpawner.createVariant2(ceilingY(), midNote, 1, speed));
		queue.add(PetSpawner.createVariant2(ceilingY(), highNote, 60, speed));
		queue.add(PetSpawner.createVariant1(spawnLeft(), highNote, 1, speed));
		queue.add(PetSpawner.createVariant1(spawnLeft(), lowNote, 1, speed));
		queue.add(PetSpawner.createVariant1(ceilingY(), highNote, 1, speed));
		queue.add(PetSpawner.createVariant1(ceilingY(), lowNote, 20, speed));
		queue.add(PetSpawner.createVariant1(spawnLeft(), highNote, 1, speed));
		queue.add(PetSpawner.createVariant1(spawnLeft(), lowNote, 60, speed));
		queue.add(PetSpawner.createVariant3(ceilingY(), highNote, 30, speed));
		queue.add(PetSpawner.createVariant3(spawnLeft(), lowNote, 20, speed));
		queue.add(PetSpawner.createVariant3(ceilingY(), lowNote, 20, speed));
		queue.add(PetSpawner.createVariant1(ceilingY(), midNote, 1, speed));
		queue.add(PetSpawner.createVariant1(spawnLeft(), midNote, 60, speed));
		queue.add(PetSpawner.createVariant3(spawnLeft(), midNote, 60, speed));

		queue.add(new PetSpawner(30));
	}

	/**
	 * Two blocks of four rounds with the two start positions swapped; each round includes one
	 * entry at a random edge height.
	 */
	private void addSymmetricPattern(){
		speed = 20;
		for (int i = 0; i < 4; i++){
			queue.add(PetSpawner.createVariant1(spawnLeft(), highNote, 1, speed));
			queue.add(PetSpawner.createVariant1(spawnLeft(), lowNote, 20, speed));
			queue.add(PetSpawner.createVariant1(ceilingY(), randomEdgeHeight(), 0, speed));
			queue.add(PetSpawner.createVariant1(ceilingY(), midNote, 60, speed));
		}
		for (int i = 0; i < 4; i++){
			queue.add(PetSpawner.createVariant1(ceilingY(), highNote, 1, speed));
			queue.add(PetSpawner.createVariant1(ceilingY(), lowNote, 20, speed));
			queue.add(PetSpawner.createVariant1(spawnLeft(), randomEdgeHeight(), 0, speed));
			queue.add(PetSpawner.createVariant1(spawnLeft(), midNote, 60, speed));
		}

		queue.add(new PetSpawner(30));
	}

	/**
	 * Four rounds of nine variant 3 entries, each with interval 40 except the last one in the
	 * round, which uses 60.
	 */
	private void addDiagonalPattern(){
		speed = 20;
		for (int i = 0; i < 4; i++){
			queue.add(PetSpawner.createVariant3(ceilingY(), highNote, 40, speed));
			queue.add(PetSpawner.createVariant3(ceilingY(), lowNote, 40, speed));
			queue.add(PetSpawner.createVariant3(ceilingY(), midNote, 40, speed));
			queue.add(PetSpawner.createVariant3(spawnLeft(), highNote, 40, speed));
			queue.add(PetSpawner.createVariant3(spawnLeft(), lowNote, 40, speed));
			queue.add(PetSpawner.createVariant3(spawnLeft(), midNote, 40, speed));
			queue.add(PetSpawner.createVariant3(ceilingY(), highNote, 40, speed));
			queue.add(PetSpawner.createVariant3(ceilingY(), lowNote, 40, speed));
			queue.add(PetSpawner.createVariant3(ceilingY(), midNote, 60, speed));
		}

		queue.add(new PetSpawner(30));
	}

	private void addWavePattern(){
		speed = 20;
		for (int i = 0; i < 3; i++){
			queue.add(PetSpawner.createVariant2(ceilingY(), midNote, 0, speed));
			queue.add(PetSpawner.createVariant2(ceilingY(), highNote, 50, speed));
			queue.add(PetSpawner.createVariant2(ceilingY(), lowNote, 0, speed));
			queue.add(PetSpawner.createVariant2(ceilingY(), highNote, 50, speed));
			queue.add(PetSpawner.createVariant2(spawnLeft(), midNote, 0, speed));
			queue.add(PetSpawner.createVariant2(spawnLeft(), highNote, 60, speed));
		}

		queue.add(new PetSpawner(30));
	}

	/**
	 * Sets no speed, so its entries use whatever speed the previous pattern or randomSpeed() left.
	 */
	private void addCascadePattern(){
		queue.add(PetSpawner.createVariant1(spawnLeft(), lowNote, 30, speed));
		queue.add(PetSpawner.createVariant1(ceilingY(), highNote, 40, speed));
		queue.add(PetSpawner.createVariant1(spawnLeft(), highNote, 40, speed));
		queue.add(PetSpawner.createVariant1(ceilingY(), midNote, 40, speed));
		queue.add(PetSpawner.createVariant1(spawnLeft(), midNote, 40, speed));
		queue.add(PetSpawner.createVariant1(ceilingY(), highNote, 40, speed));
		queue.add(PetSpawner.createVariant1(spawnLeft(), lowNote, 40, speed));
		queue.add(PetSpawner.createVariant1(ceilingY(), highNote, 40, speed));
		queue.add(PetSpawner.createVariant1(spawnLeft(), highNote, 40, speed));
		queue.add(PetSpawner.createVariant1(ceilingY(), highNote, 40, speed));
		queue.add(PetSpawner.createVariant1(spawnLeft(), midNote, 40, speed));
		queue.add(PetSpawner.createVariant1(ceilingY(), highNote, 40, speed));
		queue.add(PetSpawner.createVariant1(ceilingY(), highNote, 0, speed));
		queue.add(PetSpawner.createVariant1(ceilingY(), lowNote, 0, speed));
		queue.add(PetSpawner.createVariant1(spawnLeft(), highNote, 0, speed));
		queue.add(PetSpawner.createVariant1(spawnLeft(), lowNote, 110, speed));
	}

	private void addCrossPattern(){
		speed = 20;
		for (int i = 0; i < 3; i++){
			queue.add(PetSpawner.createVariant3(ceilingY(), highNote, 0, speed));
			queue.add(PetSpawner.createVariant3(ceilingY(), midNote, 60, speed));
			queue.add(PetSpawner.createVariant3(ceilingY(), lowNote, 110, speed));
			queue.add(PetSpawner.createVariant3(spawnLeft(), midNote, 0, speed));
			queue.add(PetSpawner.createVariant3(spawnLeft(), lowNote, 60, speed));
			queue.add(PetSpawner.createVariant3(spawnLeft(), highNote, 110, speed));
		}
	}

	private void addRandomPattern(int count){
		// The count is raised to at least minSpawn, so the refill call from postUpdate, which
		// passes 0, yields minSpawn entries.
		spawnCount = Math.max(minSpawn, count);

		spawnLeft();

		for(int i = 0; i < spawnCount; ++i)
		{
			float x = randomStartX();
			float y = randomHeight();

			int interval = randomInterval();
			speed = randomSpeed();
			// Each entry is variant 2 with chance 1/5. Otherwise it is variant 3 with chance 1/5
			// (4/25 overall), and one such entry in ten first adds an extra variant 3 with
			// interval 0 at another random spot. The remaining 16/25 are variant 1.
			if (battle.getRandom().nextInt(5)==0){
				queue.add(PetSpawner.createVariant2(x, y, interval, speed));
			}
			else if (battle.getRandom().nextInt(5)==0){

				if (battle.getRandom().nextInt(10)==0){
					queue.add(PetSpawner.createVariant3(x, y, 0, speed));
					queue.add(PetSpawner.createVariant3(randomStartX(), randomHeight(), interval, speed));
					
				}else
					queue.add(PetSpawner.createVariant3(x, y, interval, speed));
			}
			else
			{
				queue.add(PetSpawner.createVariant1(x, y, interval, speed));
			}
		}

		queue.add(new PetSpawner(30));
	}


	@Override
	protected void postUpdate(float elapsed) {
		for (Sprite2 actor : (ArrayList<Sprite2>) children){
			if (actor.isFinished()){
				// Each finished child scores 100; for example, three finishing in one update add
				// 300.
				addScore(100);
				expired.add(actor);
			}
		}
		
		if (!expired.isEmpty()){
			children.removeAll(expired);
			expired.clear();
		}

		if (bonusSpawner !=null){
			// The meter gets the current score before its own update, so it shows points earned in
			// this tick.
			bonusSpawner.setScore(score);
			bonusSpawner.update(elapsed);
		}
		
		// Refills as soon as the queue empties; the 0 matters only if the random pattern is
		// chosen.
		if (queue.isEmpty())
			buildPattern(0);
	}
	
	@Override
	protected void drawProjectiles(Canvas g, Paint p){
		// The meter is drawn after the projectiles, so it appears on top of them.
		super.drawProjectiles(g, p);
		if (bonusSpawner != null)
			bonusSpawner.draw(g, p);
	}
	
	public ObstacleSpawner(float startX, float startY, float scale,
			Combatant parent, BattleState battle, int targetScore) {
		super(startX, startY, scale, parent, battle, 0);
		this.targetScore = targetScore;

		battle.playAnimation(6);
		noteCount = 1;
		// children and expired must exist before postUpdate runs, because it iterates and clears
		// them.
		children = new ArrayList();
		expired = new ArrayList();
		bonusSpawner = new ScoreMeter(startX, startY, battle, scale, targetScore);
	}

	@Override
	protected void buildPattern(int spawnCount) {

		// Clearing first drops any unspawned entries left from the previous pattern.
		queue.clear();
		// nextInt(14) gives 0 to 13. Values 1 to 6 pick scripted patterns, and the other eight (0
		// and 7 to 13) fall to the random pattern, so the random pattern wins 8 times in 14.
		int pattern = battle.getRandom().nextInt(patternCount + 8);
		switch(pattern){
		case 1:
			addZigzagPattern();
			break;
		case 2:
			addSymmetricPattern();
			break;
		case 3:
			addDiagonalPattern();
			break;
		case 4:
			addWavePattern();
			break;
		case 5:
			addCascadePattern();
			break;
		case 6:
			addCrossPattern();
			break;
		default:
			addRandomPattern(spawnCount);
		}

		// Increments first, then clamps: 5 becomes 6 after the first pattern and stays at 50 from
		// the 45th pattern on.
		if (++difficulty  > 50)
			difficulty = 50;
	}

	@Override
	protected float randomSpeed() {
		// nextInt(difficulty) gives 0 to difficulty-1, plus difficulty/2 in integer division.
		// Difficulty 5 gives 2 to 6, and difficulty 50 gives 25 to 74; difficulty never drops
		// below 5, so nextInt always gets a positive bound.
		return battle.getRandom().nextInt(difficulty)+(difficulty/2);
	}

	public void addScore(int points){
		score += points;
		// Every award also reaches the meter through onSelect, even when no target is set.
		bonusSpawner.onSelect(points);
		if (targetScore > 0){
			// Fires once, when the score first strictly exceeds the target. With a target of 1000,
			// the tenth finished child reaches exactly 1000 and does not fire, but the eleventh,
			// at 1100, does; bonusGiven blocks repeats.
			if (getScore() > targetScore && !bonusGiven){
				battle.getEffectsEngine().playScoreLimitReached();
				bonusSpawner.setFlashFrames(60);
				bonusGiven = true;
			}
		}
	}

	public int getScore() {
		return score;
	}
	
	
}
