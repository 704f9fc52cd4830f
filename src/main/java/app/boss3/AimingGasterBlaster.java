/*
 * Runs a repeating cycle on top of the inherited update, timed by chargeTimer2. It charges for 20
 * units, then activates. Once isReady, it waits another 110 units and then moves each update along
 * aimAngle toward a random point whose y is below half the height. Coming within 10 units of the
 * point returns it to charging. Going off screen, getting farther than 1000 units, or holding a
 * target outside the combat box picks a new point and re-aims.
 */
package app.boss3;

import app.audio.BattleState;
import app.util.MathUtil;

public class AimingGasterBlaster extends BigGasterBlaster {
   float targetY;
   float aimAngle;
   float targetX;
   boolean hasFired2;
   float chargeTimer2;
   boolean isCharging;
   boolean phase;

   public AimingGasterBlaster(float x, float y, BattleState state, float scale, int stageAtBirth) {
      super(x, y, state, scale, stageAtBirth, false, 0.0D, state.getViewport().colors.DEFAULT_COLOR);
      this.shooting = false;
      this.aimAtTarget = false;
      this.hitDelay = 20;
      this.shotInterval = 15;
      this.colorSet = true;
      this.isCharging = true;
   }

   private void pickNewTarget() {
      // targetY falls in [0, halfHeight). targetX is the horizontal middle plus an offset from
      // -200 to 199 times scale; for example, nextInt returning 50 at scale 1.5 gives the middle
      // minus 225.
      this.targetY = (float)Math.min(this.battle.getRandom().nextInt((int)this.battle.getHalfHeight()), (int)this.battle.getHalfHeight());
      this.targetX = (float)(this.battle.getScreenWidth() / 2) + (float)(this.battle.getRandom().nextInt(400) - 200) * this.scale;
   }

   @Override
   protected GasterBlasterBullet createChild(float x, float y) {
      // Ignores the x and y arguments and fires from the blaster's own position, passing color and
      // bulletSize into the bullet's last two slots.
      return new SpecialBlasterBullet(this.getX(), this.getY(), this.battle, this.scale, this.health, this.angle, this.color, this.bulletSize);
   }

   @Override
   public void onUpdate(float delta) { // overridden update method
      super.onUpdate(delta);

      if (!this.isFinished()) {
         this.chargeTimer2 += getDelta();
         if (this.isCharging) {
            if (this.chargeTimer2 > 20.0F) {
               this.aimAtTarget = false;
               // Subtracting rather than zeroing keeps the overshoot, so a timer of 23 carries 3
               // toward the 110-unit wait.
               this.chargeTimer2 -= 20.0F;
               this.activate();
               this.isCharging = false;
               this.pickNewTarget();
            }
         } else if (this.isReady()) {
            if (this.chargeTimer2 > 110.0F && !this.hasFired2) {
               this.aimAtTarget = true;
               this.chargeTimer2 -= 110.0F;
               this.color = this.battle.getViewport().randomColorB();
               this.aimAngle = MathUtil.angleBetween(this.getX(), this.getY(), this.targetX, this.targetY);
               this.hasFired2 = true;
               if (this.collided) {
                  this.phase = true;
               }
            }

            if (this.hasFired2) {
               this.moveByAngle(this.aimAngle);
               // angle and rotation are pointed at the screen centre separately from aimAngle,
               // which is used for the move, so the head faces inward while travelling.
               this.rotation = (float)(-Math.toDegrees(this.angle = MathUtil.angleBetween(this.getX(), this.getY(), this.battle
                     .getHalfWidth(), this.battle.getHalfHeight())));
            }

            float distance = MathUtil.distance(this.getX(), this.getY(), this.targetX, this.targetY);
            if (distance < 10.0F) {
               this.isCharging = true;
               this.chargeTimer2 = 0.0F;
               this.hasFired2 = false;
            }
            if (distance > 1000.0F || this.getX() > (float)this.battle.getScreenWidth() || this.getX() < 0.0F || this.getY() < 0.0F ||
                  this.getY() > (float)this.battle.getScreenHeight() || this.battle.getCombatBox().isOutside(this.targetX, this.targetY)) {
               this.pickNewTarget();
               this.aimAngle = MathUtil.angleBetween(this.getX(), this.getY(), this.targetX, this.targetY);
            }
         }
      }

   }
}
