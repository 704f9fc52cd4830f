/*
 * Draws a layered boss figure: a wing bitmap, a body bitmap, a frame-animated sprite over them,
 * and optionally a wobbling tail. The frame sprite and the tail's loop animator are advanced in
 * update and read in draw. The constructor reduces the scale to 80% before it builds the frame
 * sprite, so every part uses the reduced scale.
 */
package app.rallavex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Entity;
import app.audio.BattleState;
import app.sprite.FrameListSprite;

import app.animation.Animator2;
import app.animation.LoopAnimator;

public class RallavexSprite extends Entity {
    /**
     * Frame-animated part, advanced in update and drawn over the wing and body.
     */
    FrameListSprite drake;
    Bitmap bodyBitmap;
    float bodyOffset;
    Bitmap wingBitmap;
    float wingOffset;
    Bitmap tailBitmap;
    float tailOffset;
    /**
     * The tail is drawn only while this is true.
     */
    private boolean animated = false;
    private Animator2 tailWobble;

    @Override
    public void update(float delta) {
        // The tail wobble is advanced on every update, not only on draw.
        super.update(delta);
        this.drake.update(delta);
        this.tailWobble.update(delta);
    }

    @Override
    public float getOffsetY() {
		// Adds the three scaled heights, e.g. heights 20, 30 and 10 at scale 0.8 give 48.
		return this.drake.getCurrentBitmap().getHeight() * scale +
				this.bodyBitmap.getHeight() * scale +
				this.wingBitmap.getHeight() * scale;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Layers are drawn as wing, body, frame sprite and then tail, so each later layer paints
        // over the earlier ones.
        this.drawCentered(canvas,paint, this.wingBitmap,0,this.wingOffset);
        this.drawHeightScaled(canvas,paint, this.bodyBitmap,0,this.bodyOffset);
        this.drake.drawFrame(canvas,paint, this.getOffset(0) / scale / scale, this.scaleValue(this.getDefaultSize() / scale / 1.5f));
        if(this.animated) {
            // The wobble's current value is added to the fixed 5-unit tail offset, so the tail's
            // position shifts as the animator runs.
            this.drawHeightScaled(canvas,paint,this.tailBitmap,0,this.tailOffset + this.tailWobble.getValue());
        }
    }

    public RallavexSprite(float x, float y, BattleState state, float scale) {
        super(x,y,state,scale);
        // Scale is reduced before the frame sprite is built, so the sprite receives the smaller
        // value.
        this.scale *= 0.8f;
        this.drake = new FrameListSprite(x,y,state,this.scale,this,state.getViewport().getSmallEnemySprites().getDrakeFrames(),20.0f);
        this.bodyBitmap = state.getViewport().getSmallEnemySprites().getBodyBitmap();
        bodyOffset = 40f;
        this.wingBitmap = state.getViewport().getSmallEnemySprites().getWingBitmap();
        wingOffset = 50f;
        this.tailBitmap = state.getViewport().getSmallEnemySprites().getTailBitmap();
        tailOffset = 5f;
        this.tailWobble = new LoopAnimator(1,-3.1f,3.1f,true,true);
        this.repeating = true;
        this.speed = 1;
    }
}
