/*
 * A hittable snowman body that sways back and forth, shrinks with each bullet and is removed once
 * its scale falls below 0.8. It owns an IceBarrier head placed near the combat box bottom and a
 * PowerBar above itself, updating and drawing both after the body. Every use of either checks for
 * null, so subclasses may drop them. Collision bounds are rebuilt from the current scale, so the
 * hit area shrinks with the picture.
 */
package christmas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.HitSprite;
import app.actor.PowerBar;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;

public class SnowmanSprite extends HitSprite {

   protected PowerBar progressBar;
   protected IceBarrier head;
   protected float swayAngle = 0;
   private float startScale;
   private boolean swayingRight = true;
   private float swaySpeed = 2.5f;
   private float swayLimit = 5;

   public SnowmanSprite(float x, float y, BattleState state, float scale, int initialHealth){
      super(x, y, state, scale, initialHealth);
         
      this.startScale = scale;
      this.image = state.getViewport().getEntitySprites().getTallR();
      head = new IceBarrier(x, (state.getCombatBox().getBottom() - 20*scale), state, scale, initialHealth);
      progressBar = new PowerBar(x, y - 35*scale, state, scale, 40, 20);
      // Scale and startScale are equal here, so the bar starts full.
      progressBar.setProgress((int)scale, (int)startScale);
   }    
   
   @Override
   protected Rect getCollisionRect(){
            
      //Update the Rect before returning it
      cachedBounds.set((int)(getX()-(image.getWidth()/2)*scale), 
         (int)(getY()-(image.getHeight()/2)*scale), 
         (int)(getX()+(image.getWidth()/2)*scale), 
         (int)(getY()+(image.getHeight()/2)*scale));         
               
      return cachedBounds;
   }
   
   @Override
   protected void onHit(YellowBullet bullet){
      bullet.remove();
      
      // Each hit removes a twentieth of the current scale: from 1.0 it goes 0.95, 0.9025, 0.857,
      // 0.815, 0.774, so the fifth hit removes the snowman.
      if(scale > 0) scale = scale - (scale/20);
      
      if(scale < .8) removed = true;
      
      if(progressBar != null){
         // The bar maps scale 0.8..startScale onto 0..100; with base 2 and scale 1.4 the value is
         // 50.
         int scaleValue = (int)(((scale - .8)/(startScale - .8))*100);
         progressBar.setProgress(scaleValue, 100);
      } 
   }
   
   public boolean isHeadDone(){
      if(head == null) return true;
      if(head.isFinished()) return true;
      return false;
   }
   
   @Override
   public ArrayList toList()
   {
      ArrayList list = new ArrayList();
            
      // Only the head's items are exposed; the body itself is not included.
      if(head != null) list.addAll(head.toList());
         
      return list;      
   }
   
   @Override
   public void onUpdate(float rate)
   {
      super.onUpdate(rate);
      
      // The sway swings between -5 and 5 and reverses direction at either limit.
      if(swayingRight){
         swayAngle = swayAngle + unscaleValue(swaySpeed);
         if(swayAngle > swayLimit){
            swayAngle = swayLimit;
            swayingRight = false;
         }
      }else{
         swayAngle = swayAngle - unscaleValue(swaySpeed);
         if(swayAngle < -swayLimit){
            swayAngle = -swayLimit;
            swayingRight = true;
         }
      }
      
            
      if(head != null) head.update(rate);
      
      
   }   
   @Override
   protected void drawBitmap(Bitmap bitmap, Rect source, Canvas canvas, Paint paint){
      canvas.save();               
      // The body is rotated about a point 30*scale below its centre; save and restore keep the
      // rotation from affecting later drawing on the canvas.
      canvas.rotate(swayAngle, this.x, this.y+(30*scale));         
      drawBitmapClipped(bitmap, source, canvas, paint);         
      canvas.restore();
   }
         
   @Override
   public void draw(DrawQueue layer, final Canvas canvas, final Paint paint)
   {
      super.draw(layer, canvas, paint);
            
      //Draw the head in front
      if(head != null) head.draw(layer, canvas, paint);
      if(progressBar != null) progressBar.draw(layer, canvas, paint);
   }     
   
   @Override
   public String getName(){
      return "Snowman";
   }
}
