/*
 * A fireball that waits in place until aim is called. After that, each update moves it along
 * aimAngle with lifetime as its step length and grows the step by acceleration. With reflectOnWall
 * set, it adds 180 to aimAngle whenever the next step would land outside the combat box.
 */
package app.boss2;

import app.audio.BattleState;

public class DelayedAimedFireball extends AnimatedEntity {
    /**
     * Flag if the aiming is done
     */
    private boolean aimed;
    /**
     * Angle computed by the aim
     */
    protected float aimAngle = 0;

    protected float acceleration = 1.01f;
    private boolean reflectOnWall;

    public DelayedAimedFireball(float x, float y, BattleState p, float scale, int frame, int variant, boolean reflectOnWall) {
        super(x, y, p, scale, frame, variant);

        // These frames are assigned after the super constructor has run, so they are the ones this
        // fireball uses.
        normalFrame = p.getViewport().getAsgoreSprites().getFireball();
        hitFrame = p.getViewport().getAsgoreSprites().getFireballHit();

        lifetime = 60;
        this.reflectOnWall = reflectOnWall;
    }


    public void aim(float angle) {
        // Only the first call to aim counts; later calls are ignored, so the direction stays fixed
        // once set.
        if (!aimed) {
            aimAngle = angle;
            aimed = true;
        }
    }

    @Override
    public void update(float delta) {
        if (aimed) {
            // sin drives x and cos drives y, so an angle of 0 moves straight down along positive
            // y.
            this.x += this.unscaleValue(lifetime) * Math.sin(aimAngle);
            this.y += this.unscaleValue(lifetime) * Math.cos(aimAngle);

            // Math.max keeps the step from shrinking, because any acceleration below 1 counts as
            // 1; with 1.01, a step of 60 grows to 60.6.
            lifetime *= Math.max(1, acceleration);
        }
        if (reflectOnWall) {
            if (battle.getCombatBox().isOutside((float) (x + this.unscaleValue(lifetime) * Math.sin(aimAngle)), (float) (y + this.unscaleValue(lifetime) * Math.cos(aimAngle)))) {
                aimAngle += 180;
            }
        }
        super.update(delta);
    }

    @Override
    public String getName() {
        return "AsgoreFireballDelayedAimed";
    }
}
