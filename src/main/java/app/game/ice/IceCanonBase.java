/*
 * Boss body drawn through a FrameListSprite of the base image at half the given scale. Updates and
 * draws are forwarded to that sprite, and getOffsetY reports the current frame's height times the
 * scale.
 */
package app.game.ice;

import app.audio.BattleState;

import app.actor.Entity;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.sprite.FrameListSprite;

public class IceCanonBase extends Entity {
    FrameListSprite sprite;

    public IceCanonBase(float x, float y, BattleState battleState, float scale) {
        super(x, y, battleState, scale);
        this.scale = (float) (this.scale * 0.5d);
        this.sprite = new FrameListSprite(x, y, battleState, this.scale, this, battleState.getViewport().getSmallEnemySprites().getBaseImage(), 20.0f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Forwarded so that drawing and getOffsetY use the same frame.
        this.sprite.update(delta);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        this.sprite.draw(canvas, paint);
    }

    @Override
    public float getOffsetY() {
        // Follows the current frame, so the value may change as frames advance.
        return this.sprite.getCurrentBitmap().getHeight() * this.scale;
    }
}
