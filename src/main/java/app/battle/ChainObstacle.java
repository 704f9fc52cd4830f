package app.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import app.audio.BattleState;

/** Bone-attack projectile that moves vertically through the play area and is
 *  removed once it has passed the far edge. */
public class ChainObstacle extends BoneAttackBase {
   private boolean anchored;
   private boolean tethered;

   public ChainObstacle(BattleState parentState, float scale, float extension, BoneAnchor edge,
                        Direction direction, boolean fromStart, int damage, float speedLimit,
                        float startPos, int color) {
      super(parentState, scale, extension, edge, direction, fromStart, damage, speedLimit,
            startPos, color);

      anchored = true;
      tethered = true;
      // Runs after super so it replaces the given y for UP and DOWN. Other directions keep the y
      // passed in.
      initStart();
   }

   /** Places the projectile above the top edge when moving down, or below the
    *  bottom edge when moving up. */
   private void initStart() {
      switch (direction) {
         case DOWN:
            // The DOWN start line is the UP removal line, and the UP start line is the DOWN
            // removal line, so both directions cover the same span.
            y = battle.getCombatBox().getTop() - 150 * scale;
            break;
         case UP:
            y = battle.getCombatBox().getBottom() + 30 * scale;
            break;
      }
   }

   /** Advances the projectile along its current direction of motion. */
   private void advance() {
      switch (direction) {
         case UP:
            y -= unscaleValue(moveSpeed);
            break;
         case DOWN:
            y += unscaleValue(moveSpeed);
            break;
      }
   }

   /** Despawns the projectile once it has dropped/risen fully off screen. */
   @Override
   public void onUpdate(float delta) {
      super.onUpdate(delta);

      // Removal is checked before advancing, so a flagged chain still moves one more step this
      // tick.
      if (direction == Direction.UP && y < battle.getCombatBox().getTop() - 150 * scale)
         removed = true;
      if (direction == Direction.DOWN && y > battle.getCombatBox().getBottom() + 30 * scale)
         removed = true;
      advance();
   }

   /** Draws the three bone parts for left and right edges; other edges draw nothing. */
   @Override
   protected void drawBitmap(Bitmap bitmap, Rect cache, Canvas g, Paint paint) {
      switch (edge) {
         case LEFT:
         case RIGHT:
            // Three rects are stacked down the y axis. The body ends at y -
            // segmentSpacing*extension, the tip spans y ± segmentSpacing*extension (stretched to
            // twice that), and the base starts below it.
            cache.set((int) getX(), (int) (getY() - segmentSpacing * extension -
                        boneBodyImage.getHeight() * scale), (int) (getX() +
                        boneBodyImage.getWidth() * scale), (int) (getY()
                        - segmentSpacing * extension));
            drawBitmapClipped(boneBodyImage, cache, g, paint);
            
            cache.set((int) getX(), (int) (getY() - segmentSpacing * extension),
                  (int) (getX() + boneTipImage.getWidth() * scale),
                  (int) (getY() + segmentSpacing * extension));
            drawBitmapClipped(boneTipImage, cache, g, paint);
            
            cache.set((int) getX(), (int) (getY() + segmentSpacing * extension),
                  (int) (getX() + boneBaseImage.getWidth() * scale),
                   (int) (getY() + segmentSpacing * extension + boneBaseImage.getHeight()
                         * scale));
            drawBitmapClipped(boneBaseImage, cache, g, paint);
            break;
         default:
            break;
      }
   }

   /** Returns the chain’s bounding hitbox for collision checks. */
   @Override
   public Rect getBounds() {
      // Until cachedBounds exists, each call returns a new empty Rect.
      if (cachedBounds == null)
         return new Rect();
      // getWidth() is an int, so /4 truncates before scaling: a width of 10 gives 2*scale. Every
      // edge other than LEFT takes the second box, which extends left and up from (x, y).
      if (edge == BoneAnchor.LEFT)
         cachedBounds.set((int) (getX() + boneTipImage.getWidth() / 4 * scale),
                  (int) getY(),
                  (int) (getX() + segmentSpacing * extension +
                        boneBodyImage.getHeight() * scale),
                  (int) (getY() + boneBaseImage.getWidth() * scale));
      else
         cachedBounds.set((int) (getX() - (segmentSpacing * extension +
                        boneBodyImage.getHeight() * scale)),
                  (int) (getY() - boneBodyImage.getWidth() * scale),
                  (int) getX(),
                  (int) getY());

      // The same instance is returned and overwritten on every call, so a caller keeping it sees
      // later changes.
      return cachedBounds;
   }
}
