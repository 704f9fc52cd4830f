/*
 * Alternates between the viewport's first and second bitmaps with a frame time of 5: from step 1,
 * the last, update resets to step 0 and counts a cycle.
 */
package app.sprite;

import app.audio.BattleState;
import app.geom.BaseSprite;

import java.util.ArrayList;

public class PairSprite extends AnimatedSprite{

    public PairSprite(float x, float y, BattleState scaler, float scale, BaseSprite target) {
        super(x, y, scaler, scale, target);
        ArrayList tempFrames = new ArrayList();
        tempFrames.add(scaler.getViewport().getTorielSprites().getFirst());
        tempFrames.add(scaler.getViewport().getTorielSprites().getSecond());
        super.setFrames(tempFrames);
        super.frameDuration = 5;
    }



}
