/*
 * Draws the boss body as a two-frame head sprite at 40% of the given scale. A looping animator
 * bobs it vertically, and its output replaces y on each update.
 */
package game.enemy2;

import app.audio.BattleState;

import app.animation.Animator2;
import app.animation.LoopAnimator;

import app.actor.Entity;
import app.actor.StringPredicate;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.sprite.AnimatedSprite;
import app.sprite.TwoFrameSprite;

public class WhimsunSegment extends Entity implements StringPredicate {
    AnimatedSprite head;
    Animator2 hitbox;
    public WhimsunSegment(float x, float y, BattleState context, float scale) {
        super(x, y, context, scale);
        // Example: scale 2 becomes 0.8, so the bob range below is y-5.6 to y+5.6.
        this.scale =(float)( this.scale*0.40);
        this.head = new TwoFrameSprite(x,y,context,this.scale,this);
        // Bobs up and down around the base y
        this.hitbox = new LoopAnimator(2.0f,y-(this.scale*7.0f),y+(this.scale*7.0f),true,true);
    }

    @Override
    public void setCropY(float y) {

        super.setCropY(y);
        // Rebuilding centres the bob on the new crop y and restarts the animator from its
        // beginning.
        this.hitbox = new LoopAnimator(2.0f,y-(this.scale*7.0f),y+(this.scale*7.0f),true,true);
    }

    @Override
    public void update(float delta) {

        super.update(delta);
        head.update(delta);
        float newY= hitbox.update(delta);
        // Overwrites any change to y made by super.update.
        this.y = newY;
    }

    @Override
    public void draw(Canvas canvas, Paint args) {
        head.draw(canvas,args);
    }

    @Override
    public float getOffsetY() {
        // A 50-pixel-tall head bitmap at scale 0.8 gives an offset of 40.
        return scale*(this.head.getCurrentBitmap().getHeight());
    }
}
