/*
 * Scripted attack on PatternStage; the first updateAttack fills the inherited queue with
 * ActionStep entries once. addMainSequence chains an arm sweep, a right-moving zigzag row after
 * edgeOnly(RIGHT, 0), a bone wall at the box's bottom centre and two side scatters. It ends with
 * two delay/end/default trios at tiers 0 and 2. Positions come from the combat box and scale at
 * the moment the queue is built. collectExtras flattens each object's toList output into one list.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import java.util.ArrayList;
import java.util.List;

public class SansAttackPatternThree extends PatternStage {

  /**
   * Set on the first updateAttack and never cleared, so the sequence is queued once per instance.
   */
  private boolean attackStarted;
  /**
   * Initial combat-box height from the constructor, passed as second argument of both scatterAt
   * calls.
   */
  private float boneSpeed;

  public SansAttackPatternThree(float x, float y, float scale, Combatant target, BattleState screen,
    int positionTier) {
    super(x, y, scale, target, screen, positionTier);
    this.boneSpeed = screen.getCombatBox().getInitialHeight();
  }

  /**
   * wrapStep(30) and idleStep entries separate the segments. The two paths to the box's bottom
   * centre pass 5 as last argument, where the arm sweep's path passes 0.
   */
  private void addMainSequence() {
    addArmSweep(Direction.RIGHT, Direction.LEFT);
    queue.add(ActionStep.idleStep(20));
    queue.add(ActionStep.defaultStep());

    queue.add(ActionStep.wrapStep(30));
    queue.add(ActionStep.arrowStep(1, 0));
    queue.add(ActionStep.edgeOnly(BoneAnchor.RIGHT, 0));
    addZigzagBones();

    queue.add(ActionStep.idleStep(80));
    queue.add(ActionStep.wrapStep(30));
    queue.add(ActionStep.arrowStep(3, 0));
    queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
      battle.getCombatBox().getBottom(), 5));
    addBoneWall();

    queue.add(ActionStep.idleStep(30));
    queue.add(ActionStep.wrapStep(30));
    queue.add(ActionStep.scatterAt(25, boneSpeed, 0));
    queue.add(ActionStep.arrowStep(1, 5));
    addSideBlasters();

    queue.add(ActionStep.idleStep(60));
    queue.add(ActionStep.wrapStep(30));
    queue.add(ActionStep.scatterAt(50, boneSpeed, 0));
    queue.add(ActionStep.arrowStep(3, 0));
    queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
      battle.getCombatBox().getBottom(), 5));
    addSoulShield(0);

    queue.add(ActionStep.idleStep(10));
    queue.add(ActionStep.wrapStep(30));
    addSoulShield(2);
    queue.add(ActionStep.idleStep(10));
  }

  /**
   * Appends the fixed trio delayStep(1, tier), endMarker, defaultStep; the main sequence calls it
   * with tier 0, then tier 2.
   */
  private void addSoulShield(int tier) {
    queue.add(ActionStep.delayStep(1, tier));
    queue.add(ActionStep.endMarker());
    queue.add(ActionStep.defaultStep());
  }

  /**
   * Same steps as SansAttackPatternOne's addArmSweep: spins at centreY - 15*scale and centreY +
   * 13*scale with a path between them, then dirStep(null, BOTTOM, 10). It ends with firstDir on
   * top (1, 110, 40) and secondDir on the bottom (5, 120, 100).
   */
  private void addArmSweep(Direction firstDir, Direction secondDir) {
    queue.add(ActionStep.spinStep(battle.getCombatBox().getCenterX(),
      battle.getCombatBox().getCenterY() - (scale * 15), 0, Sprite2.THREE_HALF_PI, false, 0,
      PlatformSize.SMALL));
    queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
      battle.getCombatBox().getCenterY() - (scale * 15), 0));
    queue.add(ActionStep.spinStep(battle.getCombatBox().getCenterX(),
      battle.getCombatBox().getCenterY() + (scale * 13), 0, Sprite2.THREE_HALF_PI, false, 0,
      PlatformSize.SMALL));
    queue.add(ActionStep.dirStep(null, BoneAnchor.BOTTOM, 10));
    queue.add(ActionStep.waveStep(firstDir, BoneAnchor.TOP, false, 1, 110, 40));
    queue.add(ActionStep.waveStep(secondDir, BoneAnchor.BOTTOM, false, 5, 120, 100));
  }

  /**
   * Same height walk as SansAttackPatternOne's addBoneRow, but with right-moving waves: 22 pairs
   * whose fourth arguments always sum to 3.
   */
  private void addZigzagBones() {
    int left = 3;
    int right = 0;
    boolean springing = false;
    final int COUNT = 22;

    // Over the 22 waves the bottom values run 3,2,1,0,0,1,2,3,3,2,1,0,0,1,2,3,3,2,1,0,0,1. Values
    // repeat at 0 and 3 because continue skips the assignment.
    for (int wave = 0; wave < COUNT; wave++) {
      queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, left, 110, 0));
      queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, right, 110, 10));

      // Shift the heights one step; at a bound only the direction flips for this wave
      int nextLeft;
      int nextRight;
      if (!springing) {
        nextLeft = left - 1;
        nextRight = right + 1;
        if (nextLeft < 0) {
          springing = true;
          continue;
        }
      } else {
        nextLeft = left + 1;
        nextRight = right - 1;
        if (nextLeft > 3) {
          springing = false;
          continue;
        }
      }
      left = nextLeft;
      right = nextRight;
    }
  }

  /**
   * Ten waves in five bottom/top pairs, with 1 as the bottom's fourth argument and 3 as the top's.
   * Directions run R, L, R, L, R with fifth arguments 140, 140, 120, 120, 140. The top waves' last
   * arguments are 0, 30, 40, 40, 30, and no idle step is added here.
   */
  private void addBoneWall() {
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 1, 140, 0));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 3, 140, 0));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 1, 140, 0));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 3, 140, 30));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 1, 120, 0));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 3, 120, 40));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 1, 120, 0));
    queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 3, 120, 40));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 1, 140, 0));
    queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 3, 140, 30));
  }

  /**
   * Two scatterOffset entries whose first arguments are -10*scale and +10*scale, both with
   * -20*scale second, at angles 30 and -30. For example, scale 2 gives first arguments -20 and 20.
   * Their source pairs differ: LEFT/TOP against BOTTOM/TOP.
   */
  private void addSideBlasters() {
    queue.add(ActionStep.scatterOffset(0 - (scale * 10), 0 - (scale * 20), 0, 2, 30,
      ActionStep.LEFT_SOURCE, ActionStep.TOP_SOURCE));
    queue.add(ActionStep.scatterOffset(scale * 10, 0 - (scale * 20), 0, 2, 0 - 30,
      ActionStep.BOTTOM_SOURCE, ActionStep.TOP_SOURCE));
  }

  /**
   * The superclass update runs first, then the queue is filled on the first call only.
   */
  @Override
  protected void updateAttack(float timeCoefficient) {
    super.updateAttack(timeCoefficient);
    if (!attackStarted) {
      attackStarted = true;
      addMainSequence();
    }
  }

  /**
   * Casts each element to Sprite2, so another type throws ClassCastException. It concatenates each
   * toList result in input order.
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
