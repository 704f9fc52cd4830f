/*
 * Plays a frame-list sprite once at the target point. The constructor builds a single reusable
 * timeline: it triggers the attack effect, steps the sprite's frame index over 0.5, then holds for
 * 0.1. applyFrame rewinds and restarts that timeline after passing posX, posY to the sprite. tick
 * advances it and clears started at its end, which stops drawSprite.
 */
package app.torsavo;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.timeline.Timeline;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.sprite.FrameListSprite;

import com.evsatec.soundtest.objects.Souls.FightAnimations.BaseFightAnimation;

public class SpriteAnimation extends BaseFightAnimation {

    private FrameListSprite sprite;
    private Timeline timeline;

    public SpriteAnimation(float posX, float posY, BattleState owner) {
        super(posX, posY, owner);

        sprite = new FrameListSprite(posX, posY, owner, owner.getUnitSize(), null,
                                     owner.getViewport().getBattleSprites().getSpriteTint(), 5f);
        sprite.setLoopAtEnd(false);

        SpriteAnimation self = this;
        // The tween value runs from 0 to the frame count and is truncated to an index, so with 10
        // frames v = 4.7 shows frame 4.
        timeline = new Timeline(0, false, false)
                .appendEvent("start", () -> { self.owner.getEffectsEngine().triggerAttackEffect(); host.refresh(); })
                .appendTween1D("animate", .5f, 0f, sprite.getFrameCount(), v -> self.sprite.setFrameIndex((int) v))
                .addPause(.1f);
    }

    @Override
    public void release() {
        timeline.pause();
        timeline.reset();
    }

    @Override
    public void tick(float deltaTime) {
        timeline.update(deltaTime);
        if (timeline.isFinished()) started = false;
    }

    @Override
    protected void applyFrame(float percentage) {
        timeline.reset();
        // This timeline is built once rather than per frame, so it must be reset and started
        // explicitly here before each play.
        timeline.start();
        sprite.setCropX(posX);
        sprite.setCropY(posY);
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        queue.addCommandOnLayer(DrawLayer.UI, () -> drawSprite(canvas, paint));
    }

    @Override
    public boolean isFinished() {
        return timeline.isFinished() && timeline.isStarted();
    }

    public void drawSprite(Canvas canvas, Paint paint) {
        if (sprite == null || isFinished() || !started) return;
        sprite.draw(canvas, paint);
    }
}
