/*
 * Turns the base sprite into a jumper whose gravity can point at any side of the combat box. Each
 * update moves the sprite sideways from the joystick, adds acceleration to verticalSpeed and moves
 * it toward or away from the gravity side. It then clamps the sprite to the arena, lands it on
 * platforms taken from the battle's effects, and finally runs the base update. Touch input starts
 * jumps or buffers them until the next landing, and releasing cuts the rise short. Swipes reorient
 * gravity and the sprite's drawn rotation. Landings also cap the battle score at highScore.
 */
package app.combat;

import app.audio.BattleState;
import app.effect.Renderable;
import app.geom.SoulRenderer;
import app.overlay.Joystick;

import game.platform.Collidable;
import app.battle.BoneAnchor;

import android.graphics.Rect;

import java.util.ArrayList;

public class JumpingSprite extends GameSprite {
  /**
   * Score ceiling: when the battle score exceeds it, acceleration and speed cap rise and each
   * landing resets the score to it.
   */
  public static int highScore;
  public static int levelUpScore = 1;
  public static int secondLevelUpScore = 2;
  private boolean onSurface = true;
  /**
   * Set to 5 on a platform landing and counted down by getDelta; while above zero a touch jumps
   * even if the sprite is airborne.
   */
  private float stickTimer = 0;
  // Side gravity pulls toward: 0 bottom, 1 left, 2 top, 3 right.
  private int gravityCode;
  private boolean hitBlock;
  private boolean wasTouched;
  private final float lowMaxSpeed = 200f;
  private final float highMaxSpeed = 800f;
  private final float speedThreshold = 350f;
  private final float lowAccel = 80f;
  private final float highAccel = 860f;
  private float verticalSpeed = 0;
  // Pending jump requested while airborne; fired on the next landing while positive.
  private float jumpBuffer = -1;
  private final int jumpBufferFrames = 6;
  /**
   * One Rect reused by getHitBox, so callers share and may see it overwritten.
   */
  private final Rect hitBox;

  public JumpingSprite(float x, float y, BattleState scaler, float scale) {
    super(x, y, scaler, scale);
    this.bitmap = scaler.getViewport().getBattleSprites().getJumpBitmap(scaler.isInvincible());
    this.hintText = "Touch to jump!";
    this.hintColor = SoulRenderer.ColorPalette.jumpHint;
    scaler.clearEffects();
    this.hitBox = new Rect();
  }

  private void checkBlockHits() {
    this.hitBlock = false;
    float halfHeight = this.getHalfHeight();
    float top = this.battle.getCombatBox().getTop();
    float bottom = this.battle.getCombatBox().getBottom();
    // Platforms are only checked while falling or resting; rising passes through them.
    if (this.verticalSpeed >= 0.0F) {
      // The loop treats every entry in the battle's effects as a Collidable platform.
      for (Collidable platform : (ArrayList<Collidable>) this.battle.getEffects()) {
        // With sideways gravity (1 or 3) platform hits are skipped here and left to clampToScreen
        // and onCollision.
        if (platform.collidesWith(this.getHitBox()) && this.gravityCode != 1 && this.gravityCode != 3) {
          if (this.gravityCode == 2) {
            this.y = platform.getBottom() + halfHeight;
          } else if (this.gravityCode == 0) {
            this.y = platform.getTop() - halfHeight;
          }

          // The platform is prepared only when the sprite was not moving this frame.
          if (!this.moved) {
            platform.prepare();
          }

          this.landOnSurface();
          this.hitBlock = true;
          this.stickTimer = 5.0F;
        }
      }
    }

    // With no platform hit, a sprite past the edge opposite its floor is pulled back: the bottom
    // edge for gravity 2, the top edge for every other code. onSurface then takes the value of
    // rotated, which setGravitySide always sets to true.
    if (this.gravityCode == 2) {
      if (!this.hitBlock && this.getY() + halfHeight > bottom) {
        this.y = bottom - halfHeight;
        this.onSurface = this.rotated;
      }
    } else if (!this.hitBlock && this.getY() - halfHeight < top) {
      this.y = top + halfHeight;
      this.onSurface = this.rotated;
    }

    // The stick window shrinks by the frame delta and is floored at zero, so the exact test in
    // onTouchHeld can succeed.
    if (this.stickTimer > 0.0F) {
      this.stickTimer -= this.getDelta();
      if (this.stickTimer < 0.0F) {
        this.stickTimer = 0.0F;
      }
    }
  }

  private void launchJump() {
    // The scale multiply and divide cancel, so the speed is -(box height * 2.7). Example: a box
    // height of 140 gives -378, which is below -350 and marks the sprite airborne; a height of 100
    // gives -270 and leaves onSurface unchanged.
    float jumpSpeed = this.battle.getCombatBox().getBoxHeight() * 2.7F;
    jumpSpeed *= this.scale;
    this.verticalSpeed = -jumpSpeed / this.scale;
    float speed = this.verticalSpeed;
    if (speed < -350.0F) {
      this.onSurface = false;
    }
  }

  /**
   * Moves toward the gravity side in screen coordinates, where y grows downward: left reduces x,
   * top reduces y, right increases x, and bottom increases y.
   */
  private void moveAlongSide(float distance) {
    switch (this.gravityCode) {
      case 1:
        this.x -= this.unscaleValue(distance);
        break;
      case 2:
        this.y -= this.unscaleValue(distance);
        break;
      case 3:
        this.x += this.unscaleValue(distance);
        break;
      default:
        this.y += this.unscaleValue(distance);
    }

  }

  /**
   * The mirror of moveAlongSide, moving away from the gravity side.
   */
  private void moveAgainstSide(float distance) {
    switch (this.gravityCode) {
      case 1:
        this.x += this.unscaleValue(distance);
        break;
      case 2:
        this.y += this.unscaleValue(distance);
        break;
      case 3:
        this.x -= this.unscaleValue(distance);
        break;
      default:
        this.y -= this.unscaleValue(distance);
    }

  }

  private void landOnSurface() {
    // Example: with highScore 3, a score of 5 is cut back to 3 with a sound and a shake. The tier
    // becomes 1 only when the score before the cut equals levelUpScore.
    int score = this.battle.getScore();
    if (score > highScore) {
      this.battle.getEffectsEngine().playScoreLimitReached();
      this.battle.getViewport().shake(true);
      this.battle.setScore(highScore);
      if (score == levelUpScore) {
        this.battle.setTier(1);
      }
    }

    this.verticalSpeed = 0.0F;
    this.onSurface = true;
    // A jump pressed shortly before this landing fires now, and the buffer is marked empty with
    // -1.
    if (this.jumpBuffer > 0.0F) {
      this.launchJump();
      this.jumpBuffer = -1.0F;
    }

  }

  /**
   * Swipe codes run one above gravity codes: code 2 gives LEFT, which setGravitySide turns into
   * gravity 1. Any code other than 2 to 4 gives BOTTOM.
   */
  private BoneAnchor sideForCode(int code) {
    switch (code) {
      case 2:
        return BoneAnchor.LEFT;
      case 3:
        return BoneAnchor.TOP;
      case 4:
        return BoneAnchor.RIGHT;
      default:
        return BoneAnchor.BOTTOM;
    }
  }

  private void setGravitySide(BoneAnchor side) {
    this.verticalSpeed = 0.0F;
    this.onSurface = false;
    // Zero leaves no pending jump, since only a positive buffer fires.
    this.jumpBuffer = 0.0F;
    switch (side) {
      case TOP:
        this.rotated = true;
        this.rotation = 180;
        this.gravityCode = 2;
        break;
      case LEFT:
        this.rotated = true;
        this.rotation = 90;
        this.gravityCode = 1;
        break;
      case RIGHT:
        this.rotated = true;
        this.rotation = -90;
        this.gravityCode = 3;
        break;
      case BOTTOM:
        this.rotated = true;
        this.rotation = 0;
        this.gravityCode = 0;
    }

  }

  /**
   * Returns 860 while the score is above highScore and 80 otherwise, paired with the 800 or 200
   * cap from getSpeedCap.
   */
  private float getHighAccel() {
    return this.battle.getScore() > highScore ? 860f : 80f;
  }

  private float getSpeedCap() {
    return this.battle.getScore() > highScore ? 800f : 200f;
  }

  private void clampToScreen() {
    float halfWidth = this.getHalfWidth();
    float halfHeight = this.getHalfHeight();
    float arenaRight = this.battle.getCombatBox().getRight();
    float arenaLeft = this.battle.getCombatBox().getLeft();
    float arenaBottom = this.battle.getCombatBox().getBottom();
    float arenaTop = this.battle.getCombatBox().getTop();
    float screenWidth = this.battle.getScreenWidth();
    float screenHeight = this.battle.getScreenHeight();
    // Each limit is the tighter of the arena edge and the screen edge. Hitting the edge on the
    // gravity side lands the sprite; hitting the opposite edge only stops its vertical speed.
    if (this.getX() + halfWidth > Math.min(arenaRight, screenWidth)) {
      this.x = Math.min(arenaRight, screenWidth) - halfWidth;
      if (this.gravityCode == 3) {
        this.landOnSurface();
      }

      if (this.gravityCode == 1) {
        this.verticalSpeed = 0.0F;
      }
    }

    if (this.getX() - halfWidth < Math.max(arenaLeft, 0.0F)) {
      this.x = Math.max(arenaLeft, 0.0F) + halfWidth;
      if (this.gravityCode == 1) {
        this.landOnSurface();
      }

      if (this.gravityCode == 3) {
        this.verticalSpeed = 0.0F;
      }
    }

    if (this.getY() + halfHeight > Math.min(arenaBottom, screenHeight)) {
      this.y = Math.min(arenaBottom, screenHeight) - halfHeight;
      if (this.gravityCode == 0) {
        this.landOnSurface();
      }

      if (this.gravityCode == 2) {
        this.verticalSpeed = 0.0F;
      }
    }

    if (this.getY() - halfHeight < Math.max(arenaTop, 0.0F)) {
      this.y = Math.max(arenaTop, 0.0F) + halfHeight;
      if (this.gravityCode == 2) {
        this.landOnSurface();
      }

      if (this.gravityCode == 0) {
        this.verticalSpeed = 0.0F;
      }
    }

  }

  @Override
  public boolean isMoving() {
    // A sprite counts as moving while the joystick moved it, while it rises, or while it is
    // airborne.
    return this.moved || this.verticalSpeed < 0.0F || !this.onSurface;
  }

  @Override
  public void update(Joystick joystick, float delta) {
    // Joystick input moves the sprite across the gravity axis: x with vertical gravity, and y,
    // inverted, with sideways gravity.
    if (this.gravityCode != 1 && this.gravityCode != 3) {
      this.x += this.unscaleValue(this.moveSpeed) * joystick.getDirectionVector()[0];
    } else {
      this.y -= this.unscaleValue(this.moveSpeed) * joystick.getDirectionVector()[1];
    }

    this.moved = joystick.getDirectionVector()[0] != 0 || joystick.getDirectionVector()[1] != 0;
    if (this.verticalSpeed != 0.0F) {
      this.moved = true;
    }

    // Acceleration is added once per call and is not multiplied by delta, then capped. Example:
    // below the score ceiling, the speed grows by unscaleValue(80) each frame until it reaches
    // 200.
    this.verticalSpeed += this.unscaleValue(this.getHighAccel());
    if (this.verticalSpeed > this.getSpeedCap()) {
      this.verticalSpeed = this.getSpeedCap();
    }

    // Positive speed falls toward the gravity side and marks the sprite airborne; negative speed
    // rises away from it.
    if (this.verticalSpeed > 0.0F) {
      this.moveAlongSide(this.verticalSpeed);
      this.onSurface = false;
    } else {
      this.moveAgainstSide(this.verticalSpeed * -1.0F);
    }

    if (this.jumpBuffer > 0.0F) {
      this.jumpBuffer -= this.getDelta();
    }

    // Arena clamping runs before platform checks, and the base update clamps once more and
    // advances the hint timers.
    this.clampToScreen();
    this.checkBlockHits();
    super.update(joystick, delta);
  }

  @Override
  public boolean isInteractive() {
    return true;
  }

  @Override
  public void onCollision(Renderable other) {
    Rect otherRect = other.getBounds();
    Rect ownRect = this.getBounds();
    float fromLeft = (float) (ownRect.right - otherRect.left);
    float fromRight = (float) (otherRect.right - ownRect.left);
    float fromTop = (float) (ownRect.bottom - otherRect.top);
    float fromBottom = (float) (otherRect.bottom - ownRect.top);
    float minOverlap = Math.min(Math.min(fromLeft, fromRight), Math.min(fromTop, fromBottom));
    // The nudge pushes the sprite an extra 2 * scale * scaleFactor away after a head-side hit so
    // it does not stay in contact.
    float nudge = this.scale * 2.0F * this.scaleFactor;
    // The face with the least overlap is the contact side. For each gravity the floor face snaps,
    // stops and lands the sprite; the opposite face stops it and adds the nudge; the remaining
    // faces only reposition. The half sizes use integer (size - 3) / 2, e.g. 6 for a 16-pixel
    // bitmap.
    switch (this.gravityCode) {
      case 0:
        if (minOverlap == fromLeft) {
          this.x = otherRect.left - (float) ((this.bitmap.getWidth() - 3) / 2) * this.scale * this.scaleFactor;
        } else if (minOverlap == fromRight) {
          this.x = otherRect.right + (float) ((this.bitmap.getWidth() - 3) / 2) * this.scale * this.scaleFactor;
        } else if (minOverlap == fromTop) {
          this.y = otherRect.top - (float) ((this.bitmap.getHeight() - 3) / 2) * this.scale * this.scaleFactor;
          this.verticalSpeed = 0.0F;
          this.landOnSurface();
        } else if (minOverlap == fromBottom) {
          this.y = otherRect.bottom + (float) ((this.bitmap.getHeight() - 3) / 2) * this.scale * this.scaleFactor + nudge;
          this.verticalSpeed = 0.0F;
        }
        break;
      case 1:
        if (minOverlap == fromLeft) {
          // With left gravity the head-side push happens only while the sprite has vertical speed;
          // at rest it stays where it is.
          if (this.verticalSpeed != 0.0F) {
            this.x = otherRect.left - (float) ((this.bitmap.getWidth() - 3) / 2) * this.scale * this.scaleFactor - nudge;
            this.verticalSpeed = 0.0F;
          }
        } else if (minOverlap == fromRight) {
          this.x = otherRect.right + (float) ((this.bitmap.getWidth() - 3) / 2) * this.scale * this.scaleFactor;
          this.verticalSpeed = 0.0F;
          this.landOnSurface();
        } else if (minOverlap == fromTop) {
          this.y = otherRect.top - (float) ((this.bitmap.getHeight() - 3) / 2) * this.scale * this.scaleFactor;
        } else if (minOverlap == fromBottom) {
          this.y = otherRect.bottom + (float) ((this.bitmap.getHeight() - 3) / 2) * this.scale * this.scaleFactor;
        }
        break;
      case 2:
        if (minOverlap == fromLeft) {
          this.x = otherRect.left - (float) ((this.bitmap.getWidth() - 3) / 2) * this.scale * this.scaleFactor;
        } else if (minOverlap == fromRight) {
          this.x = otherRect.right + (float) ((this.bitmap.getWidth() - 3) / 2) * this.scale * this.scaleFactor;
        } else if (minOverlap == fromTop) {
          this.y = otherRect.top - (float) ((this.bitmap.getHeight() - 3) / 2) * this.scale * this.scaleFactor - nudge;
          this.verticalSpeed = 0.0F;
        } else if (minOverlap == fromBottom) {
          this.y = otherRect.bottom + (float) ((this.bitmap.getHeight() - 3) / 2) * this.scale * this.scaleFactor;
          this.verticalSpeed = 0.0F;
          this.landOnSurface();
        }
        break;
      case 3:
        if (minOverlap == fromLeft) {
          this.x = otherRect.left - (float) ((this.bitmap.getWidth() - 3) / 2) * this.scale * this.scaleFactor;
          this.verticalSpeed = 0.0F;
          this.landOnSurface();
        } else if (minOverlap == fromRight) {
          // As in the left-gravity case, the push away from the right face happens only while
          // moving.
          if (this.verticalSpeed != 0.0F) {
            this.x = otherRect.right + (float) ((this.bitmap.getWidth() - 3) / 2) * this.scale * this.scaleFactor + nudge;
            this.verticalSpeed = 0.0F;
          }
        } else if (minOverlap == fromTop) {
          this.y = otherRect.top - (float) ((this.bitmap.getHeight() - 3) / 2) * this.scale * this.scaleFactor;
        } else if (minOverlap == fromBottom) {
          this.y = otherRect.bottom + (float) ((this.bitmap.getHeight() - 3) / 2) * this.scale * this.scaleFactor;
        }
    }

    // The hook runs after every collision, whichever branch, if any, was taken.
    this.onBoundsClamped();
  }

  @Override
  public void onStart() {
    this.battle.clearEffects();
    // Effects are cleared and gravity is reset to the bottom at the start of a battle, which also
    // sets rotated so later edge corrections mark the sprite on a surface.
    this.setGravitySide(BoneAnchor.BOTTOM);
  }

  @Override
  public void onTouchUp() {
    this.onSurface = false;
    // Releasing ends any rise early by zeroing upward speed, so short touches give lower jumps.
    if (this.verticalSpeed < 0.0F) {
      this.verticalSpeed = 0.0F;
    }

  }

  @Override
  public void onTouchHeld() {
    // While airborne with the stick window over, the press is buffered for 6 units of getDelta.
    // Otherwise, on a surface or within the window after a platform landing, it jumps at once.
    if (!this.onSurface && this.stickTimer == 0.0F) {
      this.jumpBuffer = 6.0F;
    } else {
      this.launchJump();
    }

  }

  @Override
  public void onSwipe(int code) {
    super.onSwipe(code);
    this.wasTouched = false;
    // Changing gravity resets speed and buffering through setGravitySide.
    this.setGravitySide(this.sideForCode(code));
  }

  public Rect getHitBox() {
    if (this.hitBox == null) {
      return new Rect();
    } else {
      float offset;
      // The hit box uses the full half bitmap size without the 3-pixel trim. Under top gravity it
      // is shifted up by halfHeight, so platform checks test the region above the sprite.
      if (this.gravityCode == 2) {
        offset = this.getHalfHeight();
        this.hitBox.set((int) (this.getX() - (float) (this.bitmap.getWidth() / 2) * this.scale * this.scaleFactor), (int) (this.getY() - (float) (this.bitmap.getHeight() / 2) * this.scale * this.scaleFactor - offset), (int) (this.getX() + (float) (this.bitmap.getWidth() / 2) * this.scale * this.scaleFactor), (int) (this.getY() + (float) (this.bitmap.getHeight() / 2) * this.scale * this.scaleFactor - offset));
      } else {
        this.hitBox.set((int) (this.getX() - (float) (this.bitmap.getWidth() / 2) * this.scale * this.scaleFactor), (int) (this.getY() - (float) (this.bitmap.getHeight() / 2) * this.scale * this.scaleFactor), (int) (this.getX() + (float) (this.bitmap.getWidth() / 2) * this.scale * this.scaleFactor), (int) (this.getY() + (float) (this.bitmap.getHeight() / 2) * this.scale * this.scaleFactor));
      }

      return this.hitBox;
    }
  }
}
