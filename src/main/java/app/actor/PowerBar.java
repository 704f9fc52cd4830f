/*
 * A horizontal progress bar drawn on the UI_PROJECTILE layer. It draws an optional grey track and
 * a green fill whose length is hits/total of the width. It is centred on x/y plus scaled scroll
 * offsets, and the scale is halved at construction. Nothing is drawn while total is 1 or less or
 * hits is 0 or less.
 */
package app.actor;

import app.audio.BattleState;

import app.geom.BaseSprite;
import app.geom.RenderListener;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PowerBar extends BaseSprite implements RenderListener {
    private boolean showTrack = true;
    private float scrollX = 0;
    private float scrollY = 0;
    private int hits;
    private int total;


    public PowerBar(float x, float y, BattleState battleState, float scale, float width, float height) {
        super(x, y, battleState, scale, width, height);
        // Halves the scale the superclass stored, so every scaled length here is at half size.
        this.scale = this.scale / 2;
    }

    private float barLeft() {
        // Centres the bar on x plus the scaled scroll offset. For example, x 200, scrollX 10,
        // scale 1 and width 100 give a left edge of 160.
        return x + (scrollX * scale) - ((width / 2) * scale);
    }

    public void setScrollX(float x) {
        this.scrollX = x;
    }

    public void setScrollY(float y) {
        this.scrollY = y;
    }

    public void setProgress(int current, int total) {
        this.hits = current;
        this.total = total;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void draw(DrawQueue r, Canvas d, Paint p) {
        // This guard also prevents division by zero in the fill fraction.
        if (this.total <= 1) {
            return;
        } else if (this.hits <= 0) {
            return;
        }
        PowerBar bar = this;
        r.addCommandOnLayer(DrawLayer.UI_PROJECTILE, () -> {
            if (bar.showTrack) {
                p.setColor(Color.GRAY);
                // The height uses depth unscaled, centred on y plus the scaled scrollY.
                d.drawRect(barLeft(), y + (scrollY * scale) - (depth / 2), barLeft() + (width * scale), y + (scrollY * scale) + (depth / 2), p);
            }
            p.setColor(Color.GREEN);
            // For example, hits 3 of total 4 gives 0.75; with width 100 and scale 1 the fill is 75
            // pixels long.
            float percentage = (float) hits / (float) total;
            float pixelLength = width * percentage;
            float adjusted = pixelLength * scale;
            d.drawRect(barLeft(), y + (scrollY * scale) - (depth / 2), barLeft() + adjusted, y + (scrollY * scale) + (depth / 2), p);
        });
    }

}
