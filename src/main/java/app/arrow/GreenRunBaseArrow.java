/*
 * The constructor sets the sprite flags and the default image, then calls the overridable
 * initPosition to place and rotate the arrow. onUpdate then reads the direction and, for
 * diagonals, the isDiagonal and angleRad values set there. Subclasses change where the arrow
 * starts by overriding initPosition, and swap its image through the two skin methods.
 */
package app.arrow;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.combat.SlashArc;

/**
 * A straight-line arrow that spawns half a screen width from centre and crosses the centre one
 * moveSpeed step per update.
 */
public class GreenRunBaseArrow extends Sprite2 {

    protected int direction;

    /**
     * Only set for diagonal directions; cardinal arrows leave it at 0 and never read it.
     */
    protected float angleRad;
    protected boolean isDiagonal = false;

    /**
     * radius is the per-update step, and health is passed to Sprite2.
     */
    public GreenRunBaseArrow(
            BattleState game,
            float scale,
            float speed,
            float hitSound, int health,
            int direction, int radius) {

        super(0f, 0f, game, scale, health);

        this.direction = direction;
        moveSpeed = radius;
        collisionRadius = 10f;
        killOffscreen = true;
        rotates = true;
        hideWhenEmpty = true;

        image = game.getViewport().getWaterfallSprites().getDefaultArrow();
        // initPosition runs inside this constructor, before any subclass field initializer or
        // constructor body. An override can therefore rely only on the fields set above, and must
        // not depend on subclass fields that have initializers.
        initPosition();

        offscreenMargin = 400;
    }

    /**
     * Returns value / (num * den), or 10 when that product is zero or negative; for example, 60,
     * 2, 3 give 10, and 60, 0, 3 also give 10 through the fallback.
     */
    public static float safeDivide(float value, float num, float den) {
        float denom = num * den;
        return (denom <= 0) ? 10f : value / denom;
    }

    protected void initPosition() {
        // Each cardinal branch spawns on the side that its onUpdate step moves away from; for
        // example, ANGLE_180 with a half-width of 400 and a margin of 400 starts at x 0 and adds
        // to x on each update. A code that matches no branch leaves the arrow at the (0, 0) passed
        // to the superclass, and it never moves.
        float margin = battle.getScreenWidth() / 2;

        if (direction == SlashArc.ANGLE_180) {
            x = battle.getHalfWidth() - margin;
            y = battle.getHalfHeight();
            rotation = 0;
        } else if (direction == SlashArc.ANGLE_0) {
            x = battle.getHalfWidth() + margin;
            y = battle.getHalfHeight();
            rotation = 180;
        } else if (direction == SlashArc.ANGLE_270) {
            x = battle.getHalfWidth();
            y = battle.getHalfHeight() - margin;
            rotation = 90;
        } else if (direction == SlashArc.ANGLE_90) {
            x = battle.getHalfWidth();
            y = battle.getHalfHeight() + margin;
            rotation = 270;
        } else if (direction >= SlashArc.ANGLE_315) {
            isDiagonal = true;
            float angleDeg;

            switch (direction) {
                case 4: angleDeg = 315f; break;
                case 5: angleDeg = 45f;  break;
                case 6: angleDeg = 135f; break;
                case 7: angleDeg = 225f; break;
                default: angleDeg = 0;
            }

            angleRad = (float) Math.toRadians(angleDeg);

            float spawnDist = battle.getScreenWidth() / 2f;
            float sx = battle.getHalfWidth();
            float sy = battle.getHalfHeight();

            x = sx + (float) (spawnDist * Math.cos(angleRad));
            y = sy + (float) (spawnDist * Math.sin(angleRad));

            rotation = (angleDeg + 180f) % 360f;
        }
    }

    public void applyAltSkin() {
        image = battle.getViewport().getWaterfallSprites().getAltArrow();
    }

    public void applyDefaultSkin() {
        image = battle.getViewport().getWaterfallSprites().getDefaultArrow();
    }

    @Override
    public void onUpdate(float elapsedTime) {
        if (health <= 0) return;

        if (isDiagonal) {
            float dist = unscaleValue(moveSpeed);
            x -= (float) (dist * Math.cos(angleRad));
            y -= (float) (dist * Math.sin(angleRad));
        } else {
            if (direction == SlashArc.ANGLE_180) {
                x += unscaleValue(moveSpeed);
            }
            else if (direction == SlashArc.ANGLE_0) {
                x -= unscaleValue(moveSpeed);
            }
            else if (direction == SlashArc.ANGLE_270) {
                y += unscaleValue(moveSpeed);
            }
            else if (direction == SlashArc.ANGLE_90) {
                y -= unscaleValue(moveSpeed);
            }
        }
    }

    @Override
    public String getName() {
        return "GreenRunBaseArrow";
    }
}
