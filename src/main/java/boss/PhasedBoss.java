/*
 * Runs five timed firing phases in order and marks the attack done once the phase reaches 6.
 * Whenever the timer passes fireInterval, it fires the current phase's volley from the level
 * body's left and right points, or in phase 5 from outside the combat box. Each volley counts down
 * shotsUntilPhase; at zero, applyPhase moves to the next phase, resets the timer and loads that
 * phase's settings. Finished child sprites are pruned on every update.
 */
package boss;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.geom.SoulRenderer;

import java.util.ArrayList;

public class PhasedBoss extends TextActor {
	protected float timer;
    private int angleOffset;
    protected int shotStyle;
    private int phase,shotsUntilPhase;
    protected float fireInterval;
    protected int angleStep;
    private int bulletColor;
    private float hitRadius;
    private float speedScale;
    private boolean enraged;

	public PhasedBoss(float x, float y, float scale, Combatant parent,
			BattleState battle) {
		super(x, y, scale,parent,battle);
		shotStyle = 1;
		fireInterval = 60;
		angleStep = 18;
		hitRadius = 38;
		speedScale = 3;
		bulletColor = SoulRenderer.ColorPalette.PLAYER_COLOR;
		phase = 1;
		angleOffset = 0;
		shotsUntilPhase = 20;
		// For phase 1, applyPhase then sets interval 70, step 51 and seven volleys, replacing the
		// values assigned just above.
		applyPhase();
	}
	
	/**
	 * The negative timer delays each phase's first volley to 30 past fireInterval, or 200 past 55
	 * in phase 5. Settings a phase does not name carry over, so phase 2 keeps the step of 51 and
	 * phase 4 keeps 15.
	 */
	private void applyPhase(){
		timer = -30;
		if (phase == 1){
			fireInterval = 70;
			angleStep = 360/7;
			shotsUntilPhase = 7;
		}
		if (phase == 2){
			shotsUntilPhase = 15;
			fireInterval = 45;
		}
		if (phase == 3){
			bulletColor = SoulRenderer.ColorPalette.BOSS_COLOR;
			shotsUntilPhase = 4;
			fireInterval = 45;
			angleStep = 15;
		}
		if (phase == 4){
			shotsUntilPhase = 4;
			fireInterval = 45;
			bulletColor = SoulRenderer.ColorPalette.ENEMY_COLOR;
		}
		if (phase == 5){
			timer = -200;
			shotsUntilPhase = 14;
			fireInterval = 55;
		}
    }

	@Override
	protected void updateAttack(float dt) {
		timer += getDelta();
		// Subtracting the interval keeps any overshoot for the next volley.
		if (timer > fireInterval){
			timer -= fireInterval;
			// 360/7 is integer 51, so at offset 0 the ring fires at 0, 51, ..., 357, which is
			// eight angles per side. angleOffset then grows by one per volley and reaches 7 after
			// this phase's seven volleys.
			if (phase == 1){
				battle.getEffectsEngine().playSound723();
	            for(int i = angleOffset; i < 360; i += angleStep)
	            {
	                children.add(new BasicWhiteProjectile(level.getBody().getLeftSideX(), level.getBody().getLeftSideY(), battle, scale, shotStyle,i, bulletColor));
	                children.add(new BasicWhiteProjectile(level.getBody().getRightSideX(), level.getBody().getRightSideY(), battle, scale, shotStyle,i, bulletColor));
	            }
				angleOffset++;
			} else if (phase == 2){
				battle.getEffectsEngine().playSound723();
				children.add(new TargetedWhiteProjectile(level.getBody().getLeftSideX(), level.getBody().getLeftSideY(), battle, scale, shotStyle));
                children.add(new TargetedWhiteProjectile(level.getBody().getRightSideX(), level.getBody().getRightSideY(), battle, scale, shotStyle));
			} else if (phase == 3 || phase == 4){
				battle.getEffectsEngine().playSound723();
				for(int i = angleOffset; i < 360; i += angleStep)
	            {
	                children.add(new BasicWhiteProjectile(level.getBody().getLeftSideX(), level.getBody().getLeftSideY(), battle, scale, shotStyle,i, bulletColor));
	                children.add(new BasicWhiteProjectile(level.getBody().getRightSideX(), level.getBody().getRightSideY(), battle, scale, shotStyle,i, bulletColor));
	            }
			} else if (phase == 5){
				// The enrage animation and sound play only on the first phase-5 volley.
				if (!enraged){
					enraged = true;
					battle.playAnimation(3);
					battle.getEffectsEngine().playSound654();
				}
				battle.getEffectsEngine().playSound723();
				// Shots start 100 scaled units outside either side of the box and 0 to 79 scaled
				// units above its top; TargetedWhiteProjectile aims them at the screen center.
				children.add(new TargetedWhiteProjectile(battle.getCombatBox().getLeft()-100*scale, battle.getCombatBox().getTop()-battle.getRandom().nextInt(80)*scale, battle, scale, shotStyle));
				children.add(new TargetedWhiteProjectile(battle.getCombatBox().getRight()+100*scale, battle.getCombatBox().getTop()-battle.getRandom().nextInt(80)*scale, battle, scale, shotStyle));
			}
			shotsUntilPhase--;
			if (shotsUntilPhase <= 0){
				phase++;
				applyPhase();
			}
		}
		// After phase 5's fourteenth volley the phase becomes 6, for which applyPhase sets
		// nothing, and the attack is marked done in that same update.
		if (phase >= 6){
			attackDone = true;
		}
		
		// Finished sprites are gathered first and removed afterward, because removing inside the
		// for-each loop would throw ConcurrentModificationException.
		ArrayList removal = new ArrayList();
        for(Sprite2 sprite: (ArrayList<Sprite2>) children){
            if (sprite.isFinished()){
                removal.add(sprite);
            }
        }
        children.removeAll(removal);
	}

}
