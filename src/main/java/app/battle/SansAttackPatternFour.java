/*
 * PatternSpawner variant whose fillPatterns queues pattern 6 six times. On its first updateAttack
 * it passes the effects engine's sans track and true to battle.setPendingTargetAndFlag.
 */
package app.battle;

import app.actor.Combatant;
import app.audio.BattleState;

public class SansAttackPatternFour extends PatternSpawner {

  private boolean initialized;

  public SansAttackPatternFour(float left, float top, float scale, Combatant target,
    BattleState battle) {
    super(left, top, scale, target, battle);
  }

  @Override
  protected void fillPatterns() {
    addPattern(6);
    addPattern(6);
    addPattern(6);
    addPattern(6);
    addPattern(6);
    addPattern(6);
  }

  @Override
  protected void updateAttack(float timeCoefficient) {
    super.updateAttack(timeCoefficient);
    // initialized is never cleared, so the call happens once per instance, after the superclass
    // update.
    if (!initialized) {
      initialized = true;
      battle.setPendingTargetAndFlag(battle.getEffectsEngine().getSansTrack(), true);
    }
  }
}
