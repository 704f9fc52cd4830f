/*
 * RotatingProjectile that draws the heart bitmap, fetched from the sprite set on each getImage
 * call.
 */
package game.jevil;

import android.graphics.Bitmap;

import app.audio.BattleState;

public class RotatingProjectileHeart
        extends RotatingProjectile {
    public RotatingProjectileHeart(float x, float y, BattleState battleState, float scale, int count, float spinAngle, int startAngle) {
        super(x, y, battleState, scale, count, spinAngle, startAngle);
    }

    @Override
    protected Bitmap getImage() {
        return battle.getViewport().getJevilSprites().getHeart();
    }

    @Override
    public String getName() {
        return "JevilRotatingProjectileHeart";
    }
}
