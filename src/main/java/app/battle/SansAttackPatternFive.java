/*
 * Scripted bone attack built on PatternStage. The first updateAttack call runs the superclass
 * update and then appends a fixed chain of ActionStep entries to the inherited queue. The chain
 * has five segments in queue order: a wall, a grid, a second wall, a random scatter burst and a
 * closing bone run. A wrapStep(30) comes before each segment and one more ends the chain.
 * Positions are read from the combat box and scale when the queue is built, not when the steps
 * run.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import java.util.ArrayList;
import java.util.List;

public class SansAttackPatternFive extends PatternStage {

  /**
   * Set on the first updateAttack and never cleared, so one instance queues the sequence only
   * once.
   */
  private boolean attackStarted;
  /**
   * Initial height of the combat box, read once in the constructor and passed as the second
   * argument of scatterRandom.
   */
  private float boneSpeed;

  public SansAttackPatternFive(float x, float y, float scale, Combatant target, BattleState screen,
    int positionTier) {
    super(x, y, scale, target, screen, positionTier);
    this.boneSpeed = screen.getCombatBox().getInitialHeight();
  }

  /**
   * Six wrapStep(30) entries surround the five segments: one before each segment and one trailing.
   * The order of calls here is the order the steps enter the queue.
   */
  private void addFullSequence() {
    queue.add(ActionStep.wrapStep(30));
    addWallBlock();

    queue.add(ActionStep.wrapStep(30));
    addBoneGrid();

    queue.add(ActionStep.wrapStep(30));
    addBoneWallTwo();

    queue.add(ActionStep.wrapStep(30));
    addBlasterBurst();

    queue.add(ActionStep.wrapStep(30));
    addFinalBones();

    queue.add(ActionStep.wrapStep(30));
  }

  /**
   * Moves to the combat box's bottom-left, shifted by scale*5 on the first coordinate. It then
   * queues 20 left-moving bottom waves with 140 and 5 as their last two arguments, followed by
   * idleStep(35) and defaultStep.
   */
  private void addFinalBones() {
    queue.add(ActionStep.pathStep(battle.getCombatBox().getLeft() + (scale * 5),
      battle.getCombatBox().getBottom(), 0));
    for (int i = 0; i < 20; i++) {
      // The first ten waves get 2 as fourth argument and the last ten get 0; for example i = 9
      // gives 2 and i = 10 gives 0.
      float velocity = i < 10 ? 2 : 0;
      queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, velocity, 140, 5));
    }
    queue.add(ActionStep.idleStep(35));
    queue.add(ActionStep.defaultStep());
  }

  /**
   * Centres on the box, then queues twelve waves as bottom/top pairs, with 1 as the bottom's
   * fourth argument and 3 as the top's. Pair directions run R, L, R, L, L, R. The top waves' last
   * arguments run 0, 30, 10, 60, 10, 30, and idleStep(50) closes the segment.
   */
  private void addWallBlock() {
    queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
      battle.getCombatBox().getCenterY(), 0));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 1, 140, 0));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 3, 140, 0));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 1, 140, 0));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 3, 140, 30));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 1, 120, 0));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 3, 120, 10));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 1, 140, 0));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 3, 140, 60));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 1, 120, 0));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 3, 120, 10));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 1, 140, 0));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 3, 140, 30));
    queue.add(ActionStep.idleStep(50));
  }

  /**
   * Queues a random scatter with 60 as first argument and recentres. It then appends the
   * delayStep(1, 0), endMarker, defaultStep trio that the other patterns wrap as addSoulShield.
   */
  private void addBlasterBurst() {
    queue.add(ActionStep.scatterRandom(60, boneSpeed, 0, true));
    queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
      battle.getCombatBox().getCenterY(), 0));
    queue.add(ActionStep.delayStep(1, 0));
    queue.add(ActionStep.endMarker());
    queue.add(ActionStep.defaultStep());
  }

  /**
   * Five rounds of four waves with 150 as fifth argument: bottom waves carry 0 and top waves carry
   * 4 as fourth argument. Only the last wave of each round has a non-zero last argument (40). That
   * gives twenty waves before idleStep(50).
   */
  private void addBoneGrid() {
    queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
      battle.getCombatBox().getCenterY(), 0));
    for (int i = 0; i < 5; i++) {
      queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 0, 150, 0));
      queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 4, 150, 0));
      queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 0, 150, 0));
      queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 4, 150, 40));
    }
    queue.add(ActionStep.idleStep(50));
  }

  /**
   * Same shape as addWallBlock (twelve waves in bottom 1 / top 3 pairs, then idleStep(50)), but
   * the pair directions run R, L, L, R, R, L. The top waves' last arguments are 0, 30, 10, 30, 10,
   * 30.
   */
  private void addBoneWallTwo() {
    queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
      battle.getCombatBox().getCenterY(), 0));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 1, 140, 0));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 3, 140, 0));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 1, 140, 0));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 3, 140, 30));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 1, 120, 0));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 3, 120, 10));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 1, 140, 0));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 3, 140, 30));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 1, 120, 0));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 3, 120, 10));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 1, 140, 0));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 3, 140, 30));
    queue.add(ActionStep.idleStep(50));
  }

  /**
   * The superclass update runs first, so on the first call the steps are appended after that
   * update has already happened.
   */
  @Override
  protected void updateAttack(float timeCoefficient) {
    super.updateAttack(timeCoefficient);
    if (!attackStarted) {
      attackStarted = true;
      addFullSequence();
    }
  }

  /**
   * Each element is cast to Sprite2, so any other element type throws ClassCastException. The
   * result concatenates each toList output in input order, and an empty input gives an empty list.
   */
  @Override
  protected ArrayList collectExtras(List objects) {
    ArrayList extras = new ArrayList();
    for (Object each : objects) {
      Sprite2 bone = (Sprite2) each;
      extras.addAll(bone.toList());
    }
    return extras;
  }
}
