/*
 * A sprite walks in from the right screen edge to walkOffset scaled units right of centre, drops
 * its flower, walks out past the right edge and then marks itself removed. A Timeline holds that
 * script as tweens, pauses and events. onUpdate advances the timeline and the flower each frame,
 * and draw paints the flower after the sprite so it appears on top.
 */
package app.pet;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;
import app.timeline.Timeline;

import android.graphics.Canvas;
import android.graphics.Paint;

public class SpiderPet extends Sprite2 {

  private FlowerAttack flower;
  private float swapTimer;
  private float swapInterval = 4f;

  private Timeline timeline;

  private float walkOffset = 40;

  public SpiderPet(float x, float y, BattleState layer, float scale, int count) {
    super(x, y, layer, scale, count);

    image = layer.getViewport().getMuffetSprites().getSpiderSprite();

    flower = new FlowerAttack(getX(), getY() - 5 * scale, layer, scale, 1);

    timeline = new Timeline(0, false, true);

    // Only this first tween moves the flower with the sprite, so once dropped it stays at its last
    // x while the sprite leaves.
    timeline.appendTween1D("move left", 2.5f, layer.getScreenWidth(), ((float) layer.getScreenWidth() / 2f) + (walkOffset * scale), (float v) -> {
      this.x = v;

        flower.setXPosition(v);

    }).addPause(0.3f).appendEvent("drop flower", () -> {
      flower.activate();
    }).addPause(0.2f).appendTween1D("move right", 2f, (float) layer.getScreenWidth() / 2f + (walkOffset * scale), layer.getScreenWidth() + 50, (float v) -> {
      this.x = v;
    }).addPause(2f).appendEvent("end", () -> {
      this.removed = true;
    });
  }

  @Override
  public void onUpdate(float delta) {

    // Subtracting the interval instead of zeroing keeps the overshoot, so image swaps stay on a
    // steady 4-unit rhythm.
    swapTimer += getDelta();

    if (swapTimer > swapInterval) {
      swapTimer -= swapInterval;

      if (image == battle.getViewport().getMuffetSprites().getSpiderSprite()) {
        image = battle.getViewport().getMuffetSprites().getSpiderSpriteAlt();
      } else {
        image = battle.getViewport().getMuffetSprites().getSpiderSprite();
      }
    }

    if (timeline != null) {
      timeline.update(delta);
    }

    if (flower != null) {
      flower.update(delta);
    }
  }

  @Override
  public void draw(DrawQueue drawQueue, Canvas graphics, Paint paint) {
    super.draw(drawQueue, graphics, paint);

    if (flower != null) {
      flower.draw(drawQueue, graphics, paint);
    }
  }

  @Override
  public String getName() {
    return "spider";
  }
}
