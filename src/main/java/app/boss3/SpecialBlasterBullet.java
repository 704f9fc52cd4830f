/*
 * A GasterBlasterBullet built from the same arguments that differs only in its reported name;
 * AimingGasterBlaster fires it.
 */
package app.boss3;

import app.audio.BattleState;

public class SpecialBlasterBullet extends GasterBlasterBullet {

   public SpecialBlasterBullet(float x, float y, BattleState state, float scale, int health, double angle, int stage, float scale20) {
      super(x, y, state, scale, health, angle, stage, scale20);
   }

   @Override
   public String getName() {
      return "GasterSpecialBlasterBullet";
   }
}
