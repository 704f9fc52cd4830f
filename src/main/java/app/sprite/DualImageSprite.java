/*
 * Shows a two-frame animated sprite whose frames are the first and second images from the
 * viewport's shared sprite set. It adapts AnimatedSprite to the Sprite2 interface by forwarding
 * drawing and timing to the superclass. Each instance gets its own random id.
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

public class DualImageSprite extends AnimatedSprite implements Sprite2 {

    private UUID uuid = UUID.randomUUID();

    public DualImageSprite(float x, float y, BattleState state, float scale, BaseSprite baseSprite) {
        super(x, y, state, scale, baseSprite);
        ArrayList<Bitmap> list = new ArrayList<>();
        list.add(state.getViewport().getNapstablookSprites().getFirstImage());
        list.add(state.getViewport().getNapstablookSprites().getSecondImage());
        // Replaces any frames the superclass set, so the animation cycles over exactly these two
        // bitmaps.
        frames = list;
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
        // Always reports alive; nothing in this class ends it.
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
        // Indexes the two-element list directly, so frameIndex must be 0 or 1, or get throws
        // IndexOutOfBoundsException.
        return (Bitmap) frames.get(frameIndex);
    }

    @Override
    public int getKind() {
        return layer;
    }
}
