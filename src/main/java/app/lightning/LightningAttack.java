/*
 * Runs one lightning bolt as a four-step state machine. onUpdate turns battle steps into seconds
 * and moves the phase forward through enterPhase. enterPhase fires the strike's sound, shake and
 * sparks once and marks the sprite removed at the end. draw, getBounds and intersects all derive
 * the bolt as a segment from the sprite's point along (dirX, dirY) for boltLength, with halfWidth
 * as its thickness, so the drawn strike, the debug box and the hit test stay in step. The phase
 * and its elapsed time are the only state that changes.
 */
package app.lightning;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.audio.SoundEffect;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.util.MathUtil;

import com.evsatec.soundtest.components.ColorParser;

import geometry.Rectangle;

/**
 * The lightning strike of a custom attack: a straight bolt from its point in its direction across
 * the screen. It first warns (a thin line that blinks every betweenWarningSeconds, if shown) for
 * warningSeconds, then strikes for strikeDurationSeconds, when it hurts and may shake the screen,
 * throw sparks and play its sound, then fades for fadeDurationSeconds and is removed. The
 * direction is a sprite angle in degrees (0 points down, 90 right), as ProjectileFactory resolves
 * it.
 */
public class LightningAttack extends Sprite2 {

    /**
     * Phases only move forward, one step per update, in this order.
     */
    static final int WARNING = 0;
    static final int STRIKE = 1;
    static final int FADE = 2;
    static final int DONE = 3;

    /**
     * Unit vector of the bolt's direction, fixed at construction.
     */
    private final float dirX;
    private final float dirY;
    private final int boltColor;
    private final float warningSeconds;
    private final float strikeDurationSeconds;
    private final float betweenWarningSeconds;
    private final float fadeDurationSeconds;
    private final boolean effectShake;
    private final float effectShakeIntensity;
    private final boolean showWarning;
    private final boolean debugShowCollision;
    /**
     * Scales halfWidth, so it widens the drawn strike as well as the part that hurts.
     */
    private final float collisionScaling;
    private final boolean effectParticles;
    private final int particleColor;
    private final int particlesToCreate;
    private final float particleBaseSpeed;
    private final int particleBaseSpeedRandom;
    private final float particleBaseSize;
    private final int particleBaseSizeRandom;
    private final boolean playSoundEffect;
    private final int particleBaseLife;
    /**
     * A random amount from 0 up to this is added to particleBaseLife for each spark.
     */
    private final int particleBaseLifeRandom;
    private final int particleBaseFade;
    private final int particleDirectionSpread;

    private int phase = WARNING;
    /**
     * Seconds spent in the current phase.
     */
    private float phaseTime = 0f;
    /**
     * The bolt has its own paint, so its colour, alpha and stroke never touch the shared paint.
     */
    private final Paint boltPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LightningAttack(float x, float y, BattleState state, float scale, int damage, int color, float direction,
                           String lightningColor, float warningSeconds, float strikeDurationSeconds,
                           float betweenWarningSeconds, float fadeDurationSeconds, boolean effectShake,
                           float effectShakeIntensity, boolean showWarning, boolean debugShowCollision,
                           float collisionScaling, boolean effectParticles, String particleColor,
                           int particlesToCreate, float particleBaseSpeed, int particleBaseSpeedRandom,
                           float particleBaseSize, int particleBaseSizeRandom, boolean playSoundEffect,
                           int particleBaseLife, int particleBaseLifeRandom, int particleBaseLifeSecond,
                           int particleBaseFade, int particleDirectionSpread) {
        super(x, y, state, scale, damage);
        double radians = Math.toRadians(direction);
        // Using sin for x and cos for y makes 0 degrees point along +y (down on screen) and 90
        // along +x; 45 degrees gives about (0.707, 0.707).
        this.dirX = (float) Math.sin(radians);
        this.dirY = (float) Math.cos(radians);
        this.boltColor = parseLightningColor(lightningColor, color);
        this.warningSeconds = warningSeconds;
        this.strikeDurationSeconds = strikeDurationSeconds;
        this.betweenWarningSeconds = betweenWarningSeconds;
        this.fadeDurationSeconds = fadeDurationSeconds;
        this.effectShake = effectShake;
        this.effectShakeIntensity = effectShakeIntensity;
        this.showWarning = showWarning;
        this.debugShowCollision = debugShowCollision;
        this.collisionScaling = collisionScaling;
        this.effectParticles = effectParticles;
        // The particle colour falls back to white, not to the soul colour.
        this.particleColor = ColorParser.parseColorWithFallback(particleColor, Color.WHITE);
        this.particlesToCreate = particlesToCreate;
        this.particleBaseSpeed = particleBaseSpeed;
        this.particleBaseSpeedRandom = particleBaseSpeedRandom;
        this.particleBaseSize = particleBaseSize;
        this.particleBaseSizeRandom = particleBaseSizeRandom;
        this.playSoundEffect = playSoundEffect;
        this.particleBaseLife = particleBaseLife;
        this.particleBaseLifeRandom = particleBaseLifeRandom;
        this.particleBaseFade = particleBaseFade;
        this.particleDirectionSpread = particleDirectionSpread;
        // The style and caps are set once; colour, alpha and width are set on each draw.
        boltPaint.setStyle(Paint.Style.STROKE);
        boltPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The colour parameter holds a colour number ("-1" is white) or a colour text such as
     * "#ff0000"; anything else draws the bolt in the projectile's soul colour.
     */
    static int parseLightningColor(String value, int fallback) {
        if (value != null) {
            try {
                // Trimmed only for the number parse. Signed decimals are accepted, so "-1" is
                // 0xFFFFFFFF. Any alpha in the colour never shows, because draw sets the alpha
                // after the colour in every phase.
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // Text that is not a number goes to ColorParser, with the soul colour as its
                // fallback.
                return ColorParser.parseColorWithFallback(value, fallback);
            }
        }
        // A null value skips both parses.
        return fallback;
    }

    int getPhase() {
        return phase;
    }

    private float boltLength() {
        // Twice the longer screen side, so the segment runs off screen from any start point on it;
        // 1080 by 1920 gives 3840.
        return 2f * Math.max(battle.getScreenWidth(), battle.getScreenHeight());
    }

    /**
     * The half width of the part that hurts, in pixels.
     */
    private float halfWidth() {
        // Scale 2 with collisionScaling 1 gives 6, so the strike is drawn 12 pixels wide and hits
        // within 6 pixels of its centre line.
        return 3f * scale * collisionScaling;
    }

    private void enterPhase(int next) {
        phase = next;
        // Reset on every change, so time that overshoots one phase is not carried into the next.
        phaseTime = 0f;
        // Sound, shake and sparks fire once, on entering the strike, not on each update during it.
        if (next == STRIKE) {
            if (playSoundEffect) {
                battle.getEffectsEngine().playSoundEffect(SoundEffect.Lightning1);
            }
            if (effectShake) {
                battle.getViewport().shake(true, effectShakeIntensity);
            }
            if (effectParticles) {
                spawnSparks();
            }
        } else if (next == DONE) {
            // DONE only flags removal; draw(queue), intersects and isFinished then treat the bolt
            // as gone.
            removed = true;
        }
    }

    /**
     * Sparks start at random points of the visible bolt and fly off to either side of it, within
     * particleDirectionSpread degrees of square to it.
     */
    private void spawnSparks() {
        // Sparks use a single longer screen side, half the drawn bolt length, so they stay on the
        // stretch that can be seen.
        float length = Math.max(battle.getScreenWidth(), battle.getScreenHeight());
        // The bolt's heading in particle angles: radians, 0 along +x.
        double boltAngle = Math.atan2(dirY, dirX);
        for (int i = 0; i < particlesToCreate; i++) {
            float along = battle.getRandom().nextFloat() * length;
            float px = getX() + dirX * along;
            float py = getY() + dirY * along;
            // Adding plus or minus pi/2 turns the heading square to the bolt, on a random side.
            double side = battle.getRandom().nextBoolean() ? Math.PI / 2 : -Math.PI / 2;
            // A random offset in [-spread, +spread) degrees, converted to radians for the particle
            // angle.
            double spread = Math.toRadians((battle.getRandom().nextFloat() * 2f - 1f) * particleDirectionSpread);
            // Example: base speed 20, random 10 and scale 2 give a speed between 4 and 6.
            float speed = (particleBaseSpeed + randomUpTo(particleBaseSpeedRandom)) * scale / 10f;
            float size = (particleBaseSize + randomUpTo(particleBaseSizeRandom)) * scale / 10f;
            int life = particleBaseLife + (int) randomUpTo(particleBaseLifeRandom);
            battle.drawer.spawn(px, py, size, (float) (boltAngle + side + spread), speed,
                    particleColor, life, particleBaseFade);
        }
    }

    private float randomUpTo(int max) {
        // The bound is max + 1 so that max itself can come up. A max of 0 or less returns 0
        // without calling nextInt, which rejects a bound of 0 or below.
        return max > 0 ? battle.getRandom().nextInt(max + 1) : 0;
    }

    @Override
    public void onUpdate(float delta) {
        if (removed) {
            return;
        }
        // Seconds pass as the battle's time step counts them (a base size of 60 is one second).
        phaseTime += getDelta() / 60f;
        // At most one phase changes per update, so even with all durations 0 the bolt strikes on
        // the first update and takes three updates to reach DONE. With steps of 1 and
        // warningSeconds 1.5, it strikes after about 90 updates.
        if (phase == WARNING && phaseTime >= warningSeconds) {
            enterPhase(STRIKE);
        } else if (phase == STRIKE && phaseTime >= strikeDurationSeconds) {
            enterPhase(FADE);
        } else if (phase == FADE && phaseTime >= fadeDurationSeconds) {
            enterPhase(DONE);
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        // A removed bolt queues nothing.
        if (removed) {
            return;
        }
        queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> draw(canvas, paint));
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The end point is recomputed on every draw, because boltLength follows the current screen
        // size.
        float length = boltLength();
        float endX = getX() + dirX * length;
        float endY = getY() + dirY * length;
        boltPaint.setColor(boltColor);
        switch (phase) {
            case WARNING:
                // The warning blinks: on for one betweenWarningSeconds, off for the next.
                boolean on = betweenWarningSeconds <= 0 || ((int) (phaseTime / betweenWarningSeconds)) % 2 == 0;
                if (showWarning && on) {
                    boltPaint.setAlpha(120);
                    // Half the scale, but never thinner than 1 pixel.
                    boltPaint.setStrokeWidth(Math.max(1f, scale / 2f));
                    canvas.drawLine(getX(), getY(), endX, endY, boltPaint);
                }
                break;
            case STRIKE:
                boltPaint.setAlpha(255);
                boltPaint.setStrokeWidth(halfWidth() * 2f);
                canvas.drawLine(getX(), getY(), endX, endY, boltPaint);
                break;
            case FADE:
                // The fraction of the fade still left. A 0.5 s fade at phaseTime 0.2 gives 0.6 and
                // alpha 153, a zero fade draws at alpha 0, and the clamp keeps any overshoot from
                // going negative.
                float left = fadeDurationSeconds > 0 ? 1f - phaseTime / fadeDurationSeconds : 0f;
                boltPaint.setAlpha(Math.max(0, Math.min(255, (int) (255 * left))));
                boltPaint.setStrokeWidth(halfWidth() * 2f);
                canvas.drawLine(getX(), getY(), endX, endY, boltPaint);
                break;
            default:
                break;
        }
        if (debugShowCollision && phase == STRIKE) {
            // The shared paint's colour and style are saved and put back, so the debug box leaves
            // the paint as it found it.
            int oldColor = paint.getColor();
            Paint.Style oldStyle = paint.getStyle();
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(getBounds(), paint);
            paint.setColor(oldColor);
            paint.setStyle(oldStyle);
        }
    }

    @Override
    public boolean isFinished() {
        // Finished exactly when removed is set.
        return removed;
    }

    @Override
    public String getName() {
        return "LightningStrike";
    }

    /**
     * The box around the visible part of the bolt.
     */
    @Override
    public Rect getBounds() {
        // An axis-aligned box around the segment, grown by halfWidth. A bolt at 0 degrees from
        // (100, 0) with length 3840 and half width 6 gives (94, -6, 106, 3846). A diagonal bolt
        // gives a box far larger than the bolt itself.
        float length = boltLength();
        float endX = getX() + dirX * length;
        float endY = getY() + dirY * length;
        float hw = halfWidth();
        return new Rect((int) (Math.min(getX(), endX) - hw), (int) (Math.min(getY(), endY) - hw),
                (int) (Math.max(getX(), endX) + hw), (int) (Math.max(getY(), endY) + hw));
    }

    /**
     * Only the strike hurts. A rectangle is hit when the bolt's line passes through it grown by the
     * bolt's half width on each side.
     */
    @Override
    public boolean intersects(Rect rect) {
        // A health of 0 also turns the hit test off.
        if (phase != STRIKE || removed || health == 0) {
            return false;
        }
        float hw = halfWidth();
        // Growing the box by halfWidth, instead of thickening the line, tests the same band except
        // that the corners are square rather than rounded.
        return segmentHitsBox(getX(), getY(), getX() + dirX * boltLength(), getY() + dirY * boltLength(),
                rect.left - hw, rect.top - hw, rect.right + hw, rect.bottom + hw);
    }

    /**
     * Whether the segment from (x0, y0) to (x1, y1) passes through the box (clipping the segment
     * against each side in turn).
     */
    static boolean segmentHitsBox(float x0, float y0, float x1, float y1,
                                  float left, float top, float right, float bottom) {
        return MathUtil.intersects(x0, y0, x1, y1, new Rectangle(left, top, right, bottom));
    }
}
