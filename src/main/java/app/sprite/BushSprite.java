/*
 * Wraps the animation as a Sprite2 that shows the viewport's bush frames, copied into a list of
 * its own and each held for a frame time of 4. Each Sprite2 call maps onto inherited state:
 * applyDelta runs update, draw with an owner draws the current frame, setLayer and getKind share
 * the layer field, and getZ reports the frame index.
 */
package app.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.audio.BattleState;
import app.entity2.Sprite2;
import app.entity2.Unit;
import app.geom.BaseSprite;

import java.util.ArrayList;
import java.util.UUID;

public class BushSprite extends AnimatedSprite implements Sprite2 {


    private UUID uuid = UUID.randomUUID();

    public BushSprite(float x, float y, BattleState scaler, float scale, BaseSprite target) {
        super(x, y, scaler, scale, target);
        ArrayList tempFrames = new ArrayList();
        tempFrames.addAll(scaler.getViewport().getSmallEnemySprites().getBushFrames());
        super.setFrames(tempFrames);
        super.frameDuration = 4;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Unit owner) {
        super.draw(canvas, paint);
    }

    @Override
    public UUID getId() {
        return uuid;
    }

    @Override
    public boolean isAlive() {
        // Never reports itself dead.
        return true;
    }

    @Override
    public void applyDelta(float delta, Unit owner) {
        super.update(delta);
    }

    @Override
    public void setState(BattleState scaler) {
        super.battle = scaler;
    }

    @Override
    public void setLayer(int kind) {
        super.layer = kind;
    }

    @Override
    public int getZ() {
        return super.frameIndex;
    }

    /**
     * Reads frames by frameIndex directly, without the frame-order mapping that getCurrentBitmap
     * applies.
     */
    @Override
    public Bitmap getBitmap() {
        return (Bitmap) super.frames.get(super.frameIndex);
    }

    @Override
    public int getKind() {
        return super.layer;
    }



}
