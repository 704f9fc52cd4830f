/*
 * Repeats a cycle of a sweeping sword and a burst of rays from the top centre of the combat box,
 * five times. After spawnDelay, buildAngles picks seven jittered angles around 90 and rotation
 * sweeps from 180 to 540; each ray line appears once rotation reaches its angle plus 270. At 540
 * the sweep stops and fireCountdown runs; when it ends, the stroke widens, firing starts and
 * rayCount ChargedShots are added per angle. While firing, fadeAlpha falls; the shots are cleared
 * at 150, and at 0 every field is reset for the next cycle or the sword is removed when cycles are
 * used up.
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

public class SwordRotatingLines extends SegmentedEnemy {
   private int baseAngle = 90;
   /**
    * Amount, through unscaleValue, taken off fadeAlpha per frame while firing.
    */
   private float fadeDistance = 500.0F;
   private int fireCountdown = 0;
   private int rayCount = 10;
   private int spawnDelay = 30;
   private float fadeAlpha = 255.0F;
   private int baseStroke = 3;
   private int firingStroke = 10;
   private boolean rotating = true;
   private boolean firing;
   /**
    * Cycles left; decremented when a sweep ends, and checked only when a fade finishes.
    */
   private int cycles = 5;
   private int angleJitter = 50;
   private ArrayList angles;
   private ArrayList lines;
   private Paint paint;
   private float lineLength;

   public SwordRotatingLines(float x, float y, BattleState battle, float scale, int id) {
      super(x, y, battle, scale, id, false);
      this.rotation = 180.0F;
      this.segmentCount = 25;
      this.createSegments();
      this.rayCount = 20;
      this.paint = new Paint();
      this.paint.setColor(Color.WHITE);
      this.paint.setStrokeWidth((float)this.baseStroke * scale);
      this.angles = new ArrayList();
      this.lines = new ArrayList();
      this.lineLength = (float)battle.getScreenWidth() * scale;
      this.moveSpeed = 400.0F;
   }

   /**
    * Builds a fresh list of seven angles: 90, then plus and minus jittered 15, 30 and 50. With
    * angleJitter 50, jitter(50) gives 25 to 74, so the outermost pair lies in 115..164 and 16..65.
    */
   private void buildAngles() {
      this.angles = new ArrayList();
      this.angles.add(this.baseAngle);
      this.angles.add(this.baseAngle + this.jitter(15));
      this.angles.add(this.baseAngle - this.jitter(15));
      this.angles.add(this.baseAngle + this.jitter(30));
      this.angles.add(this.baseAngle - this.jitter(30));
      this.angles.add(this.baseAngle + this.jitter(50));
      this.angles.add(this.baseAngle - this.jitter(50));
   }

   // Offsets an angle by a random amount within +/- half of angleJitter
   private int jitter(int offset) {
      return offset + (this.battle.getRandom().nextInt(this.angleJitter) - this.angleJitter / 2);
   }

   @Override
   protected void createSegments() {
      // Always builds ten segments, whatever segmentCount says.
      for(int i = 0; i < 10; ++i) {
         this.segments.add(new ChargedShot(this.x, this.y, this.battle, this.scale, this.health, this.rotation + 90.0F, (float)i * this.segmentSpacing, this.x, this.y, this.getName()));
      }

   }

   @Override
   public ArrayList toList() {
      ArrayList list = new ArrayList();
      list.addAll(this.segments);
      list.addAll(this.lines);
      return list;
   }

   @Override
   public void onUpdate(float step) {
      super.onUpdate(step);
      if (this.firing) {
         if (this.fadeAlpha > 0.0F) {
            // fadeAlpha is a float while paint alpha takes an int, so draw truncates it each
            // frame.
            this.fadeAlpha -= this.unscaleValue(this.fadeDistance);
            if (this.fadeAlpha <= 150.0F && !this.lines.isEmpty()) {
               this.lines.clear();
            }

            if (this.fadeAlpha <= 0.0F) {
               this.fadeAlpha = 0.0F;
               this.angles.clear();
               this.spawnDelay = 10;
               // fadeAlpha is reset to 255 right after being set to 0, ready for the next cycle.
               this.fadeAlpha = 255.0F;
               this.rotation = 180.0F;
               this.rotating = true;
               this.firing = false;
               this.paint.setStrokeWidth((float)this.baseStroke * this.scale);
               // With no cycles left, the return skips the spawn countdown below for this frame.
               if (this.cycles <= 0) {
                  this.removed = true;
                  return;
               }

               this.battle.getEffectsEngine().playSound741();
            }
         }
      }

      // Cast to int truncates after each subtraction, e.g. 30 - 1.5 becomes 28, so fractional
      // deltas shorten the wait.
      this.spawnDelay = (int)((float)this.spawnDelay - this.getDelta());
      if (this.spawnDelay <= 0) {
         // New angles are built only after the previous set was cleared at the end of a fade, so
         // jitter is drawn once per cycle.
         if (this.angles.isEmpty()) {
            this.buildAngles();
         }

         // Shots only move while spawnDelay is at or below zero.
         for (ChargedShot line : (Iterable<ChargedShot>) this.lines) {
            line.update(step);
         }

         if (this.rotating) {
            this.rotation += this.unscaleValue(this.moveSpeed);
            // Stops exactly at 540, one and a half turns after 180; that is past every threshold
            // used in draw, so all seven lines are showing when firing starts.
            if (this.rotation > 540.0F) {
               this.rotation = 540.0F;
               this.rotating = false;
               this.fireCountdown = 20;
               --this.cycles;
            }
         }

         if (this.fireCountdown > 0) {
            this.fireCountdown = (int)((float)this.fireCountdown - this.getDelta());
            if (this.fireCountdown <= 0) {
               this.battle.getEffectsEngine().playSound734();
               this.paint.setStrokeWidth((float)this.firingStroke * this.scale);
               this.firing = true;
               Iterator angleIterator = this.angles.iterator();

               while(angleIterator.hasNext()) {
                  Integer angle = (Integer)angleIterator.next();

                  // Seven angles times 20 gives 140 shots per burst, all receiving screen-centre x
                  // and the combat box top, where the lines start.
                  for(int i = 0; i < this.rayCount; ++i) {
                     this.lines.add(new ChargedShot(this.x, this.y, this.battle, this.scale, this.health, angle, (float)i * this.segmentSpacing, (float)(this.battle.getScreenWidth() / 2), this.battle.getCombatBox().getTop(), this.getName()));
                  }
               }
            }
         }

      }
   }

   @Override
   public void draw(DrawQueue layer, Canvas canvas, Paint paint) {
      super.draw(layer, canvas, paint);
      this.paint.setAlpha((int)this.fadeAlpha);
      Iterator angleIterator = this.angles.iterator();

      while(angleIterator.hasNext()) {
         Integer angle = (Integer)angleIterator.next();
         // A line shows once the sweep reaches its angle plus 270; the base 90 appears at rotation
         // 360 and an angle of 164 at 434.
         if (this.rotation >= (float)(angle + 270)) {
            layer.addCommandOnLayer(DrawLayer.PROJECTILES, () ->
                    canvas.drawLine((float)(this.battle.getScreenWidth() / 2), this.battle.getCombatBox().getTop(), MathUtil.pointX(angle, this.lineLength * this.scale, (float)(this.battle.getScreenWidth() / 2)), MathUtil.pointY(angle, this.lineLength * this.scale, this.battle.getCombatBox().getTop()), this.paint));
         }
      }

      for (ChargedShot line : (Iterable<ChargedShot>) this.lines) {
         line.draw(canvas, paint);
      }

   }

   @Override
   public String getName() {
      return "SwordRotatingLines";
   }
}
