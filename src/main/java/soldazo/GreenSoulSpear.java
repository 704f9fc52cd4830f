/*
 * A spear that starts on a circle of half the screen width around the battle centre and travels
 * straight toward and past the centre. The direction code picks one of four axis sides or, for
 * codes at or above ANGLE_315, a diagonal angle. The constructor places and faces the spear by
 * that code, and onUpdate moves it by moveSpeed each update while health is positive. Off-screen
 * removal is left to the superclass through killOffscreen and offscreenMargin.
 */
package soldazo;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.combat.SlashArc;

public class GreenSoulSpear extends Sprite2 {

   /**
    * Set only for diagonal codes; onUpdate then moves along spawnAngle instead of an axis.
    */
   protected boolean diagonal = false;
   /**
    * Radians; the spawn point lies at this angle from the centre.
    */
   protected float spawnAngle;
   protected int direction;

   public GreenSoulSpear(BattleState context, float uniformScale, float startX, float startY, int freq, int direction, int moveSpeed)
   {
      super(0, 0, context, uniformScale, freq);

      // set this at start because placeBySpawnSide reads it
      this.direction = direction;
      this.moveSpeed = moveSpeed;

      collisionRadius = 10;
      killOffscreen = true;

      rotates = true;
      hideWhenEmpty = true;

      image = context.getViewport().getSoldazoSprites().getGreenSoulSpear();

      placeBySpawnSide();
      offscreenMargin = 400;
   }

   protected void placeBySpawnSide()
   {
      if (direction == SlashArc.ANGLE_180) {
         // Half a screen width left of the centre, e.g. halfWidth 400 and screen width 800 give x
         // = 0; the spear then moves right.
         x = battle.getHalfWidth() - (battle.getScreenWidth() / 2);
         y = battle.getHalfHeight();
         rotation = 0;
      }

      else if (direction == SlashArc.ANGLE_0) {
         x = battle.getHalfWidth() + (battle.getScreenWidth() / 2);
         y = battle.getHalfHeight();
         rotation = 180;
      }

      else if (direction == SlashArc.ANGLE_270) {
         x = battle.getHalfWidth();
         // Vertical sides also use half the screen width as the offset, not half the height.
         y = battle.getHalfHeight() - (battle.getScreenWidth() / 2);
         rotation = 90;
      }

      else if (direction == SlashArc.ANGLE_90) {
         x = battle.getHalfWidth();
         y = battle.getHalfHeight() + (battle.getScreenWidth() / 2);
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

         float r = battle.getScreenWidth() / 2f;
         x = battle.getHalfWidth() + (float)(r * Math.cos(spawnAngle));
         y = battle.getHalfHeight() + (float)(r * Math.sin(spawnAngle));
         // Faces the centre. For example, code 5 gives 45 degrees, a spawn point below-right of
         // the centre in screen coordinates, and rotation 225.
         rotation = (degrees + 180) % 360;
      }
   }

   /**
    * Swaps only the bitmap; position and movement are unaffected.
    */
   public void useAltColor() {
      image = battle.getViewport().getSoldazoSprites().getGreenSoulSpearAlt();
   }
   public void useDefaultColor() {
      image = battle.getViewport().getSoldazoSprites().getGreenSoulSpear();
   }

   @Override
   public void onUpdate(float delta) {
      // Spears with no health left stop moving.
      if (health <= 0)
         return;

      // Diagonal spears spawn at +spawnAngle from the centre, so moving toward it means subtracting
      // along spawnAngle.
      if (diagonal) {
         float r = unscaleValue(moveSpeed);
         x -= (float)(r * Math.cos(spawnAngle));
         y -= (float)(r * Math.sin(spawnAngle));
      }
      else if (direction == SlashArc.ANGLE_180)
         x += unscaleValue(moveSpeed);
      else if (direction == SlashArc.ANGLE_0)
         x -= unscaleValue(moveSpeed);
      else if (direction == SlashArc.ANGLE_270)
         y += unscaleValue(moveSpeed);
      else if (direction == SlashArc.ANGLE_90)
         y -= unscaleValue(moveSpeed);
   }

   @Override
   public String getName() { return "SoldazoGreenSoulSpear"; }
}
