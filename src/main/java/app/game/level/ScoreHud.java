/*
 * Score panel drawn on the UI layer: a white-bordered box near the left edge, placed at half the
 * screen height by default. It shows the current score and, when the limit is positive, a
 * high-score line. The score is kept as a float and rounded when drawn. setFlashFrames makes the
 * box fill take random colours for that many draws.
 */
package app.game.level;

import app.audio.BattleState;
import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.geom.RenderListener;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ScoreHud extends BaseSprite implements Drawable2, RenderListener {
    private float score;
    private int highScore;
    private int flashFrames;
    private Paint textPaint;
    private float panelHeight = 60;
    private float textX = 0;
    private float textBaseY = 0;
    private float textSize = 10;
    private float extraOffset = 0;

    /**
     * Computed as 15 scale units on first use and then cached. Any value of 0 or less counts as
     * not yet set.
     */
    private float getTextX() {
        if (textX > 0) {
            return textX;
        }
        return textX = scale * 15;
    }

    /**
     * Defaults to half the screen height on first use, unless setTextBaseY has set a positive
     * value.
     */
    private float getTextBaseY() {
        if (textBaseY > 0) {
            return textBaseY;
        }
        return textBaseY = battle.getScreenHeight() / 2;
    }

    public ScoreHud(float x, float y, BattleState battle, float scale, int scoreLimit) {
        super(x, y, battle, scale);
        this.highScore = scoreLimit;
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize * scale);
    }

    public void addScore(float amount) {
        score += amount;
    }

    public void setTextBaseY(float textBaseY) {
        this.textBaseY = textBaseY;
    }

    public void setScore(int amount) {
        this.score = amount;
    }

    public void setFlashFrames(int framesToFlash) {
        flashFrames = framesToFlash;
    }

    @Override
    public void draw(Canvas canvas, Paint mainpaint) {
        mainpaint.setColor(Color.WHITE);
        // The outer white rectangle is one scale unit larger than the inner one on every side,
        // which leaves a border.
        canvas.drawRect(textX - scale * 8, getTextBaseY() - (panelHeight + 1) * scale, getTextX() + scale * 58, getTextBaseY() + scale * 1, mainpaint);

        // Counts down once per draw, so flashFrames of 120 gives 120 flashing draws.
        if (flashFrames-- > 0) {
            mainpaint.setColor(battle.randomColor());
        } else {
            mainpaint.setColor(Color.BLACK);
        }

        canvas.drawRect(textX - scale * 7, getTextBaseY() - panelHeight * scale, getTextX() + scale * 57, getTextBaseY(), mainpaint);

        textPaint.setColor(Color.WHITE);
        // With panelHeight 60, the four text rows sit 45, 35, 20 and 10 scale units above the base
        // line.
        canvas.drawText("Score", this.getTextX(), getTextBaseY() - (panelHeight - 15) * scale, textPaint);
        canvas.drawText("" + Math.round(score), this.getTextX(), getTextBaseY() - (panelHeight - 25) * scale, textPaint);

        if (highScore > 0) {
            canvas.drawText("High Score", this.getTextX(), getTextBaseY() - (panelHeight - 40) * scale, textPaint);
            canvas.drawText("" + highScore, this.getTextX(), getTextBaseY() - (panelHeight - 50) * scale, textPaint);
        }
    }

    @Override
    public void draw(DrawQueue layers, final Canvas canvas, final Paint paint) {
        // The actual drawing is deferred to the UI layer of the queue.
        layers.addCommandOnLayer(DrawLayer.UI, () -> draw(canvas, paint));
    }
}
