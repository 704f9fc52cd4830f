/*
 * One-shot stage. With a BoneAnchor it plays the animation chosen by positionToMode; with null it
 * passes left and top to the player's and the screen's crop setters. In both cases it marks itself
 * removed in the constructor.
 */
package app.battle;

import app.actor.Sprite2;
import app.audio.BattleState;

public class SansSoulPositionStage extends Sprite2 {

  /**
   * Static, so every instance shares it; applySoulMode passes it to battle.setTier.
   */
  public static int soulMode = 2;

  private boolean pending = false;
  private boolean enabled = true;
  private BoneAnchor anchor;

  public SansSoulPositionStage(float left, float top, BattleState screen, float scale,
    int health, BoneAnchor boneAnchor) {
    super(left, top, screen, scale, health);

    anchor = boneAnchor;
    if (anchor != null) {
      screen.playAnimation(positionToMode());
    } else {
      screen.getPlayer().setCropX(left);
      screen.setCropY(top);
    }

    removed = true;
  }

  /**
   * LEFT maps to 2, TOP to 3 and RIGHT to 4; any other anchor maps to 1. The constructor calls
   * this only when anchor is not null.
   */
  private int positionToMode() {
    switch (anchor) {
      case LEFT:
        return 2;
      case TOP:
        return 3;
      case RIGHT:
        return 4;
      default:
        return 1;
    }
  }

  public void applySoulMode() {
    battle.setTier(soulMode);
  }

  @Override
  public void onUpdate(float timeCoefficient) {}

  @Override
  public String getName() {
    return "SansSoulPosition";
  }
}
