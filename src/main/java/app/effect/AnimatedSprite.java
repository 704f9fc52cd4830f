/*
 * One-shot frame animation. The sprite steps through the shared frame list once and then marks
 * itself removed; teleportTo rewinds it so it can be reused.
 */
package app.effect;

import app.actor.Sprite2;
import app.audio.BattleState;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class AnimatedSprite extends Sprite2 {

    private ArrayList frames;
    private float frameDuration = 2.0f;
    private float frameTimer;
    private int frameIndex = 0;

    public AnimatedSprite(float x, float y, BattleState battle, float velocity, int index) {
        super(x, y, battle, velocity, index);
        hidden = true;
        frames = battle.getViewport().getTorneliaNeoSprites().getFrames();
        image = (Bitmap) frames.get(frameIndex);
        rotates = true;
        // The sprite starts hidden, with a random rotation from 0 to 359 degrees.
        rotation = battle.getRandom().nextInt(360);
    }

    @Override
    public void onUpdate(float dMs) {
        if (removed) return;

        // The timer advances by getDelta, not by dMs. A frame steps once the timer
        // exceeds 2.0.
        frameTimer += getDelta();
        if (frameTimer > frameDuration) {
            fading = false;
            drawAlpha = 255;
            frameTimer -= frameDuration;
            frameIndex++;
            // Past the last frame the sprite removes itself without changing its image; with 3
            // frames, reaching index 3 ends the run.
            if (frameIndex > frames.size() - 1) {
                removed = true;
                return;
            }
            image = (Bitmap) frames.get(frameIndex);
        }
    }

    @Override
    public String getName() { return ""; }

    @Override
    public void teleportTo(float x, float y) {
        this.x = x;
        this.y = y;
        // Clearing removed and rewinding the index and timer lets a finished sprite play again
        // from frame 0 at full opacity.
        removed = false;
        drawAlpha = 255;
        fading = false;
        frameIndex = 0;
        frameTimer = 0.0f;
    }
}
