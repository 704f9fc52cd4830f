/*
 * Hidden, rotating smoke image that fades from alpha 150 and removes itself at zero; teleportTo
 * restores the alpha so an owner can place it again.
 */
package app.enemy;

import app.audio.BattleState;

import app.actor.Sprite2;

public class SmokePuff extends Sprite2 {

	public SmokePuff(float x2, float y2, BattleState gameEngine,
			float scale, int spritePriority)
	{
		super(x2, y2, gameEngine, scale, spritePriority);

		this.hidden = true;
		this.image = gameEngine.getViewport().getOniSprites().getSmokeImage();
		this.rotates = true;
		this.fading = true;
		this.drawAlpha = (150);
	}

	// Spins and fades out until invisible, then marks itself removed
	@Override
	public void onUpdate(float delta)
	{
		if (!removed)
		{
			// moveSpeed sets the spin speed.
			this.rotation += unscaleValue(moveSpeed);
			// Alpha drops by unscaleValue(100) per update. Starting from 150, the puff ends once
			// the summed steps reach 150.
			this.drawAlpha -= unscaleValue(100);
			if (this.drawAlpha <= 0)
			{
				this.removed = true;
			}
		}
	}

	@Override
	public String getName() {
		return "smoke";
	}

	@Override
	public void teleportTo(float x2, float y2)
	{
		super.teleportTo(x2, y2);
		this.drawAlpha = (150);
	}
}
