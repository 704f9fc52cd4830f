/*
 * Draws one emblem sprite at a variable opacity and, when told to stop drawing, fades it out over
 * several frames instead of hiding it at once. disableDraw only raises the fading flag, update
 * lowers the alpha while that flag is set, and draw applies the alpha to the paint.
 */
package app.game.kimiko;

import app.audio.BattleState;

import app.actor.Entity;
import app.actor.Sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

public class FadingSprite extends Entity {

    private Sprite emblem;
    private float alpha = 255;
    private boolean fading;

    public FadingSprite(float x, float y, BattleState battle, float scale) {
        super(x, y, battle, scale);
        emblem = new Sprite(battle.getViewport().getKimikoSprites().getFadingEmblem(), 0, 100);
        // Halved after the superclass has stored it, so the entity draws at half the scale the
        // caller passed.
        this.scale /= 2f;
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if(fading) {
            // The step ignores delta, so the fade runs a fixed amount per update; alpha starts at
            // 255 and is clamped at 0.
            alpha = alpha - scaleWidth(100f);

            if(alpha < 0) {
                alpha = 0;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setAlpha((int) alpha);
        drawAligned(canvas, paint, emblem.bitmap, emblem.x, emblem.y);
        // Restored because the Paint is shared with everything drawn after this sprite.
        paint.setAlpha(255);
    }

    @Override
    public void disableDraw() {
        fading = true;
    }
}
