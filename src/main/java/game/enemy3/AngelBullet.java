/*
 * Small straight-moving bullet that starts transparent and fading and moves along its heading
 * through BaseBullet. Each draw first runs the inherited sprite drawing, then queues a circle
 * whose colour is picked again by the battle every time the command runs. redirect changes the
 * heading and position in one call.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

public class AngelBullet extends BaseBullet {

    public AngelBullet(float x,float y, BattleState battle, float height, int width, double angle) {
        super(x,y,battle,height,width,angle);
        fading = true;
        alpha = 0;
        killOffscreen = true;
        collisionRadius = 3;
    }

    public void redirect(float x, float y, float newAngle){
        angle = newAngle;
        super.teleportTo(x,y);
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        super.draw(queue, canvas, paint);
        final AngelBullet bullet = this;
        // The colour is chosen inside the queued command, so it is picked when the queue is
        // drained rather than when draw is called; the radius is four times the current scale.
        queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
            int color = bullet.battle.randomColor();

            paint.setColor(color);
            canvas.drawCircle(bullet.x, bullet.y,bullet.scale*4,paint);
        });
    }

    @Override
    public String getName() {
        return "GunBulletAngel";
    }
}
