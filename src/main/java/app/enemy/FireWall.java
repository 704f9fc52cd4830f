/*
 * Flame stripe that starts hidden and plays a one-shot timeline. It is rotated by angle + 270 and
 * carries a looping flame-frame overlay. onUpdate does nothing but advance that timeline.
 */
package app.enemy;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.sprite.FrameListSprite;
import app.timeline.Timeline;

public class FireWall extends Sprite2
{

    private Timeline fadeSequence;

    public FireWall(float y, float x, BattleState state, float scale, int size, float angle, boolean line)
    {
        super(y, x, state, scale, size);
        this.hidden=true;
        overlay=new FrameListSprite(y, x,state,scale,this,state.getViewport().getOniSprites().getFlameFrames(),10f);


        // Adds 270 to the given angle: RunningOni's 180 becomes 450 and its 0 becomes 270.
        this.rotation=angle+90f+180f;
        this.rotates=true;
        this.resetOnFrame=true;
        FireWall self = this;
        // Reveal, run a drawAlpha tween, mark removed with zero health, then run a second drawAlpha
        // tween. The last tween therefore runs after removed is set.
        fadeSequence = new Timeline(0, false, line)
            .appendEvent("", () -> {
                // Restarts elapsed when the reveal begins, so the flame becomes visible only from
                // this event on.
                self.fading = true;
                self.elapsed = 0;
                self.hidden=false;
            })
            .appendTween1D("endAlpha", 1f, 255f, 100, (float val) -> {

                self.drawAlpha = val;
            })
                    .appendEvent("remove line", () -> {
                        // Clearing resetOnFrame and zeroing health happen together with the
                        // removal flag. The alpha tween that follows still writes drawAlpha
                        // afterwards.
                        self.removed = true;
                        self.resetOnFrame=false;
                        self.health=0;
                    })
                    .appendTween1D("endAlpha", 0.2f, 100f, 0, (float val) -> {

                        self.drawAlpha = val;
                    });


    }



    @Override
    public String getName()
    {
        return "FireWall";
    }

    @Override
    public void onUpdate(float deltaTime)
    {
        if (fadeSequence != null) {
            fadeSequence.update(deltaTime);
        }

    }


}
