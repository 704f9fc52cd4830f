/*
 * A breakable block that travels forward each update. When struck by a yellow bullet, it removes
 * itself and the bullet and bursts into four corner pieces. After activate, it slows to a stop,
 * turns around, speeds back up, and is dropped once it is above the middle of the screen. A
 * separate fade branch, armed by a positive lifetime, runs down fadeAlpha and the time.
 * ReturningBlock resets these fields when it revives a block.
 */
package app.tornelia;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.HitSprite;
import app.actor.Sprite2;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.attack.AttackTuning;
import app.modifier.FadeEffect;
import app.modifier.PositionedAttack;
import particles.Particle;

public class DestroyableBlock extends HitSprite
{
	/**
	 * Negative means no fade countdown; onUpdate runs the fade branch only while this is positive.
	 */
	protected float lifetime = -1;
	protected int fadeAlpha = 255;
	protected float angle13;
	boolean activated;

	public DestroyableBlock(float x, float y, BattleState battle, float scale, int color) {
		this(x, y, battle, scale, color, false, 0);
	}

	/**
	 * When killOffscreen is passed true, the inherited killOffscreen flag is turned off instead. A
	 * block spawned right of the combat box is then removed at once.
	 */
	public DestroyableBlock(float x, float y, BattleState battle, float scale, int color, boolean killOffscreen, int sizeModifier) {
		super(x, y, battle, scale, color);

		image = battle.getViewport().getTorneliaSpriteLoader().getDestroyableBlock();
		// Computed before the scale field is divided by 1.5, so it uses the full scale argument.
		angle13 = 5 * scale;
		this.scale = scale / 1.5f;
		setMoveSpeed(80 + sizeModifier);
		if (killOffscreen) {
			this.killOffscreen = false;
			if (x > battle.getCombatBox().getRight()) {
				removed = true;
			}
		}
		collisionRadius = 8;
		hideWhenEmpty = true;
	}

	@Override
	protected void onHit(YellowBullet with)
	{
		with.remove();
		removed = true;

		// Each of the four pieces gets an angle paired with its corner: top-left 225 degrees,
		// top-right -45, bottom-right 45, bottom-left 135. All four share the same modifier
		// values.
		Particle p = battle.drawer.spawnWithRenderer(getX(), getY(),
			15, new AttackTuning(battle.getViewport().getTorneliaSpriteLoader().getBlockPieceTopLeft(), scale));
		p.addModifier(new PositionedAttack(6, (float) Math.toRadians(225)));
		p.addModifier(new FadeEffect(25, 255));

		p = battle.drawer.spawnWithRenderer(getX(), getY(),
			15, new AttackTuning(battle.getViewport().getTorneliaSpriteLoader().getBlockPieceTopRight(), scale));
		p.addModifier(new PositionedAttack(6, (float) Math.toRadians(-45)));
		p.addModifier(new FadeEffect(25, 255));

		p = battle.drawer.spawnWithRenderer(getX(), getY(),
			15, new AttackTuning(battle.getViewport().getTorneliaSpriteLoader().getBlockPieceBottomRight(), scale));
		p.addModifier(new PositionedAttack(6, (float) Math.toRadians(45)));
		p.addModifier(new FadeEffect(25, 255));

		p = battle.drawer.spawnWithRenderer(getX(), getY(),
			15, new AttackTuning(battle.getViewport().getTorneliaSpriteLoader().getBlockPieceBottomLeft(), scale));
		p.addModifier(new PositionedAttack(6, (float) Math.toRadians(135)));
		p.addModifier(new FadeEffect(25, 255));
	}

	public void activate()
	{
		// Only sets the flag; the slow-down and turn-around happen in later updates.
		activated = true;
	}

	@Override
	public void onUpdate(float dt)
	{
		super.onUpdate(dt);

		if (removed) {
			return;
		}
		moveForward();
		if (activated) {
			// Once activated, moveSpeed shrinks by defaultMoveSpeed / 20 per update until it reaches
			// zero. Then angle flips to PI and moveSpeed grows back toward defaultMoveSpeed by the same
			// step.
			if (moveSpeed > 0 && angle == 0) {
				// With defaultMoveSpeed at 80 the step is 4. The block then stops after 20 updates
				// and is back to full speed 20 updates after turning.
				moveSpeed -= defaultMoveSpeed / 20;
				if (moveSpeed <= 0) {
					angle = Sprite2.PI;
				}
			} else if (moveSpeed < defaultMoveSpeed && angle == Sprite2.PI) {
				moveSpeed += defaultMoveSpeed / 20;
			}
			// Checked on every activated update, so a block already in the upper half is removed
			// as soon as it is activated.
			if (y < battle.getScreenHeight() / 2) {
				removed = true;
			}
		}
		if (lifetime > 0) {
			fadeAlpha -= unscaleValue(120);
			angle13 += unscaleValue(50);
			lifetime -= getDelta();
			// Ends on whichever comes first, the time running out or fadeAlpha falling under 50.
			if (lifetime <= 0 || fadeAlpha < 50) {
				removed = true;
				fadeAlpha = 0;
			}
		}
	}

	@Override
	public void draw(Canvas toDraw, Paint withTransparency) {
		// A removed block draws nothing through this overload.
		if (removed) {
			return;
		}
		super.draw(toDraw, withTransparency);
	}


	@Override
	public String getName()
	{
		return "TorneliaDestroyableBlock";
	}
}
