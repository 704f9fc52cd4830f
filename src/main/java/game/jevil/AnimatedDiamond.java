/*
 * Shows an eight-frame sprite animation around a fixed point and squeezes it horizontally to hide
 * it or widens it to show it. update advances a timer, steps the frame index each time the timer
 * wraps, and moves widthFactor toward 1 or 0. enableDraw and disableDraw only choose which way
 * widthFactor moves. draw picks the frame from the truncated frameIndex and scales only the width
 * of the drawn rect by widthFactor.
 */
package game.jevil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import app.actor.Entity;
import app.audio.BattleState;

public class AnimatedDiamond
        extends Entity {
    private float loopLength = 5.0f;
    private boolean growing = true;
    private float widthFactor = 1.0f;
    private float fadeSpeed = 3.0f;
    private Bitmap currentFrame;
    private float homeX;
    private float imageScale;
    /**
     * Eight bitmaps in order. draw indexes this list with (int) frameIndex, so frameIndex must
     * stay below frames.size().
     */
    private ArrayList frames;
    private float frameIndex;

    public AnimatedDiamond(float x, float y, BattleState battleState, float scale) {
        super(x, y, battleState, scale);
        currentFrame = battleState.getViewport().getJevilSprites().getJevilFrame4();
        homeX = this.x = x;
        // The sprite sits 20 * scale below the given y, while startY keeps the unshifted y.
        this.y = y + 20.0f * scale;
        startX = x;
        startY = y;
        // The image is drawn larger than the entity scale: scale 1.5 gives an imageScale of 3.5.
        imageScale = scale + 2.0f;
        frames = new ArrayList();
        frames.add(battleState.getViewport().getJevilSprites().getJevilFrame1());
        frames.add(battleState.getViewport().getJevilSprites().getJevilFrame2());
        frames.add(battleState.getViewport().getJevilSprites().getJevilFrame3());
        frames.add(battleState.getViewport().getJevilSprites().getJevilFrame4());
        frames.add(battleState.getViewport().getJevilSprites().getJevilFrame5());
        frames.add(battleState.getViewport().getJevilSprites().getJevilFrame6());
        frames.add(battleState.getViewport().getJevilSprites().getJevilFrame7());
        frames.add(battleState.getViewport().getJevilSprites().getJevilFrame8());
        frameIndex = 0.0f;
    }

    @Override
    public void enableDraw() {
        // This does not touch renderEnabled. It only makes update widen the sprite back toward
        // full width.
        growing = true;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        image += getDelta();
        // The image timer wraps by loopLength (5). For example, 5.2 becomes 0.2, but a jump to 11
        // leaves 6, which is still over 5, so the timer is reset to 0. Each wrap also adds
        // getDelta() to frameIndex, which goes back to 0 at the end of the list.
        if (image > loopLength) {
            if ((image -= loopLength) > loopLength) {
                image = 0.0f;
            }
            if ((frameIndex += getDelta()) >= frames.size()) {
                frameIndex = 0.0f;
            }
        }
        // While growing, widthFactor rises by scaleWidth(fadeSpeed) per update and is clamped at
        // 1. The branch below lowers it toward 0 the same way.
        if (growing && widthFactor <= 1.0f) {
            widthFactor += scaleWidth(fadeSpeed);
            if (widthFactor > 1.0f) {
                widthFactor = 1.0f;
            }
        }
        if (!growing && widthFactor >= 0.0f) {
            widthFactor -= scaleWidth(fadeSpeed);
            if (widthFactor < 0.0f) {
                widthFactor = 0.0f;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // A disabled entity skips drawing entirely. After disableDraw, drawing still happens, but
        // the width shrinks to zero.
        if (!renderEnabled) {
            return;
        }
        paint.setAlpha(255);
        currentFrame = (Bitmap) frames.get((int) frameIndex);
        // The half-width is the bitmap width / 2 (integer division first) times imageScale times
        // widthFactor. For example, width 40, imageScale 3 and widthFactor 0.5 give 60 pixels
        // either side shrunk to 30. The height ignores widthFactor. Both edges shift by
        // drawOffsetX + xShift * scale.
        drawRect3.set((int) (getX() - currentFrame.getWidth() / 2 * imageScale * widthFactor + drawOffsetX + xShift * scale), (int) (getY() - currentFrame.getHeight() / 2 * imageScale), (int) (getX() + currentFrame.getWidth() / 2 * imageScale * widthFactor + drawOffsetX + xShift * scale), (int) (getY() + currentFrame.getHeight() / 2 * imageScale));
        drawBitmapClipped(currentFrame, drawRect3, canvas, paint);
    }

    @Override
    public void disableDraw() {
        // This only reverses the width animation, so the sprite narrows to zero over the next
        // updates.
        growing = false;
    }
}
