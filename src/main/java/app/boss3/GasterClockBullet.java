/*
 * A bullet held on a clock arm. It stores an angle, a distance and two more values, which the arm
 * fills with its pivot coordinates. Each update passes all four to setPolarPosition, and its color
 * comes from setStage.
 */
package app.boss3;

import app.actor.Sprite2;
import app.audio.BattleState;

public class GasterClockBullet extends Sprite2 {
   float armAngle;
   float distance;
   float radius;
   float speed;
   float maxRange;

   public GasterClockBullet(float x, float y, BattleState state, float scale, int health, float angle, float distance, float radius, float speed) {
      super(x, y, state, scale, health);
      this.image = state.getViewport().getGasterSprites().getClockBullet();
      this.armAngle = angle;
      this.distance = distance;
      this.radius = radius;
      this.speed = speed;
      this.fading = true;
      this.drawAlpha = 0.0F;
      this.health = 0;
      this.maxRange = 1.0F;
      this.collisionRadius = 4.0F;
   }

   public void setAngle(float angle) {
      this.armAngle = angle;
   }

   public void setRadius5(float distance) {
      this.distance = distance;
   }

   @Override
   public void onUpdate(float delta) {
      this.setPolarPosition(this.armAngle, this.distance, this.radius, this.speed);
      // Refilled on every update, so the starting health of 0 lasts only until the first update.
      this.health = this.maxHealth;
   }

   @Override
   public void setStage(int stage) {
      this.color = stage;
   }

   @Override
   public String getName() {
      return "GasterClockBullet";
   }
}
