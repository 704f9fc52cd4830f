/*
 * Wraps the viewport's single coin bitmap as a Sprite2. frameDuration stays 0, so update never
 * builds up time and the sprite stays on its only frame, though it still follows its target. The
 * Sprite2 methods forward to inherited state: applyDelta to update, draw to the current frame,
 * getZ to the frame index, and setLayer and getKind to the layer field.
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

public class CoinSprite extends AnimatedSprite implements Sprite2 {


    private UUID uuid = UUID.randomUUID();

    public CoinSprite(float x, float y, BattleState scaler, float scale, BaseSprite target) {
        super(x, y, scaler, scale, target);
        ArrayList tempFrames = new ArrayList();
        tempFrames.add(scaler.getViewport().getNapstablookSprites().getCoin());
        super.setFrames(tempFrames);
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

    @Override
    public Bitmap getBitmap() {
        // Returns the one coin bitmap, since frameIndex stays 0.
        return (Bitmap) super.frames.get(super.frameIndex);
    }

    @Override
    public int getKind() {
        return super.layer;
    }



}
