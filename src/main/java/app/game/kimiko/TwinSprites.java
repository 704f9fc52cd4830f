/*
 * Stage showing two twin sprites that slide apart from one shared point and then end the stage.
 * The constructor sets the inherited animators and flags and builds both SlidingFadeSprites, and
 * startBoth begins the slide. Each update ticks both twins. Once the left twin reports faded, a
 * one-pause Timeline starts; when it finishes, the stage goes inactive and may ask to stop. done
 * becomes true once playState reaches NotPlaying.
 */
package app.game.kimiko;

import app.audio.BattleState;

import app.animation.LoopAnimator;
import app.animation.LoopAnimator;
import app.timeline.Timeline;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TwinSprites extends KimikoStage {

    private SlidingFadeSprite leftSprite;
    private SlidingFadeSprite rightSprite;

    private int spriteAlpha = 200;

    private boolean done;

    private boolean fullyFaded;
    private boolean scrolling;

    // Runs from the start of the fade.
    private final Timeline timer = new Timeline().addPause(1f);

    public TwinSprites(float x, float y, BattleState battle, float scale) {
        super(x, y, battle, scale);

        this.bounceAnim = new LoopAnimator(1.0f, 0.0f, 2.0f, true, true);
        this.swayAnim = new LoopAnimator(0.4f, 0.0f, 0.7f, true, true);
        this.leanAnim = new LoopAnimator(0.8f, 0.0f, 1.0f, true, true);

        this.active = true;

        this.showHead = false;
        this.groundOffset = 55;

        // Both twins share the start point and use groundOffset as their vertical offset. true
        // makes this one slide left.
        this.leftSprite = new SlidingFadeSprite(x, y, battle, this.scale, true, this.groundOffset);
        // false makes this twin slide right, opposite the other one.
        this.rightSprite = new SlidingFadeSprite(x, y, battle, this.scale, false, this.groundOffset);

        this.waveSprite.backSprite.y = 2;
        this.waveSprite.frontSprite.y = 2;

        this.autoScroll = false;
        this.playState = PlayState.Playing;
    }

    private void drawSprite(Canvas canvas, Paint paint, SlidingFadeSprite Sprite) {
        paint.setAlpha(this.spriteAlpha);
        Sprite.draw(canvas, paint);
        paint.setAlpha(255);
    }

    /**
     * The timer that leads to the stop request starts only after the left twin fades, and that
     * needs this call first.
     */
    public void startBoth() {
        this.leftSprite.startMoving();
        this.rightSprite.startMoving();
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        this.leftSprite.update(delta);
        this.rightSprite.update(delta);

        // Only the left twin's flag is checked. This block runs on every frame after the fade, so
        // the isStarted guard keeps the timer from restarting.
        if (this.leftSprite.isFaded()) {
            this.fullyFaded = true;
            this.scrolling = false;
            if (!this.timer.isStarted()) this.timer.start();
        }
        this.timer.update(delta);

        if (this.timer.isFinished()) {
            this.active = false;

            // This fadeAlpha is the stage's inherited field, not a twin's. The request is made
            // only while Playing, so it is sent once.
            if (this.fadeAlpha < 150 && this.playState == PlayState.Playing) {
                this.playState = PlayState.WantToStop;
            }
        }

        // done only ever turns true here; nothing in this class resets it.
        if (this.playState == PlayState.NotPlaying) {
            this.done = true;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);

        // Drawn after super.draw so both twins appear over the stage, left twin first.
        this.drawSprite(canvas, paint, this.leftSprite);
        this.drawSprite(canvas, paint, this.rightSprite);
    }

    public boolean isDone() {
        return this.done;
    }
}
