/*
 * Spawns bursts of particles at a unit's position. The constructor reads speed, direction, colour,
 * count, radius, offsets, lifetime and draw layer from the parameters. Each running frame spawns
 * particle_number particles through the world's drawer, and each value is jittered with the
 * world's Random by its matching random amount. When the start and end colours differ and a change
 * time is set, each particle also gets a colour change modifier. Speed and direction can be
 * updated through effects.
 */
package behaviour;

import app.entity2.Directions;
import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.enums.EnumHelper;
import app.layer.DrawLayer;
import app.projectile.parameters.ParameterType;
import app.util.MathUtil;
import particles.Particle;
import particles.modifiers.ColorChangeModifier;

import android.graphics.Color;

import com.evsatec.soundtest.components.ColorParser;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import java.util.Random;

public class ParticleBehaviour extends Behavior {
    /**
     * Fetched lazily from the world on the first update, because the world is only reachable
     * through the unit passed to onRunning.
     */
    Random random2;

    private int particleLayer = DrawLayer.PARTICLES.getId();

    private float particleSpeed;
    private float particleSpeedRandom;

    private int direction;
    private float directionRandom;

    private int colorFrom;
    private int colorTo;

    private float colorChangeFrames;
    private float colorChangeFramesRandom;

    private int particleNumber;
    private float particleRadius;
    private float particleRadiusRandom;


    private float xOffset;
    private float yOffset;
    private float xRandomOffset;
    private float yRandomOffset;

    private int maxLife;
    private int fadeDuration;

    /**
     * Keeps the direction as first read, so applyDirection can still tell whether a target-seeking
     * sentinel was configured after direction itself has been overwritten.
     */
    private int baseDirection;

    public ParticleBehaviour(DynamicParameters dynamicParameters, Trigger start, Trigger end) {
        super(start, end);

        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = defaultParameters();
        }

        // Only particle_speed and Direction are registered as effects below; all other values stay
        // as read here.
        this.particleSpeed = dynamicParameters.getParameterDecimal("particle_speed");
        this.particleSpeedRandom = dynamicParameters.getParameterDecimal("particle_speed_random");
        this.direction = dynamicParameters.getParameterInteger("Direction");
        this.directionRandom = dynamicParameters.getParameterDecimal("Direction_Random");

        this.colorFrom = ColorParser.parseColorWithFallback(dynamicParameters.getParameterString("ColorRgb"), Color.WHITE);
        // An unparseable end colour falls back to the start colour, which also turns the colour
        // change off because the two then match.
        this.colorTo = ColorParser.parseColorWithFallback(dynamicParameters.getParameterString("ColorRgb_ChangeTo"), colorFrom);

        this.colorChangeFrames = dynamicParameters.getParameterDecimal("ColorRgb_ChangeInFrames");
        this.colorChangeFramesRandom = dynamicParameters.getParameterDecimal("ColorRgb_ChangeInFrames_Random");

        this.particleNumber = dynamicParameters.getParameterInteger("particle_number");
        this.particleRadius = dynamicParameters.getParameterDecimal("particle_radius");
        this.particleRadiusRandom = dynamicParameters.getParameterDecimal("particle_radius_random");

        this.xOffset = dynamicParameters.getParameterDecimal("particle_x_offset");
        this.yOffset = dynamicParameters.getParameterDecimal("particle_y_offset");
        this.xRandomOffset = dynamicParameters.getParameterDecimal("particle_x_random_offset");
        this.yRandomOffset = dynamicParameters.getParameterDecimal("particle_y_random_offset");

        this.maxLife = dynamicParameters.getParameterInteger("particle_max_life");
        this.fadeDuration = dynamicParameters.getParameterInteger("particle_fade_duration");

        baseDirection = direction;

        // An empty, missing or unmatched layer title leaves particleLayer at the PARTICLES id.
        final String layerStr = dynamicParameters.getParameterString("particle_draw_layer");
        if (layerStr != null && !layerStr.isEmpty()) {
            final DrawLayer layer = EnumHelper.findByTitle(DrawLayer.class, layerStr);
            if (layer != null) particleLayer = layer.getId();
        }

        var self = this;
        addEffect(dynamicParameters.getVariableName("particle_speed"), val -> {
            self.particleSpeed = val;
        }, dynamicParameters.getParameterDecimal("particle_speed"));

        addEffect(dynamicParameters.getVariableName("Direction"), val -> {
            // The cast truncates, so an effect value of 45.7 becomes 45; when baseDirection is a
            // sentinel, applyDirection overwrites this value before each particle anyway.
            self.direction = (int) val;
        }, dynamicParameters.getParameterDecimal("Direction"));
    }

    private void applyDirection(Unit soul) {
        // Direction is replaced only for the NO_TARGET_NEAR and NO_TARGET_MAX sentinels: it
        // becomes the angle the unit resolves, converted from radians to whole degrees. Any other
        // base keeps the configured or effect-set direction.
        if (baseDirection == Directions.NO_TARGET_NEAR || baseDirection == Directions.NO_TARGET_MAX) {
            direction = (int) Math.toDegrees(soul.resolveAngle(baseDirection));
        }
    }

    public static DynamicParameters defaultParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();

        dynamicParameters.setTitle("Particle effect");
        dynamicParameters.setDescription("Create a particle effect at the projectile location, this will spawn colored circles that move and fade away");

        dynamicParameters.addParameter(new ParameterMetadata("particle_speed", ParameterType.Decimal, true, String.valueOf(3), true));
        dynamicParameters.addParameter(new ParameterMetadata("particle_speed_random", ParameterType.Decimal, false, String.valueOf(0)));

        dynamicParameters.addParameter(new ParameterMetadata("Direction", ParameterType.Integer, true, String.valueOf(0), true));
        dynamicParameters.addParameter(new ParameterMetadata("Direction_Random", ParameterType.Decimal, false, String.valueOf(0)));

        // ColorRgb and ColorRgb_ChangeTo share a default and ColorRgb_ChangeInFrames defaults to
        // 0, so the default setup adds no colour change modifier.
        dynamicParameters.addParameter(new ParameterMetadata("ColorRgb", ParameterType.String, true, "#FF0000"));
        dynamicParameters.addParameter(new ParameterMetadata("ColorRgb_ChangeTo", ParameterType.String, false, "#FF0000"));
        dynamicParameters.addParameter(new ParameterMetadata("ColorRgb_ChangeInFrames", ParameterType.Decimal, false, "0"));
        dynamicParameters.addParameter(new ParameterMetadata("ColorRgb_ChangeInFrames_Random", ParameterType.Decimal, false, "0"));

        dynamicParameters.addParameter(new ParameterMetadata("particle_number", ParameterType.Integer, true, String.valueOf(1)));
        dynamicParameters.addParameter(new ParameterMetadata("particle_max_life", ParameterType.Integer, true, String.valueOf(50)));
        dynamicParameters.addParameter(new ParameterMetadata("particle_fade_duration", ParameterType.Integer, true, String.valueOf(65)));

        //create input for particle radius, particle radius random
        dynamicParameters.addParameter(new ParameterMetadata("particle_radius", ParameterType.Decimal, true, String.valueOf(2)));
        dynamicParameters.addParameter(new ParameterMetadata("particle_radius_random", ParameterType.Decimal, false, String.valueOf(0)));

        dynamicParameters.addParameter(new ParameterMetadata("particle_x_offset", ParameterType.Decimal, false, String.valueOf(0)));
        dynamicParameters.addParameter(new ParameterMetadata("particle_y_offset", ParameterType.Decimal, false, String.valueOf(0)));
        dynamicParameters.addParameter(new ParameterMetadata("particle_x_random_offset", ParameterType.Decimal, false, String.valueOf(40)));
        dynamicParameters.addParameter(new ParameterMetadata("particle_y_random_offset", ParameterType.Decimal, false, String.valueOf(0)));

        dynamicParameters.addParameter(new ParameterMetadata("particle_draw_layer", ParameterType.String, false, String.valueOf(DrawLayer.PARTICLES.getTitle())));

        return dynamicParameters;
    }

    @Override
    public void onStart(Unit parent) {
        // Spawns a burst immediately at start instead of waiting for the first running frame; dt
        // is not used by onRunning.
        onRunning(60, parent);
    }

    @Override
    protected void onRunning(float dt, Unit observer) {
        super.onRunning(dt, observer);

        if (random2 == null) {
            random2 = observer.getWorld().getRandom();
        }

        final float radius = particleRadius;
        // A particle_number of 0 or less spawns nothing; otherwise every call spawns that many, so
        // the count is per call and does not depend on dt.
        for (int i = 0; i < particleNumber; i++) {
            // Called inside the loop, so with a sentinel direction each particle asks the unit for
            // the angle again at its own spawn.
            applyDirection(observer);
            // Offsets are scaled by the unit's scale before the jitter. The angle is 90 minus the
            // jittered direction in degrees, converted to radians: direction 0 gives about 1.571,
            // and direction 90 gives 0.
            final Particle particle = observer.getWorld().drawer.spawnInGroup(
                    MathUtil.randomize(observer.getTotalX() + xOffset * observer.getScale(), xRandomOffset, random2),
                    MathUtil.randomize(observer.getTotalY() + yOffset * observer.getScale(), yRandomOffset, random2),
                    MathUtil.randomize(radius, particleRadiusRandom, random2),
                    (float) Math.toRadians(-MathUtil.randomize(direction, directionRandom, random2) + 90),
                    MathUtil.randomize(particleSpeed, particleSpeedRandom, random2),
                    colorFrom,
                    maxLife,
                    fadeDuration,
                    particleLayer

            );

            // Skipped when the colours match or the change time is 0 or less; the modifier's
            // duration is jittered per particle by ColorRgb_ChangeInFrames_Random.
            if (colorTo != colorFrom && colorChangeFrames > 0) {
                particle.addModifier(new ColorChangeModifier(MathUtil.randomize(colorChangeFrames, colorChangeFramesRandom, random2), colorFrom, colorTo));
            }
        }
    }
}
