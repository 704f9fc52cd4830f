package app.boss3;

import app.audio.BattleState;

public class GasterClockArmShort extends GasterClockArm {
   public GasterClockArmShort(float x, float y, BattleState state, float scale, int health, boolean clockwise, int tintColor, float angle) {
      super(x, y, state, scale, health, clockwise, tintColor, angle);
      this.image = state.getViewport().getGasterSprites().getClockArmShort();
      // Eight bullets. This must be set before drawAlpha passes 250, when spawnBullets reads
      // bulletCount.
      this.bulletCount = 8;
   }
}
