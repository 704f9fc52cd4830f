/*
 * Enemy that runs a scripted jump cycle `jumps` times on the idleSequence inherited from
 * SegmentedEnemy. Each cycle picks a random screen point and facing, jitters in place, may play a
 * sound, crouches, tweens to the point, lands and spawns a growing ring. After the final pause it
 * marks itself removed and starts fading. Rings live in the segments list, so they keep updating
 * and drawing after the fox's own timeline stops.
 */
package app.enemy;

import app.actor.RingSprite;
import app.audio.BattleState;
import app.timeline.Timeline;

import android.graphics.PointF;

public class FoxJumping extends SegmentedEnemy
{
    private float jumpX;
    private float jumpY;


    private float ringOffset;

    public FoxJumping(float y, float x, BattleState state, float scale, int size,int jumps,float offsetRing,float endPause)
    {
        super(y, x, state, scale, size);
        this.ringOffset=offsetRing;
        FoxJumping self = this;

        this.idleSequence = new Timeline(jumps,false,false)
                    .addEventAt(0f, "calculate", () -> {
                // The jump target and facing are chosen at the start of each cycle, before the
                // tween that moves to them.
                self.pickJump();

            })
                    .addTween1DAt(0.3F, "ready", 0.5F, 0f, 10f, (f) -> {

                        // Called on each tick of the tween, so the fox jitters by up to 3 in x and
                        // y while it readies.
                        self.wander();


                    })
                    .addEventAt(0.3F, "sound", () -> {
                        self.randomAttack();
                    })
                    .addEventAt(0.7F, "crouch", () -> {
                        self.useFrameOne();
                    })
                    .addTween2DAt(1f, "jump", 1f, () -> {
                        // The tween's start and end come from lambdas, so the target is read from
                        // the fields that pickJump set for this cycle.
                        return self.getPoint();
                    }, () -> {
                        return new PointF(self.jumpX, self.jumpY);
                    }, (posX, posY) -> {
                        self.setPosition(posX, posY);
                        self.useFrameTwo();

                    })

                    .addEventAt(2f, "land", () -> {
                        self.useFrameZero();

                    })
                    .addEventAt(2.2f, "attack", () -> {
                        self.spawnRing();

                    })
                    .addPause(endPause)
                    .onEnd(()->{
                        self.removed = true;
                        self.startFading();
                    });
        // Starts immediately, so the first cycle begins on the first update.
        this.idleSequence.start();


    }

    /**
     * The ring starts at the current position, light blue or orange (the viewport's random pick).
     * Adding it to segments lets the base class update and draw it.
     */
    private void spawnRing()
    {
        RingSprite ringSprite=new RingSprite(x,y,
                battle,scale,health,battle.getViewport().randomColorA(),"fox ring");
        // The ring's growth rate is the offsetRing value passed to the constructor.
        ringSprite.setGrowthRate(ringOffset);
        this.segments.add(ringSprite);
    }


    private void pickJump()
    {

        // Random integer coordinates from 0 up to, but not including, the screen width and height.
        jumpX=battle.getRandom().nextInt( battle.getScreenWidth() );
        jumpY=battle.getRandom().nextInt( battle.getScreenHeight() );

        // -1 when the target lies left of the current x, otherwise 1, including when they are
        // equal. SegmentedEnemy mirrors the bitmap with it.
        facing=compareDirection(x, jumpX);
    }

    private void setPosition(float x,float y)
    {
        this.x=x;
        this.y=y;
    }

    @Override
    public String getName()
    {
        return "FoxJumping";
    }
}
