/*
 * A spear that circles the battle centre while spiralling inward. Each update fades it in and
 * advances its angle by a spin speed that decays to a floor. It also shrinks the orbit radius and
 * recomputes position and facing, until the radius reaches zero and the spear is marked finished.
 * Drawing, bounds and hit testing all read that shared state, and hits count only once the fade
 * has reached 200. Removal is reported through EventHooks.
 */
package soldazo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.effect.EventHooks;
import app.effect.Renderable;
import app.effect.Updatable;
import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.geom.SoulRenderer;
import app.audio.BattleState;
import app.util.MathUtil;

public class CircleSpear extends BaseSprite implements Drawable2, Updatable, Renderable {
   /**
    * Distance from the centre. It is set to 400 at the end of construction and reduced by fadeRate
    * each update, so the spear ends at the centre.
    */
   float orbitRadius;
   float angle;
   float rotation;
   protected Rect spearRect;
   protected Rect hitRect;
   protected Bitmap sprite;
   float fadeAlpha = 0f;
   /**
    * Despite the name, this is the amount taken off speed each update, not an alpha step.
    */
   float alphaSpeed = 20f;
   /**
    * Spin added to angle each update. If unscaleValue returned its input, the sequence would be
    * 70, 50, 30, 10, then held at minSpeed 5.
    */
   float speed = 70f;
   float minSpeed = 5f;
   /**
    * Despite the name, this is how much orbitRadius shrinks each update.
    */
   float fadeRate = 60f;
   float centerX;
   float centerY;
   /**
    * Once set, update returns at once and draw and intersects ignore the spear.
    */
   boolean finished;
   private int damage;
   private boolean showHitbox;

   public CircleSpear(float posX, float posY, BattleState context, float uniformScale, float depth, float rotation, int damage, float angle)
   {
      super(posX, posY, context, uniformScale, depth, rotation);

      this.damage = damage;
      this.angle = angle;

      spearRect = new Rect(0, 0, 0, 0);
      hitRect = new Rect(0, 0, 0, 0);

      centerX = context.getHalfWidth();
      centerY = context.getHalfHeight();

      // orbitRadius is still its default 0 here. It becomes 400 only at the end of the constructor,
      // and update then recomputes x and y from it.
      x = MathUtil.orbitX(angle, orbitRadius, centerX);
      y = MathUtil.orbitY(angle, orbitRadius, centerY);

      sprite = context.getViewport().getSoldazoSprites().getSpear();
      // Facing is recomputed from position every update, so this value lasts only until the first
      // update.
      this.rotation = MathUtil.angleBetween(getX(), getY(), centerX, centerY);
      orbitRadius = 400;
   }

   @Override
   public int getIndex() { return SoulRenderer.ColorPalette.DEFAULT; }
   @Override
   public int getType() { return damage; }
   @Override
   public void setIndex(int newval) { damage = newval; }

   @Override
   public void update(float delta) {
      if (finished)
         return;

      // Fade-in is clamped to 255 so the int cast in draw gives a valid alpha.
      if (fadeAlpha < 255) {
         fadeAlpha += unscaleValue(100f);
         if (fadeAlpha > 255)
            fadeAlpha = 255;
      }

      angle += unscaleValue(speed);

      // spin slows down to the minimum speed
      if (speed > minSpeed) {
         speed -= unscaleValue(alphaSpeed);
         if (speed <= minSpeed)
            speed = minSpeed;
      }

      orbitRadius -= unscaleValue(fadeRate);

      // Position is still computed below on this last update, with a radius at or under zero.
      if (orbitRadius <= 0)
         finished = true;

      // Facing uses the position from before this update's move.
      rotation = MathUtil.angleBetween(getX(), getY(), centerX, centerY);
      x = MathUtil.orbitX(angle, orbitRadius, centerX);
      y = MathUtil.orbitY(angle, orbitRadius, centerY);
   }

   @Override
   public void draw(Canvas canvas, Paint p) {
      if (finished || damage <= 0)
         return;

      // Half the sprite size is taken with integer division, then scaled; the rect is centred on
      // the spear.
      spearRect.set((int)(getX() - (sprite.getWidth() / 2 * scale)), (int)(getY() - (sprite.getHeight() / 2 * scale)), (int)(getX() + (sprite.getWidth() / 2 * scale)), (int)(getY() + (sprite.getHeight() / 2 * scale)));

      p.setAlpha((int)fadeAlpha);
      canvas.save();
      // Converts the radian facing to canvas degrees, negated and offset by 270.
      canvas.rotate((float)-Math.toDegrees(rotation) - 270f, getX(), getY());
      drawBitmapClipped(sprite, spearRect, canvas, p);
      canvas.restore();

      // Resets the shared Paint so later drawing is opaque.
      p.setAlpha(255);

      if (damage > 0 && showHitbox) {
         p.setColor(Color.RED);
         canvas.drawRect(getBounds(), p);
      }
   }

   @Override
   public String getName() { return "SoldazoSpearCircle"; }

   @Override
   public Rect getBounds() {
      // The hit box is a 7*scale square around the centre, much smaller than the drawn sprite;
      // hitRect is reused on each call.
      hitRect.set((int)(getX() - scale * 3.5f), (int)(getY() - scale * 3.5f),
              (int)(getX() + scale * 3.5f), (int)(getY() + scale * 3.5f));
      return hitRect;
   }

   @Override
   public boolean intersects(Rect r) {
      // No hits at zero damage, after finishing, or while fadeAlpha is still below 200.
      if ((damage == 0) || (finished) || (fadeAlpha < 200f))
         return false;

      // Rect.intersect also shrinks r to the overlap when it returns true.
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
