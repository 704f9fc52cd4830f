/*
 * Moves a fireball down the screen by the unscaled lifetime on each update and hides it once it
 * falls below the screen. Side 0 falls straight down. Side 1 sways with negative amplitude and any
 * other side with positive amplitude, both around the start x on a cosine of y divided by
 * wavelength.
 */
package app.boss2;

import app.audio.BattleState;

public class WaveFireball extends AnimatedEntity {
    float startAngle = 90;
    float originX;
    boolean mirrored = false;
    int frameCount = 30;
    int phase = 0;

    int side;
    int leftSign = -1;
    int rightSign = 1;
    float amplitude = 80;
    float wavelength = 90;


    public WaveFireball(float x, float y, BattleState p, float scale, int frame, int variant, int side) {
        super(x, y, p, scale, frame, variant);
        this.side = side;
        this.lifetime = 80;
        this.originX = x;
        if (side == 1) {
            mirrored = true;
        }
        // The scale is set after super, so the super constructor ran with the full scale.
        this.scale = scale / 1.5F;
        // This runs one step from inside the constructor, before any subclass constructor body has
        // set its own fields.
        this.update(60);
    }

    @Override
    public void update(float delta) {

        y += unscaleValue(lifetime);

        // Side 0 moves straight down; other sides sway around the start x
        if (side != 0) {
            if (side == rightSign) {

                x = -amplitude * (float) Math.cos(y);

                // When y / wavelength is 0, cos is 1, so side 1 sits at originX - 80 and other
                // sides at originX + 80.
                x = originX + (-amplitude) * (float) Math.cos(y / wavelength);

            } else {
                x = amplitude * (float) Math.cos(y);
                x = originX + amplitude * (float) Math.cos(y / wavelength);
            }
        }
        if (y > battle.getScreenHeight()) {
            this.hidden = true;
        }
        super.update(delta);
    }

    @Override
    public String getName() {
        return "AsgoreWaveFireball";
    }

}
