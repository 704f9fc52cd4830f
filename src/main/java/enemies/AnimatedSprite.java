/*
 * Plays a short frame animation on an entity now and then. update advances a looping animator
 * while it runs and turns its value into a frame index. Once the animator is done, the frame goes
 * back to 0, and each idle update has a 1 in 200 chance to restart it. draw and getOffsetY both
 * clamp the index to the last frame.
 */
package enemies;

import app.animation.Animator2;
import app.animation.LoopAnimator;

import app.actor.Entity;
import app.actor.StringPredicate;
import app.audio.BattleState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class AnimatedSprite extends Entity implements StringPredicate {

    ArrayList frames;
    Animator2 oscillator;
    private float frameTimer = 0;
    private int frameIndex = 0;

    public AnimatedSprite(float x, float y, BattleState battle, float scale){
        super(x,y,battle,scale);
        // The sprite is drawn at a third of the scale passed to the base constructor.
        this.scale /= 3f;
        frames = battle.getViewport().getSmallEnemySprites().getLooxFrames();
        battle.getViewport().getSmallEnemySprites().getLooxFrames();
        float frameInterval = 0.2f;
        oscillator = new LoopAnimator(frameInterval, 0, frames.size() + 1, false, true);
        repeating = true;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // This runs only while idle. The restart chance is 1 in 200 per update call, so the pauses
        // between animations vary in length.
        if (oscillator.isDone() && battle.getRandom().nextInt(200) == 0) {
            oscillator.reset();
        }

        if (!oscillator.isDone()) {
            // The oscillator advances by the time step delta.
            frameIndex = (int) Math.floor(oscillator.update(delta));
        }

        // This is checked again after the update above, so the update that finishes the animation
        // already shows frame 0.
        if (oscillator.isDone()) {
            frameIndex = 0;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Math.min keeps an index beyond the last frame on the last bitmap instead of reading past
        // the list.
        drawCentered(canvas,paint, (Bitmap) frames.get(Math.min(frameIndex, frames.size()-1)), 0, 0);
    }

    @Override
    public float getOffsetY() {
        // This is the height of the current frame times the sprite's scale. It uses the same
        // clamped index as draw, so the offset matches the bitmap shown.
        return (((Bitmap) frames.get(Math.min(frameIndex, frames.size()-1))).getHeight()) * scale;
    }
}
