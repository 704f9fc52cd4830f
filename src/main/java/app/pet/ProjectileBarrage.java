/*
 * Fills a spawn queue for a barrage: buildPattern clears it and adds at least minSpawn entries,
 * each with a random start, height, interval and speed, choosing among three spawner variants by
 * two dice rolls.
 */
package app.pet;

import app.actor.Combatant;
import app.audio.BattleState;

public class ProjectileBarrage extends PatternSpawner {
	
	protected int spawnCount;
	//projectile speed
	protected float speed = 20;
	protected int minSpawn = 15;
	
	protected int speedRange = 20;
	
	public ProjectileBarrage(float xPos, float yPos, float size, 
			Combatant user, BattleState instance, int spawns) {
		super(xPos, yPos, size, user, instance, spawns);
	}
	
	@Override
	protected void buildPattern(int spawns) {
		queue.clear();
		// A negative count selects 24 entries with the speed range widened to 60.
		if(spawns < 0){
			speedRange = 60;
			spawns = 24;
		}
		
		spawnCount = Math.max(minSpawn, spawns);
		float xVal;
		float yVal;
		
		int intervalVal;
		
		spawnLeft();
		
		for(int i = 0; i < spawnCount; i++){
			
			xVal = randomStartX();
			yVal = randomHeight();
			intervalVal = randomInterval();
			speed = randomSpeed();
			
			// Variant 2 has a 1 in 5 chance and uses only high or low height; variant 3 takes 1 in
			// 5 of the rest, 4 in 25 overall; variant 1 gets 16 in 25.
			if(battle.getRandom().nextInt(5) == 0){
				queue.add(PetSpawner.createVariant2(xVal, randomEdgeHeight(), intervalVal, speed));
			}
			else if(battle.getRandom().nextInt(5) == 0){
				queue.add(PetSpawner.createVariant3(xVal, yVal, intervalVal, speed));
			}
			else{
				queue.add(PetSpawner.createVariant1(xVal, yVal, intervalVal, speed));
			}
		}
	}
	
	protected float randomSpeed(){
		// Range 20 gives speeds 10 to 29; range 60 gives 30 to 89.
		return speedRange/2 + battle.getRandom().nextInt(speedRange);
	}
	
	protected int randomInterval(){
		// Yields an interval from 20 to 29 inclusive.
		return battle.getRandom().nextInt(10) + 20;
	}
	
	protected float randomStartX(){
		if(battle.getRandom().nextBoolean()){
			return spawnLeft();
		}
		
		return ceilingY();
	}
	
	protected float randomHeight(){
		int val = battle.getRandom().nextInt(3);
		
		if(val == 0){
			return highNote;
		}
		else if(val == 1){
			return midNote;
		}
		return lowNote;
	}
	
	protected float randomEdgeHeight(){
		if(battle.getRandom().nextBoolean()){
			return highNote;
		}
		return lowNote;
	}
}
