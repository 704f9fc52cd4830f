/*
 * A WaveSpawner that queues eighteen fixed spawn entries and makes each sprite a GreenProjectile
 * built from this spawner's width and depth, with difficulty 1. Each entry pairs one of four
 * SlashArc angles with a value of 850, 1100 or 1200. Angles 0 and 180 get 110 and angles 90 and
 * 270 get 90. configure does nothing.
 */
package boss;

import app.actor.Combatant;
import app.audio.BattleState;
import app.combat.SlashArc;
import soldazo.GreenSoulSpear;
import soldazo.WaveSpawner;

public class WaveLevel extends WaveSpawner {
	private int difficulty = 1;

	public WaveLevel(float x, float y, float scale, Combatant parent,
			BattleState bs) {
		super(x, y, scale, 0, 0, parent, bs,null,1);
	}

	@Override
	protected void buildWave(int phase) {
		// Entries are appended to pending2 without clearing it, and the phase argument is not
		// used, so each call adds another eighteen.
		pending2.add(new SpawnEntry(SlashArc.ANGLE_0,1100,110));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_0,1100,110));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_180,1100,110));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_180,1100,110));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_0,1100,110));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_0,1200,110));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_90,1100,90));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_270,1100,90));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_0,1100,110));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_180,1200,110));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_270,1100,90));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_180,1200,110));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_90,1100,90));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_0,850,110));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_180,850,110));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_0,850,110));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_180,850,110));
		pending2.add(new SpawnEntry(SlashArc.ANGLE_0,850,110));
	}

	@Override
	protected GreenSoulSpear createSprite(int angle, int length, boolean delay) {
		// Both branches build the same projectile, so the delay flag changes nothing; angle and
		// length are passed as the projectile's degrees and range.
		if (delay){
			return new GreenProjectile(battle,scale, width, depth,
					difficulty, angle, length);	
		} else {
			return new GreenProjectile(battle,scale, width, depth,
					difficulty, angle, length);
		}
	}

	@Override
	protected void configure() {
	}

}
