/*
 * Plays caller-supplied frames in list order, each for frameDuration; a duration of 0 or less
 * leaves it on the first frame.
 */
package app.sprite;

import app.audio.BattleState;
import app.effect.Locatable;

import java.util.ArrayList;

/**
 * Keeps the passed list itself, not a copy.
 */
public final class FrameListSprite extends AnimatedSprite {

    public FrameListSprite(float x, float y, BattleState scaler, float scale, Locatable target, ArrayList frames, float frameDuration) {
        super(x, y, scaler, scale, target);
        super.frames = frames;
        super.frameDuration = frameDuration;
    }



}
