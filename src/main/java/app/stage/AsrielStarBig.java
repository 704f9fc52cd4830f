/*
 * A star projectile that travels along its angle until it passes a height near mid-screen, then
 * stops, grows and releases rings of StarSmall children. A non-burst star fires one ring of
 * ringCount stars. A burst star fires up to count rings, each more than 10 delta units apart, and
 * every other ring is shifted by 15 degrees. Once firing has started and count is 0, removalTimer
 * runs to 100, but any unfinished child sets removed back to false, so the star keeps updating and
 * drawing its rings. draw queues a tinted closure on the projectile layer.
 */
package app.stage;

import app.audio.BattleState;
import app.actor.Sprite2;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import java.util.ArrayList;
import java.util.List;

public class AsrielStarBig extends Sprite2 {
	//region Private Fields
	private Bitmap bitmap;
	/**
	 * Cycles from -5 up to 5 and wraps; draw shows the alternate sprite whenever it is 0 or above.
	 */
	private float phase = -5;
	private List<StarSmall> stars = new ArrayList<>();
	private float removalTimer = 0;
	private PorterDuffColorFilter starColor;
	private int color = 0xFFFFFFFF;
	private float burstTimer = 0;
	/**
	 * Marks that firing has begun; in non-burst mode it also limits the star to a single ring.
	 */
	private boolean canFire = false;
	private Rect bodyRect;
	private Rect ghostRect;
	/**
	 * A size of exactly 1 means the star is travelling. Crossing the height threshold sets it to
	 * 1.1, and it then grows by unscaleValue(4) each tick and is hidden above 3.
	 */
	private float size = 1f;
	private boolean isVisible = true;
	private int maxSpeed = 350;
	private int bigSpeed = 250;
	private int burstCount = 3;
	private int angleShift = 0;
	private int count = 0;
	private boolean isBurst = false;
	//endregion

	//region Properties
	private float ringCount = 11;
	private float ringDensity = 10;
	private float offset = 0;
	/**
	 * Passed to each child as its maximum speed; setRingDistance changes it.
	 */
	private float maxSpeed1 = 230f;
	private float driftSpeed = 0.2f;
    private int offsetStartAngle;
    //endregion

	//region Constructors

	public AsrielStarBig(float x, float y, float unit, BattleState pCon, boolean isBurst, int star, float angle) {
		super( x, y, pCon, unit, star);
		bitmap = pCon.getViewport().getAsrielSprites().getStarBig();
		moveSpeed = maxSpeed;
		this.angle = angle;
		this.isBurst = isBurst;
		// moveSpeed was copied from maxSpeed (350) above, so in burst mode lowering maxSpeed to
		// 250 changes only the ghost offset used in draw.
		if (isBurst) {
			maxSpeed = bigSpeed;
			count = burstCount;
			pCon.getEffectsEngine().playSound732();
		} else {
			pCon.getEffectsEngine().playSound732();
		}
		bodyRect = new Rect(0, 0, 0, 0);
		ghostRect = new Rect(0, 0, 0, 0);
		color = pCon.randomColor();
		starColor = new PorterDuffColorFilter(color,
				PorterDuff.Mode.SRC_ATOP);
		// A random 0–359 degree start rotates every ring, so repeated stars do not line up.
		offsetStartAngle = pCon.getRandom().nextInt(360);
	}
	//endregion

	@Override
	public String getName() {
		return "AsrielStarBig";
	}

	//region Update Logic

	protected void advance(float time) {
		if (!removed) {
			burstTimer += getDelta();
			phase += getDelta();

			if(isBurst) {
				canFire = true;
				if(size > 1 && burstTimer > 10 && count > 0) {
					burstTimer = 0;
					battle.getEffectsEngine().playSound733();
					// every other burst is rotated by 15 degrees
					for (float i = angleShift + offsetStartAngle; i < angleShift + 360 + offsetStartAngle; i += 360 / ringDensity) {
						stars.add(new StarSmall(x, y, battle, scale, (float) Math.toRadians(i), health));
						stars.get(stars.size() - 1).setMaxSpeed(maxSpeed1);
						stars.get(stars.size() - 1).setDriftRate(driftSpeed);
					}
					count--;
					if(angleShift == 0)
						angleShift = 15;
					else
						angleShift = 0;
				}
			} else if (!canFire && size > 1) {
				canFire = true;
				battle.getEffectsEngine().playSound734();
				// The default ringCount of 11 places stars about 32.7 degrees apart; each child is
				// given this star's color.
				for (float i = offsetStartAngle; i < offsetStartAngle + 360; i += 360 / ringCount) {
					stars.add(new StarSmall(x, y, battle, scale, (float) Math.toRadians(i), health));
					stars.get(stars.size() - 1).setMaxSpeed(maxSpeed1);
					stars.get(stars.size() - 1).setDriftRate(driftSpeed);
					stars.get(stars.size() - 1).setStage(color);
				}
			}
			if(isBurst && burstTimer > 30){
				burstTimer = 0;
				color = battle.randomColor();
			}

			// In non-burst mode count stays 0, so the countdown starts right after the single
			// ring.
			if (canFire && !removed && count == 0) {
				removalTimer += getDelta();
				if (removalTimer > 100) {
					removed = true;
				}
			}
			// The threshold is screen centre minus half the bitmap height, shifted by offset times
			// scale (see setYOffset).
			if (y > battle.getScreenHeight() / 2f - bitmap.getHeight() / 2f + offset * scale
					&& size == 1) {
				size = 1.1f;
			}
			for (StarSmall s : stars) {
				s.update(time);
				if(!s.isFinished())
					removed = false;
			}
			if (phase > 5)
				phase = -5;
			if (size > 1) {
				size += unscaleValue(4);
				if (size > 3) {
					isVisible = false;
				}
			}

			// The star moves only while travelling, so its rings spawn from where it stopped.
			if (size == 1) {
				moveByAngle(angle);
			}
		}
	}
	//endregion

	//region Parameters & Modifiers
	public void setYOffset(float offset) {
		this.offset = offset;
	}

	public void setDriftRate(float rate) {
		driftSpeed = rate;
	}

	@Override
	public ArrayList toList() {
		ArrayList starList = new ArrayList();
		starList.addAll(stars);
		return starList;
	}

	public void setRingDistance(float dist) {
		maxSpeed1 = dist;
	}

	public void setRadius4(float speed) {
		moveSpeed = (int) speed;
	}

	public void setBurstsLeft(int remaining) {
		count = remaining;
	}

	/**
	 * Registers modifiers under the parameter's variable names. StarSpeed drives moveSpeed and
	 * Direction drives angle.
	 */
	public void applyParameters(DynamicParameters param) {
		addModifier(param.getVariableName("StarSpeed"),  f -> this.moveSpeed = f,
				param.getParameterDecimal("StarSpeed"));
		addModifier(param.getVariableName("Direction"),  f -> this.angle = f,
				param.getParameterDecimal("Direction"));
	}

	public void setRingDensity(int i) {
		// One value sets the spacing of both the single ring and the burst rings.
		ringDensity = ringCount = i;
	}
	//endregion

	//region Rendering
	@Override
	public void onUpdate(float delta) {
		this.advance(delta);
	}

	@Override
	public void draw(DrawQueue queue, final Canvas pCanvas, final Paint pPaint) {
		if (!removed) {

			if (isVisible) {
				queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
					pPaint.setColorFilter(starColor);
					bitmap = battle.getViewport().getAsrielSprites().getStarBig();
					if (phase >= 0)
						bitmap = battle.getViewport().getAsrielSprites().getStarBigAlt();

					// The half-extent is bitmap size / denominator × scale × size. For a 40 px
					// wide bitmap at scale 1 and size 1, a burst star draws 40 px wide and a
					// non-burst star 20 px. Both divisions are integer divisions.
					int denominator;
					if(isBurst)
						denominator = 2;
					else
						denominator = 4;
					final float radius = scale * size;

					bodyRect.set((int) (getX() - bitmap.getWidth() / denominator * radius),
							(int) (getY() - bitmap.getHeight() / denominator * radius),
							(int) (getX() + bitmap.getWidth() / denominator * radius),
							(int) (getY() + bitmap.getHeight() / denominator * radius));

					// A faint copy (alpha 50) is drawn behind the star, offset by -5 ×
					// unscaleValue(maxSpeed) along the sin/cos of angle; the paint's earlier alpha
					// is restored afterwards.
					if (!battle.isHudShown()) {
						double x = (getX() + unscaleValue(maxSpeed) * Math.sin(angle) * -5);
						double y = (getY() + unscaleValue(maxSpeed) * Math.cos(angle) * -5);
						ghostRect.set((int) (x - bitmap.getWidth() / denominator * radius),
								(int) (y - bitmap.getHeight() / denominator * radius),
								(int) (x + bitmap.getWidth() / denominator * radius),
								(int) (y + bitmap.getHeight() / denominator * radius));

						int alpha = pPaint.getAlpha();
						pPaint.setAlpha(50);
						drawBitmapClipped(bitmap, ghostRect,
								pCanvas, pPaint);
						pPaint.setAlpha(alpha);
					}

					drawBitmapClipped(bitmap, bodyRect, pCanvas, pPaint);

					// The shared paint is untinted again so that later draw commands are not
					// coloured.
					pPaint.setColorFilter(null);
				});
			}
			// Children are drawn outside the isVisible check, so rings stay visible after the big
			// star hides.
			for (StarSmall s : stars)
				s.draw(queue, pCanvas, pPaint);
		}
	}
	//endregion

}
