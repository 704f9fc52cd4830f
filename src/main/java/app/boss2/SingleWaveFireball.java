/*
 * A WaveFireball with start angle 70, lifetime 80 and frameCount set to the scale times 13
 * truncated, so scale 2.5 gives 32.
 */
package app.boss2;

import app.audio.BattleState;

public class SingleWaveFireball extends WaveFireball {

    public SingleWaveFireball(float x, float y, BattleState p, float scale, int frame, int variant, int side) {
        super(x, y, p, scale, frame, variant, side);
        this.startAngle = 70;
        this.lifetime = 80;
        this.frameCount = (int) (scale * 13);
    }


    @Override
    public String getName() {
        return "AsgoreSingleWaveFireball";
    }

}
