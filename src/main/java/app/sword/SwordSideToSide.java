/*
 * Moves a sword back and forth between limits 40*scale inside the combat box, turning it around
 * between passes. Spawning left of screen centre starts it heading right with rotation 0;
 * otherwise it heads left with rotation 180. Rightward movement runs only while x is at or left of
 * leftLimit and stops on reaching it; leftward movement runs only while x is at or right of
 * rightLimit and stops there. Each stop costs one sweep and sets returning, which spins rotation
 * to 180 or to 360 (wrapped to 0) before movement resumes, and returning with no sweeps left
 * removes the sword.
 */
package app.sword;

import app.actor.ChargedShot;
import app.audio.BattleState;

public class SwordSideToSide extends SegmentedEnemy {
   private boolean returning;
   private int sweepsLeft = 5;
   private float leftLimit;
   private float rightLimit;
   private boolean movingRight;

   public SwordSideToSide(float x, float y, BattleState battle, float scale, int id) {
      super(x, y, battle, scale, id);
      this.rotation = 180.0F;
      this.leftLimit = (float)battle.getCombatBox().getLeft() + 40.0F * scale;
      this.rightLimit = (float)battle.getCombatBox().getRight() - 40.0F * scale;
      this.moveSpeed = 150.0F;
      if (x < (float)battle.getScreenWidth() / 2.0F) {
         this.movingRight = true;
         this.rotation = 0.0F;
      }

   }

   @Override
   protected void createSegments() {
      // Builds (int)scale segments, so one at scale 1.
      for(int i = 0; i < (int)(1.0F * this.scale); ++i) {
         this.segments.add(new ChargedShot(this.x, this.y, this.battle, this.scale, this.health, this.rotation + 90.0F, (float)i * this.segmentSpacing, this.x, this.y, this.getName()));
      }
   }

   @Override
   public void onUpdate(float step) {
      if (!this.removed) {
         super.onUpdate(step);
         if (this.returning) {
            // The removal check runs before the spin, so the spin still advances once on the frame
            // the sword is removed.
            if (this.sweepsLeft <= 0) {
               this.removed = true;
            }

            if (this.movingRight) {
               if ((double)this.rotation <= 360.0D) {
                  this.rotation += this.unscaleValue(this.moveSpeed);
                  if (this.rotation >= 360.0F) {
                     // Reaching 360 wraps to 0, so a rightward sword always spins up from 180 to a
                     // full turn.
                     this.rotation = 0.0F;
                     this.returning = false;
                  }
               }
            } else if ((double)this.rotation <= 180.0D) {
               this.rotation += this.unscaleValue(this.moveSpeed);
               if (this.rotation >= 180.0F) {
                  this.rotation = 180.0F;
                  this.returning = false;
               }
            }
         }

         if (!this.returning) {
            if (this.movingRight && (double)this.x <= (double)this.leftLimit) {
               this.x += this.unscaleValue(this.moveSpeed);
               if (this.x >= this.leftLimit) {
                  this.returning = true;
                  this.movingRight = false;
                  --this.sweepsLeft;
               }
            }

            if (!this.movingRight && (double)this.x >= (double)this.rightLimit) {
               this.x -= this.unscaleValue(this.moveSpeed);
               if (this.x <= this.rightLimit) {
                  this.movingRight = true;
                  this.returning = true;
                  --this.sweepsLeft;
               }
            }
         }

      }
   }

   @Override
   public String getName() {
      return "SwordSideToSide";
   }
}
