/*
 * Scripted attack on PatternStage. The first updateAttack appends a fixed list of ActionStep
 * entries to the inherited queue. addAttackSequence chains these segments: an arm sweep, a scatter
 * with a four-way ring, a mirrored arm sweep, a zigzag bone row and a final move to the box's
 * bottom-right. Idle, default and wrapStep(30) entries separate the segments. Helpers read
 * combat-box coordinates and scale when the queue is built.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import java.util.ArrayList;
import java.util.List;

public class SansAttackPatternOne extends PatternStage {

  /**
   * Set on the first updateAttack and never cleared, so the sequence is queued once per instance.
   */
  private boolean attackStarted;
  /**
   * Initial combat-box height, read in the constructor and passed as second argument of both
   * scatterAt calls.
   */
  private float boneSpeed;

  public SansAttackPatternOne(float x, float y, float scale, Combatant target, BattleState screen,
    int positionTier) {
    super(x, y, scale, target, screen, positionTier);
    this.boneSpeed = screen.getCombatBox().getInitialHeight();
  }

  /**
   * The second addArmSweep swaps the directions to LEFT then RIGHT, mirroring the first. The tail
   * ends with delayStep(1, 1) and endMarker, but with no defaultStep after them.
   */
  private void addAttackSequence() {
    addArmSweep(Direction.RIGHT, Direction.LEFT);
    queue.add(ActionStep.idleStep(20));
    queue.add(ActionStep.defaultStep());

    queue.add(ActionStep.wrapStep(30));
    queue.add(ActionStep.scatterAt(25, boneSpeed, 0));
    queue.add(ActionStep.arrowStep(1, 0));
    addBoneRing();

    queue.add(ActionStep.idleStep(60));
    queue.add(ActionStep.wrapStep(30));
    queue.add(ActionStep.scatterAt(50, boneSpeed, 0));
    queue.add(ActionStep.arrowStep(3, 5));

    addArmSweep(Direction.LEFT, Direction.RIGHT);
    queue.add(ActionStep.idleStep(30));
    queue.add(ActionStep.defaultStep());

    queue.add(ActionStep.wrapStep(30));
    queue.add(ActionStep.arrowStep(1, 0));
    queue.add(ActionStep.edgeOnly(BoneAnchor.LEFT, 0));
    addBoneRow();

    queue.add(ActionStep.idleStep(50));
    queue.add(ActionStep.defaultStep());

    queue.add(ActionStep.wrapStep(30));
    queue.add(ActionStep.arrowStep(3, 0));
    queue.add(ActionStep.pathStep(battle.getCombatBox().getRight(),
      battle.getCombatBox().getBottom(), 0));
    queue.add(ActionStep.delayStep(1, 1));
    queue.add(ActionStep.endMarker());
  }

  /**
   * Queues two spins at the box centre, at centreY - 15*scale and centreY + 13*scale, with a path
   * to the first point between them. It then adds dirStep(null, BOTTOM, 10) and two waves:
   * firstDir on top with (1, 110, 40) and secondDir on the bottom with (5, 120, 100).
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
   * Four scatterOffset entries at angles 0, 90, 180 and -90. Their first two arguments are (0,
   * -20*scale), (-80*scale, 0), (0, 15*scale) and (80*scale, 0); for example, scale 2 gives -160
   * as the second entry's first argument.
   */
  private void addBoneRing() {
    queue.add(ActionStep.scatterOffset(0, 0 - (scale * 20), 0, 2, 0,
      ActionStep.X_SOURCE, ActionStep.TOP_SOURCE));
    queue.add(ActionStep.scatterOffset(0 - (scale * 80), 0, 0, 2, 90,
      ActionStep.X_SOURCE, ActionStep.Y_SOURCE));
    queue.add(ActionStep.scatterOffset(0, scale * 15, 0, 2, 180,
      ActionStep.X_SOURCE, ActionStep.RIGHT_SOURCE));
    queue.add(ActionStep.scatterOffset(scale * 80, 0, 0, 2, -90,
      ActionStep.X_SOURCE, ActionStep.Y_SOURCE));
  }

  /**
   * Queues 22 pairs of left-moving waves; the bottom wave's fourth argument plus the top wave's
   * always equals 3.
   */
  private void addBoneRow() {
    int left = 3;
    int right = 0;
    boolean springing = false;
    final int COUNT = 22;

    // For 22 waves the bottom values run 3,2,1,0,0,1,2,3,3,2,1,0,0,1,2,3,3,2,1,0,0,1. Each bound
    // appears twice in a row because continue skips the assignment on the wave that flips
    // springing.
    for (int wave = 0; wave < COUNT; wave++) {
      queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, left, 110, 0));
      queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, right, 110, 10));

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
   * The superclass update runs before the one-time fill, and attackStarted stops any second fill.
   */
  @Override
  protected void updateAttack(float timeCoefficient) {
    super.updateAttack(timeCoefficient);
    if (!attackStarted) {
      attackStarted = true;
      addAttackSequence();
    }
  }

  /**
   * Casts every element to Sprite2, so any other type throws ClassCastException. It flattens each
   * toList output in input order.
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
