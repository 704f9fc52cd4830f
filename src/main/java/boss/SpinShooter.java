/*
 * Fires volleys of white bullets spread around a full circle from the level body's side points.
 * Each volley is turned by a fresh random base angle plus a step index that rises by one per
 * volley. In ring mode both sides fire on every volley; otherwise a single side fires, and which
 * side starts is random. After shotsLeft volleys it requests the attack end.
 */
package boss;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import app.geom.SoulRenderer;

public class SpinShooter extends TextActor {
	protected float fireTimer;
    protected int shotStyle, angleStep,shotsLeft;
    private int stepIndex;
    protected float fireInterval;
    protected boolean ringMode;
    private int baseAngle;
    private float hitRadius;
    private boolean mirrored;
    private float spacing7;

	public SpinShooter(float x, float y, float scale, Combatant parent,
			BattleState battle) {
		super(x, y, scale,parent,battle);
		ringMode = true;
		hitRadius = 38;
		spacing7 = 3;
		stepIndex = 0;
		shotStyle = 1;
		fireInterval = 40;
		angleStep = 10;
		shotsLeft = 15;
		// Picks, per instance, which side the one-sided mode fires from first.
		mirrored = battle.getRandom().nextBoolean();
	}

	@Override
	protected void updateAttack(float dt) {
		fireTimer += getDelta();
		if (fireTimer > fireInterval){
			fireTimer -= fireInterval;
			battle.getEffectsEngine().playSound723();
			// The random base of 0 to 359 is added to i and passed on unreduced, so values above
			// 360 occur, such as 350 + 20 = 370.
			baseAngle = battle.getRandom().nextInt(360);
			if (ringMode){
				// With step 10 and stepIndex 0, i runs 0, 10, ..., 350, giving 36 angles per side
				// and 72 bullets per volley; at stepIndex 5 it runs 5 to 355, still 36.
				for(int i = stepIndex; i < 360; i += angleStep)
	            {
	                children.add(new BasicWhiteProjectile(level.getBody().getLeftSideX(), level.getBody().getLeftSideY(), battle, scale, shotStyle,(baseAngle + i), SoulRenderer.ColorPalette.PLAYER_COLOR));
	                children.add(new BasicWhiteProjectile(level.getBody().getRightSideX(), level.getBody().getRightSideY(), battle, scale, shotStyle,(baseAngle + i), SoulRenderer.ColorPalette.PLAYER_COLOR));
	            }
			} else {
				// alternate between the left and right side on each volley
				for(int i = stepIndex; i < 360; i += angleStep)
	            {
	                if (mirrored){
	                	children.add(new BasicWhiteProjectile(level.getBody().getLeftSideX(), level.getBody().getLeftSideY(), battle, scale, shotStyle,(baseAngle + i), SoulRenderer.ColorPalette.PLAYER_COLOR));
	                } else {
	                	children.add(new BasicWhiteProjectile(level.getBody().getRightSideX(), level.getBody().getRightSideY(), battle, scale, shotStyle,(baseAngle + i), SoulRenderer.ColorPalette.PLAYER_COLOR));
	                }
	                
	            }
				mirrored = !mirrored;
			}
			stepIndex++;
			shotsLeft--;
			// With the default 15, the end is requested on the fifteenth volley.
			if (shotsLeft <= 0){
				scheduleAttackEnd(5);
			}
		}
	}

}
