/*
 * A large blaster set up exactly as the eight-argument BigGasterBlaster; it only swaps the bullet
 * it fires for FinalBlasterBullet.
 */
package app.boss3;

import app.audio.BattleState;

public class BigGasterBlasterSpecial extends BigGasterBlaster {

   public BigGasterBlasterSpecial(float x, float y, BattleState state, float scale, int stageAtBirth, boolean shooting, double angle, int stage) {
      super(x, y, state, scale, stageAtBirth, shooting, angle, stage);
   }

   @Override
   protected GasterBlasterBullet createChild(float x, float y) {
      // Fires from its own position; the x and y arguments are not used.
      return new FinalBlasterBullet(this.getX(), this.getY(), this.battle, this.scale, this.health, this.angle, this.color, this.bulletSize);
   }
}
