/*
 * A small yellow pellet that keeps moving forward from a random starting angle and is drawn on the
 * projectiles layer as a rectangle plus a yellow circle.
 */
package christmas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

public class TreeStarPelletSprite extends Sprite2 {
   
   private float pelletRadius = 2;
   private Paint pelletPaint;

   public TreeStarPelletSprite(float x, float y, BattleState state, float scale, int initialHealth){
      super(x, y, state, scale, initialHealth);
         
      collisionRadius = 1.5f;
      this.image = state.getViewport().getEntitySprites().getSmallP();
      this.pelletPaint = new Paint();
      this.angle = state.getRandom().nextInt(360);
      this.killOffscreen = true;
      pelletPaint.setColor(Color.YELLOW);
      hideWhenRemoved = true;
   }
   
   @Override
   public void onUpdate(float rate)
   {
      // Movement is not gated on removed; only draw hides a removed pellet.
      moveForward();
   }   
         
   @Override
   public void draw(DrawQueue layer, final Canvas canvas, final Paint paint)
   {
      if(removed || health == 0) return;
      
      // Drawing is queued as a command, so the bounds and x, y are read when the layer runs it,
      // not when draw is called.
      layer.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
         Rect r = getBounds();
         canvas.drawRect(r, paint);
         canvas.drawCircle(x, y, pelletRadius*scale, pelletPaint);       
      });
     
   }     
   
   @Override
   public String getName(){
      return "TreeStarPellet";
   }   
}
