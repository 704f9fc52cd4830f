/*
 * Places a bomb by setPolarPosition around a movable origin after each normal BombAttack update,
 * advancing waveOffset by the frame delta with an amplitude of 20 times the scale factor. Its
 * scale is cut by a further 1.5, to scaleFactor / 2.25 overall, and it is not killed offscreen.
 */
package app.tornelia;

import app.audio.BattleState;

public class MovingBombAttack extends BombAttack {
    private float waveOffset;
    private float waveAmplitude;
    private float baseAmplitude;
    float originX;
    float originY;

    public MovingBombAttack(float posX, float posY, BattleState battleState, float scaleFactor, int mode, int offset) {
        super(posX, posY, battleState, scaleFactor, mode);
        waveOffset = offset;
        radius = 0;
        scale = scale / 1.5f;
        waveAmplitude = scaleFactor * 20;
        baseAmplitude = waveAmplitude;
        originX = posX;
        originY = posY;
        killOffscreen = false;
    }

    /**
     * Takes effect on the next onUpdate.
     */
    public void setOrigin(float newX, float newY) {
        originY = newY;
        originX = newX;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        waveOffset += getDelta();
        setPolarPosition(waveOffset, waveAmplitude, originX, originY);
    }
}
