/*
 * Bullet that flies on BaseBullet movement until it reaches the combat box region, where it stops.
 * The first hit reported by intersects marks it removed and exploded, plays a sound and creates an
 * AnimatedSprite explosion at its position. From then on that explosion is updated and drawn in
 * place of the bullet.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;
import app.effect.AnimatedSprite;
import app.layer.DrawQueue;

public class ExplosiveBullet extends BaseBullet {
    private boolean exploded;
    private AnimatedSprite explosion;

    public ExplosiveBullet(float x, float y, BattleState battle, float height, int width, double angle) {
        super(x,y,battle,height,width,angle);
        image = battle.getViewport().getTorneliaNeoSprites().getExplosiveBullet();
        collisionRadius = 3.5f;
    }

    @Override
    public void onUpdate(float delta) {
        if(explosion != null){
            explosion.update(delta);
        }
        // The bullet moves only while outside the box region. A position with x strictly between
        // the box's left and right, and y greater than the box top minus scale*5, counts as
        // inside, so the bullet halts there.
        if(!exploded && !(x > battle.getCombatBox().getLeft() && x <battle.getCombatBox().getRight() && y > battle.getCombatBox().getTop()-scale*5)) {
            super.onUpdate(delta);
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        if(!exploded){
            super.draw(queue, canvas, paint);
        }
        if(explosion != null){
            explosion.draw(queue,canvas,paint);
        }
    }

    @Override
    public String getName() {
        return "GunExplosiveBullet";
    }

    @Override
    public boolean intersects(Rect hitbox){
        if(!exploded){
            // Setting removed and exploded here makes later calls return false, so one bullet
            // registers at most one hit. Rect.intersect also shrinks the passed hitbox to the
            // overlap when the two meet.
            if(!removed && hitbox.intersect(getBounds())){
                removed = true;
                exploded = true;
                battle.getEffectsEngine().playSound647();
                explosion = new AnimatedSprite(this.getX(),this.getY(),battle,this.scale,1);
                return true;
            }

        }
        return false;
    }
}
