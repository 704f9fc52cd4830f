/*
 * Shared behaviour for the collapsing arm attacks. The constructor loads the segment image, lets
 * the subclass load its hand image and build its ShootableArmPart. Each update then drives that
 * part until it reports done, after which the drawn arm shrinks and the subclass's advance step
 * runs.
 */
package app.tornelia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.HitSprite;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawQueue;

public abstract class CollapseArmBase extends HitSprite
{
	protected int armCount = 8;
	protected float armScale = 1;
	protected ShootableArmPart arm;
	protected Bitmap armImage;

	public CollapseArmBase(float x, float y, BattleState battle, float scale, int color, int armLength) {
		super(x, y, battle, scale, color);

		image = battle.getViewport().getTorneliaSpriteLoader().getArmSegment();
		moveSpeed = 80;
		this.scale = scale / 1.5f;
		// Set before loadImage and createArm because both subclasses size their arm part from
		// armCount. An armLength of 0 or 1 still gives 2.
		armCount = Math.max(2, armLength);
		loadImage();
		arm = createArm();
	}

	@Override
	protected void onHit(YellowBullet bullet)
	{
		// Only removes the bullet; this override does not pass the hit on to the base class.
		bullet.remove();
	}

	@Override
	public final void onUpdate(float dt)
	{
		super.onUpdate(dt);

		if (removed) {
			return;
		}
		arm.onUpdate(dt);
		if (arm.isArmDone()) {
			// Starting from 1 at 0.008 per update, armScale drops under 0.2 after about 100
			// updates. It keeps shrinking while the arm is still inside the combat box
			// horizontally, and once outside it is held at 0.2 and set fading.
			armScale -= 0.008f;
			if (armScale < 0.2 && (getX() < battle.getCombatBox().getLeft() || getX() > battle.getCombatBox().getRight())) {
				armScale = 0.2f;
				fading = true;
			} else {
				advance();
			}
		} else {
			moveForward();
		}
		// Checked after the move, so a faded or destroyed arm is removed in the same update.
		if (drawAlpha <= 0 || health == 0) {
			removed = true;
		}
	}

	@Override
	public final void draw(DrawQueue canvases, Canvas c, Paint paint)
	{
		super.draw(canvases, c, paint);

		if (removed) {
			return;
		}
		arm.draw(canvases, c, paint);
	}

	@Override
	public String getName()
	{
		return "CollapseArm";
	}

	protected abstract void advance();
	protected abstract ShootableArmPart createArm();

	protected abstract void loadImage();
}
