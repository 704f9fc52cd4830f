/*
 * Abstract base for enemies whose hidden, half-scaled body swaps among the first three enemy
 * frames and is mirrored by `facing`, with child sprites kept in segments. Subclasses must assign
 * idleSequence before the first update or draw, because onUpdate and draw use it without a null
 * check. Once removed is set, idleSequence stops advancing, but segments keep updating and
 * drawing.
 */
package app.enemy;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;
import app.timeline.Timeline;

import app.util.MathUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SegmentedEnemy extends Sprite2
{

    protected int facing=1;
    protected ArrayList segments=new ArrayList();
    protected ArrayList frames;
    protected Timeline idleSequence;

    public SegmentedEnemy(float y, float x, BattleState state, float scale, int seed)
    {
        super(y, x, state, scale, seed);
        // Halved after super, so subclasses and child sprites see the reduced scale.
        this.scale/=2;
        this.frames=state.getViewport().getWaterfallSprites().getEnemyFrames();
        this.hidden=true;
        // Sets an image before the first draw. frames must hold at least three bitmaps for
        // useFrameOne and useFrameTwo.
        useFrameZero();

    }


    protected int compareDirection(float curPos, float targ)
    {
        // Equal positions return 1, so a jump straight up or down faces right.
        if(targ<curPos)
        {return -1;}
        return  1;
    }

    protected void wander()
    {

        x = MathUtil.jitter( x, 3f, battle.getRandom() );
        y = MathUtil.jitter( y, 3f, battle.getRandom() );
    }


    protected void randomAttack()
    {
        // A one-in-three chance via nextInt(3) == 0, followed by a coin flip between two sounds.
        if(battle.getRandom().nextInt(3)!=0)
        {return;}

        if( battle.getRandom().nextBoolean())
        {
            battle.getEffectsEngine().playSound670();
        }else{
            battle.getEffectsEngine().playSound671();
        }
    }

    protected void useFrameOne()
    {
        this.image=(Bitmap)frames.get(1);
    }
    protected void useFrameTwo()
    {
        this.image=(Bitmap)frames.get(2);
    }


    protected void useFrameZero()
    {
        this.image=(Bitmap)frames.get(0);
    }

    @Override
    public ArrayList toList() {
        // Returns a copy, so callers can iterate it while segments is modified.
        return new ArrayList(segments);
    }
    @Override
    public void onUpdate(float deltaTime)
    {
        if(!this.removed)
        {
            idleSequence.update(deltaTime);
        }
        for(Iterator<Sprite2> it = segments.iterator();
            it.hasNext(); )
        {
            Sprite2 sprite=it.next();
            sprite.update(deltaTime);
        }


    }

    @Override
    protected void drawBitmap(Bitmap bm, Rect rect, Canvas canvas, Paint paint)
    {
        if (bm == null) return;

        canvas.save();

        // Mirror horizontally around the center of the bounds

        canvas.scale(facing, 1f, rect.centerX(), rect.centerY());

        // Draws through the mirrored canvas, so the clipped bitmap flips about the centre of its
        // bounds.
        drawBitmapClipped(bm, rect, canvas, paint);

        canvas.restore();
    }

    @Override
    public void draw(DrawQueue q, Canvas canvas, Paint paint)
    {
        super.draw(q, canvas, paint);

        // The timeline is drawn after the body and before the segments.
        idleSequence.drawAsync(q,canvas,paint,30,400);

        for(Iterator<Sprite2> it = segments.iterator();
            it.hasNext(); )
        {
            Sprite2 sprite=it.next();
            sprite.draw(q,canvas,paint);
        }
    }

}
