/*
 * A floating "+ points" label that rises and fades on the UI layer. reset sets the start state
 * and, for 1000 points or more, picks a larger bold style with slower rise and fade; each queued
 * command draws the text and then moves it up and lowers its alpha, and once alpha reaches zero
 * draw marks the popup finished and queues nothing.
 */
package game.score;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.audio.BattleState;
import app.geom.BaseSprite;
import app.geom.RenderListener;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

public class ScorePopup extends BaseSprite implements RenderListener {
    boolean finished;
    int points;
    Paint textPaint;
    float fadeAlpha = 255;
    /**
     * reset runs in the constructor and overwrites these defaults, so fading starts at speed 200,
     * not 120.
     */
    int fadeSpeed = 120, riseSpeed = 120;

    public ScorePopup(float startX, float startY, BattleState battleState, float scale, int points) {
        super(startX, startY, battleState, scale);
        textPaint = new Paint();
        reset(points);
    }

    public void reset(int points) {
        this.points = points;
        finished = false;
        textPaint.setTextSize(16 * scale);
        x = startX;
        y = startY;
        fadeAlpha = 255;
        fadeSpeed = 200;
        riseSpeed = 120;
        textPaint.setColor(Color.RED);
        textPaint.setTypeface(null);
        if (points >= 1000) {
            fadeSpeed = 150;
            riseSpeed = 70;
            textPaint.setTextSize(24 * scale);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvasICoveret, Paint paintUCoveret) {
        if (fadeAlpha <= 0) {
            finished = true;
            return;
        }
        queue.addCommandOnLayer(
                DrawLayer.UI,
                () -> {
                    if (points >= 1000) {
                        textPaint.setColor(battle.randomColor());
                    }
                    textPaint.setAlpha((int) fadeAlpha);
                    canvasICoveret.drawText(
                            "+ " + points,
                            x,
                            y,
                            textPaint);
                    // Movement and fading happen inside the queued command after the text is
                    // drawn, so the first frame draws at the start position with full alpha and
                    // nothing advances for frames whose command does not run.
                    y -= battle.scaleByUnit(riseSpeed);
                    fadeAlpha -= battle.scaleByUnit(fadeSpeed);
                });
    }
}
