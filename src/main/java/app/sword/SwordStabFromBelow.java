/*
 * Runs a sword that rises from below the combat box, slides toward the screen's horizontal middle
 * and stabs upward at random, seven times. After a 90-unit start pause, the rising phase moves it
 * to restY; when idle, it slides toward getHalfWidth and, within proximityRange, each frame has a
 * 1 in 20 chance to begin a stab. A stab drives it up until its cached bounds reach the combat box
 * top, then rising sends it back down to restY at triple speed, and returning with no stabs left
 * removes it.
 */
package app.sword;

import app.actor.ChargedShot;
import app.audio.BattleState;
import app.util.MathUtil;

public class SwordStabFromBelow extends SegmentedEnemy {
   private float riseHeight = 80.0F;
   private float proximityRange = 30.0F;
   private float pauseTimer = 90.0F;
   private boolean rising = true;
   private boolean stabbing = false;
   private int stabsLeft = 7;
   private int stabChance = 20;
   private float restY;

   public SwordStabFromBelow(float x, float y, BattleState battle, float scale, int id) {
      // The superclass gets scale*1.2, so this.scale is 20% larger, while restY and proximityRange
      // below use the unmodified argument.
      super(x, y, battle, scale * 1.2F, id);
      this.rotation = 180.0F;
      // Rest position is 80*scale below the combat box bottom.
      this.restY = (float)battle.getCombatBox().getBottom() + this.riseHeight * scale;
      this.proximityRange = scale * 30.0F;
      this.moveSpeed = 120.0F;
   }

   public static float identity(float x) {
      return x;
   }

   /**
    * Spawn helpers: start x is the combat box centre, and the height helper returns the screen
    * height.
    */
   public static float getStartX(BattleState battle) {
      return battle.getCombatBox().getCenterX();
   }

   public static float getSceneHeight(BattleState battle) {
      return battle.getScreenHeight();
   }

   @Override
   protected void createSegments() {
      // Builds (int)scale + 1 segments, so two at scale 1.
      for(int i = 0; i < (int)(1.0F * this.scale) + 1; ++i) {
         this.segments.add(new ChargedShot(this.x, this.y, this.battle, this.scale, this.health, this.rotation + 90.0F, (float)i * this.segmentSpacing, this.x, this.y, this.getName()));
      }

   }

   @Override
   public void onUpdate(float step) {
      if (!this.removed) {
         super.onUpdate(step);
         // pauseTimer is only set at construction, so this delay happens once, before the first
         // rise.
         this.pauseTimer -= this.getDelta();
         if (this.pauseTimer > 0.0F) {
            return;
         }

         if (this.rising && !this.stabbing) {
            // Above-to-rest and below-to-rest moves both end on restY; coming back down from a
            // stab is three times the base speed.
            if (this.y >= this.restY) {
               this.y -= this.unscaleValue(this.moveSpeed * 1.3F);
               if (this.y <= this.restY) {
                  this.y = this.restY;
                  this.rising = false;
               }
            }

            if (this.y <= this.restY) {
               this.y += this.unscaleValue(this.moveSpeed * 3.0F);
               if (this.y >= this.restY) {
                  this.rising = false;
                  this.y = this.restY;
                  // Only a return to restY after a stab checks stabsLeft, so the seventh stab
                  // removes the sword once it is back down.
                  if (this.stabsLeft == 0) {
                     this.removed = true;
                  }
               }
            }
         }

         if (!this.rising && !this.stabbing) {
            // Both checks can run in one frame, so near the middle the sword can step both ways.
            if (this.x <= this.battle.getHalfWidth()) {
               this.x += this.unscaleValue(this.moveSpeed / 1.1F);
            }

            if (this.x >= this.battle.getHalfWidth()) {
               this.x -= this.unscaleValue(this.moveSpeed / 1.1F);
            }

            // Only the horizontal distance counts; with stabChance 20, nextInt(20) == 0 gives each
            // frame in range a 1 in 20 chance.
            if (MathUtil.distance(this.x, 0.0F, this.battle.getHalfWidth(), 0.0F) < this.proximityRange && this.battle.getRandom().nextInt(this.stabChance) == 0) {
               this.stabbing = true;
               --this.stabsLeft;
               this.battle.getEffectsEngine().playSound745();
            }
         }

         if (this.stabbing) {
            // Uses the bounds stored from earlier, not bounds recomputed after this frame's move.
            if (this.cachedBounds.top >= this.battle.getCombatBox().getTop()) {
               this.y -= this.unscaleValue(this.moveSpeed * 2.5F);
            }

            if (this.cachedBounds.top <= this.battle.getCombatBox().getTop()) {
               this.stabbing = false;
               this.rising = true;
            }
         }

      }
   }

   @Override
   public String getName() {
      return "SwordStabFromBelow";
   }
}
