/*
 * Draws a stroked circle that widens from its center every update, is marked removed once its
 * radius passes maxRadius times scale, and tests hits by passing the outer radius and hitRadius to
 * MathUtil.circleIntersects.
 */
package app.actor;

import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.util.MathUtil;
import geometry.Rectangle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class RingSprite extends Sprite2 {
    /**
     * maxRadius is unscaled and is multiplied by scale in isExhausted, while growthRate goes
     * through unscaleValue on each update.
     */
    private float maxRadius=600f, growthRate=25;

    private float ringRadius;
    private float strokeScale=3f;
    private float hitRadius;
    private String label;
    private Paint strokePaint;
    public RingSprite(float x, float y, BattleState s, float scale, int health,int color,String label) {
        super(x, y, s, scale, health);
        this.color=color;
        this.ringRadius =10f;
        this.label=label;
        // With scale 2 this is 3.
        hitRadius =3f*scale/2;
        if(strokePaint==null){
            strokePaint = new Paint();
            strokePaint.setStrokeWidth(strokeScale*scale);
            strokePaint.setColor(color);
            strokePaint.setStyle(Paint.Style.STROKE);
        }
    }

    private boolean isExhausted() {
        return ringRadius >maxRadius*scale;
    }

    public void setGrowthRate(float rate) {
        growthRate =rate;
    }

    @Override
    public void onUpdate(float tpf) {
        // The limit is checked before the growth step, so removal is set one update after the
        // radius first passes it; with scale 2 the limit is 1200.
        if(isExhausted()){
            removed=true;
        }

        ringRadius += unscaleValue(growthRate);
    }

    @Override
    public void draw(DrawQueue q, Canvas canvas, Paint paint) {

      if (!removed &&ringRadius >0){
          RingSprite ringSprite=this;
          // Queued on the projectile layer; the lambda reads position, radius and paint when the
          // queue runs, not when it is queued.
          q.addCommandOnLayer(DrawLayer.PROJECTILES,()-> {
              canvas.drawCircle(ringSprite.x,ringSprite.y, ringSprite.ringRadius, ringSprite.strokePaint );

          });
      }
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public boolean intersects(Rect bounds) {
        if (removed) {
            return false;
        }

        Rectangle soulBox = new Rectangle(bounds.left, bounds.top, bounds.right, bounds.bottom);

        // The outer radius includes half the stroke: with scale 2 the stroke is 6 wide, so a ring
        // of radius 100 is tested as 103.
        return MathUtil.circleIntersects(x, y, ringRadius+strokePaint.getStrokeWidth()/2, hitRadius , soulBox);
    }
}
