/*
 * Runs a sword that falls from the top of the screen, lands on the combat box and bursts into rays
 * of shots. Each onUpdate moves the sword until reachedGround sets landed and starts impactTimer.
 * When that timer crosses zero, spawnRay fills particles with ChargedShot instances along every
 * angle in angles, and the ray lines queued by draw start to fade. If useSpecial holds and the
 * battle speed equals 0.5, the sword then spins in place, recoloring and speeding up on each full
 * turn until hitsLeft runs out. toList returns segments and particles together, and subclasses
 * override spawnRay, drawRay and reachedGround to move the impact point.
 */
package app.sword;

import app.actor.ChargedShot;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.util.MathUtil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

public class SwordCrash extends SegmentedEnemy {
   /**
    * Gap between successive shots along a line; the constructor multiplies it by scale, so from
    * then on it is in screen units.
    */
   protected float spacing = 10.0F;
   /**
    * Shots spawned per ray angle at impact; the constructor sets it to 20 after createSegments has
    * run, so only spawnRay sees that value.
    */
   protected int rayCount = 10;
   private int baseAngle = 270;
   /**
    * ChargedShot instances from the impact burst; updated and drawn each frame, and cleared when
    * fadeAlpha drops below 150 or the sword is removed.
    */
   protected ArrayList particles;
   private float delayTimer;
   private float delayDuration;
   protected boolean useSpecial;
   /**
    * When true, every frame of forward movement after landing calls the viewport shake.
    */
   protected boolean notifyPlayer;
   protected Paint paint;
   protected float rayLength;
   /**
    * Ray directions in degrees, boxed as Integer; filled once in the constructor and cleared when
    * the fade ends, which stops ray drawing in draw.
    */
   private ArrayList angles;
   /**
    * Number of segments createSegments builds; 6 at first, raised to 10 when the spin phase
    * starts.
    */
   private int shotCount;
   /**
    * Keeps the impact burst to a single spawn even though the impact block could be reached again.
    */
   private boolean spawned;
   private boolean fadingOut;
   /**
    * Set to impactDelay on landing; while positive it blocks forward movement, and the frame it
    * crosses zero triggers the impact.
    */
   private float impactTimer;
   private float impactDelay;
   private boolean landed;
   private boolean rotating;
   private boolean started;
   private int angleJitter;
   private int baseStroke;
   private int impactStroke;
   /**
    * Full spins left in the spin phase; reaching zero removes the sword.
    */
   private int hitsLeft;
   private float fadeSpeed;
   /**
    * Alpha for the ray paint, counting down from 255 to 0 while fadingOut is set.
    */
   private float fadeAlpha;

   public SwordCrash(float x, float y, BattleState battle, float scale, int id) {
      super(x, y, battle, scale, id);
      this.fadeSpeed = 300.0F;
      this.fadeAlpha = 255.0F;
      this.baseStroke = 3;
      this.impactStroke = 10;
      this.delayDuration = 15.0F;
      this.impactDelay = 50.0F;
      this.hitsLeft = 7;
      this.shotCount = 6;
      this.angleJitter = 50;
      this.image = battle.getViewport().getRoyalGuardSprites().getBitmap();
      this.killOffscreen = true;
      this.moveSpeed = 180.0F;
      this.particles = new ArrayList<>();
      this.collided = false;
      this.useSpecial = true;
      this.notifyPlayer = true;
      this.paint = new Paint();
      this.paint.setColor(Color.WHITE);
      this.paint.setStrokeWidth((float)this.baseStroke * scale);
      this.spacing *= scale;
      // Builds shotCount (6) segments now, before rayCount is raised to 20 below.
      this.createSegments();
      this.rayCount = 20;
      this.angles = new ArrayList<>();
      // Five angles: the base 270 plus and minus jittered 45 and 90 offsets. With angleJitter 50,
      // jitter(45) returns 45 plus a value from -25 to 24, so from 20 to 69, and the second angle
      // falls between 290 and 339.
      this.angles.add(this.baseAngle);
      this.angles.add(this.baseAngle + this.jitter(45));
      this.angles.add(this.baseAngle - this.jitter(45));
      this.angles.add(this.baseAngle + this.jitter(90));
      this.angles.add(this.baseAngle - this.jitter(90));
      // drawRay multiplies this by scale again, so the drawn length is screen width times scale
      // squared.
      this.rayLength = (float)battle.getScreenWidth() * scale;
      this.started = true;
      battle.getEffectsEngine().playSound745();
   }

   public static float widen(float value) {
      return value * 1.4F;
   }

   /**
    * Spawn position helpers: horizontally at the combat box centre, vertically at the top of the
    * screen.
    */
   public static float getStartX(BattleState battle) {
      return battle.getCombatBox().getCenterX();
   }

   public static float getStartY(BattleState battle) {
      return 0.0F;
   }

   // Offsets an angle by a random amount within +/- half of angleJitter
   private int jitter(int offset) {
      return offset + (this.battle.getRandom().nextInt(this.angleJitter) - this.angleJitter / 2);
   }

   @Override
   protected void createSegments() {
      // Replaces the list instead of appending, so the second call at the start of the spin swaps
      // in a fresh set of shotCount shots, each offset i*spacing along rotation+90.
      this.segments = new ArrayList();

      for(int i = 0; i < this.shotCount; ++i) {
         this.segments.add(new ChargedShot(this.x, this.y, this.battle, this.scale, this.health, this.rotation + 90.0F, (float)i * this.spacing, this.x, this.y, this.getName()));
      }

   }

   @Override
   public ArrayList toList() {
      ArrayList list = new ArrayList();
      list.addAll(this.segments);
      list.addAll(this.particles);
      return list;
   }

   /**
    * Each ray shot gets offset index*spacing along angle and receives screen-centre x and the
    * combat box bottom, the same point drawRay starts its line from.
    */
   protected void spawnRay(int index, int angle) {
      this.particles.add(new ChargedShot(this.x, this.y, this.battle, this.scale, this.health, angle, (float)index * this.spacing, this.battle.getScreenWidth() / 2, this.battle.getCombatBox().getBottom(), this.getName()));
   }

   /**
    * The line runs from (screen width / 2, combat box bottom) to the point rayLength*scale away
    * along angle; the width is halved with integer division before the float cast.
    */
   protected void drawRay(Canvas canvas, Integer angle) {
      canvas.drawLine((float)(this.battle.getScreenWidth() / 2), this.battle.getCombatBox().getBottom(), MathUtil.pointX(angle, this.rayLength * this.scale, (float)(this.battle.getScreenWidth() / 2)), MathUtil.pointY(angle, this.rayLength * this.scale, this.battle.getCombatBox().getBottom()), this.paint);
   }

   /**
    * True once the sprite's lower edge, centre y plus half the image height times scale, is below
    * the combat box bottom.
    */
   protected boolean reachedGround() {
      return this.y + (float)(this.image.getHeight() / 2) * this.scale > this.battle.getCombatBox().getBottom();
   }

   @Override
   public void onUpdate(float step) {
      super.onUpdate(step);
      // Once removed, the particles are dropped so they neither update nor appear in toList.
      if (this.removed) {
         this.particles.clear();
      } else {
         // Health is put back to maxHealth every frame, so it never stays below the maximum
         // between updates.
         this.health = this.maxHealth;
         if (this.y > (float)this.battle.getScreenHeight() + (float)this.image.getHeight() * this.scale) {
            this.removed = true;
         }

         // This check runs before impactTimer is decremented below, so the frame that triggers the
         // impact does not move the sword; moveSpeed stays at the fall speed of 180 when the spin
         // begins.
         if (this.impactTimer <= 0.0F && !this.rotating) {
            this.moveForward();
            if (this.landed) {
               if (this.notifyPlayer) {
                  this.battle.getViewport().shake(true);
               }

               // After the impact on the non-spinning path, the sword keeps moving at the slower
               // speed of 100 while shaking the view.
               this.moveSpeed = 100.0F;
            }
         }

         if (this.delayTimer > 0.0F) {
            this.delayTimer -= this.getDelta();
         }

         // Each frame between pauses adds unscaleValue(moveSpeed) degrees; passing 360 resets
         // rotation, starts a delayDuration pause, picks a new color, uses up one hit and
         // multiplies moveSpeed by 1 + unscaleValue(10).
         if (this.rotating && this.delayTimer <= 0.0F) {
            this.rotation += this.unscaleValue(this.moveSpeed);
            if (this.rotation > 360.0F) {
               this.delayTimer = this.delayDuration;
               this.rotation = 0.0F;
               this.color = this.battle.getViewport().randomColorA();
               --this.hitsLeft;
               this.moveSpeed = (float)((double)this.moveSpeed * (1.0D + (double)this.unscaleValue(10.0F)));
               if (this.hitsLeft <= 0) {
                  this.removed = true;
               }
            }
         }

         // On the frame impactTimer crosses zero, the ray stroke widens to impactStroke, and a
         // landed sword spawns rayCount shots per angle, for example 5 angles times 20 gives 100
         // particles.
         if (this.impactTimer > 0.0F) {
            this.impactTimer -= this.getDelta();
            if (this.impactTimer <= 0.0F) {
               this.paint.setStrokeWidth((float)this.impactStroke * this.scale);
               if (this.landed && !this.spawned) {
                  this.battle.getEffectsEngine().playSound647();
                  this.spawned = true;
                  Iterator angleIterator = this.angles.iterator();

                  while(angleIterator.hasNext()) {
                     Integer angle = (Integer)angleIterator.next();

                     for(int i = 0; i < this.rayCount; ++i) {
                        this.spawnRay(i, angle);
                     }
                  }

                  // Only a battle speed equal to 0.5 leads into the spin; otherwise the sword
                  // drops on and out of view.
                  if (this.useSpecial && this.battle.getSpeed() == 0.5F) {
                     this.delayTimer = this.delayDuration;
                     this.fadingOut = true;
                     this.rotating = true;
                     this.color = this.battle.getViewport().randomColorA();
                     this.shotCount = 10;
                     this.createSegments();
                  } else {
                     // Jumps the sword down by three frames' worth of movement at the current
                     // speed; later frames keep calling moveForward.
                     this.fadingOut = true;
                     this.y += this.unscaleValue(this.moveSpeed) * 3.0F;
                  }
               }
            }
         }

         // Taking 255 down to 150 removes the shots partway through the fade, while the ray lines
         // keep fading until alpha hits 0 and the angles are cleared.
         if (this.fadingOut && this.fadeAlpha > 0.0F) {
            this.fadeAlpha -= this.unscaleValue(this.fadeSpeed);
            if (this.fadeAlpha < 150.0F) {
               this.particles.clear();
            }

            if (this.fadeAlpha <= 0.0F) {
               this.fadeAlpha = 0.0F;
               this.angles.clear();
               this.fadingOut = false;
            }
         }

         // Landing is tested after the impact block, so the impactTimer set here first counts down
         // on the next frame.
         if (!this.landed && this.reachedGround()) {
            this.landed = true;
            this.battle.getEffectsEngine().playSound741();
            this.impactTimer = this.impactDelay;
         }

         // Updated last, so shots spawned earlier in this same frame already move once.
         for (ChargedShot particle : (Iterable<ChargedShot>) this.particles) {
            particle.update(step);
         }

      }
   }

   @Override
   public void draw(DrawQueue layer, Canvas canvas, Paint paint) {
      if (!this.removed) {
         super.draw(layer, canvas, paint);
         // Ray lines appear from the landing frame, drawn with the base stroke during the impact
         // delay and the wider stroke afterwards.
         if (this.landed) {
            Iterator angleIterator = this.angles.iterator();

            while(angleIterator.hasNext()) {
               Integer angle = (Integer)angleIterator.next();
               this.paint.setAlpha((int)this.fadeAlpha);
               // Each line is drawn by a command queued on the PROJECTILES layer using this
               // object's own paint, not the paint passed in.
               layer.addCommandOnLayer(DrawLayer.PROJECTILES, () -> this.drawRay(canvas, angle));
            }
         }

         // Shots are drawn with the caller's paint, so the ray alpha does not fade them.
         for (ChargedShot particle : (Iterable<ChargedShot>) this.particles) {
            particle.draw(layer, canvas, paint);
         }

      }
   }

   @Override
   public String getName() {
      return "SwordCrash";
   }
}
