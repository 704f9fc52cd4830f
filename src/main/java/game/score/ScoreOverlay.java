/*
 * Draws the score panel on the UI layer and keeps the score popups spawned from it. draw queues
 * one command that paints a dark red outer box, a border that flashes random colours while
 * flashTimer is positive and is grey otherwise, the score, and the high score lines when highScore
 * is above zero; it then lets each popup queue its own command. Label coordinates are worked out
 * on first use and cached.
 */
package game.score;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.audio.BattleState;
import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.geom.RenderListener;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import java.util.ArrayList;

public class ScoreOverlay extends BaseSprite implements RenderListener {
    /**
     * labelX and labelY use 0 to mean not yet computed, so a computed value of 0 or less is worked
     * out again on each call.
     */
    float textScale = 10, labelX = 0, labelY = 0;
    int score, highScore;
    float flashTimer;
    private Paint textPaint;
    ArrayList<ScorePopup> popups;

    public ScoreOverlay(float x, float y, BattleState battleState, float scale, int highScore) {
        super(x, y, battleState, scale);
        this.highScore = highScore;
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        // Example: scale 2 gives a text size of 10 × 2 = 20.
        textPaint.setTextSize(textScale * scale);
        popups = new ArrayList<>();
    }
    private float getLabelX(){
        if(labelX > 0) return labelX;
        labelX = 13 * scale;
        return labelX;
    }
    private float getLabelY(){
        if(labelY > 0) return labelY;
        // Cached from getY() on the first call, so a later change to getY() does not move the
        // labels; y 100 with scale 2 gives 150.
        labelY =  getY() + 25 * scale;
        return labelY;
    }

    public void spawnPopup(int points) {
        popups.add(new ScorePopup(getLabelX(), getLabelY(), battle, scale, points));
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setFlashTimer(int timer) {
        this.flashTimer = timer;
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvasICoveret, Paint paintUCoveret) {
        queue.addCommandOnLayer(
                DrawLayer.UI,
                () -> {
                    // Box colours go on the shared paint passed in, while text uses this overlay's
                    // own textPaint, so they do not mix. Example: scale 2, labelX 26, labelY 150
                    // gives an outer box from 10 to 142 across and 124 to 234 down.
                    paintUCoveret.setColor(Color.rgb(111, 11, 35));
                    canvasICoveret.drawRect(
                            labelX - (8 * scale),
                            getLabelY() - (13 * scale),
                            getLabelX() + (58 * scale),
                            getLabelY() + (42 * scale),
                            paintUCoveret);
                    // The timer only counts down when this queued command runs, by one
                    // getDelta() step per drawn frame. While it is positive, the border
                    // takes a new random colour each frame.
                    if (this.flashTimer > 0) {
                        this.flashTimer -= getDelta();
                        paintUCoveret.setColor(battle.randomColor());
                    } else {
                        paintUCoveret.setColor(Color.GRAY);
                    }
                    // Inset by 3·scale on every side of the outer box, so the dark red shows as a
                    // thin rim around the border colour.
                    canvasICoveret.drawRect(
                            labelX - (5 * scale),
                            getLabelY() - (10 * scale),
                            getLabelX() + (55 * scale),
                            getLabelY() + (39 * scale),
                            paintUCoveret);
                    canvasICoveret.drawText(
                            "Score",
                            getLabelX(),
                            getLabelY(),
                            textPaint);
                    // Rows sit below the label baseline: score at +10·scale, the high score label
                    // at +24·scale and its value at +34·scale.
                    canvasICoveret.drawText(
                            score + "",
                            getLabelX(),
                            getLabelY() + (10 * scale),
                            textPaint);
                    // A highScore of 0 or less hides both high score lines.
                    if (highScore > 0) {
                        canvasICoveret.drawText(
                                "High Score",
                                getLabelX(),
                                getLabelY() + (24 * scale),
                                textPaint);
                        canvasICoveret.drawText(
                                highScore + "",
                                getLabelX(),
                                getLabelY() + (34 * scale),
                                textPaint);
                    }
                });
        // Every popup is visited each frame, including faded ones, whose draw returns at once.
        for (ScorePopup popup : popups) {
            popup.draw(queue, canvasICoveret, paintUCoveret);
        }
    }
}
