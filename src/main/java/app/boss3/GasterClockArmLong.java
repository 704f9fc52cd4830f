/*
 * A clock arm drawn with the long arm sprite; it keeps the default 15 bullets and starts fully
 * transparent.
 */
package app.boss3;

import app.audio.BattleState;

public class GasterClockArmLong extends GasterClockArm {
   public GasterClockArmLong(float x, float y, BattleState state, float scale, int health, boolean clockwise, int tintColor, float angle) {
      super(x, y, state, scale, health, clockwise, tintColor, angle);
      this.image = state.getViewport().getGasterSprites().getClockArmLong();
      this.drawAlpha = 0.0F;
   }
}
