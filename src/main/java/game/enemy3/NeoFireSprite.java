/*
 * Defines a spinning fire particle that marks itself removed once its alpha reaches zero. Each
 * teleportTo brings it back with a random frame and alpha.
 */
package game.enemy3;

import app.actor.Sprite2;
import app.audio.BattleState;

public class NeoFireSprite extends Sprite2 {
	private boolean customMotion;

	public NeoFireSprite(float x, float y, BattleState battle, float scale, int style) {
		super(x, y, battle, scale, style);
		customMotion = true;
		rotates = true;
		angle = PI;
		fadeSpeed = 300f;
		fading = true;
		teleportTo(x, y);
		visible = false;
	}

	@Override
	public String getName() {
		return "NeoFire";
	}

	@Override
	public void onUpdate(float delta) {
		moveForward();
		rotation += scaleWidth(moveSpeed);
		// teleportTo clears removed again, so a faded sprite reappears at a starting alpha of
		// 0..254.
		if (drawAlpha <= 0f) {
			removed = true;
		}
	}

	@Override
	public void teleportTo(float x, float y) {
		super.teleportTo(x, y);
		drawAlpha = battle.getRandom().nextInt(255);
		removed = false;
		image = battle.getViewport().getTorneliaNeoSprites().getRandomAttackFrame(battle.getRandom());
	}
}
