package app.sword;

import app.actor.ChargedShot;
import app.audio.BattleState;
import app.layer.DrawQueue;
import app.util.MathUtil;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Swings an angle back and forth between minOffset and maxOffset, pausing after each turn, and
 * goes inactive once remainingFrames turns are used up.
 */
public class SwordSwipeColorEffect extends SegmentedEnemy {

   // _ Constants _
   private float baseSpeed = 30; // Scales the radius of the swipe path
   private int minOffset = 40;  // Lower and upper bound of the angle
   private int maxOffset = 140;
   private float delayTimer = 0.0f; // Set to delayDuration after each turn, then counts down
   private int delayDuration = 30; // How long the delay is

   // _ Controllers _
   private boolean goingDown = true; // Direction of the swing
   private float speedFactor = 1.0f; // Change speed during delays
   private float colorValue = 0.0f; // Varies from min | max
   private int minColorValue = 100;
   private int maxColorValue = 220;
   private float wrapThreshold = 90.0f;  // The swing offset wraps around at this value
   private float swingOffset;
   private boolean triggered; // Set once the swipe runs at full speed, cleared on each turn
   private boolean facingRight = true;
   private boolean growing;
   private float baseY;
   private boolean customMotion;

   private int remainingFrames = 10; // How many loops can occur until it goes away

   private ArrayList<ChargedShot> particles;

   public SwordSwipeColorEffect(float x, float y, BattleState g, float magi, int type) {
      super(x, y, g, magi, type, false);

      // _ position __
      baseY = g.getCombatBox().getTop();
      // Same value as maxOffset, and goingDown starts true, so the first swing runs down from the
      // upper bound.
      angle = 140; // Angle

      particles = new ArrayList<>();

      // - Speed -
      moveSpeed = 55;

      // Spawned on the left half of the screen, so segmentOffset is mirrored.
      if (x < g.getScreenWidth()/2) {
         facingRight = false;
         segmentOffset *= -1;
      }

      // - Segments -
      colorValue = maxColorValue;
      customMotion = true;
      color = g.getViewport().colors.DEFAULT;

      // Only this exact difficulty builds segments here; otherwise they are built on the first
      // upward pass.
      if (g.getSpeed() == 0.5f) {
         createSegments();
      }
   }

   public static float scaleByRatio(float d) {
      return d*1.8f;
   }

   public static float computeStartOffset(BattleState g) {
      return g.getCombatBox().getLeft()+g.getUnitSize()*40;
   }

   public static float computeMaxOffset(BattleState g) {
      return g.getCombatBox().getBottom();
   }

   @Override
   protected void createSegments() {
      // Scale is truncated after doubling, e.g. scale 1.5 gives 3 + 1 = 4 segments.
      int count = (int) (scale*2) + 1;
      for (int i = 0; i < count; i++) {
         segments.add(new ChargedShot(x, y, battle, scale, health, angle+90, i*segmentSpacing, x, y, getName()));
      }
   }

   /**
    * Moves and then turns inactive after a set amount of iterations.
    */
   @Override
   public void onUpdate(float delta) {
      if (!removed) {
         super.onUpdate(delta);

         // - Advance the swing offset and wrap it -
         swingOffset += getSwingStep();
         // One subtraction per frame, so the offset stays below wrapThreshold only while a single
         // step is at most wrapThreshold.
         if (swingOffset > wrapThreshold)
            swingOffset -= wrapThreshold;

         if (growing) {
            colorValue += 1;
         }

         // The timer drops by one per frame whatever delta is. Movement is divided by the
         // remaining delay, e.g. 30 left gives speed/30, easing back to full speed once it reaches
         // 1.
         if (delayTimer > 0) {
            delayTimer -= 1;
            speedFactor = Math.max(1, delayTimer);
         }

         // - Factor the time for the movement -
         if (goingDown) {
            if (angle >= minOffset) {
               angle -= scaleWidth(moveSpeed/speedFactor);
               colorValue -= scaleWidth(moveSpeed/speedFactor);

               // The swipe sound plays once per pass, on the first frame at full speed; resetCycle
               // clears the flag.
               if (!triggered && speedFactor == 1) {
                  triggered = true;
                  battle.getEffectsEngine().playSound738();
               }

               // A turn needs both the angle clamp and colorValue below its minimum. Until then
               // the angle stays pinned while colorValue keeps falling.
               if (angle <= minOffset) {
                  angle = minOffset;
                  if (colorValue < minColorValue) {
                     colorValue = minColorValue;
                     goingDown = false; // Reverse the direction

                     resetCycle();
                  }
               }
            }
         }
         else { // Going up
            // Segments are built lazily here when the constructor skipped them.
            if (segments.isEmpty()) {
               createSegments();
            }

            if (angle <= maxOffset) {
               angle += scaleWidth(moveSpeed/speedFactor);
               colorValue += scaleWidth(moveSpeed/speedFactor);

               if (!triggered && speedFactor == 1) {
                  triggered = true;
                  battle.getEffectsEngine().playSound738();
               }

               if (angle >= maxOffset) {
                  angle = maxOffset;
                  if (colorValue > maxColorValue) {
                     colorValue = maxColorValue;
                     goingDown = true;

                     resetCycle();
                  }
               }
            }
         }

         // - All loops used up? -
         if (remainingFrames <= 0) {
            removed = true; // Clean up
         }

         // Position follows colorValue, with a vertical radius three times the horizontal one.
         y = MathUtil.orbitY(colorValue, baseSpeed *scale*3, startY);
         x = MathUtil.orbitX(colorValue, baseSpeed *scale, startX);

         for (ChargedShot s : particles) {
            s.onUpdate(delta);
         }
      }
   }

   // The swing offset advances by the same step the angle moves this frame.
   private float getSwingStep() {
      return scaleWidth(moveSpeed/speedFactor);
   }

   /**
    * Starts the pause and uses up one loop. Each pause is one frame shorter than the last: 30, 29
    * and so on down to 21 over ten turns.
    */
   private void resetCycle() {
      delayTimer = delayDuration;
      refreshTexture();

      remainingFrames -= 1;
      delayDuration -= 1;

      triggered = false;
   }

   // - Game piece -
   @Override
   public void draw(DrawQueue queue, Canvas g, Paint p) {
      if (!removed) {
         super.draw(queue, g, p);

         for (ChargedShot s : particles) {
            s.draw(queue, g, p);
         }
      }
   }

   private void refreshTexture() {
      color = battle.getViewport().randomColorB();
   }

   @Override
   public String getName() {
      return "SwordSwipeColor";
   }
}
