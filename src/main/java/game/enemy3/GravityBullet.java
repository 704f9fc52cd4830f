/*
 * Slow bullet wrapped in a gray ring that keeps shrinking and restarting. After BaseBullet moves
 * it, onUpdate spins it, shrinks ringRadius by a scaled step and tops it back up by ringMax once
 * it reaches zero. While its centre is within ringLimit of the screen middle, it passes a new Rect
 * to the target Combatant through setHitbox. It removes itself once below the screen, and it
 * neither updates these effects nor draws while removed or at zero health.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Combatant;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.util.MathUtil;

public class GravityBullet extends BaseBullet {
    protected float ringRadius;
    protected float ringMax;
    protected float ringLimit;
    /**
     * Serves as the ring's shrink rate, ten times range per scaled step, and as the right edge of
     * the Rect passed to setHitbox. HomingGravityBullet triples it.
     */
    protected float range = 70;
    private Combatant target;

    public GravityBullet(float x, float y, BattleState battle, float height, int width, double angle, Combatant level) {
        super(x,y,battle,height,width,angle);
        target = level;
        image = battle.getViewport().getTorneliaNeoSprites().getGravityBullet();
        moveSpeed = 50;
        // ringMax and ringLimit start equal to this radius of 40 per unit of height; the subclass
        // resets all three together.
        ringRadius = 40*height;
        ringMax = ringRadius;
        ringLimit = ringRadius;
        collisionRadius = 5f;
    }

    
    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        if(!removed && health !=0) {
            // With moveSpeed 50, the spin rate is 250.
            rotation += scaleWidth(moveSpeed * 5);
            ringRadius -= scaleWidth(range * 10);
            // Adding ringMax instead of resetting keeps the leftover: a radius of -5 with ringMax
            // 40 becomes 35.
            if (ringRadius <= 0) {
                ringRadius += ringMax;
            }

            float distance = MathUtil.distance(x, y, battle.getHalfWidth(), battle.getHalfHeight());
            // ringLimit equals the starting ring radius, so the hitbox is only passed while the
            // bullet is closer to the screen centre than that radius.
            if (distance < ringLimit) {
                target.setHitbox(new Rect((int)x,(int)y,(int) scaleWidth(range),0));
            }
            if(y > battle.getScreenHeight()){
                removed = true;
            }
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        if(!removed && health !=0) {
            if(ringRadius > 0) {
                final GravityBullet gravityBullet = this;
                queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
                    float lineWidth = gravityBullet.scale * 1;
                    paint.setStrokeWidth(lineWidth);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.GRAY);
                    canvas.drawCircle(gravityBullet.getX(), gravityBullet.getY(), gravityBullet.ringRadius, paint);
                    // Fill style and a stroke width of 1 are restored so that commands running
                    // after this one with the same Paint get fill drawing back.
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeWidth(1);
                });
            }
            super.draw(queue, canvas, paint);
        }
    }

    @Override
    public String getName() {
        return "GunBulletGravity";
    }

}
