/*
 * A package that moves forward while spinning, with randomized spin, speed and size; it stops both
 * once removed.
 */
package christmas;

import app.actor.Sprite2;
import app.audio.BattleState;

public class SmallPackageSprite extends Sprite2 {
   
   private float direction;
   private int speed = 50;

   public SmallPackageSprite(float x, float y, BattleState state, float scale, int initialHealth){
      super(x, y, state, scale, initialHealth);
         
      this.image = state.getViewport().getEntitySprites().getWideS();
      this.angle = Sprite2.ZERO_ANGLE;
      this.direction = 1;
      killOffscreen = true;
      rotates = true;
      
      if(state.getRandom().nextBoolean()) direction = -1;
      // Spin speed is 30..69, and movement speed gains 0..29 over its base. Scale gains a random
      // 0..1, so a scale of 2 yields 2.0 to just under 3.0.
      speed = state.getRandom().nextInt(40)+30;
      moveSpeed += state.getRandom().nextInt(30);
      this.scale = scale + state.getRandom().nextFloat();
      collisionRadius = 4;
   }
   
   @Override
   public void onUpdate(float rate)
   {
      if(removed) return;
      
      moveForward();
      this.rotation += (unscaleValue(speed) * direction);
   }
   
   
   @Override
   public String getName(){
      return "SmallPackage";
   }
}
