/*
 * A clock bullet built and updated exactly like GasterClockBullet; it overrides only getName,
 * returning its own name string.
 */
package app.boss3;

import app.audio.BattleState;

public class GasterFinalClockBullet extends GasterClockBullet {
   public GasterFinalClockBullet(float x, float y, BattleState state, float scale, int health, float angle, float distance, float radius, float speed) {
      super(x, y, state, scale, health, angle, distance, radius, speed);
   }

   @Override
   public String getName() {
      return "GasterFinalClockBullet";
   }
}
