/*
 * A variant of the green spear that enters from the opposite side, circles the centre for half a
 * turn, then leaves on its parent's straight path. onUpdate runs three phases in order. First it
 * approaches in a straight line until within 100*scale of the centre. Then it orbits at that fixed
 * distance, advanced by orbitSpeed until orbitProgress passes 180. Finally it snaps back onto its
 * axis or spawn ray and follows the superclass movement. The yellow bitmap stays whichever colour
 * method is called.
 */
package soldazo;

import app.audio.BattleState;
import app.combat.SlashArc;
import app.util.MathUtil;

public class GreenSoulSpearYellow extends GreenSoulSpear {
   /**
    * Degrees; rotation plus 180, copied into currentAngle when the orbit ends.
    */
   float targetAngle;
   float currentAngle;
   /**
    * Distance from the centre, measured during the approach; the orbit and the exit snap reuse the
    * last measured value.
    */
   float distance;

   boolean approaching = true;
   float orbitProgress = 0f;
   boolean orbiting = false;

   /**
    * Added to both currentAngle and orbitProgress on each orbit update.
    */
   int orbitSpeed = 80;

   public GreenSoulSpearYellow(BattleState context, float uniformScale, float startX, float startY, int freq, int direction, int moveSpeed) {
      super(context, uniformScale, startX, startY, freq, direction, moveSpeed);

      image = context.getViewport().getSoldazoSprites().getGreenSoulSpearYellow();

      // Starts at the screen's right edge and moves left during the approach, while the facing
      // matches the superclass.
      if (direction == SlashArc.ANGLE_180) {
         x = context.getScreenWidth();
         y = context.getHalfHeight();
         rotation = 0;
      }
      else if (direction == SlashArc.ANGLE_0) {
         x = 0;
         y = context.getHalfHeight();
         rotation = 180;
      }
      else if (direction == SlashArc.ANGLE_270) {
         x = context.getHalfWidth();
         y = context.getScreenHeight();
         rotation = 90;
      }
      else if (direction == SlashArc.ANGLE_90) {
         x = context.getHalfWidth();
         y = 0;
         rotation = 270;
      }
      else if (direction >= SlashArc.ANGLE_315) {
         diagonal = true;

         float degrees = 0f;

         switch (direction) {
            case 4: degrees = 315f; break;
            case 5: degrees = 45; break;
            case 6: degrees = 135; break;
            case 7: degrees = 225; break;
         }

         spawnAngle = (float)Math.toRadians(degrees);

         // spawn on the opposite side of the circle
         float r = context.getScreenWidth() / 2f;
         // Adding pi puts the spawn point at spawnAngle plus 180 degrees, e.g. 45 becomes 225,
         // while rotation is set as in the superclass.
         x = context.getHalfWidth() + (float)(r * Math.cos(spawnAngle + (float)Math.PI));
         y = context.getHalfHeight() + (float)(r * Math.sin(spawnAngle + (float)Math.PI));
         rotation = (degrees + 180) % 360;
      }

      // The orbit starts from the facing in degrees, e.g. ANGLE_180 gives currentAngle 0 and
      // targetAngle 180.
      currentAngle = rotation;
      targetAngle = currentAngle + 180;
   }

   /**
    * Places the spear for the exit run. Diagonals go onto the spawnAngle ray at the orbit
    * distance; axis spears go onto the centre line of their axis, keeping the other coordinate
    * from the orbit.
    */
   private void snapToSpawnEdge() {
      if (diagonal) {
         float cx = battle.getHalfWidth();
         float cy = battle.getHalfHeight();
         x = cx + (float)(distance * Math.cos(spawnAngle));
         y = cy + (float)(distance * Math.sin(spawnAngle));
      }
      else if (direction == SlashArc.ANGLE_180 || direction == SlashArc.ANGLE_0)
         y = battle.getHalfHeight();
      else if (direction == SlashArc.ANGLE_270 || direction == SlashArc.ANGLE_90)
         x = battle.getHalfWidth();
   }

   @Override
   public void useAltColor() {
      useDefaultColor();
   }
   @Override
   public void useDefaultColor() {
      image = battle.getViewport().getSoldazoSprites().getGreenSoulSpearYellow();
   }

   @Override
   public void onUpdate(float delta)
   {
      if (health <= 0)
         return;

      // After the orbit, the superclass straight run moves each direction opposite to its
      // approach.
      if (!approaching) {
         super.onUpdate(delta);
         return;
      }

      if (!orbiting) {
         if (diagonal) {
            float r = unscaleValue(moveSpeed);
            x += (float)(r * Math.cos(spawnAngle));
            y += (float)(r * Math.sin(spawnAngle));
         }
         else if (direction == SlashArc.ANGLE_180)
            x -= unscaleValue(moveSpeed);
         else if (direction == SlashArc.ANGLE_0)
            x += unscaleValue(moveSpeed);
         else if (direction == SlashArc.ANGLE_270)
            y -= unscaleValue(moveSpeed);
         else if (direction == SlashArc.ANGLE_90)
            y += unscaleValue(moveSpeed);

         // Distance is measured after the move; once below 100*scale the spear switches to
         // orbiting with that distance as its radius.
         distance = MathUtil.distance(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
         if (distance < (scale * 100)) {
            image = battle.getViewport().getSoldazoSprites().getGreenSoulSpearYellow();
            orbiting = true;
         }

         return;
      }

      // half a turn around the center, then fly back out
      currentAngle += unscaleValue(orbitSpeed);
      orbitProgress += unscaleValue(orbitSpeed);

      // Wraps to 0 instead of subtracting 360, so any overshoot past 360 is dropped.
      if (currentAngle > 360)
         currentAngle = 0;

      x = MathUtil.orbitX(currentAngle, distance, battle.getHalfWidth());
      y = MathUtil.orbitY(currentAngle, distance, battle.getHalfHeight());

      // orbitProgress starts at 0, so the orbit lasts until more than 180 has been added.
      if (orbitProgress > 180)
      {
         currentAngle = targetAngle;
         // Resets the cross-axis coordinate to the centre line, or onto the spawnAngle ray for
         // diagonals, so the straight run from the superclass heads back through the centre.
         snapToSpawnEdge();
         approaching = false;
      }
   }

   @Override
   public String getName() { return "SoldazoGreenSoulSpearYellow"; }
}
