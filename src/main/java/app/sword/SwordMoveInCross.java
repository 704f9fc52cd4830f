/*
 * Moves a sword in from one side of the screen to a spot beside the combat box centre, then walks
 * it around the box edges in 90-degree turns. startMove lets onUpdate steer toward
 * targetX/targetY; on arrival it snaps, takes targetEdge as its heading, picks the next corner
 * with updateTarget, and pauses as settled. startExit clears settled so moveForward runs until
 * checkArrived snaps it to lastX/lastY and begins a turn. Finishing the turn advances angle via
 * nextDirection, sets the next corner, settles again and pauses, so every leg needs another
 * startExit; isFinished2 reports when such a pause is over. After eight turns the sword is
 * removed.
 */
package app.sword;

import app.actor.ChargedShot;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.util.MathUtil;

import android.graphics.Canvas;
import android.graphics.Rect;

public class SwordMoveInCross extends SegmentedEnemy {
   /**
    * Scales the half-length of the hit box in getBounds; while exiting it becomes fastRate (1.5)
    * near the combat box centre line and slowRate (0.35) elsewhere.
    */
   private float rotationFactor;
   private float fastRate;
   private float slowRate;
   private float pauseTimer;
   private float pauseDuration;
   private int angleTop;
   private int angleRight;
   private int angleLeft;
   private int angleBottom;
   /**
    * True until the first nextDirection call; getBounds returns an empty Rect while it is set.
    */
   private boolean idle;
   private boolean moving;
   private boolean turning;
   private boolean exiting;
   /**
    * Set after reaching the entry spot and after each turn; while set, no forward movement or
    * turning happens until startExit clears it.
    */
   private boolean settled;
   private float edgeOffset;
   /**
    * checkArrived also ends a leg when the sword is farther than this from lastX/lastY.
    */
   private float maxDistance;
   private int remainingTurns;
   private float targetX;
   private float targetY;
   /**
    * Heading the sword takes on reaching its entry spot, chosen by which side of the screen it
    * came from.
    */
   private float targetEdge;
   /**
    * Rotation in degrees the current turn stops at; it grows by 90 per leg and is never wrapped,
    * so a sword starting at 270 turns to 360, then 450.
    */
   private int turnAngle;
   /**
    * Corner the current leg heads for, set by updateTarget from the heading.
    */
   private float lastX;
   private float lastY;

   public SwordMoveInCross(float x, float y, BattleState battle, float scale, int id) {
      super(x, y, battle, scale, id, true);
      this.rotationFactor = 0.85F;
      this.fastRate = 1.5F;
      this.slowRate = 0.35F;
      this.pauseTimer = 0.0F;
      this.pauseDuration = 10.0F;
      this.angleTop = 0;
      this.angleRight = 90;
      this.angleLeft = 270;
      this.angleBottom = 180;
      this.idle = true;
      this.edgeOffset = 55.0F;
      this.maxDistance = 1000.0F;
      this.remainingTurns = 8;
      // Uses the segmentCount value left by the superclass, before it is set to 0 below.
      this.y += (float)this.segmentCount * scale;
      this.targetX = x;
      this.targetY = this.y;
      this.collisionRadius = 3.0F;
      this.segmentCount = 0;
      this.segmentOffset = 0;
      // The side branches set x targets first; the vertical branches run after and overwrite
      // rotation, turnAngle and targetEdge but not targetX. A spawn at the top-left ends with
      // rotation 0, heading HALF_PI and a target 55*scale left of and above the box centre.
      if (x < (float)(battle.getScreenWidth() / 2)) {
         this.rotation = (float)this.angleLeft;
         this.targetX = battle.getCombatBox().getCenterX() - this.edgeOffset * scale;
         this.targetEdge = Sprite2.PI;
         this.turnAngle = this.angleLeft;
      }

      if (x > (float)(battle.getScreenWidth() / 2)) {
         this.rotation = (float)this.angleRight;
         this.turnAngle = this.angleRight;
         this.targetX = battle.getCombatBox().getCenterX() + this.edgeOffset * scale;
         this.targetEdge = Sprite2.ZERO_ANGLE;
      }

      if (y < (float)(battle.getScreenHeight() / 2) - 14.0F * scale) {
         this.rotation = (float)this.angleTop;
         this.turnAngle = this.angleTop;
         this.targetY = battle.getCombatBox().getCenterY() - this.edgeOffset * scale;
         this.targetEdge = Sprite2.HALF_PI;
      }

      if (y > (float)(battle.getScreenHeight() / 2)) {
         this.rotation = (float)this.angleBottom;
         this.turnAngle = this.angleBottom;
         this.targetY = battle.getCombatBox().getCenterY() + this.edgeOffset * scale;
         this.targetEdge = Sprite2.THREE_HALF_PI;
      }

      this.lastX = this.x;
      this.lastY = this.y;
      this.collided = false;
   }

   /**
    * Cycles ZERO_ANGLE to THREE_HALF_PI to PI to HALF_PI and back; any heading other than the
    * first three maps to ZERO_ANGLE.
    */
   private float nextDirection() {
      this.idle = false;
      if (this.angle == Sprite2.ZERO_ANGLE) {
         return Sprite2.THREE_HALF_PI;
      } else if (this.angle == Sprite2.THREE_HALF_PI) {
         return Sprite2.PI;
      } else if (this.angle == Sprite2.PI) {
         return Sprite2.HALF_PI;
      } else {
         return Sprite2.ZERO_ANGLE;
      }
   }

   /**
    * Picks the box edge straight ahead: THREE_HALF_PI heads to the right edge at the current y,
    * HALF_PI to the left edge, PI to the top at the current x, ZERO_ANGLE to the bottom.
    */
   private void updateTarget() {
      if (this.angle == Sprite2.THREE_HALF_PI) {
         this.lastX = (float)this.battle.getCombatBox().getRight();
         this.lastY = this.y;
      }

      if (this.angle == Sprite2.HALF_PI) {
         this.lastX = (float)this.battle.getCombatBox().getLeft();
         this.lastY = this.y;
      }

      if (this.angle == Sprite2.PI) {
         this.lastX = this.x;
         this.lastY = (float)this.battle.getCombatBox().getTop();
      }

      if (this.angle == Sprite2.ZERO_ANGLE) {
         this.lastX = this.x;
         this.lastY = (float)this.battle.getCombatBox().getBottom();
      }

   }

   private void checkArrived() {
      float distance = MathUtil.distance(this.x, this.y, this.lastX, this.lastY);
      // Arrival counts when within 2*scale of the corner, or when farther than maxDistance; either
      // way the sword snaps to the corner and starts turning.
      if (distance < this.scale * 2.0F || distance > this.maxDistance) {
         this.x = this.lastX;
         this.y = this.lastY;
         this.exiting = false;
         this.turning = true;
         this.turnAngle += 90;
      }

   }

   @Override
   protected void createSegments() {
      // Builds (int)scale - 1 segments, so none at scale 1 and two at scale 3.
      for(int i = 0; i < (int)(1.0F * this.scale) - 1; ++i) {
         this.segments.add(new ChargedShot(this.x, this.y, this.battle, this.scale, this.health, this.rotation + 90.0F, (float)i * this.segmentSpacing, this.x, this.y, this.getName()));
      }

   }

   /**
    * Pivot is the sword's own position, matching applyRotation below.
    */
   @Override
   protected float pivotX() {
      return this.getX();
   }

   @Override
   protected float pivotY() {
      return this.getY();
   }

   /**
    * True while the sword is settled and its pause has ended, i.e. ready for startExit.
    */
   public boolean isFinished2() {
      return this.settled && this.pauseTimer <= 0.0F;
   }

   public void startMove() {
      this.moving = true;
   }

   /**
    * Cancels any pause left so the next leg starts on the next update.
    */
   public void startExit() {
      this.exiting = true;
      this.settled = false;
      this.pauseTimer = 0.0F;
   }

   @Override
   public void onUpdate(float step) {
      super.onUpdate(step);
      // While the pause runs, nothing else in the update happens, including the health reset.
      if (this.pauseTimer > 0.0F) {
         this.pauseTimer -= this.getDelta();
      } else {
         this.health = this.maxHealth;
         // Skipped once the position exactly equals the target; aimAt is called every frame until
         // then.
         if (this.moving && (this.x != this.targetX || this.y != this.targetY)) {
            this.aimAt(this.targetX, this.targetY);
            if (MathUtil.distance(this.x, this.y, this.targetX, this.targetY) < this.scale * 5.0F) {
               this.x = this.targetX;
               this.y = this.targetY;
               this.moving = false;
               // The first stop pauses three times as long as the stops after turns.
               this.pauseTimer = this.pauseDuration * 3.0F;
               this.angle = this.targetEdge;
               this.updateTarget();
               this.moveSpeed = 100.0F;
               this.settled = true;
            }
         }

         if (!this.settled) {
            if (this.exiting) {
               this.moveForward();
               // Horizontal legs compare x with the box centre, vertical legs compare y with it,
               // so the hit box stretches only while the sword crosses the centre line.
               if (this.angle == Sprite2.THREE_HALF_PI || this.angle == Sprite2.HALF_PI) {
                  if (MathUtil.distance(this.x, 0.0F, this.battle.getCombatBox().getCenterX(), 0.0F) < this.scale * 5.0F) {
                     this.rotationFactor = this.fastRate;
                  } else {
                     this.rotationFactor = this.slowRate;
                  }
               }

               if (this.angle == Sprite2.PI || this.angle == Sprite2.ZERO_ANGLE) {
                  if (MathUtil.distance(0.0F, this.y - (float)this.segmentCount * this.scale, 0.0F, this.battle.getCombatBox().getCenterY()) < this.scale * 5.0F) {
                     this.rotationFactor = this.fastRate;
                  } else {
                     this.rotationFactor = this.slowRate;
                  }
               }

               this.checkArrived();
            }

            // rotation only ever increases toward turnAngle by unscaleValue(moveSpeed / 3) per
            // frame and is clamped on reaching it.
            if (this.turning && this.rotation < (float)this.turnAngle) {
               this.rotation += this.unscaleValue(this.moveSpeed / 3.0F);
               if (this.rotation >= (float)this.turnAngle) {
                  this.rotation = (float)this.turnAngle;
                  this.angle = this.nextDirection();
                  this.turning = false;
                  this.settled = true;
                  this.updateTarget();
                  --this.remainingTurns;
                  this.pauseTimer = this.pauseDuration;
               }
            }

            // remainingTurns starts at 8 and drops once per finished turn, so the eighth turn
            // removes the sword.
            if (this.remainingTurns <= 0) {
               this.removed = true;
            }
         }

      }
   }

   @Override
   protected void applyRotation(Canvas canvas) {
      // Rotates about the sword's own x and y rather than any other pivot.
      canvas.rotate(this.rotation, this.x, this.y);
   }

   @Override
   public String getName() {
      return "SwordMoveInCross";
   }

   @Override
   public Rect getBounds() {
      // No hit box exists before cachedBounds is created or while the sword is idle, moving in or
      // turning; an empty Rect is returned then.
      if (this.cachedBounds != null && !this.turning && !this.moving && !this.idle) {
         int halfHeight = this.image.getHeight() / 2;
         // ZERO_ANGLE and PI give a wide, thin box: half-width halfHeight*scale*rotationFactor and
         // half-height collisionRadius*scale. A 40 px image at scale 1 with fastRate gives a
         // half-width of 30 and with slowRate of 7.
         if (this.angle == Sprite2.ZERO_ANGLE) {
            this.cachedBounds.set((int)(this.getX() - (float)halfHeight * this.scale * this.rotationFactor), (int)(this.getY() - this.collisionRadius * this.scale - (float)this.segmentCount * this.scale), (int)(this.getX() + (float)halfHeight * this.scale * this.rotationFactor), (int)(this.getY() + this.collisionRadius * this.scale - (float)this.segmentCount * this.scale));
         } else if (this.angle == Sprite2.PI) {
            this.cachedBounds.set((int)(this.getX() - (float)halfHeight * this.scale * this.rotationFactor), (int)(this.getY() - this.collisionRadius * this.scale - (float)this.segmentCount * this.scale), (int)(this.getX() + (float)halfHeight * this.scale * this.rotationFactor), (int)(this.getY() + this.collisionRadius * this.scale - (float)this.segmentCount * this.scale));
         } else if (this.angle == Sprite2.HALF_PI) {
            // HALF_PI and THREE_HALF_PI swap the axes, giving a tall, thin box.
            this.cachedBounds.set((int)(this.getX() - this.collisionRadius * this.scale), (int)(this.getY() - (float)halfHeight * this.scale * this.rotationFactor), (int)(this.getX() + this.collisionRadius * this.scale), (int)(this.getY() + (float)halfHeight * this.scale * this.rotationFactor));
         } else if (this.angle == Sprite2.THREE_HALF_PI) {
            this.cachedBounds.set((int)(this.getX() - this.collisionRadius * this.scale), (int)(this.getY() - (float)halfHeight * this.scale * this.rotationFactor), (int)(this.getX() + this.collisionRadius * this.scale), (int)(this.getY() + (float)halfHeight * this.scale * this.rotationFactor));
         }

         return this.cachedBounds;
      } else {
         return new Rect();
      }
   }
}
