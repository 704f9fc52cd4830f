/*
 * A spear that rises from below the combat box, stabs up through its bottom edge, then fades out
 * in place. update runs three states in order. It creeps at a tenth of speed until it nears the
 * box bottom, then thrusts at half speed with a second sound. Once more than 33*scale above the
 * bottom it fades out while retracting, and from then on it no longer hits. Removal is reported
 * through EventHooks.
 */
package soldazo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.effect.EventHooks;
import app.effect.Renderable;
import app.effect.Updatable;
import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.geom.SoulRenderer;
import app.audio.BattleState;

public class RisingSpear extends BaseSprite implements Drawable2, Updatable, Renderable {
   protected Rect drawRect6;
   /**
    * Fixed draw angle. The constructor's rotation argument goes only to the superclass, so this
    * field stays 270 unless changed afterwards.
    */
   protected float rotation = 270f;
   protected Bitmap sprite;
   /**
    * Rise per update is speed/10 (22) while creeping and speed/2 (110) while thrusting, before
    * unscaleValue.
    */
   protected float speed = 220f;
   float fadeAlpha = 0f;
   boolean triggered;
   boolean retracting;

   private int damage;

   public RisingSpear(float posX, float posY, BattleState context, float uniformScale, float depth, float rotation, int damage)
   {
      super(posX, posY, context, uniformScale, depth, rotation);
      drawRect6 = new Rect(0, 0, 0, 0);
      sprite = context.getViewport().getSoldazoSprites().getSpear();
      this.damage = damage;
      // The first sound plays on creation; the thrust sound plays from update.
      context.getEffectsEngine().playSound742();
   }

   @Override
   public int getIndex() { return SoulRenderer.ColorPalette.DEFAULT; }
   @Override
   public int getType() { return damage; }
   @Override
   public void setIndex(int newval) { damage = newval; }

   @Override
   public void update(float delta) {
      // A retracting spear stops moving and only fades, clamped at 0.
      if (retracting) {
         fadeAlpha -= unscaleValue(200f);

         if (fadeAlpha <= 0) {
            fadeAlpha = 0;
         }
         return;
      }

      if (fadeAlpha < 255) {
         fadeAlpha += unscaleValue(70f);
         if (fadeAlpha > 255)
            fadeAlpha = 255;
      }

      // creep up slowly, then thrust up fast once near the box
      if (!triggered) {
         y -= unscaleValue(speed / 10f);

         // Screen y grows downward, so this fires once the spear is less than 5*scale below the
         // box bottom.
         if (y < battle.getCombatBox().getBottom() + 5 * scale) {
            triggered = true;
            battle.getEffectsEngine().playSound745();
         }
      }
      else {
         y -= unscaleValue(speed / 2f);

         // Starts retracting once more than 33*scale above the box bottom.
         if (y < battle.getCombatBox().getBottom() - 33f * scale)
            retracting = true;
      }
   }

   @Override
   public void draw(Canvas canvas, Paint p) {
      if (damage <= 0)
         return;

      // Integer halves of the sprite size, scaled and centred on the spear.
      drawRect6.set((int)(getX() - (sprite.getWidth() / 2 * scale)), (int)(getY() - (sprite.getHeight() / 2 * scale)),
              (int)(getX() + (sprite.getWidth() / 2 * scale)), (int)(getY() + (sprite.getHeight() / 2 * scale)));

      p.setAlpha((int)fadeAlpha);
      canvas.save();
      canvas.rotate(rotation, getX(), getY());
      drawBitmapClipped(sprite, drawRect6, canvas, p);
      canvas.restore();

      p.setAlpha(255);

   }

   @Override
   public String getName() { return "SoldazoSpearFromBelow"; }

   @Override
   public Rect getBounds() {
      // Reuses drawRect6; the hit box is 10.4*scale wide and runs from 15*scale above to 10*scale
      // below the centre.
      drawRect6.set((int)(getX() - scale * 5.2), (int)(getY() - scale * 15),
              (int)(getX() + scale * 5.2), (int)(getY() + scale * 10));
      return drawRect6;
   }

   @Override
   public boolean intersects(Rect r) {
      // A retracting spear does no damage, even while still visible.
      if (damage == 0 || retracting)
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
