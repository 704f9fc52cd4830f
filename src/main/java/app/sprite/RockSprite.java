/*
 * Shows the viewport's two rock frames as a Sprite2, swapping them with a frame time of 4 and
 * wrapping from the second back to the first. The owner-taking draw draws the current frame, getZ
 * reports the frame index, and setLayer and getKind read and write the inherited layer field.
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

public class RockSprite extends AnimatedSprite implements Sprite2 {


    private UUID uuid = UUID.randomUUID();

    public RockSprite(float x, float y, BattleState scaler, float scale, BaseSprite target) {
        super(x, y, scaler, scale, target);
        ArrayList tempFrames = new ArrayList();
        tempFrames.add(scaler.getViewport().getSmallEnemySprites().getRockFrameA());
        tempFrames.add(scaler.getViewport().getSmallEnemySprites().getRockFrameB());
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
     * Advances the animation via the inherited update; owner is unused.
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
        // Indexes frames by frameIndex directly, which stays 0 or 1 for the two rock frames.
        return (Bitmap) super.frames.get(super.frameIndex);
    }

    @Override
    public int getKind() {
        return super.layer;
    }



}
