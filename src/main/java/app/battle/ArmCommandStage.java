/*
 * One-shot stage. The constructor passes parameter1 as the attack mode to a SansActor body, or as
 * the stage number to a NightmareRunLevel target. It then plays animation 3, sets the tier to
 * parameter2 and marks itself removed.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.game.level.NightmareRunLevel;

public class ArmCommandStage extends Sprite2 {

  public ArmCommandStage(float left, float top, BattleState screen, float scale,
    int health, int parameter1, Combatant target, int parameter2) {
    super(left, top, screen, scale, health);
    // The two type checks are independent, so a target that matches both gets both calls.
    if (target.getBody() instanceof SansActor) {
      ((SansActor) target.getBody()).setAttackMode(parameter1);
    }
    if (target instanceof NightmareRunLevel) {
      ((NightmareRunLevel) target).applyStage(parameter1);
    }
    screen.playAnimation(3);
    screen.setTier(parameter2);
    removed = true;
  }

  @Override
  public void onUpdate(float timeCoefficient) {}

  @Override
  public String getName() {
    return "armCommand";
  }
}
