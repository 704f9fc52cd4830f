/*
 * Draws a meter bitmap over the combat box, with a cursor bitmap that slides back and forth across
 * it, and tints both while the game reports itself visible. Each update first recomputes the
 * travel range from the box width. While the box is still resizing, or play is stopped, the cursor
 * keeps getting a random start offset and direction. Once the box settles and play runs, the
 * cursor scrolls between 0 and maxOffset until reset() marks it idle. While idle it alternates
 * between two cursor bitmaps, and once its timer passes 200 it scrolls again from a fresh random
 * spot.
 */
package app.overlay;

import app.audio.BattleState;

import app.geom.BaseSprite;

import app.effect.EmitterConfig;
import app.effect.Updatable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

public class AnimatedIcon extends BaseSprite implements Updatable
{
	private float scrollOffset;
	private boolean scrollForward;
	/**
	 * Raw scroll distance per update (250 by default); it goes through unscaleValue before it is
	 * added to or taken from the offset.
	 */
	private int delay;
	/**
	 * Rightmost cursor offset: box width minus 5 * scale, recomputed on every update.
	 */
	private float maxOffset;
	
	private boolean idle;
	private float timer;
	private final BattleState game;
	private final Bitmap iconA;
	private final Bitmap iconB;
	private final Bitmap iconC;
	private Bitmap currentIcon;
	private final Rect iconRect;
	private float flipTimer;
	private float flipInterval;
	private int mode;
	
	public AnimatedIcon(BattleState engine, float scale)
	{
		super(0, 0, engine, scale, 0, 0);
		mode = 0;
		idle = false;
		scrollOffset = 0.0F;
		maxOffset = 0.0F;
		flipTimer = 0;
		flipInterval = 3;
		scrollForward = true;
		delay = 250;
		game = engine;
		iconA = engine.getViewport().getHudSprites().getMeterBackground();
		iconB = engine.getViewport().getHudSprites().getMeterCursor();
		iconC = engine.getViewport().getHudSprites().getMeterCursorAlt();
		currentIcon = iconB;
		iconRect = new Rect(0, 0, 0, 0);
	}
	
	private void drawIcons(Canvas canvas, Paint paint)
	{
		// In this mode the paint turns red; the last step of this method sets it back to white.
		if (mode == EmitterConfig.KIND_ONE)
			paint.setColor(Color.RED);

		// The meter covers the box width and reaches 1.7 times the box height below its top.
		// Example: top 100 and height 40 give a bottom of 168.
		iconRect.set(game.getCombatBox().getLeft(), game.getCombatBox().getTop(),
			game.getCombatBox().getRight(), ((int)(game.getCombatBox().getTop()
																				   + game.getCombatBox().getBoxHeight() * 1.7D)));
		if (game.isVisible())
			paint.setColorFilter(game.getViewport().getTintFilter());

		drawBitmapClipped(iconA, iconRect, canvas, paint);
		// Clears the meter's tint so the cursor does not draw with it.
		paint.setColorFilter(null);
		// The cursor starts scrollOffset pixels right of the box's left edge and is the bitmap
		// width times scale wide.
		iconRect.set((game.getCombatBox().getLeft() + (int)scrollOffset),
			game.getCombatBox().getTop(),
			(int)(game.getCombatBox().getLeft() + currentIcon.getWidth() * scale + scrollOffset),
			(int)(game.getCombatBox().getTop() + game.getCombatBox().getBoxHeight() * 1.7D));
		if (game.isVisible())
			paint.setColorFilter(new LightingColorFilter(game.randomColor(), 0xff000000));

		drawBitmapClipped(currentIcon, iconRect, canvas, paint);
		paint.setColorFilter(null);
		paint.setColor(Color.WHITE);
	}
	
	private float computeAlpha(float offset)
	{
		// halfSpan is half the usable span. The result is max(1, 2 - |halfSpan - offset| / |halfSpan|):
		// 2 at the middle and 1 at either end. Example: halfSpan 100, offset 150 gives 1.5. Offsets
		// within 3% of the middle count as exact.
		int halfSpan = (int)((game.getCombatBox().getRight() - game.getCombatBox().getLeft()) - 5 *
							   scale) / 2;
		float distance = Math.abs(halfSpan - offset) / Math.abs(halfSpan);
		float snapped = distance < 0.03? 0.0F : distance;
		return Math.max(1.0F, 2.0F - snapped);
	}
	
	private void swapIcon()
	{
		// Toggles between the two cursor bitmaps; any other value becomes iconB, so currentIcon
		// only ever holds iconB or iconC.
		if (currentIcon == iconB)
		{
			currentIcon = iconC;
		}
		else
		{
			currentIcon = iconB;
		}
	}
	
	private void updateScroll()
	{
		if (scrollForward)
		{
			// An overshoot is clamped to maxOffset and the direction flips. Example: max 300,
			// offset 290 and step 20 give 310, which is clamped to 300, and the cursor then moves
			// backward.
			scrollOffset += unscaleValue(delay);
			if (scrollOffset > maxOffset)
			{
				scrollForward = false;
				scrollOffset = maxOffset;
			}
		}
		else if ((scrollOffset -= unscaleValue(delay)) <= 0.0F)
		{
			scrollForward = true;
			scrollOffset = 0.0F;
		}
	}
	
	public float getScrollAlpha()
	{
		return computeAlpha(scrollOffset);
	}
	
	public boolean isReady()
	{
		return idle;
	}
	
	public void setMode(int m)
	{
		mode = m;
	}
	
	public void reset()
	{
		idle = true;
		timer = 0.0F;
	}
	
	@Override
	public void update(float delta)
	{
		// Accumulates getDelta(), not the delta argument; reset() sets it back to 0.
		timer += getDelta();

		maxOffset = game.getCombatBox().getRight() - game.getCombatBox().getLeft() - 5 * scale;
		if (!game.getCombatBox().isAtTarget() || !game.isPlaying())
		{
			scrollForward = game.getRandom().nextBoolean();
			// Math.max keeps the nextInt bound at 1 or more while the box is narrower than 5 *
			// scale, because nextInt rejects a bound of zero or less.
			scrollOffset = game.getRandom().nextInt((int)Math.max(1, maxOffset));
			idle = false;
		}
		else
		{
			// An idle cursor stays where it stopped.
			if (!idle)
				updateScroll();

			if (timer > 200.0F && idle)
			{
				scrollForward = game.getRandom().nextBoolean();
				scrollOffset = game.getRandom().nextInt((int)maxOffset);
				idle = false;
			}
		}


		flipTimer += getDelta();
		// Flips only while idle, once flipTimer exceeds flipInterval (3 by default).
		if (idle && flipTimer > flipInterval)
		{
			flipTimer = 0.0F;
			swapIcon();
		}
	}
	
	public void draw(Canvas canvas, Paint paint)
	{
		// Nothing is drawn while the box is resizing or play is stopped, which matches the states
		// in which update keeps re-randomising the cursor.
		if (!game.getCombatBox().isAtTarget() || !game.isPlaying())
			return;

		drawIcons(canvas, paint);
	}
}
