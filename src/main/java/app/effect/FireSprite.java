/*
 * Spark animation that starts on a random frame and steps one frame each time its timer passes the
 * frame duration. At the end of the list it either wraps to frame 0 or removes itself, depending
 * on loop.
 */
package app.effect;

import app.actor.Sprite2;
import app.audio.BattleState;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class FireSprite extends Sprite2 {
    private ArrayList frames;
    private float frameDuration = 1.0f;
    private float frameTimer;
    private int frameIndex = 0;
    private boolean loop;

    public FireSprite(float x, float y, BattleState battle, float slideSpeed, boolean loop) {
        super(x, y, battle, slideSpeed, 1);
        frames = battle.getViewport().getTorneliaNeoSprites().getSparks();
        frameIndex = battle.getRandom().nextInt(frames.size() - 1);
        image = (Bitmap) frames.get(frameIndex);
        hidden = true;
        this.loop = loop;
    }

    public void randomizeFrame() {
        int count = frames.size();
        // Only the index changes here; the shown image is updated at the next frame step.
        frameIndex = battle.getRandom().nextInt(count - 1);
    }

    @Override
    public void onUpdate(float dMs) {
        // The timer advances by getDelta, stepping a frame each time it passes 1.0.
        frameTimer += getDelta();
        if (frameTimer > frameDuration) {
            fading = false;
            drawAlpha = 255;
            frameTimer -= frameDuration;
            frameIndex++;
            // With 4 frames, stepping from index 3 gives 4, which wraps to 0 when looping and
            // removes the sprite otherwise.
            if (frameIndex > frames.size() - 1) {
                if (loop) {
                    frameIndex = 0;
                } else {
                    removed = true;
                    return;
                }
            }
            image = (Bitmap) frames.get(frameIndex);
        }
    }

    @Override
    public String getName() {
        return "fire";
    }
}
