package app.game.kimiko;

import app.audio.BattleState;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** Stage sprite that can be drawn with a colour offset added to its red, green and blue channels. */

public class TintedSprite extends KimikoStage{

    private boolean tinted;
    ColorMatrix colorMatrix = new ColorMatrix();
    private float tintOffset = 0;
    private int noteSize;
    private boolean getLeftBound;

    public TintedSprite(float x, float y, BattleState battle, float scale) {
        super(x,y,battle, scale);
        noteSize = 25;
        fadeAlpha = 0;
        getLeftBound = false;
        autoScroll = false;
        playState = PlayState.NotPlaying;
    }

    /**
     * The value is an additive offset applied to red, green and blue. Once set, tinting stays on.
     * For example, 40 turns (10, 20, 30) into (50, 60, 70), clamped at 255.
     */
    public void setTintOffset(float offset) {
        this.tintOffset = offset;
        this.tinted = true;
    }

    public void setPhase(PlayState state) {
        playState = state;
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        // The matrix is rebuilt on the next update, so a new offset shows only after update
        // runs.
        if(tinted) {
            float[] matrix = {
                    1, 0, 0, 0, tintOffset,
                    0, 1, 0, 0, tintOffset,
                    0, 0, 1, 0, tintOffset,
                    0, 0, 0, 1, 0};

            colorMatrix = new ColorMatrix(matrix);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if(tinted) paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        super.draw(canvas, paint);
        // The filter is removed afterwards because the Paint is shared with other draws.
        if(tinted) paint.setColorFilter(null);
    }
}
