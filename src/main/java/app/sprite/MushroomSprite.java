/*
 * Shows the viewport's two mushroom frames as a Sprite2, alternating with a frame time of 6: from
 * step 1, the last, update resets to step 0 and counts a cycle. The owner-taking draw draws the
 * current frame, getZ returns the frame index, and setLayer and getKind share the inherited layer
 * field.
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

public class MushroomSprite extends AnimatedSprite implements Sprite2 {


    private UUID uuid = UUID.randomUUID();

    public MushroomSprite(float x, float y, BattleState scaler, float scale, BaseSprite target) {
        super(x, y, scaler, scale, target);
        ArrayList tempFrames = new ArrayList();
        tempFrames.add(scaler.getViewport().getSmallEnemySprites().getMushroomFrameA());
        tempFrames.add(scaler.getViewport().getSmallEnemySprites().getMushroomFrameB());
        super.setFrames(tempFrames);
        super.frameDuration = 6;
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
     * Passes the tick to the inherited update; owner goes unused.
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
        // Indexes frames directly by frameIndex, which here is only ever 0 or 1.
        return (Bitmap) super.frames.get(super.frameIndex);
    }

    @Override
    public int getKind() {
        return super.layer;
    }



}
