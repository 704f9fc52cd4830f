/*
 * Animates a boss body by swapping between two bitmaps from the viewport's sprite set: update adds
 * elapsed time and flips the frame each time it passes the interval, and draw renders the current
 * frame only while the inherited visible flag is set.
 */
package app.enemy2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Entity;
import app.audio.BattleState;

/**
 * Napstablook's body. The two body frames alternate every frameInterval ticks, and nothing is
 * drawn until setVisible(true).
 */
public class BossSprite extends Entity {

    private Bitmap currentFrame;
    private float frameTimer = 0;
    private float frameInterval = 30;

    public BossSprite(float x, float y, BattleState battle, float scale) {
        super(x, y, battle, scale);
        currentFrame = battle.getViewport().getNapstablookSprites().getBodyFrame();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Reads elapsed time through the inherited getDelta() after super.update has run above.
        frameTimer += getDelta();
        if (frameTimer > frameInterval) {
            // Subtracting keeps the overshoot: a timer of 31 with interval 30 leaves 1, so timing
            // does not drift; exactly 30 waits one more tick because the test is strict.
            frameTimer -= frameInterval;
            // Reference comparison against the first frame's getter result decides which frame
            // comes next.
            if (currentFrame == battle.getViewport().getNapstablookSprites().getBodyFrame()) {
                currentFrame = battle.getViewport().getNapstablookSprites().getBodyFrame2();
            } else {
                currentFrame = battle.getViewport().getNapstablookSprites().getBodyFrame();
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (visible) {
            drawAligned(canvas, paint, currentFrame, 0, 0);
        }
    }
}
