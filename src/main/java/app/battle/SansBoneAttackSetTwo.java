/*
 * PatternSpawner whose constructor sets patternCount 8, pauseTime 20 and heightScale 1.05. Its
 * fillPatterns queues ten pattern ids in fixed order, ending with 10 twice.
 */
package app.battle;

import app.actor.Combatant;
import app.audio.BattleState;

public class SansBoneAttackSetTwo extends PatternSpawner {

  public SansBoneAttackSetTwo(float left, float top, float scale, Combatant target,
    BattleState battle) {
    super(left, top, scale, target, battle);
    this.patternCount = 8;
    this.pauseTime = 20;
    this.heightScale = 1.05f;
  }

  @Override
  protected void fillPatterns() {
    addPattern(6);
    addPattern(15);
    addPattern(14);
    addPattern(12);
    addPattern(7);
    addPattern(9);
    addPattern(8);
    addPattern(11);
    addPattern(10);
    addPattern(10);
  }
}
