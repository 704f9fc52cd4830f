/*
 * Shows the viewport's tree frames as a Sprite2, copied into its own list and each held for a
 * frame time of 4, restarting from the first after the last. The owner-taking draw draws the
 * current frame, getZ returns the frame index, and setLayer and getKind both work on the inherited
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

public class TreeSprite extends AnimatedSprite implements Sprite2 {


    private UUID uuid = UUID.randomUUID();

    public TreeSprite(float x, float y, BattleState scaler, float scale, BaseSprite target) {
        super(x, y, scaler, scale, target);
        ArrayList tempFrames = new ArrayList();
        tempFrames.addAll(scaler.getViewport().getSmallEnemySprites().getTreeFrames());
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

    /**
     * Drives the AnimatedSprite update; owner is ignored.
     */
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
        // Reads frames by frameIndex directly, bypassing the frame-order mapping of
        // getCurrentBitmap.
        return (Bitmap) super.frames.get(super.frameIndex);
    }

    @Override
    public int getKind() {
        return super.layer;
    }



}
