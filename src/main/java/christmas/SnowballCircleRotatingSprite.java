/*
 * A RotatingCircleFireball that changes only its bitmap and name; all circling behavior comes from
 * the parent's constructor arguments.
 */
package christmas;

import android.graphics.Bitmap;

import app.audio.BattleState;
import app.boss2.RotatingCircleFireball;

public class SnowballCircleRotatingSprite extends RotatingCircleFireball {

   public SnowballCircleRotatingSprite(float startX, float startY, BattleState state, float scale, int initialHealth, int index, float radius, int groupSize, float speed){
      super(startX, startY, state, scale, initialHealth, index, radius, groupSize, speed);
   
      // The same bitmap fills the normal, current and hit frames, so being hit shows no different
      // image.
      Bitmap image = state.getViewport().getEntitySprites().getSmallQ();
      this.normalFrame = image;
      this.currentFrame = image;
      this.hitFrame = image;
   }
   
   @Override
   public String getName(){
      return "SnowballCircleRotating";
   }   
}
