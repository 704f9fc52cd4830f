package app.actor;

import app.audio.BattleState;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Sprite that checks the scene's items against its collision rect in {@link #onUpdate}
 * and passes each one it hits to {@link #onHit}.
 */
public abstract class HitSprite extends Sprite2 {
    protected boolean showBounds;

    public HitSprite(float x, float y, BattleState s, float scale, int health) {
        super(x, y, s, scale, health);
        // Hit sprites are removed once they leave the screen plus margin.
        killOffscreen=true;
    }
    protected Rect getCollisionRect(){ return getBounds();}

    @Override
    public void onUpdate(float delta) {
        if (!removed && health!=0) {
            // Every scene item must be a YellowBullet (a soul shot) or the cast throws. Several can be hit in
            // the same frame.
            ArrayList enemies=battle.getSceneItems();
            for (Object o:enemies) {
                YellowBullet e=(YellowBullet)o;
                if(e.intersects(getCollisionRect())){
                    onHit(e);
                }

            }
        }
    }

    /**
     * Called for each enemy that intersects the collision rect.
     */
    protected abstract void onHit(YellowBullet e);

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);
        if(showBounds){
            paint.setColor(Color.YELLOW);
            canvas.drawRect(getCollisionRect(),paint);
        }
    }
}
