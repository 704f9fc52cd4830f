/*
 * A skull body drawn as two images: a top image at the aligned origin and a bottom image offset
 * left by bottomX and up by bottomY, which default to 10 and 95.
 */
package bone;

import app.actor.Entity;
import app.audio.BattleState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BoneSkull extends Entity{


    private Bitmap topImage ;
    private Bitmap bottomImage ;
    private float bottomY ;
    private float bottomX ;

    public BoneSkull(float x, float s, BattleState engine, float scale) {
        super(x,s,engine,scale);
         // Halves the scale after the Entity constructor has already run with the full value.
         this.scale = this.scale/2f;

        topImage = engine.getViewport().getPapyrusSprites().getTopImage();
        bottomImage = engine.getViewport().getPapyrusSprites().getBottomImage();

        bottomY = 95;
        bottomX = 10;



    }
        @Override
        public void update(float delta)
        {
            super.update(delta);
            // The bottom image is reloaded on every update: the plain one at progress 0, the
            // alternate one otherwise.
            if(phase==0)
            {
                bottomImage = battle.getViewport().getPapyrusSprites().getBottomImage();
            }
            else
                {
                    bottomImage = battle.getViewport().getPapyrusSprites().getBottomImageAlt();
                }

        }
    /**
     * Changes only the bottom image's vertical offset; draw reads it on every call.
     */
    public void setBottomY(float bottomY) {
        this.bottomY = bottomY;
    }

    @Override
    public void draw(Canvas r, Paint p) {

            drawAligned(r,p,topImage, 0, (float) 0);

            drawAligned(r,p,bottomImage,-bottomX,-bottomY);

    }
}
