/*
 * Scripted attack on PatternStage; its first updateAttack fills the inherited queue once with
 * ActionStep entries. addMainSequence interleaves delay/end/default trios at tiers 0, 2, 3 and 1
 * with wrapStep(20) breaks, random scatters, a four-way scatter ring and a bone wall. Moves go by
 * pathStep between the box centre, bottom-left, bottom-centre and bottom-right. All coordinates
 * come from the combat box and scale at build time.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import java.util.ArrayList;
import java.util.List;

public class SansAttackPatternTwo extends PatternStage {

  /**
   * Set on the first updateAttack and never cleared, so one instance fills the queue once.
   */
  private boolean attackStarted;
  /**
   * Initial combat-box height from the constructor, passed as second argument of both
   * scatterRandom calls.
   */
  private float boneSpeed;

  public SansAttackPatternTwo(float x, float y, float scale, Combatant target, BattleState screen,
    int positionTier) {
    super(x, y, scale, target, screen, positionTier);
    this.boneSpeed = screen.getCombatBox().getInitialHeight();
  }

  /**
   * Opens directly with a tier 0 trio rather than an arm sweep, and breaks with wrapStep(20)
   * instead of 30. The sequence ends on the tier 1 trio, with no trailing wrap.
   */
  private void addMainSequence() {

    addSoulShield(0);
    queue.add(ActionStep.wrapStep(20));
    queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
      battle.getCombatBox().getCenterY(), 0));
    addSoulShield(2);
    queue.add(ActionStep.wrapStep(20));
    queue.add(ActionStep.scatterRandom(25, boneSpeed, 0, true));
    queue.add(ActionStep.arrowStep(1, 0));
    queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
      battle.getCombatBox().getCenterY(), 0));
    addBoneRing();

    queue.add(ActionStep.idleStep(70));
    queue.add(ActionStep.wrapStep(20));
    queue.add(ActionStep.scatterRandom(50, boneSpeed, 0, true));
    queue.add(ActionStep.arrowStep(3, 0));
    queue.add(ActionStep.pathStep(battle.getCombatBox().getLeft(),
      battle.getCombatBox().getBottom(), 5));
    addSoulShield(3);
    queue.add(ActionStep.wrapStep(20));
    queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
      battle.getCombatBox().getBottom(), 5));
    addBoneWall();

    queue.add(ActionStep.idleStep(40));
    queue.add(ActionStep.wrapStep(20));
    queue.add(ActionStep.pathStep(battle.getCombatBox().getRight(),
      battle.getCombatBox().getBottom(), 5));
    addSoulShield(1);
  }

  /**
   * Appends delayStep(1, tier), endMarker and defaultStep in that fixed order.
   */
  private void addSoulShield(int tier) {
    queue.add(ActionStep.delayStep(1, tier));
    queue.add(ActionStep.endMarker());
    queue.add(ActionStep.defaultStep());
  }

  /**
   * Same four scatterOffset entries as SansAttackPatternOne: angles 0, 90, 180, -90, with first
   * arguments 0, -80*scale, 0 and 80*scale.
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
   * Ten waves in five bottom 1 / top 3 pairs running R, L, R, L, R; the top waves' last arguments
   * are 0, 30, 40, 40, 30.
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
   * Runs the superclass update, then fills the queue on the first call only.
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
   * Casts each element to Sprite2 (any other type throws) and flattens each toList result in
   * order.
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
