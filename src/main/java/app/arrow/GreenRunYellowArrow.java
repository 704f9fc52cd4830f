/*
 * Moves an arrow toward the centre, swings it half a turn around the centre, then hands it back to
 * the base straight-line motion. onUpdate runs three stages in order. First it approaches until it
 * is within scale * 100 of the centre, which sets locked and fixes orbitRadius. Then it orbits
 * until more than 180 degrees have been covered, after which placeOrbit snaps it onto the exit
 * line. Finally it uses the inherited step. Spawn positions come from the initPosition override,
 * which the base constructor calls.
 */
package app.arrow;

import app.audio.BattleState;
import app.combat.SlashArc;

import app.util.MathUtil;

public class GreenRunYellowArrow extends GreenRunBaseArrow {

    /**
     * Set in initPosition during the base constructor. They have no initializers, so their values
     * survive; the fields below that do have initializers are assigned only after that call.
     */
    float orbitAngle, endAngle;
    boolean approaching = true;
    float orbitTravel = 0f;
    boolean locked = false;
    float orbitRadius;
    int orbitSpeed = 80;

    public GreenRunYellowArrow(BattleState gameScreen, float vs, float hs, float ss,
                               int health, int direction, int radius) {
        super(gameScreen, vs, hs, ss, health, direction, radius);
        image = gameScreen.getViewport().getWaterfallSprites().getYellowArrow();
    }

    private void placeOrbit() {
        // For diagonals, puts the arrow on the ray at angleRad, which is opposite its spawn side,
        // at the locked orbit radius. Cardinal directions only recentre the cross axis and keep
        // the coordinate the orbit left.
        if (isDiagonal) {
            float cx = battle.getHalfWidth();
            float cy = battle.getHalfHeight();
            x = cx + (float) (orbitRadius * Math.cos(angleRad));
            y = cy + (float) (orbitRadius * Math.sin(angleRad));
        } else if (direction == SlashArc.ANGLE_180 || direction == SlashArc.ANGLE_0) {
            // Auf dem Mittelpunkt der Y-Achse endend
            y = battle.getHalfHeight();
        } else if (direction == SlashArc.ANGLE_270 || direction == SlashArc.ANGLE_90) {
            // Auf dem Mittelpunkt der X-Achse endend
            x = battle.getHalfWidth();
        }
    }



    /**
     * For example, tempoFactor 1.5 gives 180 / 120 = 1.5; a factor of 0 yields float infinity
     * rather than an exception.
     */
    public static float degreesPerFrame(float tempoFactor) {
        // 180 Grad in (tempoFactor * 80) Frames zuruecklegen
        return 180f / (tempoFactor * 80f);
    }

    @Override
    protected void initPosition() {
        float margin = battle.getScreenWidth() / 2f;
        // Spawns on the opposite side from the base class for every direction, and the approach
        // step below moves toward the centre from there; diagonals add pi to angleRad for the same
        // reason.
        if (direction == SlashArc.ANGLE_180) {
            x = battle.getHalfWidth() + margin;
            rotation = 0;
            y = battle.getHalfHeight();
        } else if (direction == SlashArc.ANGLE_0) {
            x = battle.getHalfWidth() - margin;
            rotation = 180;
            y = battle.getHalfHeight();
        } else if (direction == SlashArc.ANGLE_270) {
            x = battle.getHalfWidth();
            rotation = 90;
            y = battle.getHalfHeight() + margin;
        } else if (direction == SlashArc.ANGLE_90) {
            x = battle.getHalfWidth();
            rotation = 270;
            y = battle.getHalfHeight() - margin;
        } else if (direction >= SlashArc.ANGLE_315) {
            isDiagonal = true;
            float angleDeg;
            switch (direction) {
                case 4: angleDeg = 315f; break;
                case 5: angleDeg = 45f;  break;
                case 6: angleDeg = 135f; break;
                case 7: angleDeg = 225f; break;
                default: angleDeg = 0f; break;
            }
            angleRad = (float) Math.toRadians(angleDeg);
            // spawn on the opposite side of the centre
            float spawnAngle = angleRad + (float) Math.PI;

            float spawnDist = battle.getScreenWidth() / 2f;
            float sx = battle.getHalfWidth();
            float sy = battle.getHalfHeight();

            x = sx + (float) (spawnDist * Math.cos(spawnAngle));
            y = sy + (float) (spawnDist * Math.sin(spawnAngle));
            rotation = (angleDeg + 180f) % 360f;
        }

        // The orbit starts at the spawn rotation; for example, rotation 90 gives endAngle 270.
        orbitAngle = rotation;
        endAngle = orbitAngle + 180f;
    }

    @Override
    public void applyAltSkin() {
        applyDefaultSkin();
    }

    @Override
    public void applyDefaultSkin() {
        image = battle.getViewport().getWaterfallSprites().getYellowArrow();
    }

    @Override
    public void onUpdate(float elapsedTime) {
        if (health <= 0) return;

        if (! approaching) {
            super.onUpdate(elapsedTime);
        } else if (!locked) {

            // Each approach branch steps opposite to the base onUpdate for the same code, so once
            // approaching turns false the arrow moves back along its original line.
            if (isDiagonal) {
                float dist = unscaleValue(moveSpeed);
                x += (float) (dist * Math.cos(angleRad));
                y += (float) (dist * Math.sin(angleRad));
            } else {
                if (direction == SlashArc.ANGLE_180) {
                    x -= unscaleValue(moveSpeed);
                } else if (direction == SlashArc.ANGLE_0) {
                    x += unscaleValue(moveSpeed);
                } else if (direction == SlashArc.ANGLE_270) {
                    y -= unscaleValue(moveSpeed);
                } else if (direction == SlashArc.ANGLE_90) {
                    y += unscaleValue(moveSpeed);
                }
            }

            orbitRadius = MathUtil.distance(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());

            // orbitRadius is re-measured on every approach step, so the value in force at lock
            // time is the radius for the whole orbit; for example, scale 1.5 locks within 150.
            if (orbitRadius < scale*100) {
                image = battle.getViewport().getWaterfallSprites().getYellowArrow();
                locked = true;
            }

        } else {
            // orbitTravel is never wrapped, so it counts the full sweep, while orbitAngle resets
            // to 0 once it passes 360. With a step of 10, the hand-off happens on the 19th orbit
            // update, at 190.
            orbitAngle += unscaleValue(orbitSpeed);
            orbitTravel += unscaleValue(orbitSpeed);
            if (orbitAngle > 360) {
                orbitAngle = 0;
            }

            x = MathUtil.polarX(orbitAngle, orbitRadius, battle.getHalfWidth());
            y = MathUtil.polarY(orbitAngle, orbitRadius, battle.getHalfHeight());
            if (orbitTravel > 180) {
                orbitAngle = endAngle;
                placeOrbit();
                approaching = false;
            }
        }
    }

    @Override
    public String getName() {
        return "GreenRunYellowArrow";
    }
}
