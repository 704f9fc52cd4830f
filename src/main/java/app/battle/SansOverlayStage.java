/*
 * Timed overlay stage. Construction calls playSound669, turns targeting on and sets a black
 * FadeConfig with duration/60 as its fourth argument. onUpdate advances angleOffset by getDelta
 * until it reaches duration, then calls the sound again, turns targeting off and sets a FadeConfig
 * with 0 in that place.
 */
package app.battle;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.FadeConfig;

public class SansOverlayStage extends Sprite2 {

  private float duration;

  public SansOverlayStage(float x, float y, BattleState screen, float scale, int health,
    float parameter2) {
    super(x, y, screen, scale, health);
    duration = parameter2;

    screen.getEffectsEngine().playSound669();
    screen.setTargeting(true);
    screen.setOverlay(new FadeConfig(0xFF000000, 0, 0, duration / 60f, 255));
  }

  @Override
  public void onUpdate(float timeCoefficient) {
    if (removed) {
      return;
    }
    // Checked before the increment, so the stage ends on the first update that begins with
    // angleOffset at or past duration.
    if (angleOffset >= duration) {
      removed = true;
      battle.getEffectsEngine().playSound669();
      battle.setTargeting(false);
      battle.setOverlay(new FadeConfig(0xFF000000, 0, 0, 0, 255));
    }
    angleOffset += getDelta();
  }

  @Override
  public String getName() {
    return "SansOverlayStage";
  }

  /**
   * Turns targeting off and calls playSound669 but leaves the current overlay in place.
   */
  @Override
  public void remove() {
    removed = true;
    battle.getEffectsEngine().playSound669();
    battle.setTargeting(false);
  }
}
