/*
 * Steers a sprite, drawn rotated 180 degrees, through DirectionalEnemy and fires pooled bullets
 * when it is touched. onTouchHeld only raises a request flag. update then moves the sprite,
 * advances every bullet, counts the cooldown down and fires if a request finds the cooldown spent.
 * Finished bullets are reused before new ones are created, and the pool is drawn on the SOUL layer
 * and exposed through getSubItems.
 */
package app.combat;

import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.overlay.Joystick;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class ShooterEnemy extends DirectionalEnemy {

    YellowBullet currentBullet;
    /**
     * A shot is allowed once the cooldown reaches 0 or below.
     */
    float cooldown;
    /**
     * Cooldown is reset to this value and reduced by getDelta() each update, not by 1.
     */
    int reloadFrames=10;

    /**
     * Pool of YellowBullet objects; entries are reused but never removed.
     */
    ArrayList bullets;
    boolean shootRequested;

    public ShooterEnemy(float x, float y, BattleState state, float scale) {
        super(x, y, state, scale);
        this.bitmap = state.getViewport().getBattleSprites().getShooterSprite(state.isInvincible());
        this.hintText = "Tap to shoot!";
        this.hintColor = state.getViewport().colors.TINT_3;
        rotated = true;
        this.rotation =180;
        bullets = new ArrayList();
    }

    private void fireBullet(){
        currentBullet = null;

        // reuse a finished bullet before creating a new one
        for(Object o : bullets) {
            YellowBullet bullet = (YellowBullet) o;
            if(bullet.isFinished()){
                bullet.teleportTo(getX(), getY()-10*scale);
                return;
            }
        }
        if(currentBullet == null){
            currentBullet = new YellowBullet(getX(), getY()-10*scale, battle, scale, 1);
        }
        // A new bullet joins the pool only when none could be reused.
        bullets.add(currentBullet);
    }

    private void requestShot(){
        shootRequested = true;
    }

    @Override
    public void update(Joystick joystick, float dT) {
        // Movement happens first, so a shot fired in this update starts from the new position.
        super.update(joystick, dT);
        for(Object o : bullets) {
            YellowBullet b = (YellowBullet) o;
            b.update(dT);
        }

        if(cooldown > 0){
            // For example, a shot sets cooldown to 10, and with getDelta returning 1 per update
            // the next shot can fire ten updates later.
            cooldown -= this.getDelta();
        }
        if(shootRequested){
            if(cooldown <=0){
                cooldown = reloadFrames;
                battle.getEffectsEngine().playSound749();
                fireBullet();
            }
            // The request is cleared even when the cooldown blocked the shot, so a touch during
            // reload is dropped rather than queued.
            shootRequested = false;
        }

    }

    @Override
    public void drawOverlay(final DrawQueue drawQueue, final Canvas cv, final Paint p) {

        for(Object o : bullets) {
            YellowBullet b = (YellowBullet) o;

            // Every pooled bullet gets a draw command on the SOUL layer, whether it is finished or
            // not.
            drawQueue.addCommandOnLayer(DrawLayer.SOUL,()->{
                b.draw(cv, p);

            });
        }



    }

    @Override
    public ArrayList getSubItems() {
        return bullets;
    }

    @Override
    public Rect getInnerRect(){
        // The hit area is a square 4 px times scale wide, centred on getX2 and getY2.
        return new Rect((int) (getX2() - 2*scale), (int) (getY2() - 2*scale),
                (int) (getX2() + 2*scale), (int) (getY2() + 2*scale));
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public void onTouchHeld() {
        requestShot();
    }

    @Override
    protected void updateBounds() {
        // The bounds shrink the bitmap by 5 px, halve it with integer division and then scale it,
        // centred on getX and getY.
        sourceRect.set((int) (getX() - ((bitmap.getWidth() - 5) / 2) * scale),
                (int) (getY() - ((bitmap.getHeight() - 5) / 2) * scale),
                (int) (getX() + ((bitmap.getWidth() - 5) / 2) * scale),
                (int) (getY() + ((bitmap.getHeight() - 5) / 2) * scale));

    }
}
