/*
 * Fires a full-height line from 40 scaled units right of the combat box, at this actor's y,
 * whenever the accumulated timer passes fireInterval, and requests the attack end after each shot.
 * shotCount goes to the projectile as its layer; subclasses change the color, interval and counts.
 */
package boss;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import app.geom.SoulRenderer;

public class LineShooter extends TextActor {
	protected float fireTimer;
    protected int shotCount, lineColor;
    protected float fireInterval;
    protected int shotsLeft;

	public LineShooter(float x, float y, float scale, Combatant parent,
			BattleState battle) {
		super(x, y, scale,parent,battle);
		shotCount = 1;
		fireInterval = 55;
		shotsLeft = 10;
		lineColor = SoulRenderer.ColorPalette.BOSS_COLOR;
	}

	@Override
	protected void updateAttack(float dt) {
		fireTimer += getDelta();
		// Subtracting the interval keeps the overshoot, so with interval 55 a timer at 57 leaves 2
		// and the next shot needs 53 more.
		if (fireTimer > fireInterval){
			fireTimer -= fireInterval;
			children.add(new BasicLineProjectile(battle.getCombatBox().getRight()+40*scale, y, battle,scale, shotCount,lineColor));
			shotsLeft--;
			scheduleAttackEnd(8);
		}
	}

}
