/*
 * Runs a boss encounter as a `Combatant`. `spawnWeapon` sets the position, body sprite, intro,
 * trident bullet sets and attack factory. `tickSpecial` runs once per tick: it first lets the
 * intro play, then checks the shield and health end conditions, then builds or polls the
 * projectile for the current attack. `refillAttacks` supplies a fixed opening order on its first
 * call and shuffled lists after that. In difficulty modes 1 and 0.5, depleting the shield queues a
 * typed final message instead of ending at once. While the intro exists, `draw` hands over to it.
 */
package app.boss2;

import app.enemy.EnemyType;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.WaveParticles;
import app.asgore.AsgoreSprite;
import app.attack.names.WavePatterns;
import app.audio.BattleState;
import app.draw.TypewriterShape;
import app.effect.Updatable;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BossScene extends Combatant implements Updatable {
  private boolean initialized;
  private BossIntro intro;
  private String finalMessage;
  List shuffledAttacks;
  private ArrayList attackSets;
  /**
   * Count passed to each ring pattern; it drops by one each time one is built, and mode 0.5 starts
   * it at 2.
   */
  private int attackRepeats = 3;
  private boolean skipIntro = false;
  private int attackIndex = 0;
  private boolean specialEnabled;

  public BossScene(float scale, boolean specialEnabled, EnemyType type, AsgoreDialog strings) {
    super("Asgore", scale, type);
    this.frozen = true;
    this.specialEnabled = specialEnabled;
    // The loaded dialog lines are queued for display.
    this.textQueue.addAll(strings.items);
  }

  /**
   * Returns the current set and advances the index. With five sets, indices 0 to 3 advance
   * normally. At index 4, modes 1 and 0.5 return an empty list and keep the index, so every later
   * call also returns an empty list. Other modes return set 4 and wrap the index to 0.
   */
  private ArrayList nextAttackWave() {
    ArrayList returnValue = (ArrayList) attackSets.get(attackIndex);
    if (this.attackIndex + 1 < attackSets.size()) {
      this.attackIndex++;
    } else if (this.getDifficultyMode() == 1 || this.getDifficultyMode() == 0.5f) {
      // all attacks shown, handle end
      return new ArrayList();
    } else this.attackIndex = 0; // start over from the first bullet set next time

    return returnValue;
  }

  /**
   * Creates the bullet sets used by the trident attack
   *
   * @return Attack sets
   */
  private ArrayList buildAttackSets() {
    // Builds five sets of 2, 3, 3, 4 and 4 bullets. In each set the first constructor argument
    // alternates true and false, and the colours mix blue and orange.
    ArrayList list = new ArrayList();
    ArrayList set = new ArrayList();
    set.add(new BossBullet(true, battle.getViewport().colors.blueColor, battle, scale));
    set.add(new BossBullet(false, battle.getViewport().colors.blueColor, battle, scale));
    list.add(set);

    set = new ArrayList();
    set.add(new BossBullet(true, battle.getViewport().colors.orangeColor, battle, scale));
    set.add(new BossBullet(false, battle.getViewport().colors.blueColor, battle, scale));
    set.add(new BossBullet(true, battle.getViewport().colors.orangeColor, battle, scale));
    list.add(set);

    set = new ArrayList();
    set.add(new BossBullet(true, battle.getViewport().colors.blueColor, battle, scale));
    set.add(new BossBullet(false, battle.getViewport().colors.blueColor, battle, scale));
    set.add(new BossBullet(true, battle.getViewport().colors.orangeColor, battle, scale));
    list.add(set);

    set = new ArrayList();
    set.add(new BossBullet(true, battle.getViewport().colors.orangeColor, battle, scale));
    set.add(new BossBullet(false, battle.getViewport().colors.orangeColor, battle, scale));
    set.add(new BossBullet(true, battle.getViewport().colors.blueColor, battle, scale));
    set.add(new BossBullet(false, battle.getViewport().colors.blueColor, battle, scale));
    list.add(set);

    set = new ArrayList();
    set.add(new BossBullet(true, battle.getViewport().colors.blueColor, battle, scale));
    set.add(new BossBullet(false, battle.getViewport().colors.orangeColor, battle, scale));
    set.add(new BossBullet(true, battle.getViewport().colors.orangeColor, battle, scale));
    set.add(new BossBullet(false, battle.getViewport().colors.blueColor, battle, scale));
    list.add(set);

    return list;
  }

  private void showFinalMessage() {
    // Clearing the queue makes the final-message attack the only pending one.
    this.pendingAttacks.clear();
    this.pendingAttacks.add(WavePatterns.waveExtraId);
    finalMessage =
        "I am so sorry for all those who came before,]1 #all the pain]1, all the suffering.]1]1 #IT IS DONE";
  }

  @Override
  public void pause() {
    this.body.disableDraw();
  }

  @Override
  public void spawnWeapon(int x, int y, float scale, BattleState battle) {
    this.x = x;
    // Only the body position gets the 20-unit scaled offset; `startY` keeps the raw y, which the
    // intro uses.
    this.y = y + 20 * scale;
    this.startX = x;
    this.startY = y;
    this.scale = scale;
    this.battle = battle;
    this.battle.setInCombat(true);
    this.setMaxShield(9000);
    // On the first call `initialized` is false, so this fills the fixed opening order.
    this.refillAttacks();

    this.body = new AsgoreSprite(this.x, this.y, battle, scale);
    // Guarding, which the shield check in `tickSpecial` requires, is enabled only in modes 1 and
    // 0.5.
    this.guarding = this.getDifficultyMode() == 1 || this.getDifficultyMode() == 0.5f;

    // Setup intro animation
    if (skipIntro) {
      setFlashing(true);
    } else intro = new BossIntro(startX, startY, battle, scale, width, depth);

    // Built after scale and battle are assigned, because every bullet reads both.
    this.attackSets = buildAttackSets();
    attackFactory = new ActorFactory(battle, scale, this);

    if (this.getDifficultyMode() == 0.5f) attackRepeats = 2;
  }

  @Override
  public void resetState(boolean pause) {
    resume();

    // Alternates the pattern wave with the next queued attack: after a pattern wave comes
    // `nextAttack()`, and after anything else comes the pattern wave.
    if (this.currentAttack == WavePatterns.patternWaveId) this.currentAttack = nextAttack();
    else this.currentAttack = WavePatterns.patternWaveId;
    this.projectile = null;
    attackFactory.clear();
    this.dodgeLocked = true;
  }

  @Override
  protected void tickSpecial(float deltaTime) {
    // The boss is recentred horizontally on every tick, intro included.
    this.x = battle.getScreenWidth() / 2.0F;
    this.body.setCropX(this.x);
    // While the intro exists, the battle stays unpaused and the fight logic below is skipped. When
    // the intro finishes, it is dropped and flashing is enabled.
    if (intro != null) {
      battle.setPaused(false);
      intro.update(deltaTime);
      if (intro.finished) {
        intro = null;
        this.setFlashing(true);
      }
      return;
    }

    // A depleted shield while guarding queues the final message in modes 1 and 0.5; otherwise it
    // only marks the boss ready.
    if (this.getShield() <= 0 && this.isGuarding())
      if (this.getDifficultyMode() == 1 || this.getDifficultyMode() == 0.5f) this.showFinalMessage();
      else this.ready = true;
    if (this.getHealth() == 0 && this.hitResolved) {
      // Clearing `hitResolved` makes `resetFight` run once for each resolved hit at zero health.
      this.hitResolved = false;
      this.battle.setPaused(false);
      this.resetFight();
    }

    if (this.currentAttack == WavePatterns.patternWaveId) {
      // The pattern wave pauses the battle.
      this.battle.setPaused(true);
    } else if (this.currentAttack == WavePatterns.trident) {
      // Each projectile is built once per attack and polled on later ticks; `resetFight` runs when
      // it finishes.
      if (projectile == null)
        projectile =
            new TargetedShot(
                this.getX(),
                this.getY(),
                this.scale,
                this.width,
                this.depth,
                this,
                battle,
                this.nextAttackWave());
      else if (projectile.isFinished()) this.resetFight();
    } else if (this.currentAttack == WavePatterns.circleRotation) {
      if (projectile == null)
        projectile =
            new RingPattern(
                this.getX(),
                this.getY(),
                this.scale,
                this.width,
                this.depth,
                this,
                battle,
                true,
                Math.max(0, attackRepeats--));
      else if (projectile.isFinished()) this.resetFight();
    } else if (this.currentAttack == WavePatterns.waveExtraId) {
      if (projectile == null) {
        projectile =
            new TypewriterShape(
                this.getX() / 3,
                this.getY(),
                scale,
                400 * scale,
                400,
                this,
                battle,
                finalMessage,
                battle.getEffectsEngine().getAsgoreVoice());
        // The message is cleared once handed to the shape; this attack ends by setting `ready`
        // rather than calling `resetFight`.
        this.finalMessage = "";
      } else if (projectile.isFinished()) this.ready = true;
    } else {
      // For any other attack the factory is asked on every tick, and a null result ends the attack
      // through `resetFight`.
      projectile = attackFactory.create(this.currentAttack, this.getX(), this.getY(), width, depth);
      if (projectile == null) this.resetFight();
    }
  }

  @Override
  protected void refillAttacks() {
    // Each call replaces the queue rather than appending to it.
    pendingAttacks = new LinkedList();
    if (!initialized) {
      initialized = true;
      pendingAttacks.add(WavePatterns.twoHandsId);
      pendingAttacks.add(WavePatterns.patternWave);
      pendingAttacks.add(WavePatterns.singleWave);
      pendingAttacks.add(WavePatterns.trident);
      pendingAttacks.add(WavePatterns.circle);
      pendingAttacks.add(WavePatterns.firestorm);
    } else {
      // Later rounds shuffle trident (twice), ring rotation, single hand, one firestorm variant
      // and, in modes 1 and 0.5, a 50% chance of a single wave. Reversed firestorm has a 50%
      // chance except in mode 2.5, which always gets the normal one. A 1-in-4 pattern wave in
      // modes 1 and 0.5 is queued ahead of the shuffled part.
      shuffledAttacks = new ArrayList();
      shuffledAttacks.add(WavePatterns.trident);
      shuffledAttacks.add(WavePatterns.circleRotation);
      shuffledAttacks.add(WavePatterns.singleHand);
      shuffledAttacks.add(WavePatterns.trident);
      if (battle.getRandom().nextInt(4) == 0 && (this.getDifficultyMode() == 1 || this.getDifficultyMode() == 0.5f)) {
        pendingAttacks.add(WavePatterns.patternWave);
      }
      if (!battle.getRandom().nextBoolean() && this.getDifficultyMode() != 2.5f)
        shuffledAttacks.add(WavePatterns.firestormReversed);
      else shuffledAttacks.add(WavePatterns.firestorm);

      if (battle.getRandom().nextBoolean() && (this.getDifficultyMode() == 1 || this.getDifficultyMode() == 0.5f))
        shuffledAttacks.add(WavePatterns.singleWave);

      Collections.shuffle(shuffledAttacks);
      pendingAttacks.addAll(shuffledAttacks);
    }
  }

  @Override
  public List getAttackPattern() {
    // An empty list, never null, is returned when there is no projectile.
    if (projectile == null) return new ArrayList();
    else return projectile.getProjectiles();
  }

  @Override
  public void draw(DrawQueue commandQueue, Canvas canvas, Paint paint) {
    if (intro != null) {
      // While the intro exists, it takes the body's place on the boss layer.
      commandQueue.addCommandOnLayer(DrawLayer.BOSS, () -> intro.draw(canvas, paint));
    } else super.draw(commandQueue, canvas, paint);
  }

  @Override
  public Background getAnimationSet() {
    // The particle background exists only when the special flag was set.
    if (this.specialEnabled) return new WaveParticles(this.battle);
    else return null;
  }

  @Override
  public int getMusicTrack() {
    return this.battle.getEffectsEngine().getAsgoreTrack();
  }

  @Override
  public void resume() {
    this.body.enableDraw();
  }

  @Override
  public void onLoaded() {
    // The body is hidden once loading ends; `resetState` shows it again through `resume`.
    this.pause();
  }

  /** Releases all resources from this object */
  @Override
  public void releaseResources() {
    if (this.pendingAttacks != null) this.pendingAttacks.clear();
    this.battle = null;
    this.projectile = null;
    this.attackFactory = null;
    this.intro = null;
    this.body = null;
    if (this.attackSets != null) this.attackSets.clear();
  }
}
