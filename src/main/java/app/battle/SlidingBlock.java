package app.battle;

import app.audio.BattleState;

/** Bone-attack projectile that slides horizontally across the play area and is
 *  flagged once it reaches the box edge in its travel direction. */
public class SlidingBlock extends BoneAttackBase {
   protected boolean atEdge;

   public SlidingBlock(BattleState parentState, float scale, float extension, BoneAnchor edge,
                       Direction direction, boolean fromStart, int damage,
                       float speedLimit, float startPos, int color) {
      super(parentState, scale, extension, edge, direction, fromStart, damage, speedLimit,
            startPos, color);
      initStart();
   }

   /** For top and bottom edges, places the projectile at the box edge it
    *  starts from based on its horizontal direction. */
   private void initStart() {
      // Only top and bottom edges are moved to a start edge. Other edges keep the constructor's x.
      if (edge == BoneAnchor.BOTTOM || edge == BoneAnchor.TOP) {
         switch (direction) {
            case RIGHT:
               x = battle.getCombatBox().getLeft();
               break;
            case LEFT:
               // Puts the right side of the tip on the box's right edge.
               x = battle.getCombatBox().getRight() - boneTipImage.getWidth() * scale;
               break;
         }
      }
   }

   /** Advances the projectile along its current direction. */
   private void advance() {
      switch (direction) {
         case RIGHT:
            x += unscaleValue(moveSpeed);
            break;
         case LEFT:
            x -= unscaleValue(moveSpeed);
            break;
      }

   }

   /** Moves the projectile and flags it once it has slid past the box’s
    *  matching edge. */
   @Override
   public void onUpdate(float delta) {
      super.onUpdate(delta);
      // Cleared every tick before moving, so it reflects the new position. Once past the threshold
      // it is set on every later tick, since nothing here removes the block.
      atEdge = false;
      advance();

      if (direction == Direction.RIGHT) {
         // The thresholds are not symmetric: 10 scaled units inside the right edge, but 3 beyond
         // the left edge.
         if (x >= battle.getCombatBox().getRight() - 10 * scale) {
            atEdge = true;
         }
      }
      else if (direction == Direction.LEFT) {
         if (x <= battle.getCombatBox().getLeft() - 3 * scale) {
            atEdge = true;
         }
      }
   }
}
