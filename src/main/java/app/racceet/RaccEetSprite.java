/*
 * Animates the racceet boss body by flipping between two bitmaps from the viewport's racceet
 * sprite set. It starts on getSubJ; update adds each step's time and swaps to getSubK, or back,
 * once half a second has built up.
 */
package app.racceet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.actor.Entity;
import app.audio.BattleState;

/**
 * Boss body that alternates between the two body frames of the racceet sheet.
 */
public class RaccEetSprite extends Entity {
    private Bitmap bodyBitmap;
    private float frameTime;
    private boolean secondFrame;

    public RaccEetSprite(float x, float y, BattleState bs, float scale) {
        super(x, y, bs, scale);
        bodyBitmap = battle.getViewport().getRacceetSprites().getSubJ();
        repeating = true;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // Frames swap every half second.
        frameTime += deltaTime;
        if (frameTime >= 0.5f) {
            // The timer resets to zero instead of subtracting 0.5, so a single 1.2 s step flips
            // the frame only once and the surplus time is dropped.
            frameTime = 0;
            secondFrame = !secondFrame;
            bodyBitmap = secondFrame ? battle.getViewport().getRacceetSprites().getSubK() : battle.getViewport().getRacceetSprites().getSubJ();
        }
    }

    @Override
    public void draw(Canvas c, Paint p) {
        drawHeightScaled(c, p, bodyBitmap, 0, 0);
    }
}
