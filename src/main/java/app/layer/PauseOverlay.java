/*
 * Draws the pause screen as a command on the pause layer: a backdrop over the whole screen, a
 * white-framed black box at the center, and either the paused prompt or a countdown number.
 * Callers set its state with setActive, setStage, setBoxSize, setCountdown and setExitAllowed, and
 * nothing is queued unless active is true.
 */
package app.layer;

import app.audio.BattleState;
import app.geom.Drawable2;
import app.geom.RenderListener;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PauseOverlay implements RenderListener, Drawable2 {
    private BattleState arena;
    private float countdown = 5;
    private float unitSize;
    private int stage = 0;
    private boolean active = false;
    private float boxWidth, boxHeight, boxDepth;
    private boolean exitAllowed = false;

    public PauseOverlay(BattleState area) {
        this.arena = area;
        unitSize = area.getUnitSize();
    }

    public void setExitAllowed(boolean exit) {
        exitAllowed = exit;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Color.BLACK is opaque, so when stage is at least 4 and countdown at least 15 the
        // backdrop covers the screen fully; in every other case alpha 150 lets the battle show
        // through.
        paint.setColor(Color.BLACK);
        if (stage >= 4 && countdown >= 15) {

        } else {
            paint.setAlpha(150);
        }
        canvas.drawRect(0, 0, arena.getScreenWidth(), arena.getScreenHeight(), paint);
        paint.setAlpha(255);
        paint.setColor(Color.WHITE);
        paint.setTextSize(90);
        paint.setColor(Color.WHITE);
        canvas.drawRect(arena.getScreenWidth() / 2F - boxWidth / 2, arena.getScreenHeight() / 2F - boxHeight / 2, arena.getScreenWidth() / 2F + boxWidth / 2, arena.getScreenHeight() / 2F + boxHeight / 2, paint);
        // The inner black box is one border smaller in each dimension, which leaves a white frame
        // one unitSize thick on every side. For example, a box 100 wide with unitSize 5 gets an
        // interior 90 wide.
        float border = unitSize * 2;
        paint.setColor(Color.BLACK);
        canvas.drawRect(arena.getScreenWidth() / 2F - (boxWidth - border) / 2, arena.getScreenHeight() / 2F - (boxHeight - border) / 2, arena.getScreenWidth() / 2F + (boxWidth - border) / 2, arena.getScreenHeight() / 2F + (boxHeight - border) / 2, paint);
        paint.setColor(Color.WHITE);
        // A countdown above 1000 shows the paused prompt; otherwise the value is truncated, so 2.7
        // draws as 2. The text size stays at 20 after the prompt, and 90 is set again at the start
        // of each draw.
        if (countdown > 1000) {
            canvas.drawText("Paused", arena.getScreenWidth() / 2F - boxWidth / 2 + unitSize * 5, arena.getScreenHeight() / 2F + unitSize * 5, paint);
            paint.setTextSize(20);
            canvas.drawText("Press anywhere to unpause", arena.getScreenWidth() / 2F - boxWidth / 2 + unitSize * 5, arena.getScreenHeight() / 2F + unitSize * 25, paint);
            if (exitAllowed) {
                canvas.drawText("Press B to exit battle", arena.getScreenWidth() / 2F - boxWidth / 2 + unitSize * 5, arena.getScreenHeight() / 2F + unitSize * 45, paint);
            }
        } else {
            canvas.drawText((int) countdown + "", arena.getScreenWidth() / 2F - boxWidth / 2 + unitSize * 5, arena.getScreenHeight() / 2F + unitSize * 5, paint);
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        if (!active) return;
        queue.addCommandOnLayer(DrawLayer.PAUSE_LAYER, () -> draw(canvas, paint));
    }

    public void setActive(boolean b) {
        active = b;
    }

    public void setStage(int i) {
        stage = i;
    }

    public void setBoxSize(float w, float h, float d) {
        boxWidth = w;
        boxHeight = h;
        boxDepth = d;
    }

    public void setCountdown(float v) {
        countdown = v;
    }
}
