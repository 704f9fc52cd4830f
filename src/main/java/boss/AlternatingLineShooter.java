/*
 * Fires a full-height line from 40 scaled units right of the combat box each time the timer passes
 * 60, switching the line color between the enemy and boss palette colors just before every shot.
 */
package boss;

import app.actor.Combatant;
import app.audio.BattleState;
import app.geom.SoulRenderer;

public class AlternatingLineShooter extends LineShooter {

	public AlternatingLineShooter(float x, float y, float scale,
			Combatant parent, BattleState battle) {
		super(x, y, scale, parent, battle);
		lineColor = SoulRenderer.ColorPalette.ENEMY_COLOR;
		fireInterval = 60;
	}
	
	@Override
	protected void updateAttack(float dt) {
		fireTimer += getDelta();
		if (fireTimer > fireInterval){
			fireTimer -= fireInterval;
			if (lineColor == SoulRenderer.ColorPalette.ENEMY_COLOR){
				lineColor = SoulRenderer.ColorPalette.BOSS_COLOR;
			} else {
				lineColor = SoulRenderer.ColorPalette.ENEMY_COLOR;
			}
			// Lines are built at scale+3, so with scale 1 the line gets scale 4. Because the
			// constructor sets the enemy color, the first shot comes out in the boss color.
			children.add(new BasicLineProjectile(battle.getCombatBox().getRight()+40*scale, y, battle,scale+3, shotCount,lineColor));
			scheduleAttackEnd(10);
		}
	}

}
