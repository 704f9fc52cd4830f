/*
 * Reads its particle settings once from named dynamic parameters and falls back to
 * ParticleBehaviour's defaults when none are given. On each update it spawns a batch of particles
 * around the item's current anchor position. Each particle gets a randomized position, radius,
 * direction and speed, and may get a colour-change modifier. draw queues nothing.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.audio.BattleState;
import app.entity2.Anchor;
import app.enums.EnumHelper;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.util.MathUtil;
import behaviour.ParticleBehaviour;
import particles.Particle;
import particles.modifiers.ColorChangeModifier;

import com.evsatec.soundtest.components.ColorParser;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

/**
 * Custom background item that emits particles from a fixed point on every update, read from the
 * same parameters as the projectile particle effect (ParticleBehaviour). The particles go to the
 * battle's particle system, which draws them.
 */
public class ParticleEmitterBackground extends Background
{
	private final BattleState battle;
	private final Anchor xPosition;
	private final Anchor yPosition;

	/**
	 * The default layer id. It is replaced only when particle_draw_layer names a layer that
	 * findByTitle knows.
	 */
	private int particleLayer = DrawLayer.PARTICLES.getId();
	private final float particleSpeed;
	private final float particleSpeedRandom;
	private final int direction;
	private final float directionRandom;
	private final int colorFrom;
	private final int colorTo;
	private final float colorChangeFrames;
	private final float colorChangeFramesRandom;
	private final int particleNumber;
	private final float particleRadius;
	private final float particleRadiusRandom;
	private final float xOffset;
	private final float yOffset;
	private final float xRandomOffset;
	private final float yRandomOffset;
	private final int maxLife;
	private final int fadeDuration;

	public ParticleEmitterBackground(BattleState battleState, DynamicParameters parameters, Anchor x, Anchor y)
	{
		battle = battleState;
		xPosition = x;
		yPosition = y;
		// The emitter hands its particles to the particle system, so it queues no draw of its own.
		ownsRender = true;

		// Null or empty parameters are replaced by the defaults as a whole; a partly filled set is
		// read as it stands.
		if (parameters == null || !parameters.haveParameters()) {
			parameters = ParticleBehaviour.defaultParameters();
		}
		particleSpeed = parameters.getParameterDecimal("particle_speed");
		particleSpeedRandom = parameters.getParameterDecimal("particle_speed_random");
		direction = parameters.getParameterInteger("Direction");
		directionRandom = parameters.getParameterDecimal("Direction_Random");
		// A colour that can't be parsed falls back to white. A target colour that can't be parsed
		// falls back to the start colour, which turns the colour change off.
		colorFrom = ColorParser.parseColorWithFallback(parameters.getParameterString("ColorRgb"), Color.WHITE);
		colorTo = ColorParser.parseColorWithFallback(parameters.getParameterString("ColorRgb_ChangeTo"), colorFrom);
		colorChangeFrames = parameters.getParameterDecimal("ColorRgb_ChangeInFrames");
		colorChangeFramesRandom = parameters.getParameterDecimal("ColorRgb_ChangeInFrames_Random");
		// Zero or less emits nothing, because the loop in update never runs.
		particleNumber = parameters.getParameterInteger("particle_number");
		particleRadius = parameters.getParameterDecimal("particle_radius");
		particleRadiusRandom = parameters.getParameterDecimal("particle_radius_random");
		xOffset = parameters.getParameterDecimal("particle_x_offset");
		yOffset = parameters.getParameterDecimal("particle_y_offset");
		xRandomOffset = parameters.getParameterDecimal("particle_x_random_offset");
		yRandomOffset = parameters.getParameterDecimal("particle_y_random_offset");
		maxLife = parameters.getParameterInteger("particle_max_life");
		fadeDuration = parameters.getParameterInteger("particle_fade_duration");

		final String layerStr = parameters.getParameterString("particle_draw_layer");
		if (layerStr != null && !layerStr.isEmpty()) {
			final DrawLayer drawLayer = EnumHelper.findByTitle(DrawLayer.class, layerStr);
			if (drawLayer != null) particleLayer = drawLayer.getId();
		}
	}

	/**
	 * Emits particle_number particles at the item's position (offsets in units).
	 */
	@Override
	public void update(float delta)
	{
		// The anchors are resolved on every update, so the emitter follows them as they change.
		final float unit = battle.getUnitSize();
		final float x = Anchor.computeValue(xPosition, battle);
		final float y = Anchor.computeValue(yPosition, battle);
		// The same count is emitted on every call, whatever delta is.
		for (int i = 0; i < particleNumber; i++) {
			// Offsets are in units and are scaled here; the random spreads go to randomize as they
			// were read. The direction is negated and shifted by 90 before conversion: 0 gives
			// 90°, or π/2, and 90 gives 0.
			final Particle particle = battle.drawer.spawnInGroup(
					MathUtil.randomize(x + xOffset * unit, xRandomOffset, battle.getRandom()),
					MathUtil.randomize(y + yOffset * unit, yRandomOffset, battle.getRandom()),
					MathUtil.randomize(particleRadius, particleRadiusRandom, battle.getRandom()),
					(float) Math.toRadians(-MathUtil.randomize(direction, directionRandom, battle.getRandom()) + 90),
					MathUtil.randomize(particleSpeed, particleSpeedRandom, battle.getRandom()),
					colorFrom,
					maxLife,
					fadeDuration,
					particleLayer);
			// The modifier is added only when the colours differ and the change takes a positive
			// number of frames. Its length is randomized for each particle.
			if (colorTo != colorFrom && colorChangeFrames > 0) {
				particle.addModifier(new ColorChangeModifier(MathUtil.randomize(colorChangeFrames, colorChangeFramesRandom, battle.getRandom()), colorFrom, colorTo));
			}
		}
	}

	/**
	 * Because ownsRender is set, CustomBackground calls this method instead of wrapping draw(c,
	 * p), so nothing is queued for the emitter.
	 */
	@Override
	public void draw(DrawQueue q, Canvas c, Paint paint)
	{
	}
}
