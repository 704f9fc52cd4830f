package game.enemy2;

import app.audio.BattleState;

import app.animation.Animator2;
import app.animation.TimedAnimation;

public class FallingMoth extends Moth{

    /**
     * One eased value drives both the radius and the fall distance.
     */
    Animator2 easing = new TimedAnimation(2.0f,10.0f,100.0f,false,false);
    public FallingMoth(float x, float y, BattleState context, float scale, int size) {
        super(x,y,context,scale,size);
        radius = 0.0f;
        rotates=true;
        // Rotated 90 from the base orientation.
        rotation-=90;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        float diff = easing.update(delta);
        radius = diff;
        // y grows each tick; y grows downward, so the moth falls from the box top toward its bottom.
        y+=unscaleValue(diff);
        // Below the floor: fade out, then remove once invisible
        if (y>battle.getCombatBox().getBottom()){
            fading = true;
            // Removal waits until the fade has brought alpha to zero.
            if (drawAlpha<=0.0f){
                removed=true;
            }
        }
    }
}
