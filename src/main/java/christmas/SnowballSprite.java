/*
 * A snowball that flies along its angle until it either passes a target x inside a vertical band
 * or touches a rectangle, then explodes into a ring of particles. fuseTimer holds its state: -1
 * while flying, then counting down from 10 after the explosion with movement frozen, until the
 * sprite is removed.
 */
package christmas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Particle;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;

public class SnowballSprite extends Sprite2 {
   private float fuseTimer;
   private ArrayList fragments;
   private float targetX;
   private float triggerY;
   private boolean fromRight;

   public SnowballSprite(float x, float y, BattleState state, float scale, int initialHealth, float angle, float targetDistance, float trigger){
      super(x, y, state, scale, initialHealth);
         
      this.image = state.getViewport().getEntitySprites().getSmallQ();
      this.angle = angle;
      this.fuseTimer = -1;
      moveSpeed = 160;
      fragments = new ArrayList();
      targetX = targetDistance;
      triggerY = trigger;
      // A target right of the screen's middle treats the snowball as coming from the right, so it
      // triggers once x exceeds targetX; otherwise it triggers once x drops below targetX.
      if(targetDistance > state.getScreenWidth()/2) fromRight = true;
      killOffscreen = true;
   }

   private void updateTrigger(){     
      if(fuseTimer == -1){
         // The trigger is only checked while y lies between triggerY and the combat box bottom.
         if(this.y > triggerY && this.y < battle.getCombatBox().getBottom()){
            if(fromRight && x > targetX){
               explode();
               health = 0;
            }
            if(!fromRight && x < targetX){
               explode();
               health = 0;
            }
         }
      
      }
      
      if(fuseTimer > 0){
         fuseTimer -= getDelta();
         
         if(fuseTimer <= 0) removed = true;     
      }
   }
   
   private void explode(){
      // This guards against repeated triggers, such as intersects returning true on several
      // frames, so the particle ring is spawned only once.
      if(fuseTimer > -1) return;
      
      fuseTimer = 10;
      
      // One particle is spawned per whole degree, 360 in all, each given a random 1..80 passed
      // through battle.scaleByUnit.
      for(int deg=0; deg < 360; deg++){
         battle.drawer.spawn(this.x, this.y, (this.scale*randomBetween(.5f, .3f)), (float)Math.toRadians((float)deg), battle.scaleByUnit(battle.getRandom().nextInt(80)+1), -1, 20, 20);
      }
      
      
   }
   
   @Override
   public void onUpdate(float rate)
   {
      if(removed) return;
      
      if(!fragments.isEmpty()){
         for(int i = 0; i < fragments.size(); i++){
            Particle particle = (Particle)fragments.get(i);
            particle.update(rate);
            
         }
         
      }
           
      updateTrigger();
      
      if(fuseTimer > -1) return;
      
      moveForward();
   }   
   
   @Override
   public void draw(DrawQueue layer, final Canvas canvas, final Paint paint){
      if(removed) return;
           
      super.draw(layer, canvas, paint);
      if(!fragments.isEmpty()){
         for(int i = 0; i < fragments.size(); i++){
            Particle particle = (Particle)fragments.get(i);
            particle.draw(layer, canvas, paint);
         }
         
      }   
   }
   
   @Override
   public boolean intersects(Rect r){
      boolean result = super.intersects(r);
      
      if(result){
         explode();
      }
      
      return result;
   }
   
   @Override
   public String getName(){
      return "Snowball";
   }
}
