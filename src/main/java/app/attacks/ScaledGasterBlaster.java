/*
 * Reuses BigGasterBlaster in full and only adds an extra size factor, read from the dynamic
 * parameters after the parent has applied them.
 */
package app.attacks;

import app.audio.BattleState;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

/**
 * The big blaster of a custom attack drawn at another size: its sprites, offsets and beam are
 * scaled by the projectile's VALUE_BLASTER_SCALE on top of the unit scale.
 */
public class ScaledGasterBlaster extends BigGasterBlaster {
    public ScaledGasterBlaster(float x, float y, BattleState battleState, float scale, int difficulty, boolean callback, double direction, int color, boolean fastApproach) {
        super(x, y, battleState, scale, difficulty, callback, direction, color, fastApproach);
    }

    @Override
    public void applyParameters(DynamicParameters parameters) {
        // The parent runs first so the factor multiplies the scale it leaves. A scale of 1.5 with
        // a factor of 2 becomes 3.
        super.applyParameters(parameters);
        float blasterScale = parameters.getParameterDecimal("VALUE_BLASTER_SCALE");
        // A missing or zero scale keeps the plain size, as ProjectileFactory reads it.
        if (blasterScale > 0f) {
            this.scale = this.scale * blasterScale;
        }
    }
}
