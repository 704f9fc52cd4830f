/*
 * Sweep enemy. The head overlay starts at x = -5000 and the band rectangle starts at one screen
 * edge. dir picks RIGHT_ANGLE with mirror -1 and stripe angle 180, or LEFT_ANGLE with mirror 1,
 * the band at the right edge and stripe angle 0. Each update resets y to startY and scrolls the
 * band shader. It also updates, crops and hides every FireWall stripe, and on each new even
 * overlay frame it enables the viewport shadow and plays a sound. getBounds returns the band, so
 * anything using bounds sees the band, not the head.
 */
package app.enemy;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.sprite.FrameListSprite;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Sweep enemy: an animated head, a shader-filled band in bandBounds that doubles as the bounds, and
 * a column of FireWall stripes.
 */
public class RunningOni extends Sprite2
{
    private ArrayList stripes=new ArrayList();
    private int stripeOffset=180;
    private Matrix scrollMatrix =new Matrix();
    private BitmapShader stripeShader;
    private int direction=-1;
    private boolean facingRight;

    /**
     * Holds the overlay frame index, not an actual hit count. lastHitCount keeps the previous
     * frame's value for change detection.
     */
    private int hitCount;

    private int lastHitCount;

    public Rect bandBounds;

    public RunningOni(float y, float x, BattleState state, float scale, int size,boolean dir)
    {
        super(y, x, state, scale, size);
        this.x=-5000f;
        // Starts as a 5-pixel-wide full-height strip just left of the screen. For the left-moving
        // case it is replaced by a zero-width rect at screen width + 5.
        this.bandBounds=new Rect(-5,0,0,state.getScreenHeight());
        overlay=new FrameListSprite(y,x,state,this.scale,this,
                state.getViewport().getOniSprites().getRunFrames(),20f);
        this.angle=RIGHT_ANGLE;
        this.resetOnFrame=true;
        this.killOffscreen=false;
        this.moveSpeed=120f;
        this.baseScale=this.scale;

        direction=-1;
        stripeOffset=180;
        this.drawAlpha=0f;
        this.facingRight=dir;
        if(!dir)
        {
            this.angle=LEFT_ANGLE;
            direction=1;
            bandBounds=new Rect(state.getScreenWidth()+5,
                    0,
                    state.getScreenWidth()+5,
                    state.getScreenHeight());
            stripeOffset=0;
        }

        // REPEAT on both axes keeps the texture tiling however far the local matrix is translated.
        stripeShader=new BitmapShader(state.getViewport().getOniSprites().getTexture(), Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);

        stripeShader.setLocalMatrix(scrollMatrix);



        // Example: screen height 1080 and scale 1 give round(46.96) = 47 stripes, placed at i * 23
        // * scale in their second constructor coordinate.
        int stripeCount=Math.round((state.getScreenHeight()/23f)*scale);

        for(int i=0;i<stripeCount;i++)
        {
            FireWall wall=new FireWall(
                    y,
                    i*23*scale,state,scale,10,stripeOffset,false);

            stripes.add(wall);
        }

    }

    private void drawStripes(Canvas canvas,Paint paint)
    {

        paint.setShader(stripeShader);
        // The paint is shared with other drawing, so the shader set here must be cleared again
        // below.
        canvas.drawRect(bandBounds, paint);

        // Reset Paint to clear the shader
        paint.setColor(Color.WHITE);
        paint.setAlpha(255);

        paint.setShader(null);

    }

    private void drawHead(Canvas canvas,Paint paint)
    {

        canvas.save();
        // Mirrors the overlay about the enemy's own position by `direction`.
        canvas.scale(direction, 1f, this.x, this.y);
        overlay.draw(canvas, paint);

        canvas.restore();

    }


    private void scrollStripes(float dt)
    {
        // The translation grows by unscaleValue(30) per update in `direction`. dt plays no part in
        // this scroll.
        scrollMatrix.postTranslate(
                unscaleValue(30f)*direction,
                0);

        stripeShader.setLocalMatrix(scrollMatrix);

        for(Iterator<Sprite2> it = stripes.iterator();it.hasNext();)
        {
            Sprite2 sprite2=it.next();
            sprite2.update(dt);
            if(facingRight)
            {
                // Each stripe is cropped at the band's leading edge: right when facing right, left
                // otherwise. It is then re-hidden on every update.
                sprite2.setCropX(bandBounds.right);
            }else{
                sprite2.setCropX(bandBounds.left);
            }
            sprite2.setHidden(true);

        }
    }

    @Override
    public String getName()
    {
        return "Running  Oni";
    }

    @Override
    public void onUpdate(float dt)
    {

        // Resets y every frame, so the enemy stays on its starting lane whatever moved it.
        this.y=startY;// reset y lane
        scrollStripes(dt);

        hitCount=this.overlay.getFrameIndex();

        // Fires only when the frame index changes and the new index is even. A change from 1 to 2
        // fires, 2 to 3 does not, and a held frame never repeats.
        if(hitCount!=lastHitCount &&hitCount%2==0)
        {
            battle.getViewport().setShadowEnabled(true);
            battle.getEffectsEngine().playSound717();

        }

        lastHitCount=hitCount;

    }

    @Override
    public void draw(DrawQueue q, Canvas canvas, Paint paint)
    {
       RunningOni self=this;

       q.addCommandOnLayer(DrawLayer.PROJECTILES,()->{

           self.drawHead(canvas,paint);
            self.drawStripes(canvas,paint);

        });

        for(Iterator<Sprite2> it = stripes.iterator();
            it.hasNext(); )
        {
            Sprite2 sprite=it.next();

            sprite.draw(q,canvas,paint);
        }



    }

    @Override
    public Rect getBounds()
    {
        return bandBounds;
    }
}
