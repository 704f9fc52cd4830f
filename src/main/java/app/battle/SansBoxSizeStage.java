/*
 * One-shot stage that resizes the combat box through applySizeDefault in its constructor and then
 * marks itself removed.
 */
package app.battle;

import app.actor.Sprite2;
import app.audio.BattleState;

public class SansBoxSizeStage extends Sprite2 {

  public SansBoxSizeStage(float left, float top, BattleState screen, float scale, int health,
    float parameter1, float parameter2, boolean parameter3) {
    super(left, top, screen, scale, health);
    // parameter1 is scaled and then truncated to int, and parameter2 is reduced by 3*scale; for
    // example, 100 and 50 at scale 2 pass 200 and 44.
    parameter1 *= scale;
    screen.getCombatBox().applySizeDefault((int)parameter1, parameter2 - (scale * 3), parameter3);
    removed = true;
  }

  @Override
  public void onUpdate(float timeCoefficient) {}

  @Override
  public String getName() {
    return "SansBoxSizeChange";
  }
}
