/*
 * Runs three loops in onUpdate. pulseAnim scales the size between 0.7 and 1.3 times scale, and
 * sparkSequence sheds 20 sparks every 0.4 seconds while bright. moveSequence picks a random
 * target, waits one second, tweens there over five seconds, then snaps exactly onto it. fadeAnim
 * drives drawAlpha. intersects records whether the sprite is inside the region for isVisible, and
 * burstSparks is a louder, larger one-off burst.
 */
package app.enemy;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;
import app.geom.SoulRenderer;
import app.timeline.Timeline;

import app.animation.Animator2;
import app.animation.LoopAnimator;
import app.animation.LoopAnimator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Sprite that wanders between random screen points and fades in and out on its own cycle. It only
 * draws and sheds sparks while drawAlpha is above 200.
 */
public class OrangeSoulCollect extends Sprite2
{
    protected Timeline sparkSequence;
    protected Timeline moveSequence;
    private float targetX;
    private float targetY;

    private boolean inRegion = false;

    protected Animator2 pulseAnim;
    protected Animator2 fadeAnim;



    public OrangeSoulCollect(float x, float y, BattleState state, float scale, int size)
    {
        super(x, y, state, scale, size);
        this.image=state.getViewport().getBattleSprites().getHeartIconC(false);

        // Fade speed is a random 3 to 12 per instance, so several souls fade out of step.
        float fadeSpeed = (state.getRandom().nextInt(10)+3);
        this.fadeAnim = new LoopAnimator(fadeSpeed,0f,255f);

        this.drawAlpha = 0f;
        this.elapsed=0f;
        OrangeSoulCollect self=this;

        sparkSequence = new Timeline(-1,false,true)
                .appendEvent("spark",
            ()->{
                if(self.drawAlpha>200f) {
                    // Steps of 18 from 0 to 342 give 20 sparks. Each spark's direction comes from
                    // a random angle, not from i, and nextInt(1) is always 0, so every spark has
                    // size scale.
                    for(int i=0;i<360;i+=18)
                    {
                        state.drawer.spawn(self.x, self.y,
                        (state.getRandom().nextInt(1)+1)*self.scale,
                        (float)Math.toRadians(state.getRandom().nextInt(360)),
                        state.getRandom().nextInt(10),
                         SoulRenderer.ColorPalette.DEFAULT,
                                state.getRandom().nextInt(50),
                                state.getRandom().nextInt(50));
                    }
                }
            })
                .addPause(0.4f);
        moveSequence = new Timeline(-1,false,true)
                .appendEvent("set target",() ->
            {
                self.pickTarget();
            })
                    .addPause(1.0f)
                    .appendTween2D("Move to target",5f,
                    ()->new PointF(self.x,self.y),
                    ()->new PointF(self.targetX,self.targetY),
                    (newX, newY)->{self.x=newX;self.y=newY;})
                    .appendEvent("correct position",() ->
                    {
                        // Snaps onto the exact target after the tween, so the next leg starts from
                        // the picked point.
                        self.stopFading();
                        self.x=self.targetX;
                        self.y=self.targetY;
                    });

        // Pulsing scale
        this.pulseAnim = new LoopAnimator(1.0f, 0.7f, 1.3f, true, true);

    }




    private void pickTarget()
    {
        // Targets are random integers within the screen, from 0 up to but not including the width
        // and height.
        targetX = battle.getRandom().nextInt( battle.getScreenWidth() );
        targetY = battle.getRandom().nextInt( battle.getScreenHeight() );

    }



    // if the sprite is not offscreen
    public boolean isVisible()
    {
        return inRegion;
    }

    public void burstSparks()
    {

        battle.getEffectsEngine().playSound666();
        // Emits 20 sparks with size scale or 2 * scale, random direction, and the three following
        // arguments drawn from 0..19, 0..149 and 0..149.
        for(int i=0;i<360;i+=18)
        {
            battle.drawer.spawn(this.x, this.y,
                    scale*
                            (battle.getRandom().nextInt(2)+1f),
                    (float)Math.toRadians(battle.getRandom().nextInt(360)),
                    battle.getRandom().nextInt(20),
                    SoulRenderer.ColorPalette.DEFAULT,
                    battle.getRandom().nextInt(150),
                    battle.getRandom().nextInt(150));
        }
    }


    @Override
    public String getName()
    {
        return "Orange soul collect";
    }

    // Records whether the sprite is inside the region but never reports an intersection
    @Override
    public boolean intersects(Rect region)
    {
        // inRegion holds the result of the latest intersects call only.
        inRegion=super.intersects(region);
        return false;
    }

    @Override
    public void onUpdate(float deltaTime) {
        // drawAlpha is sampled last. The spark event during this update therefore sees the previous
        // frame's alpha, while render sees the new one.
        float pulse = pulseAnim.update(deltaTime);
        // Example: with scale 2 the drawn size pulses between 1.4 and 2.6.
        this.sizeOverride = scale * pulse;

        this.sparkSequence.update(deltaTime);

        this.moveSequence.update(deltaTime);

        this.drawAlpha=fadeAnim.update(deltaTime);

    }

    @Override
    public void draw(DrawQueue q, Canvas canvas, Paint paint) {

        // The sprite is drawn only while drawAlpha is above 200.
        if(drawAlpha>200f)
        {
            super.draw(q, canvas, paint);
        }


    }

}
