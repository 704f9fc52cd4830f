/*
 * Runs a two-stage gun attack for a formation enemy. beforeUpdate builds a homing gravity arm
 * once, offset from the group, and updateAttack ticks it until its ammo runs out, then adds a
 * rifle arm at the same offset with the same rotation. attackDone follows only the rifle arm's
 * isFinished, so the attack cannot end while the first arm is still firing. getProjectiles and
 * draw combine both arms, and the arms are drawn before the group itself.
 */
package game.enemy3;

import boss.HomingGravityGunArm;
import boss.RifleGunArm;
import game.battle2.TorneliaSprite;
import app.audio.BattleState;
import app.layer.DrawQueue;
import app.actor.Combatant;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class FormationGroup extends SpriteShotB{

	public FormationGroup(float x, float y, float scl, Combatant s, BattleState w) {
		super(x, y, scl, s, w);
	}
	/**
	 * Stays null until the first arm is empty; being non-null also stops a second rifle arm from
	 * being created.
	 */
	RifleGunArm secondary;

	@Override
	protected void beforeUpdate(float ratio) {
		// The tower is built once. While it exists, the main enemy stops updating if it is a
		// BoostCharacter or TorneliaSprite.
		if(attachment==null) {
			// The arm sits -55 and +6 scaled units from the group, so at scale 2 it is 110 to the
			// left and 12 further along y.
			float widthOffset=-55*scale;
			float heightOffset=6*scale;
			float x1 = getX()+widthOffset;
			float y1 = getY()+heightOffset;
			createAttachment(x1,y1);
			if(level.getBody() instanceof BoostCharacter) level.getBody().disableUpdate();
			if(level.getBody() instanceof TorneliaSprite) level.getBody().disableUpdate();
			}
		// The phase is set to 1 on every update. When the level reports done it is reset, and a
		// FinalBoss level also switches the battle to mode 4.
		if(level instanceof PhaseListener) {
			((PhaseListener)level).setPhase(1);
			if(((PhaseListener)level).isDone()) {
				((PhaseListener)level).reset();
				if(level instanceof FinalBoss)battle.setMode(4);
			}
		}
	}

	@Override
	protected void updateAttack(float delta) {
		if(attachment!=null) {
			attachment.update(delta);
		
			// once the first tower runs dry, a second one takes over its aim
			if(attachment.getAmmo()<=0 && secondary == null) {
				// The exhausted arm is reset before the replacement is made, and it keeps being
				// updated and drawn afterwards.
				attachment.reset();
				float widthOffset=-55*scale;
				float heightOffset=6*scale;
				float x1 = getX()+widthOffset;
				float y1 = getY()+heightOffset;
				secondary = new RifleGunArm(x1,y1,battle,scale,this.attackSpacing,1,level);
				secondary.setAmmo(55);
				secondary.setRotation(attachment.getRotation());
			}
		}
		if(secondary!=null) {
			secondary.update(delta);
			// The group's attack counts as done only when the rifle arm is finished; the first
			// arm's state is not considered.
			this.attackDone = secondary.isFinished();
		}
	}

	@Override
	public List getProjectiles() {
		ArrayList list = new ArrayList();
		if(attachment != null) list.addAll(attachment.toList());
		if(secondary != null) list.addAll(secondary.toList());
		return list;
	}
	
	@Override
	public void draw(DrawQueue r, Canvas c, Paint p) {
		if(attachment!=null) {
			attachment.draw(r, c, p);
		}
		if(secondary!=null) {
			secondary.draw(r, c, p);
		}
		super.draw(r,c,p);
	}

	@Override
	protected void createAttachment(float x, float y) {
		// The homing arm fires at three times the base spacing, so it fires less often than an arm
		// using the plain spacing.
		attachment= new HomingGravityGunArm(x,y,battle,scale,attackSpacing*3,level);
	}
	
	
	
}
