/*
 * Shows a sprite that alternates between the first and second frames of the viewport's small-enemy
 * sprite set. It adapts AnimatedSprite to the Sprite2 interface, forwarding drawing and time
 * updates to the superclass, and gets its own random id.
 */
package app.sprite;

import app.audio.BattleState;
import app.entity2.Sprite2;
import app.entity2.Unit;
import app.geom.BaseSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.UUID;

public class TwoFrameSprite extends AnimatedSprite implements Sprite2 {

    private UUID uuid = UUID.randomUUID();

    public TwoFrameSprite(float x, float y, BattleState state, float scale, BaseSprite baseSprite) {
        super(x, y, state, scale, baseSprite);
        ArrayList<Bitmap> list = new ArrayList<>();
        list.add(state.getViewport().getSmallEnemySprites().getFirstFrame());
        list.add(state.getViewport().getSmallEnemySprites().getSecondFrame());
        // Replaces any frames the superclass set, so the animation steps over exactly these two
        // bitmaps.
        frames = list;
        // A fixed duration for each frame, in the superclass's frame-duration units. Unlike the
        // parameterised sprites, it cannot be changed by configuration.
        frameDuration = 7;
    }

    @Override
    public void draw(Canvas canvas, Paint textPaint, Unit unit) {
        super.draw(canvas, textPaint);
    }

    @Override
    public UUID getId() {
        return uuid;
    }

    @Override
    public boolean isAlive() {
        // Always reports alive; this class never ends itself.
        return true;
    }

    @Override
    public void applyDelta(float deltaSeconds, Unit unit) {
        super.update(deltaSeconds);
    }

    @Override
    public void setState(BattleState state) {
        this.battle = state;
    }

    @Override
    public void setLayer (int layer) {
        this.layer = layer;
    }

    @Override
    public int getZ() {
        // Uses the current frame index as the depth value.
        return frameIndex;
    }

    @Override
    public Bitmap getBitmap() {
        // frameIndex must be 0 or 1 for this two-element list, or get throws
        // IndexOutOfBoundsException.
        return (Bitmap) frames.get(frameIndex);
    }

    @Override
    public int getKind() {
        return layer;
    }
}
