/*
 * Drives the boss as a state machine on phase, advanced once per tick by tickSpecial. isReady
 * leaves the idle phase when the shield runs out, and finished is the only result it reports back.
 * The active attack lives in projectile and its code in currentAttack. resetState picks the next
 * code, and refillAttacks fills pendingAttacks for the current phase. spawnWeapon must run before
 * anything that casts body or uses battle, and getAnimationSet must run before the shield can
 * empty. draw queues tint and overlay commands that read these same fields when they run.
 */
package soldazo;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.LineBackground;
import app.audio.BattleState;
import app.effect.Actor;
import app.effect.Updatable;
import app.layer.DrawQueue;
import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;
import app.enemy.EnemyType;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Boss fight driven by phase. Idle attacks run until the shield empties. Then either a blackout,
 * talk and sweep list ending in a dialog, or an attack message, a white fade, the ending attacks
 * and a final message.
 */
public class Soldazo extends Combatant implements Updatable {
  /**
   * Set once, by tickSpecial when the combat box first settles. Until then spawnWeapon skips its
   * track request, and that first settle starts the fight.
   */
  boolean audioTriggered = false;
  /**
   * Read only when attack 68 finishes. While it is false, that finish requests the undying track.
   */
  boolean secondaryDone = false;
  /**
   * Guards the ten opening codes so refillAttacks queues them once per instance.
   */
  boolean attackListBuilt = false;
  /**
   * Counts wave spawns in a cycle of three. The spawn that brings it to 3 gets a power-up, and
   * finishing that wave wraps it to 0. The message phases clear it, and the sweep resets it on
   * every wave.
   */
  int attackCount = 0;
  /**
   * Starts in the idle phase. tickSpecial, isReady, refillAttacks and draw all branch on it.
   */
  int phase = 1;
  /**
   * The only value isReady returns. It is set by the end of dialog 70 or of the final message.
   */
  boolean finished = false;
  /**
   * Cleared by every resetState. While it is true, wave spawns restart attackCount at 0.
   */
  boolean interrupted = false;
  // Fight phases
  int PHASE_IDLE = 1;
  /**
   * Phase values are plain instance fields compared with ==. The 62 wave also tests phase == 1
   * directly, so PHASE_IDLE must stay 1.
   */
  int PHASE_BLACKOUT = 2;
  int PHASE_TALK = 3;
  int PHASE_SWEEP = 5;
  int PHASE_ATTACK_MSG = 6;
  int PHASE_FADE = 7;
  int PHASE_FINAL_MSG = 8;
  int PHASE_ENDING = 9;
  /**
   * Alpha of the white fade, 0 to 255, painted by draw only during PHASE_FADE.
   */
  float fadeAlpha = 0.0f;
  /**
   * True while the white fade rises. It is set false once at the peak, and after that the fade
   * only falls.
   */
  boolean fadingIn = true;
  /**
   * Direction of the sweep overlay's bob.
   */
  boolean bobbingUp = true;
  /**
   * Upper bound of the bob, with the lower bound 30 below it. It is raised by bonusStep on sweep
   * resets and by 40 at each dialog start.
   */
  int bonusMeter = 80;
  /**
   * Distance, before scaling, from getY to the bottom of the sweep overlay box.
   */
  int spriteHeight = 150;
  /**
   * Current bob height. It starts at 0, so the first sweep frames rise from 0 to bonusMeter before
   * the 30-wide swing begins.
   */
  float bobOffset = 0.0f;
  Bitmap sprite;
  /**
   * Added to bonusMeter on each resetState during the sweep.
   */
  int bonusStep = 20;
  /**
   * Rebuilt on every sweep draw from position, scale and bobOffset.
   */
  Rect drawBounds;
  /**
   * Shake amount written by tickSpecial on every tick, following the rules near its end.
   */
  private int jitterOffset = 0;
  /**
   * Makes the spear prefix in nextMessage a one-time addition.
   */
  private boolean spearPrefixed = false;
  /**
   * Source of every name, message and queue text this class shows.
   */
  SoldazoStrings strings;
  LineBackground animator;

  public Soldazo(float x, EnemyType enemyType, SoldazoStrings strings) {
    super("Soldazo", x, enemyType);
    this.strings = strings;
    // The queue starts with strings.items. Later phases clear it and load actOptions, or append
    // defendText.
    this.textQueue.addAll(strings.items);
  }

  public String getNameText() {
    return this.strings.nameText;
  }

  public String getSubtitle2() {
    return this.strings.subtitleText;
  }


  /**
   * These casts need spawnWeapon to have set body to a BossBullet first.
   */
  public void restartAnimations() {
    ((BossBullet) this.body).disablePendant();
    ((BossBullet) this.body).stopSwaying();
  }

  /**
   * Forwards the value to the body's setRotation. Like the other body casts, it needs spawnWeapon
   * to have run first.
   */
  public void setAnimationSpeed(float speed) {
    ((BossBullet) this.body).setRotation(speed);
  }

  public void stopAnimation() {
    ((BossBullet) this.body).resetPose();
  }


  @Override
  public int getTurnCount() {
    // The count comes from the effects engine rather than from any state kept here.
    return this.battle.getEffectsEngine().getSoldazoVoice();
  }

  @Override
  public void spawnWeapon(int x, int y, float scale, BattleState battle) {
    this.x = x;
    this.y = y;
    // The start position is where every resetState puts the boss back.
    this.startX = x;
    this.startY = y;
    this.scale = scale;
    this.battle = battle;
    // Shield cap for the first stage. The attack-message phase lowers it to 5000.
    this.setMaxShield(6000);
    // Every BossBullet cast in this class relies on this assignment.
    this.body = new BossBullet(this.x, this.y, this.battle, this.scale);
    this.battle.setView(this.body);
    // Used by the default attack branch of tickSpecial and cleared on each resetState.
    this.attackFactory = new ActorFactory(this.battle, scale, this);
    // audioTriggered is false on the first spawn, so only a spawn after the audio cue requests the
    // intro target.
    if (this.audioTriggered) {

      battle.setPendingTargetAndFlag(battle.getEffectsEngine().getSoldazoUndyingTrack(), true);

    }
    // Also called at the end of every tick.
    this.setBehindBox();
    this.persistent = false;
  }

  /**
   * Besides reporting finished, this moves the phase on when the shield runs out. An empty shield
   * forces health to 0 on every call.
   */
  @Override
  public boolean isReady() {
    if (this.getShield() <= 0) {
      this.setHealth(0);
    }

    if (this.getShield() <= 0 && this.phase == this.PHASE_IDLE) {

      battle.setSelectedIndex(1);
      this.attackTimer = 0.0f;
      this.animator.disable();
      // The active attack gets onLoad before it is dropped.
      if (this.projectile != null) {
        this.projectile.onLoad();
      }

      this.projectile = null;
      // Exact float comparison: only a speed factor of exactly 2.5 takes the blackout route. Any
      // other value goes straight to the attack message.
      if (battle.getSpeed() == 2.5f) {
        this.phase = this.PHASE_BLACKOUT;
        battle.setPendingTarget(battle.getEffectsEngine().getEmptyMusicOrVoice());
      } else {
        this.phase = this.PHASE_ATTACK_MSG;
        battle.setPendingTarget(this.battle.getEffectsEngine().getSoldazoTrack());
      }
    }

    // Only the ending phase moves to the final message here.
    if (this.getShield() <= 0 && this.phase == this.PHASE_ENDING) {
      // The final message then ends the fight by setting finished when it completes.
      this.phase = this.PHASE_FINAL_MSG;

    }
    return this.finished;
  }

  @Override
  public void resetState(boolean skip_bones) {
    // Undoes any pause. interrupted is cleared so later wave spawns count normally.
    this.resume();
    this.interrupted = false;
    if (this.phase == this.PHASE_SWEEP) {
      this.bonusMeter += this.bonusStep;
      // This is an equality test, so it fires once, as the meter passes 220. From the starting 80
      // in steps of 20 that is the seventh sweep reset. The act line is put ahead of whatever is
      // already queued.
      if (this.bonusMeter == 220) {

        ((BossBullet) this.body).switchToAngry();
        LinkedList<String> newQueue = new LinkedList<>();
        newQueue.add(this.strings.actText);
        newQueue.addAll(this.textQueue);
        this.textQueue = newQueue;
      }
    }
    // Position, pose and swaying are restored on every reset, whatever the phase.
    this.x = this.startX;
    this.y = this.startY;
    ((BossBullet) this.body).resetPose();
    ((BossBullet) this.body).startSwaying();
    this.battle.playAnimation(1);
    // Resets alternate. A plain reset parks on 61, which tickSpecial treats as a paused gap. The
    // next reset, or any reset with skip_bones, takes the real next attack.
    if (this.currentAttack == 61 || skip_bones) {
      this.currentAttack = this.nextAttack();
    } else {
      this.currentAttack = 61;
    }
    // Any unfinished attack and any factory state are discarded. The next tick builds the new
    // attack from currentAttack.
    this.projectile = null;
    this.attackFactory.clear();
    this.dodgeLocked = true;
  }


  @Override
  protected void tickSpecial(float interval) {
    // Runs once per resolved hit at zero health, then clears the flag.
    if (this.getHealth() == 0 && this.hitResolved) {
      this.hitResolved = false;
      this.battle.setPaused(false);
      this.resetFight();
    }
    int i = this.phase;
    // The three attack phases share one dispatcher on currentAttack. The other phases run scripted
    // steps instead.
    if (i == this.PHASE_IDLE || i == this.PHASE_SWEEP || i == this.PHASE_ENDING) {
      int selectedAttack = this.currentAttack;
      // 61 is the gap between attacks. The battle stays paused until the next reset picks a real
      // attack.
      if (selectedAttack == 61) {

        this.battle.setPaused(true);
      } else {
        Actor nextAttack;
        // Every branch follows the same lifecycle. It creates the actor when projectile is null,
        // then waits for isFinished before moving on.
        if (selectedAttack == 66) {
          nextAttack = this.projectile;
          if (nextAttack == null) {
            this.projectile = new BonusSprite(this.getX(), this.getY(), this.scale, this.width, this.depth, this, this.battle, 2);

          } else if (nextAttack.isFinished()) {
            // Ends with resetState(true), which goes straight to the next attack and skips the 61
            // gap.
            this.resetState(true);
            // Switches to the angry look early when the next queued line mentions "resilient".
            if (this.textQueue != null && !this.textQueue.isEmpty() && ((String) this.textQueue.peek()).contains("resilient")) {
              ((BossBullet) this.body).switchToAngry();

            }
          }
        } else if (selectedAttack == 67) {
          nextAttack = this.projectile;
          if (nextAttack == null) {
            // Like 66 but with 1 as the sprite's last argument. Finishing it only resets, with no
            // text check.
            this.projectile = new BonusSprite(this.getX(), this.getY(), this.scale, this.width, this.depth, this, this.battle, 1);

          } else if (nextAttack.isFinished()) {
            this.resetState(true);
          }
        } else if (selectedAttack == 62) {
          nextAttack = this.projectile;
          if (nextAttack == null) {
            BonusSprite powerUp;
            boolean lowHpFinal;
            // Counted before the sweep reset below, so the power-up choice sees the running count.
            // Unlike the other waves, this one only attaches a power-up in the idle phase (phase
            // 1). Example: count 2 becomes 3 and a power-up is attached.
            lowHpFinal = (++this.attackCount >= 3 && this.phase == 1);
            if (lowHpFinal) {
              powerUp = new BonusSprite(this.getX(), this.getY(), this.scale, this.width, this.depth, this, this.battle, 1);
            } else {
              powerUp = null;
            }
            if (this.phase == this.PHASE_SWEEP || this.interrupted) {
              this.attackCount = 0;
            }
            // The spawner gets attackCount after any sweep reset, so in the sweep it always
            // receives 0.
            this.projectile = new EasyWaveSpawner(
                this.x,
                this.y,
                this.scale,
                this.width,
                this.depth,
                this,
                this.battle,
                powerUp,
                this.attackCount
            );
          } else if (nextAttack.isFinished()) {
            // Example in the idle phase: spawns take the count from 0 to 1, 1 to 2, then 2 to 3
            // with a power-up, and this finish wraps 3 back to 0.
            this.resetFight();
            // Wraps after the third wave, so the next cycle of three starts again at 1.
            if (this.attackCount >= 3) {
              this.attackCount = 0;
            }
          }
        } else if (selectedAttack == 64) {
          nextAttack = this.projectile;
          if (nextAttack == null) {
            BonusSprite powerUp;
            // Same counting as the 62 wave, except that any phase outside the sweep may get the
            // power-up, including the ending.
            boolean lowHpFinal = (++this.attackCount >= 3);
            if (lowHpFinal) {
              powerUp = new BonusSprite(this.getX(), this.getY(), this.scale, this.width, this.depth, this, this.battle, 1);
            } else {
              powerUp = null;
            }
            // This runs after the power-up choice. In the sweep phase the count returns to 0 on
            // every wave, so the increment only reaches 1 there and sweep waves never carry a
            // power-up.
            if (this.phase == this.PHASE_SWEEP || this.interrupted) {
              this.attackCount = 0;
            }
            this.projectile = new BasicWaveLevel(
                this.x,
                this.y,
                this.scale,
                this.width,
                this.depth,
                this,
                this.battle,
                powerUp,
                this.attackCount
            );
          } else if (nextAttack.isFinished()) {
            this.resetFight();
            if (this.attackCount >= 3) {
              this.attackCount = 0;
            }
          }
        } else if (selectedAttack == 65) {
          // Same counting as the 64 wave; only the spawned class differs.
          nextAttack = this.projectile;
          if (nextAttack == null) {
            BonusSprite powerUp;
            boolean lowHpFinal = (++this.attackCount >= 3);
            if (lowHpFinal) {
              powerUp = new BonusSprite(this.getX(), this.getY(), this.scale, this.width, this.depth, this, this.battle, 1);
            } else {
              powerUp = null;
            }
            if (this.phase == this.PHASE_SWEEP || this.interrupted) {
              this.attackCount = 0;
            }
            this.projectile = new HardWaveSpawner(
                this.x,
                this.y,
                this.scale,
                this.width,
                this.depth,
                this,
                this.battle,
                powerUp,
                this.attackCount
            );
          } else if (nextAttack.isFinished()) {
            this.resetFight();
            if (this.attackCount >= 3) {
              this.attackCount = 0;
            }
          }
        } else if (selectedAttack == 73) {
          // Of the lists built here, 73 appears only in the opening ten.
          nextAttack = this.projectile;
          if (nextAttack == null) {
            BonusSprite powerUp;
            boolean lowHpFinal = (++this.attackCount >= 3);
            if (lowHpFinal) {
              powerUp = new BonusSprite(this.getX(), this.getY(), this.scale, this.width, this.depth, this, this.battle, 1);
            } else {
              powerUp = null;
            }
            if (this.phase == this.PHASE_SWEEP || this.interrupted) {
              this.attackCount = 0;
            }
            this.projectile = new ShortWaveLevel(
                this.x,
                this.y,
                this.scale,
                this.width,
                this.depth,
                this,
                this.battle,
                powerUp,
                this.attackCount
            );
          } else if (nextAttack.isFinished()) {
            this.resetFight();
            if (this.attackCount >= 3) {
              this.attackCount = 0;
            }
          }
        } else if (selectedAttack == 74) {
          // Queued by the idle list and once in the sweep list.
          nextAttack = this.projectile;
          if (nextAttack == null) {
            BonusSprite powerUp;
            boolean lowHpFinal = (++this.attackCount >= 3);
            if (lowHpFinal) {
              powerUp = new BonusSprite(this.getX(), this.getY(), this.scale, this.width, this.depth, this, this.battle, 1);
            } else {
              powerUp = null;
            }
            if (this.phase == this.PHASE_SWEEP || this.interrupted) {
              this.attackCount = 0;
            }
            this.projectile = new MixedWaveLevel(
                this.x,
                this.y,
                this.scale,
                this.width,
                this.depth,
                this,
                this.battle,
                powerUp,
                this.attackCount
            );
          } else if (nextAttack.isFinished()) {
            this.resetFight();
            if (this.attackCount >= 3) {
              this.attackCount = 0;
            }
          }
        } else if (selectedAttack == 75) {
          // Of the lists built here, 75 is queued only by the ending list.
          nextAttack = this.projectile;
          if (nextAttack == null) {
            BonusSprite powerUp;
            boolean lowHpFinal = (++this.attackCount >= 3);
            if (lowHpFinal) {
              powerUp = new BonusSprite(this.getX(), this.getY(), this.scale, this.width, this.depth, this, this.battle, 1);
            } else {
              powerUp = null;
            }
            if (this.phase == this.PHASE_SWEEP || this.interrupted) {
              this.attackCount = 0;
            }
            this.projectile = new LongWaveLevel(
                this.x,
                this.y,
                this.scale,
                this.width,
                this.depth,
                this,
                this.battle,
                powerUp,
                this.attackCount
            );
          } else if (nextAttack.isFinished()) {
            this.resetFight();
            if (this.attackCount >= 3) {
              this.attackCount = 0;
            }
          }
        } else if (selectedAttack == 68) {
          nextAttack = this.projectile;
          if (nextAttack == null) {
            // While 68 is current, nextMessage returns pickupText instead of the queue's next
            // entry.
            this.projectile = new TimedBonusSprite(this.getX(), this.getY(), this.scale, this.width, this.depth, this, this.battle, 2);

          } else if (nextAttack.isFinished()) {
            // Ends with resetFight, then requests the undying track with its flag unless
            // secondaryDone is set.
            this.resetFight();

            if (!this.secondaryDone) {
              battle.setPendingTargetAndFlag(battle.getEffectsEngine().getSoldazoUndyingTrack(), true);

            }
          }
        } else if (selectedAttack == 70) {
          nextAttack = this.projectile;
          if (nextAttack == null) {
            // Each dialog start raises the meter by 40, which lifts the bob range of the sweep
            // overlay. Finishing the dialog ends the fight.
            this.bonusMeter += 40;
            this.projectile = new DialogScene(this.getX(), this.getY(), this.scale, this.width, this.depth, this, this.battle);

          } else if (nextAttack.isFinished()) {
            // projectile is kept, so each later tick sees it finished and sets finished again.
            this.finished = true;
          }
        } else {
          // Any other code goes to the factory. A null result moves the fight on.
          this.projectile = this.attackFactory.create(selectedAttack, this.getX(), this.getY(), this.width, this.depth);
          if (this.projectile == null) {
            this.resetFight();

          }
        }
      }
    } else if (i == this.PHASE_BLACKOUT) {

      ((BossBullet) this.body).setFrontVisible(true);
      // Counts from the 0 that isReady set when the shield ran out.
      if (this.attackTimer > 150.0f) {
        this.phase = this.PHASE_TALK;
        this.battle.setSelectedIndex(2);

        this.battle.setPendingTarget(this.battle.getEffectsEngine().getSoldazoTrack());
      }
    } else if (i == this.PHASE_TALK) {
      // Exact float test: the jitter only changes on ticks where attackTimer is a whole multiple
      // of 3.
      if (this.attackTimer % 3.0f == 0.0f) {
        if (this.battle.getRandom().nextBoolean()) {
          this.jitterOffset = (int) (this.scale * 1.0f);
        } else {
          this.jitterOffset = ((int) (this.scale * 1.0f)) * -1;
        }
      }
      // The message sprite is made once, on the first talk tick, and the boss is hidden while it
      // shows.
      if (this.projectile == null) {
        this.hidden = true;
        String message = this.strings.fightText;
        this.projectile = new MessageSprite(this.getX(), this.getY(), this.scale, this.width, this.depth, this, this.battle, message);
      }
      // Finishing the talk rebuilds the fight for the sweep. The count is reset, the undying track
      // is requested, the queue is replaced by actOptions, the body is restored, and pending
      // attacks are cleared before the reset picks the next attack.
      if (this.projectile.isFinished()) {
        this.attackCount = 0;
        this.projectile = null;
        this.battle.setPendingTargetAndFlag(this.battle.getEffectsEngine().getSoldazoUndyingTrack(), true);
        this.textQueue.clear();
        this.textQueue.addAll(this.strings.actOptions);
        ((BossBullet) this.body).setFrontVisible(false);
        ((BossBullet) this.body).switchToNeutral();
        this.pendingAttacks.clear();
        // Runs while phase is still PHASE_TALK, so the sweep-only meter bump in resetState is
        // skipped for this reset.
        resetState(true);
        this.phase = this.PHASE_SWEEP;
      }
    } else if (i == this.PHASE_ATTACK_MSG) {
      // The cast truncates, so the shake re-rolls on every tick whose timer falls in [0,1), [3,4)
      // and so on. Example: 3.5 truncates to 3 and re-rolls, while 4.5 does not.
      if (((int) this.attackTimer) % 3 == 0) {
        if (this.battle.getRandom().nextBoolean()) {
          this.jitterOffset = (int) (this.scale * 1.0f);
        } else {
          this.jitterOffset = ((int) (this.scale * 1.0f)) * -1;
        }
      }
      ((BossBullet) this.body).setBackVisible(true);
      if (this.projectile == null) {

        this.projectile = new MessageSprite(this.getX(), this.getY(), this.scale, this.width, this.depth, this, this.battle, this.strings.attackText);
      }

      if (this.projectile.isFinished()) {
        // The second stage starts with an empty text queue and a count of 0. The fade later adds
        // defendText to the queue.
        this.attackCount = 0;
        this.projectile = null;
        this.textQueue.clear();
        this.phase = this.PHASE_FADE;
        // The second stage runs with a shield cap of 5000, against 6000 at spawn.
        this.setMaxShield(5000);

      }
    } else {
      if (i == this.PHASE_FADE) {
        if (this.fadingIn) {
          // Fades in by unscaleValue(50) per tick until reaching at least 255, then switches the
          // scene and fades out by unscaleValue(80) per tick.
          if ((this.fadeAlpha += unscaleValue(50.0f)) >= 255.0f) {
            ((BossBullet) this.body).setBackVisible(false);
            ((BossBullet) this.body).enterSpecialMode();
            // Set once, so the fade reverses at the peak and never rises again.
            this.fadingIn = false;
            // Re-enables the background that isReady disabled when the shield emptied.
            this.animator.enable();

            battle.setPendingTargetAndFlag(battle.getEffectsEngine().getSoldazoDontGiveUpTrack(), true);

          }
        } else {
          if ((this.fadeAlpha -= unscaleValue(80.0f)) <= 0.0f) {
            // Clamped because the draw pass passes fadeAlpha straight to Paint.setAlpha, which
            // expects 0 to 255.
            this.fadeAlpha = 0.0f;
            // pendingAttacks is cleared and the phase is set to ENDING before resetState(true), so
            // the next attack is chosen with the ending phase in place.
            this.pendingAttacks.clear();
            this.textQueue.add(this.strings.defendText);
            this.phase = this.PHASE_ENDING;

            this.battle.setSelectedIndex(2);


            resetState(true);
          }
        }
      } else if (i == this.PHASE_FINAL_MSG) {
        if (this.projectile == null) {

          // Shown once the ending phase's shield runs out. Its finish sets finished.
          this.projectile = new MessageSprite(this.getX(), this.getY(), this.scale, this.width, this.depth, this, this.battle, this.strings.spareText);
        }
        if (this.projectile.isFinished()) {
          this.projectile = null;
          this.finished = true;
        }
      }
    }

    // Fires once. The first time the combat box has settled, it lifts the pause and starts the first
    // attack.
    if (!this.audioTriggered && this.battle.getCombatBox().isAtTarget()) {
      this.audioTriggered = true;
      this.battle.setPaused(false);
      this.resetState(true);
    }
    // Shake while hurt
    if (this.getHealth() > 0) {
      // This runs after the phase block. While health is above 0, the ±10·scale shake overwrites
      // the ±1·scale jitter set by the talk and attack-message phases.
      if (((int) this.attackTimer) % 3 == 0) {
        if (this.battle.getRandom().nextBoolean()) {
          this.jitterOffset = (int) (this.scale * 10.0f);
        } else {
          this.jitterOffset = ((int) (this.scale * 10.0f)) * -1;
        }
      }
    } else {
      // At zero health the shake stops, except in the two message phases, which keep their own
      // small jitter.
      if (this.phase != this.PHASE_TALK && this.phase != this.PHASE_ATTACK_MSG) {
        this.jitterOffset = 0;
      }
    }
    this.setBehindBox();
  }


  @Override
  protected void drawOverlay(Canvas canvas, Paint paint) {
    // The blackout hides the base overlay, and the draw pass paints the black screen instead.
    if (this.phase == this.PHASE_BLACKOUT) {
      return;
    }
    super.drawOverlay(canvas, paint);
  }


  @Override
  protected void refillAttacks() {
    // Always replaces the list, so anything still pending is dropped.
    pendingAttacks = new LinkedList<>();
    ArrayList<Integer> temp = new ArrayList<>();
    // Example sizes: the sweep list is always 8 codes, and outside it the first refill adds the 10
    // opening codes. Later refills in any phase other than idle, sweep or ending give an empty
    // list.
    if (this.phase == this.PHASE_SWEEP) {

      // The sweep order is fixed and ends with 70, the dialog whose end sets finished.
      pendingAttacks.add(Integer.valueOf(66));

      pendingAttacks.add(Integer.valueOf(64));
      pendingAttacks.add(Integer.valueOf(74));
      pendingAttacks.add(Integer.valueOf(64));
      pendingAttacks.add(Integer.valueOf(62));
      pendingAttacks.add(Integer.valueOf(62));
      pendingAttacks.add(Integer.valueOf(62));


      pendingAttacks.add(70);

    } else {
      // The opening ten attacks are queued only on the first refill outside the sweep.
      if (!this.attackListBuilt) {
        this.attackListBuilt = true;

        // The opening list starts with 68, so the first attack shows pickupText in place of queued
        // messages.
        pendingAttacks.add(Integer.valueOf(68));
        pendingAttacks.add(Integer.valueOf(62));
        pendingAttacks.add(Integer.valueOf(62));
        pendingAttacks.add(Integer.valueOf(62));
        pendingAttacks.add(Integer.valueOf(69));
        pendingAttacks.add(Integer.valueOf(63));
        pendingAttacks.add(Integer.valueOf(66));
        pendingAttacks.add(Integer.valueOf(73));
        pendingAttacks.add(Integer.valueOf(64));
        pendingAttacks.add(Integer.valueOf(73));

      }

      // Example: the first idle refill queues the 10 opening codes plus these 6, 16 in all.
      if (this.phase == this.PHASE_IDLE) {

        pendingAttacks.add(Integer.valueOf(69));
        pendingAttacks.add(Integer.valueOf(63));
        pendingAttacks.add(Integer.valueOf(66));
        // Each of the three draws picks 74 or 65 from the battle's random source.
        if (this.battle.getRandom().nextBoolean()) {
          pendingAttacks.add(Integer.valueOf(74));
        } else {
          pendingAttacks.add(Integer.valueOf(65));
        }
        if (this.battle.getRandom().nextBoolean()) {
          pendingAttacks.add(Integer.valueOf(74));
        } else {
          pendingAttacks.add(Integer.valueOf(65));
        }
        if (this.battle.getRandom().nextBoolean()) {
          pendingAttacks.add(Integer.valueOf(74));
        } else {
          pendingAttacks.add(Integer.valueOf(65));
        }
      }

      // Example: the ending list holds 7 codes. These are three picks of 75 or 65, then 71, 72 and
      // 63 in shuffled order, then 66.
      if (this.phase == this.PHASE_ENDING) {
        if (this.battle.getRandom().nextBoolean()) {
          pendingAttacks.add(Integer.valueOf(75));
        } else {
          pendingAttacks.add(Integer.valueOf(65));
        }
        if (this.battle.getRandom().nextBoolean()) {
          pendingAttacks.add(Integer.valueOf(75));
        } else {
          pendingAttacks.add(Integer.valueOf(65));
        }
        if (this.battle.getRandom().nextBoolean()) {
          pendingAttacks.add(Integer.valueOf(75));
        } else {
          pendingAttacks.add(Integer.valueOf(65));
        }
        temp.add(Integer.valueOf(71));
        temp.add(Integer.valueOf(72));
        temp.add(Integer.valueOf(63));
        // Collections.shuffle(List) uses its own random source, not battle.getRandom().
        Collections.shuffle(temp);
        pendingAttacks.addAll(temp);

        // 66 always closes the ending list, after the shuffled three.
        pendingAttacks.add(Integer.valueOf(66));
      }
    }
  }

  @Override
  public List getAttackPattern() {
    Actor actor = this.projectile;
    if (actor == null) {


      // Returns an empty list rather than null when no attack is active.
      return new ArrayList();
    }



    return actor.getProjectiles();
  }

  @Override
  public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
    super.draw(queue, canvas, paint);
    Soldazo self = this;
    // Commands run later from the queue, so they read phase and fadeAlpha as they are at that
    // time.
    queue.addCommand(this.animationId, () -> {
      if (self.phase == self.PHASE_BLACKOUT) {
        paint.setColor(Color.BLACK);
        canvas.drawRect(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), paint);
      }
      if (self.phase == self.PHASE_FADE) {
        paint.setColor(Color.WHITE);
        paint.setAlpha((int) self.fadeAlpha);
        canvas.drawRect(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), paint);
        // The paint is shared with later draw commands, so its alpha goes back to 255.
        paint.setAlpha(255);
      }
    });
    queue.addCommand(this.animationId + 1, () -> {
      // The sprite is fetched every time this command runs, even outside the sweep, and kept in
      // the field.
      self.sprite = self.battle.getViewport().getSoldazoSprites().getOverlayBitmap();
      if (self.phase == self.PHASE_SWEEP) {
        // Half-width is sprite width / 1.5 × scale, and height equals bobOffset × scale. Example:
        // width 90, scale 2, bobOffset 80 gives a box 240 wide and 160 tall, with its bottom fixed
        // at y + spriteHeight × scale.
        self.drawBounds = new Rect((int) (self.getX() - (((float) self.sprite.getWidth()) / 1.5f * self.scale)), (int) ((self.getY() - (self.bobOffset * self.scale)) + (((float) self.spriteHeight) * self.scale)),
            (int) ((self.getX() + (((float) self.sprite.getWidth()) / 1.5f * self.scale))), (int) ((self.getY() + (((float) self.spriteHeight) * self.scale))));
        canvas.drawBitmap(self.sprite, (Rect) null, self.drawBounds, paint);
        // Bob the sprite up and down between bonusMeter - 30 and bonusMeter
        if (self.bobbingUp) {
          // Steps of getDelta can overshoot either bound before the direction flips.
          if ((self.bobOffset += self.getDelta()) >= ((float) self.bonusMeter)) {
            // Example with bonusMeter 80: bobOffset climbs from 0 to at least 80, then swings
            // between about 50 and 80.
            self.bobbingUp = false;
          }
        } else if ((self.bobOffset -= self.getDelta()) <= ((float) (self.bonusMeter - 30))) {
          self.bobbingUp = true;
        }
      }
    });
  }


  @Override
  public Background getAnimationSet() {
    // isReady and the fade phase call methods on this field, and it stays null until this method
    // runs.
    this.animator = new LineBackground();

    return this.animator;
  }


  @Override
  public int getMusicTrack() {
    // The same track that the attack-message route and the end of the blackout request.
    return this.battle.getEffectsEngine().getSoldazoTrack();
  }

  @Override
  public String nextMessage() {
    // During attack 68, every message is the pickup line and the base queue is not consumed.
    if (this.currentAttack == 68) {
      return this.strings.pickupText;
    }
    // The queue is consumed before the spear check, so the prefixed message is the one that would
    // have appeared anyway.
    String next = super.nextMessage();
    if (this.battle.getCurrentAnimation() == SoulKind.Spear && !this.spearPrefixed) {
      // Added once per instance, on the first message while the soul is a spear.
      this.spearPrefixed = true;
      // The prefix and its separator go in front, and the queued message itself is unchanged.
      next = this.strings.spearText + "]1@" + next;
    }
    return next;
  }

  @Override
  public void releaseResources() {
    BattleState battle = this.battle;
    // battle is only assigned in spawnWeapon, so it can still be null here.
    if (battle != null) {
      battle.clearListeners();
    }
  }
}
