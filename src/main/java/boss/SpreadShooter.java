/*
 * A timed attack: updateAttack adds getDelta() to fireTimer, and each time the timer passes
 * fireInterval it plays a sound and adds one fan of shots to children. shotsLeft counts the fans
 * still to fire. The protected fields hold the constructor's defaults, and a subclass can change
 * them before the first update.
 */
package boss;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.geom.SoulRenderer;

/**
 * Fires fans of white projectiles from just right of the right edge, one fan each time the
 * accumulated delta passes fireInterval, and ends 5 after the last fan.
 */
public class SpreadShooter extends TextActor {
	protected float fireTimer;
    protected int shotStyle, shotCount, shotsLeft;
    protected float fireInterval, spreadAngle;

	public SpreadShooter(float x, float y, float scale, Combatant parent,
			BattleState battle) {
		super(x, y, scale,parent,battle);
		shotStyle = 1;
		fireInterval = 60;
		shotCount = 5;
		spreadAngle = 12;
		shotsLeft = 10;
	}

	@Override
	protected void updateAttack(float dt) {
		// Once the fans are spent, every later call returns here and fires nothing.
		if (shotsLeft <= 0){
			return;
		}
		fireTimer += getDelta();
		if (fireTimer > fireInterval){
			// Subtracting the interval instead of zeroing keeps the overshoot: with an interval of
			// 60, a timer at 61 restarts at 1.
			fireTimer -= fireInterval;
			battle.getEffectsEngine().playSound723();
			// The fan is centred on the same heading as RandomSpreadShooter's columns, with
			// spreadAngle degrees between neighbouring shots.
			float centre = (float)Math.toDegrees(Sprite2.THREE_HALF_PI);
			// nextInt(41) - 20 gives a whole offset from -20 to 20. It is scaled, and every shot
			// of this fan shares it.
			float sourceY = battle.getCombatBox().getCenterY() + (battle.getRandom().nextInt(41) - 20)*scale;
			for (int i = 0; i < shotCount; i++){
				// With 5 shots and 12 degrees, the offsets are -24, -12, 0, 12 and 24. An even
				// count puts no shot on the centre heading.
				float angle = centre + (i - (shotCount - 1)/2f)*spreadAngle;
				children.add(new BasicWhiteProjectile(battle.getCombatBox().getRight()+scale*30, sourceY, battle, scale, shotStyle, angle, SoulRenderer.ColorPalette.PLAYER_COLOR));
			}
			shotsLeft--;
			if (shotsLeft <= 0){
				scheduleAttackEnd(5);
			}
		}
	}
}
