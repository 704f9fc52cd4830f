/*
 * Changes SwordCrash so the sword falls to the bottom of the screen rather than the combat box and
 * fires from where it stopped. reachedGround stores the position when the lower edge passes screen
 * height, and drawRay starts each line from that stored point, while the end points are still
 * computed around screen centre and the combat box bottom. Spinning and shaking are switched off,
 * and rayCount scales with size, e.g. 30 at scale 1.
 */
package app.sword;

import app.actor.ChargedShot;
import app.audio.BattleState;
import app.util.MathUtil;

import android.graphics.Canvas;

public class SwordFallingFinal extends SwordCrash {
   private float sweepStartX;
   private float sweepStartY;

   public SwordFallingFinal(float x, float y, BattleState battle, float scale, int id) {
      super(x, y, battle, scale, id);
      this.useSpecial = false;
      this.rayCount = (int)(30.0F * scale);
      this.notifyPlayer = false;
      // Rebuilds the segments, replacing the set made during the superclass constructor.
      this.createSegments();
   }

   @Override
   protected void spawnRay(int index, int angle) {
      this.particles.add(new ChargedShot(this.x, this.y, this.battle, this.scale, this.health, angle, (float)index * this.spacing, this.x, this.y + (float)(this.image.getHeight() / 2) * this.scale, this.getName()));
   }

   @Override
   protected void drawRay(Canvas canvas, Integer angle) {
      canvas.drawLine(this.sweepStartX, this.sweepStartY + (float)(this.image.getHeight() / 2) * this.scale, MathUtil.pointX(angle, this.rayLength * this.scale, (float)(this.battle.getScreenWidth() / 2)), MathUtil.pointY(angle, this.rayLength * this.scale, this.battle.getCombatBox().getBottom()), this.paint);
   }

   @Override
   protected boolean reachedGround() {
      if (this.y + (float)(this.image.getHeight() / 2) * this.scale > (float)this.battle.getScreenHeight()) {
         this.sweepStartX = this.x;
         this.sweepStartY = this.y;
         return true;
      } else {
         return false;
      }
   }

   @Override
   public String getName() {
      return "SwordFallingFinal";
   }
}
