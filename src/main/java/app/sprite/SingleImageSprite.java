/*
 * Shows a sprite with a single frame, taken from the viewport's shared sprite set. It adapts
 * AnimatedSprite to the Sprite2 interface, forwarding drawing and time updates to the superclass.
 * Each instance gets its own random id.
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

public class SingleImageSprite extends AnimatedSprite implements Sprite2 {

    private UUID uuid = UUID.randomUUID();

    public SingleImageSprite(float x, float y, BattleState state, float scale, BaseSprite baseSprite) {
        super(x, y, state, scale, baseSprite);
        ArrayList<Bitmap> list = new ArrayList<>();
        list.add(state.getViewport().getNapstablookSprites().getSingleImage());
        // Replaces any superclass frames with this one-element list.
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
        // With one frame, frameIndex must be 0, or get throws IndexOutOfBoundsException.
        return (Bitmap) frames.get(frameIndex);
    }

    @Override
    public int getKind() {
        // Returns the layer from setLayer as the kind.
        return layer;
    }
}
