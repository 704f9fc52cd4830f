/*
 * Extends EmptyBackground only by recording the anchor coordinates given to its constructor, so it
 * draws whatever EmptyBackground draws.
 */
package app.animation;

import app.audio.BattleState;

/**
 * The background while Kimiko fights inside the box (KimikoBoss.enterArena until exitArena): her
 * figure leaves the background, so this layer, anchored at (x, y), has nothing behind the box to
 * draw.
 */
public class EffectLayer extends EmptyBackground
{
	private float x;
	private float y;

	public EffectLayer(BattleState battle, float x, float y)
	{
		this.x = x;
		this.y = y;
	}
}
