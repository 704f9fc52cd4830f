/*
 * PatternSpawner whose constructor sets patternCount 10, pauseTime 10 and heightScale 1.1. Its
 * fillPatterns queues thirteen pattern ids in fixed order, with 9 and 10 each appearing twice in a
 * row.
 */
package app.battle;

import app.actor.Combatant;
import app.audio.BattleState;

public class SansBoneAttackSetOne extends PatternSpawner {

  public SansBoneAttackSetOne(float left, float top, float scale, Combatant target,
    BattleState battle) {
    super(left, top, scale, target, battle);
    this.patternCount = 10;
    this.pauseTime = 10;
    this.heightScale = 1.1f;
  }

  @Override
  protected void fillPatterns() {
    addPattern(6);
    addPattern(15);
    addPattern(14);
    addPattern(7);
    addPattern(12);
    addPattern(9);
    addPattern(9);
    addPattern(10);
    addPattern(10);
    addPattern(13);
    addPattern(8);
    addPattern(3);
    addPattern(11);
  }
}
