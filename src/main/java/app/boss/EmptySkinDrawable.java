/*
 * An Entity whose draw does nothing, used by SkinDrawableFactory for SKIN_NONE.
 */
package app.boss;

import app.audio.BattleState;

import app.actor.Entity;

import android.graphics.Canvas;
import android.graphics.Paint;

public class EmptySkinDrawable extends Entity {


    public EmptySkinDrawable(float v, float v1, BattleState state, float scale) {
        super(v, v1, state, scale);

    }

    @Override
    public void draw(Canvas c, Paint p) {


    }
}
