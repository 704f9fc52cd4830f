/*
 * Shows the viewport's cloud frames as a Sprite2, copied into its own list and each held for a
 * frame time of 13. applyDelta drives the inherited update, the owner-taking draw draws the
 * current frame, getZ returns the frame index, and setLayer and getKind read and write the same
 * layer field.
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

public class CloudSprite extends AnimatedSprite implements Sprite2 {


    private UUID uuid = UUID.randomUUID();

    public CloudSprite(float x, float y, BattleState scaler, float scale, BaseSprite target) {
        super(x, y, scaler, scale, target);
        ArrayList tempFrames = new ArrayList();
        tempFrames.addAll(scaler.getViewport().getSmallEnemySprites().getCloudFrames());
        super.setFrames(tempFrames);
        super.frameDuration = 13;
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
        // Always alive; this sprite never ends itself.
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
        // Indexes frames with frameIndex as is, skipping any frame-order mapping.
        return (Bitmap) super.frames.get(super.frameIndex);
    }

    @Override
    public int getKind() {
        return super.layer;
    }



}
