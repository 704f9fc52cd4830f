/*
 * Sends a randomly colored sword along the THREE_HALF_PI heading with moveForward, and removes it
 * once its x is less than the combat box right edge minus 20*scale. Its hit box spans
 * collisionRadius*scale either side of x and the full combat box height, forming a vertical bar;
 * the box is created on first use and reused afterwards.
 */
package app.sword;

import app.actor.Sprite2;
import app.audio.BattleState;

import android.graphics.Rect;

public class SwordMovingColor extends SegmentedEnemy {
   public SwordMovingColor(float x, float y, BattleState battle, float scale, int id) {
      super(x, y, battle, scale, id, false);
      this.angle = Sprite2.THREE_HALF_PI;
      this.color = battle.getViewport().randomColorA();
      this.collided = false;
   }

   @Override
   public void onUpdate(float step) {
      super.onUpdate(step);
      this.moveForward();
      if (this.x < (float)this.battle.getCombatBox().getRight() - 20.0F * this.scale) {
         this.removed = true;
      }

   }

   @Override
   public String getName() {
      return "SwordMovingColor";
   }
   @Override
   public Rect getBounds() {
      if (this.cachedBounds == null) {
         this.cachedBounds = new Rect();
      }

      this.cachedBounds.set((int)(this.getX() - this.collisionRadius * this.scale), this.battle.getCombatBox().getTop(), (int)(this.getX() + this.collisionRadius * this.scale), this.battle.getCombatBox().getBottom());
      return this.cachedBounds;
   }

}
