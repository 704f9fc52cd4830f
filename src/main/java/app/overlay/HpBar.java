/*
 * Setters push state in (health, karma, fps, heal), and drawing happens later: the DrawQueue
 * overload only queues the real draw on the UI layer. Each frame, update counts down the heal
 * label and moves the bar back under the combat box. The setters clamp their values so the bar
 * never divides by zero. The paint's colour and text size are restored afterwards, so the shared
 * Paint is left as it was found.
 */
package app.overlay;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.geom.BaseSprite;
import app.geom.RenderListener;

import app.effect.Updatable;

import com.evsatec.soundtest.engine.BattleContext;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The soul's health bar under the combat box: "HP", a red bar of the maximum health filled in
 * yellow up to the current health, the karma part of it in magenta, and "health / max". A heal
 * shows its amount in green for a moment; with showFps the average frame time is written in the
 * top left corner.
 */
public class HpBar extends BaseSprite implements Updatable, RenderListener {
    /**
     * Display time of the heal label, counted down by the dMs passed to update.
     */
    private static final float HEAL_SHOW_TIME = 60f;

    private final boolean showFps;
    private int health;
    /**
     * Starts at 1, and setHealth keeps it at least 1, so draw never divides by zero.
     */
    private int maxHealth = 1;
    private int karma;
    private float fps;
    private int healAmount;
    private float healTimer;

    public HpBar(float x, float y, BattleState battle, float scale, float width, float depth, boolean showFps) {
        super(x, y, battle, scale, width, depth);
        this.showFps = showFps;
    }

    public void setHealth(int health, int maxHealth) {
        // Negative health shows as 0; health above maxHealth is not capped here.
        this.health = Math.max(0, health);
        this.maxHealth = Math.max(1, maxHealth);
    }

    public void setKarma(int karma) {
        this.karma = Math.max(0, karma);
    }

    public void setFps(float fps) {
        this.fps = fps;
    }

    public void showHeal(int amount) {
        healAmount = amount;
        healTimer = HEAL_SHOW_TIME;
    }

    @Override
    public void update(float dMs) {
        if (healTimer > 0) {
            // The timer is clamped at 0, and draw shows the heal label only while it stays above
            // 0.
            healTimer -= dMs;
            if (healTimer < 0) healTimer = 0;
        }
        // The bar sits just under the combat box, left-aligned with it.
        CombatBox box = BattleContext.getCombatBox();
        // Without a combat box, the bar keeps its last position.
        if (box != null) {
            x = box.getLeftBound();
            y = box.getBottom() + 8 * scale;
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        int color = paint.getColor();
        float textSize = paint.getTextSize();
        paint.setTextSize(8 * scale);
        float barHeight = 8 * scale;
        float top = y;
        float left = x;

        paint.setColor(Color.WHITE);
        canvas.drawText("HP", left, top + barHeight, paint);
        left += paint.measureText("HP ");

        // One unit of width per health point up to 100, so larger pools keep the same bar.
        float barWidth = Math.min(maxHealth, 100) * scale / 2f;
        float filled = barWidth * health / maxHealth;
        // Karma is capped at health, so filled minus karmaWidth never falls below 0 and magenta
        // never starts left of the bar.
        float karmaWidth = barWidth * Math.min(karma, health) / maxHealth;
        paint.setColor(Color.RED);
        canvas.drawRect(left, top, left + barWidth, top + barHeight, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(left, top, left + filled - karmaWidth, top + barHeight, paint);
        if (karmaWidth > 0) {
            paint.setColor(Color.MAGENTA);
            canvas.drawRect(left + filled - karmaWidth, top, left + filled, top + barHeight, paint);
        }

        float textX = left + barWidth + 4 * scale;
        paint.setColor(karma > 0 ? Color.MAGENTA : Color.WHITE);
        canvas.drawText(health + " / " + maxHealth, textX, top + barHeight, paint);
        if (healTimer > 0) {
            paint.setColor(Color.GREEN);
            canvas.drawText("+" + healAmount, textX, top - 2 * scale, paint);
        }
        if (showFps) {
            paint.setColor(Color.WHITE);
            // The fps is truncated to an integer and drawn at a fixed screen corner, not relative
            // to the bar.
            canvas.drawText(String.valueOf((int) fps), 4 * scale, 10 * scale, paint);
        }
        paint.setTextSize(textSize);
        paint.setColor(color);
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        // The lambda captures this canvas and paint, and runs only when the queue reaches the UI
        // layer.
        queue.addCommandOnLayer(DrawLayer.UI, () -> draw(canvas, paint));
    }
}
