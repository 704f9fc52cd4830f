/*
 * Plays a one-shot, tinted sprite animation offset from a spawn point. reset places the sprite and
 * hands it a frame list. Each later drawAnimation call first counts down a start delay, then draws
 * the current frame and steps through the list until it runs past the end and sets finished. The
 * sound plays once, on the first visible frame.
 */
package app.boss2;

import app.audio.BattleState;

import app.geom.BaseSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class BossBullet extends BaseSprite {
    public int tint;
    float offsetY;
    float spreadX;
    float wobble;
    /**
     * Either +1 or -1, and decides which side of x the sprite is shifted to by spreadX.
     */
    int direction = 1;
    boolean finished = false;
    Bitmap bitmap;
    Rect frameRect;
    float frameIndex = 0;
    /**
     * Rises by getDelta on every draw call, and frames appear only once it passes 0, so starting
     * at -10 keeps the sprite hidden for about ten units of delta.
     */
    float delay = -10;
    boolean started = false;
    ArrayList frames;
    public BossBullet(final boolean direction, final int color, final BattleState gameEngine_, final float s) {
        super(0, 0, gameEngine_, s, 0, 0);
        tint = color;
        offsetY = s * 27;
        spreadX = s * 10;
        wobble = s * 2;
        if (!direction) {
            this.direction = -1;
        }
    }
    public void reset(final float x, final float y, final ArrayList frames) {
        this.x = x;
        this.y = y;
        bitmap = (Bitmap) frames.get(0);
        frameRect = new Rect(0, 0, 0, 0);
        this.frames = frames;
        finished = false;
        delay = -10;
        started = false;
        frameIndex = 0;
    }
    public void drawAnimation(final Canvas canvas, final Paint paint) {
        if (delay > 0) {
            bitmap = (Bitmap) frames.get((int) frameIndex);
            if (!started) {
                started = true;
                battle.getEffectsEngine().playSound741();
            }
            // The rect is centred on (x + wobble - spreadX * direction, y - offsetY) and is the
            // bitmap size times scale * 1.5; with direction -1 the centre moves right by spreadX
            // instead of left. Half sizes use integer division, so an odd width of 41 counts as
            // 20.
            frameRect.set(
                    (int) ((x + wobble) - spreadX * direction - bitmap.getWidth() / 2 * (scale * 1.5)),
                    (int) ((y - offsetY) - bitmap.getHeight() / 2 * (scale * 1.5)),
                    (int) ((x + wobble) - spreadX * direction + bitmap.getWidth() / 2 * (scale * 1.5)),
                    (int) ((y - offsetY) + bitmap.getHeight() / 2 * (scale * 1.5))
            );
            // LightingColorFilter multiplies each RGB channel by tint's channel; the add colour's
            // RGB is zero, so nothing is added.
            paint.setColorFilter(new LightingColorFilter(tint, 0xFF000000));
            drawBitmapClipped(bitmap, frameRect, canvas, paint);
            paint.setColorFilter(null);
            // Frames advance only on calls where the truncated delay is a multiple of 5, so delay
            // 10.3 steps the frame but 11.3 does not.
            if ((int) delay % 5 == 0) {
                frameIndex += getDelta();
                if (frameIndex >= frames.size()) {
                    finished = true;
                    // Returning here skips the delay increment; the owner stops drawing finished
                    // items.
                    return;
                }
            }
        }
        delay += getDelta();
    }
}
