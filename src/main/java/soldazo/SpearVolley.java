package soldazo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import app.overlay.CombatBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a volley of 25 spears that rise from below the combat box in three lanes. The wait between
 * spears shrinks after every spawn but never drops below 25.
 */
public class SpearVolley extends TextActor {
   float timer = 0.0f;
   float spawnInterval = 45f;
   int spearsRemaining = 25;
   int lastLane = -1;
   int spearLevel;
   private float minInterval = 25f;
   List<RisingSpear> spears;

   public SpearVolley(float posX, float posY, float where, float layer, float rotation, Combatant owner, BattleState context)
   {
      super(posX, posY, where, layer, rotation, owner, context);
      spearLevel = 20;
      spacing = 10;
      spears = new ArrayList<>();
      // Must run after damage is assigned, because centerStage sizes the box from spacing.
      centerStage();
   }

   private void spawnSpear() {
      // pick a lane different from the previous one
      int lane = battle.getRandom().nextInt(3);
      // Re-rolls until the lane differs from the last one. lastLane starts at -1, so the first
      // roll is always accepted.
      while (lane == lastLane)
         lane = battle.getRandom().nextInt(3);

      if (lane == 0)
         spears.add(createSpear(battle.getCombatBox().getCenterX() - scale * 15));
      if (lane == 1)
         spears.add(createSpear(battle.getCombatBox().getCenterX()));
      if (lane == 2)
         spears.add(createSpear(battle.getCombatBox().getCenterX() + scale * 15));

      lastLane = lane;
   }

   private RisingSpear createSpear(float where) {
      // Spears start 20*scale below the bottom edge of the box, which is inside the black cover
      // drawn by drawProjectiles.
      return new RisingSpear(where, battle.getCombatBox().getBottom() + 20 * scale, battle, scale, width, depth, spearLevel);
   }

   @Override
   protected void updateAttack(float delta)
   {
      if (battle.getCombatBox().isAtTarget())
      {
         timer += getDelta();
         if (timer > spawnInterval)
         {
            spawnSpear();
            --spearsRemaining;

            spawnInterval -= scaleWidth(55);
            if (spawnInterval < minInterval)
               spawnInterval = minInterval;

            // This subtracts the already shortened interval, so any leftover time is measured
            // against the new, shorter wait.
            timer -= spawnInterval;
         }

         // Marks the attack done once the last spear spawns. Spears already spawned keep moving
         // while the box stays at target.
         if (spearsRemaining <= 0)
            attackDone = true;

         for (RisingSpear s : spears)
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
      results.addAll(spears);
      return results;
   }

   @Override
   protected void centerStage() {
      CombatBox box = battle.getCombatBox();
      // Makes the box a square of spacing*scale on each side, for example 10*scale by 10*scale.
      box.setBaseSize((int)(spacing * scale), (int)(spacing * scale));
   }

   @Override
   protected void drawProjectiles(Canvas canvas, Paint p)
   {
      if (!battle.getCombatBox().isAtTarget())
         return;


      for (RisingSpear s : spears)
         s.draw(canvas, p);

      // cover the area below the box
      p.setColor(Color.BLACK);
      float left = battle.getCombatBox().getLeft();
      float top = battle.getCombatBox().getBottom();
      // The black fill runs from 2*scale below the box bottom to the screen bottom, so spears are
      // hidden until they rise past the box edge.
      canvas.drawRect(left, top + 2 * scale, battle.getCombatBox().getRight(), battle.getScreenHeight(), p);
   }
}
