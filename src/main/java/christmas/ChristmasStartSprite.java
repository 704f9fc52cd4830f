/*
 * A spinning star that leaves a trail of pellets. Each update it turns by its own speed in a
 * randomly chosen direction and calls moveForward. Each time the accumulated delta passes
 * trailInterval, it appends a TreeStarPelletSprite at its position. The trail list belongs to this
 * sprite, so onUpdate and draw forward to every pellet themselves, and toList hands out a copy.
 */
package christmas;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;

public class ChristmasStartSprite extends Sprite2 {
   
   private ArrayList trail;
   private float direction;
   private int speed = 70;
   private float trailTimer;
   private float trailInterval = 20;


   public ChristmasStartSprite(float x, float y, BattleState state, float scale, int initialHealth){
      super(x, y, state, scale, initialHealth);
         
      this.image = state.getViewport().getEntitySprites().getSmallP();
      this.direction = 1;
      killOffscreen = true;
      rotates = true;
      
      if(state.getRandom().nextBoolean()) direction = -1;
      // The random speed lies in 50..89 and replaces the field's initial 70.
      speed = state.getRandom().nextInt(40) + 50;
      trail = new ArrayList();
      drawAlpha = 0;
   }
   
   @Override
   public ArrayList toList()
   {
      return new ArrayList(trail);
   }
      
   @Override
   public void onUpdate(float rate)
   {
      // This runs before the removed check, so trail pellets keep getting updated after the star
      // is removed.
      for(int i = 0; i < trail.size(); i++){
         TreeStarPelletSprite star = (TreeStarPelletSprite)trail.get(i);
         star.update(rate);
      }
      
      if(removed) return;
      
      this.rotation += (unscaleValue(speed) * direction);
      moveForward();
      
      trailTimer += getDelta();
      // Subtracting the interval keeps the overshoot, so a timer of 23 against an interval of 20
      // starts the next wait at 3.
      if(trailTimer > trailInterval){
         trailTimer = trailTimer - trailInterval;
         // Pellets are only dropped while y exceeds a third of the screen height.
         if(y > battle.getScreenHeight()/3)
            trail.add(new TreeStarPelletSprite(x, y, battle, scale, health));
         
      }      
   }   
   
   @Override
   public void draw(DrawQueue layer, final Canvas canvas, final Paint paint)
   {
      for(int i = 0; i < trail.size(); i++){
         TreeStarPelletSprite star = (TreeStarPelletSprite)trail.get(i);
         star.draw(layer, canvas, paint);
      }
      
      // Pellets are drawn before this check, so they stay visible once the star is removed.
      if(removed) return;
   
      super.draw(layer, canvas, paint);
   }    
   
   @Override
   public String getName(){
      return "ChristmasStart";
   }
}
