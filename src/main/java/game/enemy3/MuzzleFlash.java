/*
 * Short-lived flash at a gun's muzzle. startFlash sets an 8-unit timer that onUpdate counts down
 * by getDelta. Only while the timer is positive does draw queue a translucent yellow circle on the
 * projectiles layer and draw the rotated sprite. setAngle sets the sprite rotation directly,
 * resize rescales the sprite, and getBitmapBounds shifts the bounds right by flashSize.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

public class MuzzleFlash extends Sprite2 {
    private float flashTimer = 0;
    private float charge;
    private float flashSize;
    private Paint flashPaint;

    public MuzzleFlash(float x, float y, BattleState battle, float health, int frameOffset) {
        super(x, y, battle, health, frameOffset);
        // The sprite scale is 1.2 times the passed value; resize applies the same factor.
        scale = 1.2f * health;
        hidden = true;
        image = battle.getViewport().getTorneliaNeoSprites().getMuzzleFlash();
        rotates = true;
        float size = health;
        // flashSize is 8 times health, so health 2 shifts both bound edges 16 pixels right in
        // getBitmapBounds.
        flashSize = size * 8;

        flashPaint = new Paint();
        flashPaint.setColor(Color.YELLOW);
        // An alpha of 50 out of 255 keeps the circle mostly see-through.
        flashPaint.setAlpha(50);

    }

    public void setCharge(float charge){
        this.charge = charge;
    }

    public void setAngle(float angle){
        rotation = angle;
    }

    public void startFlash(){
        flashTimer = 8;
    }

    @Override
    public void onUpdate(float delta) {
        if(flashTimer >0){
            flashTimer -=getDelta();
        }
    }


    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        final MuzzleFlash flash = this;
        if(flashTimer >0){
            queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
                // The radius is 13 times scale, so at health 1 it is 1.2*13 = 15.6.
                canvas.drawCircle(flash.x, flash.y, flash.scale* 13, flashPaint);
            });
            super.draw(queue, canvas, paint);
        }
    }



    @Override
    public String getName() {
        return "muzzleflash";
    }


    public void resize(float scale)
    {
        this.scale = 1.2f*scale;
    }


    @Override
    protected Rect getBitmapBounds() {
        // Returns null when there is no image; otherwise the inherited cachedBounds is overwritten
        // and returned, so the same Rect changes on the next call.
        if (image == null) return null;
        cachedBounds.set(
                (int)(getX() - (image.getWidth() / 2) * getSizeScale()+flashSize),
                (int)(getY() - (image.getHeight() / 2) * getSizeScale()),
                (int)(getX() + (image.getWidth() / 2) * getSizeScale()+flashSize),
                (int)(getY() + (image.getHeight() / 2) * getSizeScale())
        );
        return cachedBounds;
    }

}
