/*
 * Two-frame animated entity: each update adds the frame delta to the inherited image counter and
 * flips currentFrame between the two hazard frames, draw renders whichever is current, and a sound
 * plays once per activation when the entity is marked finished.
 */
package app.battle.attacks;

import app.actor.Entity;
import app.audio.BattleState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class AnimatedHazard extends Entity {

    private Bitmap currentFrame;
    private boolean finished;
    /**
     * Length of one animation frame in frame-time units; update subtracts it instead of zeroing,
     * so leftover time carries into the next swap.
     */
    float frameInterval = 60;

    public AnimatedHazard(float x, float y, BattleState state, float scale) {
        super(x, y, state, scale);
        currentFrame = state.getViewport().getYellowRunSprites().getHazardFrame();
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // The animation advances inside update, so it only animates while update is called
        // each frame. Frames swap every 60 frame-time units.
        image += getDelta();
        if (image > frameInterval) {
            image -= frameInterval;
            if (currentFrame == battle.getViewport().getYellowRunSprites().getHazardFrame()) {
                currentFrame = battle.getViewport().getYellowRunSprites().getHazardFrameAlt();
            } else {
                currentFrame = battle.getViewport().getYellowRunSprites().getHazardFrame();
            }
        }
    }

    @Override
    public void draw(Canvas c, Paint p) {
        drawAligned(c, p, currentFrame, 0f, 0f);
    }

    @Override
    public void markFinished() {
        super.markFinished();
        // The finished flag limits the sound to one play, however often markFinished is called,
        // until markActive clears it.
        if (!finished) {
            finished = true;
            battle.getEffectsEngine().playSound713();
        }
    }

    @Override
    public void markActive() {
        super.markActive();
        finished = false;
    }
}
