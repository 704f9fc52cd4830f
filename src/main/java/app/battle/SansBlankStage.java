package app.battle;

import app.actor.Sprite2;
import app.audio.BattleState;

/**
 * One-shot stage: it plays the given animation in the constructor and marks itself removed. health
 * goes only to the superclass.
 */
public class SansBlankStage extends Sprite2 {

  public SansBlankStage(float left, float top, BattleState screen, float scale, int health,
    int parameter) {
    super(left, top, screen, scale, health);
    screen.playAnimation(parameter);

    removed = true;
  }

  @Override
  public void onUpdate(float timeCoefficient) {}

  @Override
  public String getName() {
    return "";
  }
}
