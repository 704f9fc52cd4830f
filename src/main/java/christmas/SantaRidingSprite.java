/*
 * A moving sprite that plays a sound when created and, while not removed, drops
 * SmallPackageSprites at a random cadence. Its facing and image depend on which half of the screen
 * it starts in, and spawnX uses that facing to place each package. The packages live in this
 * sprite's own list, which it keeps updating and drawing after removal; toList returns a copy.
 */
package christmas;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;

public class SantaRidingSprite extends Sprite2 {
   
   private ArrayList sprites;
   private float spawnTimer;
   private float spawnInterval = 25;
   private float spawnOffset = 45;
   
   public SantaRidingSprite(float x, float y, BattleState state, float scale, int initialHealth){
      super(x, y, state, scale, initialHealth);
         
      this.image = state.getViewport().getEntitySprites().getTileN();
      this.angle = Sprite2.THREE_HALF_PI;
      // Starting left of the middle picks HALF_PI and the scaled tile; otherwise the sprite keeps
      // THREE_HALF_PI and the plain tile.
      if(x < state.getScreenWidth()/2){
         this.image = state.getViewport().getEntitySprites().getScaledTileN();
         this.angle = Sprite2.HALF_PI;
      }
      
      state.getEffectsEngine().playSound645();
      moveSpeed = 190;
      killOffscreen = true;
      
      sprites = new ArrayList();
      // The timer starts at a random 0..24, so the first drop comes after a random wait rather
      // than a full interval.
      spawnTimer = state.getRandom().nextInt((int)spawnInterval); 
   }
   
   private float spawnX(){
      // With scale 2, the package appears 90 units right of x when facing THREE_HALF_PI, or 90
      // left of x otherwise.
      if(this.angle == Sprite2.THREE_HALF_PI)
         return this.x + spawnOffset*scale;
      
      return this.x - spawnOffset*scale;
   }
   
   @Override
   public ArrayList toList()
   {
      return new ArrayList(sprites);
   }
      
   @Override
   public void onUpdate(float rate)
   {
      // This runs before the removed check, so dropped packages keep getting updated after Santa
      // is gone.
      for(int i = 0; i < sprites.size(); i++){
         ((SmallPackageSprite)sprites.get(i)).update(rate);
      }
      if(!removed){
         moveForward();
               
         spawnTimer += getDelta();
         if(spawnTimer > spawnInterval){
            // The timer restarts at a random 0..24 instead of keeping the overshoot, so the gaps
            // between drops vary.
            spawnTimer = battle.getRandom().nextInt((int)spawnInterval);
            float scaleRate = this.scale;
            sprites.add(new SmallPackageSprite(spawnX(), this.y + 5*scaleRate, battle, scaleRate, this.health));
         }
      }
      
      
   }   
   
   @Override
   public void draw(DrawQueue layer, final Canvas canvas, final Paint paint)
   {
      for(int i = 0; i < sprites.size(); i++){
         SmallPackageSprite sprite = (SmallPackageSprite)sprites.get(i);
         sprite.draw(layer, canvas, paint);
      }
      
      if(removed) return;
      
      super.draw(layer, canvas, paint);
   }
   
   @Override
   public String getName(){
      return "SantaRiding";
   }
}
