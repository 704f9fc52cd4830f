/*
 * One-shot stage: if the target is a SansBattleScreen, the constructor calls setSansSpeed(30) on
 * it. It then marks itself removed, so everything it does happens when it is created.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;

public class ArmCommandSpeedStage extends Sprite2 {

  public ArmCommandSpeedStage(float left, float top, BattleState screen, float scale,
    int health, int parameter1, Combatant target, int parameter2) {
    super(left, top, screen, scale, health);
    if (target instanceof SansBattleScreen) {
      ((SansBattleScreen) target).setSansSpeed(30);
    }
    removed = true;
  }

  @Override
  public void onUpdate(float timeCoefficient) {}

  @Override
  public String getName() {
    return "armCommand";
  }
}
