/*
 * Angel bullet that first sits still and grows, then launches. It starts with active false and a
 * placeholder angle of -99. Each onUpdate raises scale toward chargeTarget, and once scale equals
 * it exactly the bullet aims at the screen centre, becomes active so BaseBullet moves it, and
 * reports isReady. While charging it flickers in random colours; afterwards it uses the viewport
 * accent colour. Falling below the screen shakes the view, plays a sound and removes it.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.util.MathUtil;

public class ChargingAngelBullet extends AngelBullet {
    private boolean ready;
    private float chargeTarget;

    public ChargingAngelBullet(float x, float y, BattleState battle, float height, int width) {
        super(x,y,battle,height,width,0);
        fading = true;
        alpha = 0;
        killOffscreen = true;
        collisionRadius = 3.5f;
        chargeTarget = 17*height;
        scale*=4;
        active = false;
        // -99 means the bullet is not aimed yet; onUpdate swaps it for a real heading once, when
        // charging ends.
        angle = -99;
        MathUtil.angleTo(x,y,battle.getHalfWidth(),battle.getHalfHeight());
        color = battle.getViewport().colors.accentColor;
        moveSpeed = 200f;
    }

    private int getColor(){
        if(scale == chargeTarget){
            return color;
        } else {
            return battle.randomColor();
        }
    }

    @Override
    public void redirect(float x, float y, float newAngle){
        angle = newAngle;
        super.teleportTo(x,y);
    }

    public boolean isReady(){return ready;}

    @Override
    public void onUpdate(float delta) {
        // super.onUpdate runs before active is set, so on the frame charging completes the bullet
        // does not move yet; movement starts on the next frame.
        super.onUpdate(delta);
        if(scale < chargeTarget){
            scale += scaleWidth(60);
            // Clamping makes the exact equality tests below and in getColor succeed. Without it an
            // overshoot would leave scale above chargeTarget, and the bullet would never activate.
            if(scale > chargeTarget){ scale = chargeTarget;}
        }
        if(scale == chargeTarget){
            if(angle == -99){
                angle = MathUtil.angleTo(x,y,battle.getHalfWidth(),battle.getHalfHeight());
            }
            active = true;
            ready = true;
        }

        // Falling scale*10 below the screen counts as a miss: it shakes the
        // screen and removes the bullet.
        if(y > battle.getScreenHeight() + (scale*10)){
            battle.getViewport().shake(true);
            battle.getEffectsEngine().playSound682();

            removed = true;
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        super.draw(queue, canvas, paint);
        final ChargingAngelBullet bullet = this;
        queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
            int color = bullet.getColor();

            paint.setColor(color);
            canvas.drawCircle(bullet.x, bullet.y,bullet.scale*4,paint);
        });
    }

    @Override
    public String getName() {
        return "GunBulletAngel";
    }
}
