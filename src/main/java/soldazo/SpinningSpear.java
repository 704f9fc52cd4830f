/*
 * A spear that appears, spins in place for a short time, then flies in a straight line toward the
 * battle centre. update adds getDelta to elapsed, fades in and plays a sound on the first update.
 * It switches to homing once elapsed passes 30 and marks itself expired once it passes 150, and
 * the angle field changes meaning at the switch. Only homing spears can hit, and isExpired exposes
 * the expiry flag.
 */
package soldazo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;
import app.effect.EventHooks;
import app.effect.Renderable;
import app.effect.Updatable;
import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.geom.SoulRenderer;
import app.util.MathUtil;

public class SpinningSpear extends BaseSprite implements Drawable2, Updatable, Renderable {
   protected Rect spearRect;
   /**
    * Starts at a random whole degree from 0 to 359.
    */
   protected float angle = 0f;
   protected Bitmap sprite;
   /**
    * Homing step per update, before unscaleValue.
    */
   protected float speed = 200f;
   boolean expired;
   boolean homing = false;
   /**
    * Sum of getDelta since creation; compared with 30 to start homing and 150 to expire.
    */
   float elapsed = 0f;
   boolean started;
   float fadeAlpha = 0f;

   private int damage;

   public SpinningSpear(float posX, float posY, BattleState context, float uniformScale, float depth, float rotation, int damage)
   {
      super(posX, posY, context, uniformScale, depth, rotation);
      this.damage = damage;
      spearRect = new Rect(0,0,0,0);
      sprite = context.getViewport().getSoldazoSprites().getSpear();
      angle = context.getRandom().nextInt(360);
   }

   @Override
   public int getIndex() { return SoulRenderer.ColorPalette.DEFAULT; }
   @Override
   public int getType() { return damage; }
   @Override
   public void setIndex(int newval) { damage = newval; }

   @Override
   public void update(float delta) {
      elapsed += getDelta();

      if (fadeAlpha < 255) {
         fadeAlpha += unscaleValue(150f);
         if (fadeAlpha > 255)
            fadeAlpha = 255;
      }

      // The appearance sound plays on the first update only. The homing sound plays once at the
      // switch, because the spinning branch is never entered again.
      if (!started) {
         started = true;
         battle.getEffectsEngine().playSound742();
      }

      // Expiry only sets the flag; movement and drawing carry on.
      if (elapsed > 150) {
         expired = true;
      }

      // while homing, angle is in radians; while spinning, in degrees
      if (homing) {
         // The heading is fixed at the switch; the spear is not re-aimed as it moves.
         x += unscaleValue(speed) * Math.sin(angle);
         y += unscaleValue(speed) * Math.cos(angle);
      }
      else {
         angle += unscaleValue(150);
         // Keeps the spin angle at or below 360.
         if (angle > 360)
            angle -= 360;

         if (elapsed > 30) {
            homing = true;
            // Aims from the current position at the centre.
            angle = MathUtil.angleBetween(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
            battle.getEffectsEngine().playSound745();
         }
      }
   }

   @Override
   public void draw(Canvas canvas, Paint p) {
      if (damage <= 0)
         return;

      spearRect.set((int)(getX() - (sprite.getWidth() / 2 * scale)), (int)(getY() - (sprite.getHeight() / 2 * scale)),
              (int)(getX() + (sprite.getWidth() / 2 * scale)),(int)(getY() + (sprite.getHeight() / 2 * scale)));

      p.setAlpha((int)fadeAlpha);

      canvas.save();

      // Homing converts the radian heading the same way CircleSpear does; spinning uses the angle
      // as canvas degrees directly.
      if (homing)
         canvas.rotate((float)-Math.toDegrees(angle) - 270f, getX(), getY());
      else
         canvas.rotate(angle, getX(), getY());

      drawBitmapClipped(sprite, spearRect, canvas, p);
      canvas.restore();

      p.setAlpha(255);

   }

   public boolean isExpired() { return expired; }

   @Override
   public String getName() { return "SoldazoSpinningSpear"; }

   @Override
   public Rect getBounds() {
      // This overwrites spearRect, which draw also uses. The box is 12*scale square around the
      // centre.
      spearRect.set((int)(getX() - scale * 6), (int)(getY() - scale * 6),
              (int)(getX() + scale * 6), (int)(getY() + scale * 6));
      return spearRect;
   }

   @Override
   public boolean intersects(Rect r) {
      // Spinning spears do no damage; only homing ones are tested.
      if ((damage == 0) || !homing)
         return false;

      return r.intersect(getBounds());
   }

   @Override
   public boolean wasDestroyed() {
      return EventHooks.wantsEvent(this);
   }

   @Override
   public void destroy() {
      EventHooks.notifyEvent(this);

   }
}
