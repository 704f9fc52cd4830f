/*
 * Fires columns of white bullets from just right of the combat box at the angle THREE_HALF_PI
 * converted to degrees. The height of each volley comes from a queue of seven preset offsets and,
 * once that is empty, from random ones; a larger offset gives a taller column. Construction plays
 * an animation and a sound, and the first update refreshes the scene once. Once the presets run
 * out, every volley requests the attack end.
 */
package boss;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.geom.SoulRenderer;

import java.util.LinkedList;
import java.util.Queue;

public class RandomSpreadShooter extends TextActor {
	protected float fireTimer;
    protected int shotStyle;
    protected float fireInterval;
    private Queue spawnDelays;
    private int shotsLeft;
    private boolean started;

	public RandomSpreadShooter(float x, float y, float scale, Combatant parent,
			BattleState battle) {
		super(x, y, scale,parent,battle);
		shotStyle = 1;
		fireInterval = 70;
		spawnDelays = new LinkedList();
		shotsLeft = 20;
		battle.playAnimation(3);
		battle.getEffectsEngine().playSound654();
		spawnDelays.add(10*scale);
		spawnDelays.add(20*scale);
		spawnDelays.add(20*scale);
		spawnDelays.add(30*scale);
		spawnDelays.add(30*scale);
		spawnDelays.add(40*scale);
		spawnDelays.add(50*scale);
	}
	
	/**
	 * The presets come out in order as 10, 20, 20, 30, 30, 40 and 50 times scale; after that each
	 * offset is a random whole number from 0 to 59 times scale. A null polled value also falls
	 * back to a random offset.
	 */
	private float nextSpawnOffset(){
		if (spawnDelays.isEmpty()){
			return battle.getRandom().nextInt(60)*scale;
		} else {
			Float offset = (Float)spawnDelays.poll();
			if (offset != null){
				return offset;
			} else{
				return battle.getRandom().nextInt(60)*scale;
			}
				
		}
	}

	@Override
	protected void updateAttack(float dt) {
		if (!started){
			started = true;
			battle.refreshScene();
		}
		fireTimer += getDelta();
		if (fireTimer > fireInterval){
			fireTimer -= fireInterval;
			battle.getEffectsEngine().playSound723();
			// A random offset of 0 still fires one bullet, at the box top minus 3*scale.
			float currentOffset = nextSpawnOffset();
			// One projectile per 10*scale of offset, inclusive. An offset of 30*scale gives i =
			// 0..3, four shots, from the box top-33*scale to top-3*scale.
			for (int i = 0; i <= (int)(currentOffset/(scale*10)); i++){
				float offset = i*10*scale;
				// Bullets start 30 scaled units right of the box. THREE_HALF_PI converts to 270
				// degrees, which BasicWhiteProjectile turns back into radians.
				children.add(new BasicWhiteProjectile(battle.getCombatBox().getRight()+scale*30, battle.getCombatBox().getTop()-currentOffset-3*scale+offset, battle, scale, shotStyle,(float)Math.toDegrees(Sprite2.THREE_HALF_PI), SoulRenderer.ColorPalette.PLAYER_COLOR));
			}
			shotsLeft--;
			// The queue is drained before this check, so the end is first requested on the seventh
			// volley, the one using the 50*scale preset.
			if (spawnDelays.isEmpty()){
				scheduleAttackEnd(5);
			}
		}
	}
}
