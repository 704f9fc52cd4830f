/*
 * An attack that, while the combat box is at its target, drops spinning spears at random points
 * above the box at random intervals, then updates and draws them. updateAttack drives a timer from
 * getDelta and spawns when the truncated timer is 0 or a multiple of the current interval. After
 * each spawn it picks a new interval and counts down spearsRemaining until the attack is done.
 * Subclasses set the count and the interval range through the protected fields.
 */
package soldazo;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public class SpinningSpearBarrage extends TextActor {
   /**
    * Initial gap. After each spawn it is replaced by baseInterval plus a random value below
    * intervalRange, 20 to 59 by default.
    */
   protected int spawnInterval = 50;
   protected int spearsRemaining = 15;
   protected int baseInterval = 20;
   protected int intervalRange = 40;

   float timer = 0.0f;
   List<SpinningSpear> spinningSpears;
   int spearLevel;

   public SpinningSpearBarrage(float posX, float posY, float where, float layer, float rotation, Combatant owner, BattleState context) {
      super(posX, posY, where, layer, rotation, owner, context);
      spearLevel = 20;
      owner.setBehindBox();
      spinningSpears = new ArrayList<>();
   }

   private void spawnSpearAtRandom() {
      // x is random across the full screen width and y lies between 0 and just above the box top;
      // Random.nextInt throws if either bound is not positive.
      addSpear(battle.getRandom().nextInt(battle.getScreenWidth()), battle.getRandom().nextInt(battle.getCombatBox().getTop()));
   }

   private void addSpear(float where, float top) {
      SpinningSpear spear = new SpinningSpear(where, top, battle, scale, width, depth, spearLevel);
      spinningSpears.add(spear);
   }

   @Override
   protected void updateAttack(float delta) {
      if (battle.getCombatBox().isAtTarget()) {
         timer += getDelta();

         // timer starts at 0, so the first update with a delta below 1 spawns at once. After that
         // timer restarts at 1, and the next spawn comes when its whole part reaches a multiple of
         // the new interval, e.g. 35.
         if ((int)timer == 0 || (int)timer % spawnInterval == 0) {
            spawnSpearAtRandom();

            spawnInterval = battle.getRandom().nextInt(intervalRange) + baseInterval;
            timer = 1;
            --spearsRemaining;
         }

         // attackDone is set once 15 spears, by default, have spawned; spears keep updating for as
         // long as this method runs.
         if (spearsRemaining <= 0)
            attackDone = true;

         for (SpinningSpear s : spinningSpears)
            s.update(delta);
      }
   }

   @Override
   protected void postUpdate(float delta) {

   }

   /**
    * Returns a copy of the spawned spears.
    */
   @Override
   public List getProjectiles() {
      List results = new ArrayList();
      results.addAll(spinningSpears);
      return results;
   }

   @Override
   protected void drawProjectiles(Canvas canvas, Paint p) {
      // Spears are drawn only while the box is at its target, the same condition under which they
      // update.
      if (battle.getCombatBox().isAtTarget())
         for (SpinningSpear s : spinningSpears)
            s.draw(canvas, p);
   }
}
