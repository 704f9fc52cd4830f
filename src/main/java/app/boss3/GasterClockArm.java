/*
 * A rotating clock hand that, once nearly opaque, spawns a row of bullets along its length and
 * carries them with it. Each update turns the hand by rotationSpeed, unless a Direction parameter
 * was applied, and then updates every bullet and copies in the current angle and tint. Drawing
 * rotates the canvas about a pivot that sits pivotOffset left of the sprite's x. The bullets are
 * drawn after the canvas is restored, and toList exposes only the bullets, not the arm.
 */
package app.boss3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Color;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.actor.Sprite2;
import app.audio.BattleState;

public abstract class GasterClockArm extends Sprite2 { 
   float rotationSpeed; 
   protected float maxRange;
   List bullets; 
   float pivotOffset;
   boolean clockwise;
   int bulletCount = 15; 
   private boolean hasDirectionParameter = false; 
   int tintColor;

   public GasterClockArm(float x, float y, BattleState state, float scale, int health, boolean clockwise, int tintColor, float angle) {
      super(x, y, state, scale, health);
      this.pivotOffset = 37.0F * scale;
      this.rotates = true;
      this.rotationSpeed = 25.0F;
      this.collisionRadius = 10.0F;
      this.bullets = new ArrayList();
      this.rotation = angle;
      // Places the sprite pivotOffset to the right of its start; rotation, bounds and bullet
      // spawning all subtract pivotOffset again to get back to the pivot.
      this.x = this.startX + this.pivotOffset;
      this.resetOnFrame = true;
      this.clockwise = clockwise;
      this.tintColor = tintColor;
      this.drawAlpha = 0.0F;
      this.maxRange = 100.0F;
      this.hidden = true;
   }

   protected void spawnBullets() {
      for(int i = 0; i < this.bulletCount; ++i) {
         // Bullets start at distance 10 and are spaced 10 apart per scale unit, so at scale 1 the
         // 15 bullets lie at 10, 20 up to 150. The last two arguments carry the pivot x and y.
         this.bullets.add(new GasterClockBullet(this.getX(), this.getY(), this.battle, this.scale, this.health, this.rotation, 10.0F + 10.0F * this.scale * (float)i, this.getX() - this.pivotOffset, this.getY()));
      }

   }

   public void setRotationSpeed(float rotationSpeed) {
      this.rotationSpeed = rotationSpeed;
   }

   @Override
   public ArrayList toList() {
      ArrayList list = new ArrayList();
      list.addAll(this.bullets);
      return list;
   }

   public void applyParameters(DynamicParameters parameters) {
      // A present Direction parameter stops the self-rotation in onUpdate; the modifier below is
      // registered either way and writes straight into rotation.
      if (parameters.haveParameters() && parameters.hasParameter("Direction")) {
         this.hasDirectionParameter = true;
      }

      GasterClockArm self = this;
      this.addModifier(parameters.getVariableName("Direction"), (value) -> {
         self.rotation = value;
      }, parameters.getParameterDecimal("Direction"));
   }

   @Override
   public void onUpdate(float delta) {
      // Spawns only while the list is empty, so bullets are created once. The threshold of 250
      // waits until drawAlpha is almost fully opaque.
      if (this.bullets.isEmpty() && this.drawAlpha > 250.0F) {
         this.spawnBullets();
      }

      if (!this.hasDirectionParameter) {

         if (this.clockwise) {
            this.rotation += this.unscaleValue(this.rotationSpeed);
         } else {
            this.rotation -= this.unscaleValue(this.rotationSpeed);
         }

         // Wraps to the opposite end instead of adding or subtracting 360, so any overshoot past 0
         // or 360 is dropped.
         if (this.rotation > 360.0F) {
            this.rotation = 0.0F;
         }

         if (this.rotation < 0.0F) {
            this.rotation = 360.0F;
         }
      }

      Iterator it = this.bullets.iterator();

      while(it.hasNext()) {
         GasterClockBullet b = (GasterClockBullet)it.next();

         b.update(delta);
         b.setAngle(this.rotation);
         b.setStage(this.tintColor);
      }
   }

   @Override
   protected void drawWithEffects(Canvas canvas, Paint paint, Bitmap bitmap, Rect rect) {
      if (this.rotates) {
         canvas.save();
         canvas.rotate(this.rotation, this.getX() - this.pivotOffset, this.getY());
      }

      if (this.tintColor != this.battle.getViewport().colors.DEFAULT_COLOR) {
         // LightingColorFilter multiplies each pixel by tintColor and adds black, so the sprite
         // takes the tint; it is cleared right after so the shared paint does not stay tinted.
         paint.setColorFilter(new LightingColorFilter(this.tintColor, Color.BLACK));
      }

      this.drawBitmapClipped(this.image, this.cachedBounds, canvas, paint);
      paint.setColorFilter(null);

      if (this.rotates) {
         canvas.restore();
      }

      GasterClockBullet b;
      for(Iterator it = this.bullets.iterator(); it.hasNext(); b.draw(canvas, paint)) {
         b = (GasterClockBullet)it.next();
      }

   }

   @Override
   public float getRotation() {
      return this.rotation;
   }

   @Override
   public String getName() {
      return "GasterClockArm";
   }

   @Override
   public Rect getBounds() {
      if (this.cachedBounds == null) {
         return new Rect();
      } else {
         // A square with half-side collisionRadius times scale, centred on the pivot rather than
         // the sprite; a pivot at (100, 50) at scale 2 gives (80, 30, 120, 70).
         this.cachedBounds.set((int)(this.getX() - this.pivotOffset - this.collisionRadius * this.scale), (int)(this.getY() - this.collisionRadius * this.scale), (int)(this.getX() - this.pivotOffset + this.collisionRadius * this.scale), (int)(this.getY() + this.collisionRadius * this.scale));
         return this.cachedBounds;
      }
   }
}
