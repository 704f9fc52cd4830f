package app.actor;

import app.audio.BattleState;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Damage is tracked in barHealth/barMaxHealth, separate from the inherited health, and the bar shows
 * barHealth.
 */
public abstract class HealthSprite extends HitSprite {
    protected PowerBar healthBar;
    protected int barOffsetX=0;
    protected int barOffsetY=10;

    protected boolean showBar=true;
    private int barHealth;
    private int barMaxHealth;
    public HealthSprite(float x, float y, BattleState s, float scale, int health,int maxHealth) {
        super(x, y, s, scale, health);

        // barHealth starts full regardless of the health argument, which goes to the inherited
        // field.
        barHealth=maxHealth;
        barMaxHealth=maxHealth;
    }

    /**
     * Damage floors barHealth at 0. The enemy is removed only if its damage does not exceed the
     * health left: 5 minus 3 removes it, but 2 minus 5 leaves it. Once barHealth is 0 further hits
     * are ignored, so onDeath runs once until health is restored.
     */
    @Override
    protected void onHit(YellowBullet e) {
        if(!invulnerable && !removed && barHealth>0){
            int damage = e.getType();
            int before = barHealth;
            barHealth = Math.max(0, barHealth - damage);
            if(damage<= before) {
                e.remove();
            }
            if(healthBar != null){
                healthBar.setProgress(barHealth,barMaxHealth);
            }
            if(barHealth<=0){
                onDeath();
            }
        }
    }
    /**
     * Unscaled bitmap width, or 100 without an image.
     */
    protected float getSpriteWidth() {
        return image!=null?image.getWidth():100;
    }
    protected float getBarX(){

        return getX()+ barOffsetX *scale;
    }

    protected float getBarY(){
        // The bar sits barOffsetY*scale above the sprite, 10 at scale 1.
        return getY()- barOffsetY *scale;
    }

    protected void restoreFullHealth() {
        barHealth=barMaxHealth;
        if (healthBar!=null){
            healthBar.setProgress(barHealth, barMaxHealth);
        }
    }
    protected void setHealthAndMax(int value) {
        barHealth=value;
        barMaxHealth=value;
        if (healthBar!=null){
            healthBar.setProgress(barHealth, barMaxHealth);
        }
    }
    /**
     * The bar is created lazily on the first update and seeded from barHealth, so earlier
     * setProgress calls are skipped. After that it is repositioned every frame.
     */
    @Override public void onUpdate(float tpf) {
        super.onUpdate(tpf);
        if(healthBar==null){
            healthBar = new PowerBar(getBarX(),getBarY(),battle,scale,getSpriteWidth(),scale*2f);
            healthBar.setProgress(barHealth, barMaxHealth);
        }
        if (healthBar != null){
            healthBar.setPosition(getBarX(),getBarY());
        }

    }
    @Override public void draw(DrawQueue q, Canvas canvas, Paint paint) {
        super.draw(q, canvas, paint);
        // Gated on the inherited health, not barHealth.
        if (showBar&&healthBar != null&&!removed&&health>0) healthBar.draw(q, canvas, paint);
    }

    protected abstract void onDeath();
}
