/*
 * Stage that marks itself removed in its constructor and has an empty onUpdate, so apart from
 * superclass state it contributes only its name.
 */
package app.battle;

import app.actor.Sprite2;
import app.audio.BattleState;

public class ClearAttackStage extends Sprite2 {

  public ClearAttackStage(float left, float top, BattleState screen, float scale, int health) {
    super(left, top, screen, scale, health);
    removed = true;
  }

  @Override
  public void onUpdate(float timeCoefficient) {}

  @Override
  public String getName() {
    return "SansClearAttackStage";
  }
}
