/*
 * A sprite that starts fully transparent and fading and never loses health. It reports hits
 * against a strip along the bottom of the combat box rather than against its own image.
 */
package app.pet;

import app.actor.Sprite2;
import app.audio.BattleState;

import android.graphics.Rect;

public class ThrowingPet extends Sprite2 {

  public ThrowingPet(float x, float y, BattleState layer, float scale, int count) {
    super(x, y, layer, scale, count);

    image = layer.getViewport().getMuffetSprites().getThrowSprite();

    hideWhenEmpty = false;
    hideWhenRemoved = false;

    this.fading = true;
    this.drawAlpha = 0;
  }

  private int cooldown = 40;

  @Override
  public void onUpdate(float delta) {
    health = maxHealth;
  }

  @Override
  public String getName() {
    return "MuffetPet";
  }

  @Override
  public Rect getBounds() {

    if (cachedBounds == null) {
      return new Rect();
    }

    // The hit area ignores this sprite's position: it spans the box's width and its bottom 20
    // scaled units. The same Rect is returned each call.
    cachedBounds.set(battle.getCombatBox().getLeft(), (int) (battle.getCombatBox().getBottom() - this.scale * 20), battle.getCombatBox().getRight(), battle.getCombatBox().getBottom());

    return cachedBounds;
  }

  @Override
  public boolean intersects(Rect target) {

    if (health != 0 && !removed) {

      boolean skip = (collisionRadius == 0 && solid == true);

      // cooldown drops on each check that gets this far, so the first 40 such checks never hit.
      // After that it stays below zero and every check is tested, with health set to at least 5.
      if (skip == false && cooldown-- <= 0) {

        health = Math.max(battle.getSceneTurn() / 2, 5);

        // Android's Rect.intersect also shrinks target to the overlap when the two meet.
        if (target.intersect(getBounds())) {

          battle.recordHit();
          battle.getHud().triggerEffect();
          return true;
        }
      }
    }

    return false;
  }
}
