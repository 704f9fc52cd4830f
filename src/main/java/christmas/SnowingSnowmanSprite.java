/*
 * A snowman without head or progress bar that wind pushes toward the middle of the screen and that
 * sheds Carrot sprites above itself. After the base sway runs, while x is farther than 5*scale
 * from the centre the wind accelerates toward it, capped at 60, moving x and tilting the body by a
 * fifth of the wind. Near the centre the wind decays to zero at triple rate. The spawned Carrots
 * are owned here, and only they are returned by toList.
 */
package christmas;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.audio.BattleState;
import app.layer.DrawQueue;

import app.util.MathUtil;

import java.util.ArrayList;

public class SnowingSnowmanSprite extends SnowmanSprite {
   private ArrayList snowflakes;
   private float snowTimer;
   private float snowInterval = 50;
   private float windSpeed = 0;
   private float maxWind = 60;
   private float windAcceleration = 20;

   public SnowingSnowmanSprite(float x, float y, BattleState state, float scale, int initialHealth){
      super(x, y, state, scale, initialHealth);
         
      snowflakes = new ArrayList();
      
      // Clearing head and progressBar makes the base class skip them and makes isHeadDone return
      // true.
      head = null;
      collisionRadius = 3;
      progressBar = null;
   }
   
   private float randomSnowX(int units){
      // With 15 units, nextInt gives 0..14, so the offset runs from -7.5 to 6.5 times scale.
      return this.x + (battle.getRandom().nextInt(units) - (units/2.0f))*scale;
   }   
   
   @Override
   public ArrayList toList()
   {
      ArrayList list = new ArrayList();
      
      list.addAll(snowflakes);
         
      return list;      
   }
   
   
   @Override
   public void onUpdate(float rate)
   {
      super.onUpdate(rate);
      
      //Generate wind
      if(MathUtil.distance(x, 0, battle.getHalfWidth(), 0) > scale*5){
         if(x > battle.getHalfWidth()){
            windSpeed = windSpeed - unscaleValue(windAcceleration);
            if(windSpeed < -maxWind) windSpeed = -maxWind;               
         }else{
            windSpeed = windSpeed + unscaleValue(windAcceleration);
            if(windSpeed > maxWind) windSpeed = maxWind;               
         }
      
         x = x + unscaleValue(windSpeed);
         // This overrides the base sway each frame; at a full wind of 60 the tilt is 12.
         swayAngle = windSpeed / 5;
      }else{
         if(windSpeed > 0){
            windSpeed = windSpeed - unscaleValue(windAcceleration*3);
            if(windSpeed < 0) windSpeed = 0;  
         }else if(windSpeed < 0){
            windSpeed = windSpeed + unscaleValue(windAcceleration*3);
            if(windSpeed > 0) windSpeed = 0;  
         }
         
         if(windSpeed != 0) swayAngle = windSpeed / 5;
            
      }
      
      snowTimer += getDelta();
      if(snowTimer > snowInterval){
         snowTimer = snowTimer - snowInterval;
         snowflakes.add(new Carrot(this.randomSnowX(15), this.y-20*scale, battle, scale, health));
      }
      
      for(int i = 0; i < snowflakes.size(); i++){
         Carrot flake = (Carrot)snowflakes.get(i);
         flake.update(rate);
      }
          
   }   
         
   @Override
   public void draw(DrawQueue layer, final Canvas canvas, final Paint paint)
   {
      super.draw(layer, canvas, paint);
      
      for(int i = 0; i < snowflakes.size(); i++){
         Carrot flake = (Carrot)snowflakes.get(i);
         flake.draw(layer, canvas, paint);
      }
   }   
}
