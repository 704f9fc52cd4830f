/*
 * A fading slash that damages the left or right half of the combat box. update lowers the alpha by
 * a scaled amount each call and finishes at 0. draw renders the sprite at the current alpha.
 * intersects reports hits only once the alpha is at or below 200. getType and setIndex read and
 * write the damage value, and destroy and wasDestroyed pass the slash to EventHooks.
 */
package app.stage;

import app.audio.BattleState;
import app.effect.EventHooks;
import app.effect.Renderable;
import app.effect.Updatable;
import app.geom.BaseSprite;
import app.geom.Drawable2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class SwordSlash extends BaseSprite implements Renderable, Updatable, Drawable2 {
	//region Private Fields
	private float fadeAlpha = 255;
	/**
	 * Applied through scaleWidth, so the fade rate per call depends on screen width.
	 */
	private float fadeSpeed = 600f;
	private int damage = 35;
	private boolean finished = false;
	private Bitmap sprite;
	private Rect clipRect;
	private boolean isLeft;
	//endregion

	//region Constructors
	@Override
	public int getIndex() {
		// Always the viewport's default color, whatever the damage.
		return battle.getViewport().colors.DEFAULT;
	}
	@Override
	public int getType() {
		return damage;
	}

	public SwordSlash(float x, float y, BattleState pCon,
			float unit, int damage, boolean left) {
		super( x, y, pCon, unit, pCon.getScreenWidth(),
				pCon.getCombatBox().getBottom());

		this.isLeft = left;
		if(isLeft)
			sprite = pCon.getViewport().getAsrielSprites().getSlashLeft();
		else
			sprite = pCon.getViewport().getAsrielSprites().getSlashRight();
		this.damage = damage;
		clipRect = new Rect(0, 0, 0, 0);
	}
	//endregion

	@Override
	public void update(float delta) {
		if (!finished) {
			// Alpha drops by scaleWidth(fadeSpeed) each call, and the slash finishes at 0 or below.
			fadeAlpha -= scaleWidth(fadeSpeed);
			if (fadeAlpha <= 0)
				finished = true;
		}
	}

	//region Parameters & Modifiers
	@Override
	public void setIndex(int i) {
		this.damage = i;
	}
	//endregion

	//region Rendering
	@Override
	public void draw(Canvas pCanvas, Paint pPaint) {
		if (finished)
			return;
		pPaint.setAlpha((int) fadeAlpha);
		// The rect's bottom edge is depth rather than the sprite's own bottom; half-widths use
		// integer division before scaling.
		clipRect.set((int) (getX() - sprite.getWidth() / 2 * scale),
				(int) (getY() - sprite.getHeight() / 2 * scale),
				(int) (getX() + sprite.getWidth() / 2 * scale), (int) depth);
		drawBitmapClipped(sprite, clipRect, pCanvas, pPaint);
		// The paint is shared, so full opacity is restored for later draws.
		pPaint.setAlpha(255);
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public String getName() {
		if(isLeft)
			return "SwordSlashLeft";
		else
			return "SwordSlashRight";
	}
	//endregion

	//region Collision
	@Override
	public Rect getBounds() {
		// Each side covers the full height of the box, split at its centre x.
		if(isLeft)
			return new Rect(battle.getCombatBox().getLeft(), battle.getCombatBox().getTop(),
					(int) battle.getCombatBox().getCenterX(), battle.getCombatBox().getBottom());
		else return new Rect((int) battle.getCombatBox().getCenterX(),
				battle.getCombatBox().getTop(), battle.getCombatBox().getRight(),
				battle.getCombatBox().getBottom());
	}

	@Override
	public boolean intersects(Rect collider) {
		// While alpha is still above 200 the slash cannot hit: starting from 255, the first drop
		// of at least 55 is needed first. Android's Rect.intersect also shrinks collider to the
		// overlap when the two rects meet.
		if (damage == 0 || isFinished() || fadeAlpha > 200)
			return false;
		return collider.intersect(getBounds());
	}
	//endregion

	//region Events
	@Override
	public boolean wasDestroyed() {
		return EventHooks.wantsEvent(this);
	}

	@Override
	public void destroy() {
		EventHooks.notifyEvent(this);
	}
	//endregion
}
