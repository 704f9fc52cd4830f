/*
 * Steers a fire missile that flies until it nears the screen edge it faces, then turns towards its
 * aim until within 2 degrees or the turn timer runs out, and launches. Launching bursts particles,
 * swaps the glow to launched frames, snaps the angle to the aim and calls the onLaunched hook.
 */
package app.enemy;

import app.actor.Combatant;
import app.audio.BattleState;
import app.sprite.FrameListSprite;

import android.graphics.Color;

/**
 * The Oni's fire missile.
 */
public class OniFireMissile extends AbstractMissile {
	private boolean reachedEdge;

	public OniFireMissile(float startX, float startY, BattleState state, float baseScale, int hp, Combatant target) {
		super(startX, startY, state, baseScale, hp, target);
		
		resetOnFrame = true;
	}

	private boolean isNearEdge() {
		if (facingRight) {
			// This is the outer fifth of the screen ahead; with width 1000 that means x above 800
			// facing right or below 200 facing left.
			return x > battle.getScreenWidth() - (battle.getScreenWidth() / 5.0f);
		}

		return x < battle.getScreenWidth() / 5.0f;
	}

	@Override
	protected void updateFlight() {
		if (!fired && isNearEdge() && !reachedEdge) {
			reachedEdge = true;
			turning = true;
		}
		if (turning) {
			targetAngle = computeAimAngle();
			// Adding 2700, which is 180 plus a multiple of 360, wraps the difference into [-180,
			// 180) for differences above -2700; a 90 degree difference stays 90.
			angleDelta = (float) (toScreenAngle(targetAngle) - toScreenAngle(angle) + 2700) % 360 - 180;

			turnTimer -= getDelta();
			if (turnTimer <= 0) {
				turning = false;
			}

			if (Math.abs(angleDelta) > 2 && turning) {
				if (angleDelta > 0) {
					angle -= scaleWidth(turnSpeed);
				} else if (angleDelta < 0) {
					angle += scaleWidth(turnSpeed);
				}
			} else {
				for (int i = 0; i < 360; i += 10) {
				   battle.drawer.spawn(randomBetween(x, 20.0f), randomBetween(y, 20.0f), randomBetweenInt(3, 1), (float) (randomBetween(targetAngle, (float) Math.toRadians(20)) - Math.toRadians(180)), randomBetweenInt(6, 2), Color.rgb(255, 50, 50), randomBetweenInt(30, 10), randomBetweenInt(20, 10));
				}

				glow = new FrameListSprite(x, y, battle, scale, this, battle.getViewport().getOniSprites().getLaunchedMissileFrames(), 10);
				turning = false;
				fired = true;

				angle = targetAngle;
				targetX = y;
				targetY = x;
				onLaunched();
			}

		}
	}

	protected void onLaunched() {
	}

	@Override
	public String getName() {
		return "oniFireMissile";
	}

}
