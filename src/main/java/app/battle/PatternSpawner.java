/*
 * Builds a stage's bone-attack script by turning a list of integer pattern ids into a long run of
 * action steps. A subclass fills patternQueue through addPattern from fillPatterns, which the
 * constructor calls. On the first updateAttack tick that finds that list non-empty, runPatterns
 * appends a wait, then patternCount patterns chosen by runNextPattern, then another wait, to the
 * inherited step queue. Each build method appends one pattern: usually scatter, arrow and path
 * setup steps, then wave steps, a default step and a trailing wait. The whole script is queued at
 * once, since started is never cleared here.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Stage that chains multiple bone-attack patterns together from a queue, with optional
 *  pauses between steps and random/sequential pattern selection. */
public abstract class PatternSpawner extends PatternStage {
   /**
    * Holds pattern ids as boxed Integers and allows duplicates. In random order ids are read but
    * never removed, so the list keeps its size.
    */
   private final LinkedList patternQueue;
   /** Whether the pattern sequence has already been kicked off. */
   private boolean started;

   /** Number of patterns to chain together per call to {@link #runPatterns()}. */
   protected int patternCount = 6;
   /** Default idle time, in ticks, between patterns. */
   protected int pauseTime = 30;
   /** If true, the next pattern is chosen at random from the queue; otherwise in FIFO order. */
   protected boolean randomOrder = true;
   /** Multiplier applied to the wave lengths inside builders. */
   protected float heightScale = 1;

   /** Twenty bottom waves from the left, started near the left edge. */
   private void buildLeftWallRush() {
      // Most builders open with these setup steps: a scatter, an arrow, then a path to a start
      // point. Here the start point is 5 scaled units inside the left edge, at the bottom.
      queue.add(ActionStep.scatterRandom(
            50, battle.getCombatBox().getSpawnRadius(), 0, true));
      queue.add(ActionStep.arrowStep(3, 0));
      queue.add(ActionStep.pathStep(battle.getCombatBox().getLeft() + scale * 5,
            battle.getCombatBox().getBottom(), 0));

      // The first ten waves pass 2 as the fourth argument and the last ten pass 0. The length 140
      // is fixed here and is not multiplied by heightScale.
      for (int i = 0; i < 20; i++)
         queue.add(ActionStep.waveStep(
               Direction.LEFT, BoneAnchor.BOTTOM, false,
               i < 10 ? 2 : 0, 140, 5));

      queue.add(ActionStep.idleStep(10));
      queue.add(ActionStep.defaultStep());
      pause(pauseTime);
   }

   /** Right-side mirror of {@link #buildLeftWallRush()}. */
   private void buildRightWallRush() {
      queue.add(ActionStep.scatterRandom(
            50, battle.getCombatBox().getSpawnRadius(), 0, true));
      queue.add(ActionStep.arrowStep(3, 0));
      // This is the only change from the left version: the start point is 5 scaled units inside
      // the right edge, and the waves below travel RIGHT.
      queue.add(ActionStep.pathStep(battle.getCombatBox().getRight() - scale * 5,
            battle.getCombatBox().getBottom(), 0));

      for (int i = 0; i < 20; i++)
         queue.add(ActionStep.waveStep(
               Direction.RIGHT, BoneAnchor.BOTTOM, false,
               i < 10 ? 2 : 0, 140, 5));

      queue.add(ActionStep.idleStep(10));
      queue.add(ActionStep.defaultStep());
      pause(pauseTime);
   }

   /** Four offset scatter steps around the centre at 0, 90, 180 and -90 degrees. */
   private void buildSpinners() {
      queue.add(ActionStep.arrowStep(1, 0));
      queue.add(ActionStep.scatterRandom(
            25, battle.getCombatBox().getSpawnRadius(), 0, true));
      queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
            battle.getCombatBox().getCenterY(), 0));
      // The four offset steps go round the centre. Each one moves along a single axis by a scaled
      // amount and is paired with the next quarter turn of angle, from 0 through 90 and 180 to
      // -90.
      queue.add(ActionStep.scatterOffset(0, -20 * scale, 0, 2, 0, ActionStep.X_SOURCE, ActionStep.TOP_SOURCE));
      queue.add(ActionStep.scatterOffset(-80 * scale, 0, 0, 2, 90, ActionStep.X_SOURCE, ActionStep.Y_SOURCE));
      queue.add(ActionStep.scatterOffset(0, 15 * scale,  0, 2, 180, ActionStep.X_SOURCE, ActionStep.RIGHT_SOURCE));
      queue.add(ActionStep.scatterOffset(80 * scale, 0, 0, 2, -90, ActionStep.X_SOURCE, ActionStep.Y_SOURCE));
      // This pattern, buildSideGate and buildSlowSpin put an end marker after their main steps,
      // unlike the wave builders.
      queue.add(ActionStep.endMarker());
      queue.add(ActionStep.defaultStep());
      pause(pauseTime);
   }

   /** Two fixed scatter steps at the upper diagonals, followed by an idle step. */
   private void buildDiagonalSpinners() {
      queue.add(ActionStep.arrowStep(1, 0));
      queue.add(ActionStep.scatterRandom(
            25, battle.getCombatBox().getSpawnRadius(), 0, true));
      queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
            battle.getCombatBox().getCenterY(), 0));
      // These are two fixed steps 30 scaled units up and to either side of the centre. No default
      // step follows in this builder, so the 70-tick idle step runs straight into the trailing
      // wait.
      queue.add(ActionStep.scatterFixed(-30 * scale, -30 * scale,
            0, 2, ActionStep.LEFT_SOURCE, ActionStep.TOP_SOURCE));
      queue.add(ActionStep.scatterFixed(30 * scale, -30 * scale,
            0, 2, ActionStep.BOTTOM_SOURCE, ActionStep.TOP_SOURCE));
      queue.add(ActionStep.idleStep(70));
      pause(pauseTime);
   }

   /** Starts at the bottom centre with a delay step and ends with a wrap step. */
   private void buildSideGate() {
      queue.add(ActionStep.scatterRandom(
            50, battle.getCombatBox().getSpawnRadius(), 0, true));
      queue.add(ActionStep.arrowStep(3, 0));
      queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
            battle.getCombatBox().getBottom(), 10));

      queue.add(ActionStep.delayStep(1, 2));
      queue.add(ActionStep.endMarker());

      queue.add(ActionStep.defaultStep());
      // The pattern ends with a wrap step given pauseTime instead of a call to pause, so it adds
      // no trailing wait step of its own.
      queue.add(ActionStep.wrapStep(pauseTime));
   }

   /** Fifty bottom/top wave pairs from the left whose offsets swing back and forth. */
   private void buildLeftZigzag() {
      // With heightScale 1.1, as BasicPatternSpawner sets it, the length is (int) 220.0 = 220; the
      // cast drops any fraction.
      int height = (int) (200 * heightScale);

      queue.add(ActionStep.scatterRandom(
            50, battle.getCombatBox().getSpawnRadius(), 0, true));
      queue.add(ActionStep.arrowStep(1, 0));
      queue.add(ActionStep.pathStep(battle.getCombatBox().getLeft() + scale * 20,
            battle.getCombatBox().getCenterY(), 0));
      // leftOffset and rightOffset always sum to 3.5, because every change moves them by 0.5 in
      // opposite directions.
      float leftOffset = 3.5f;
      float rightOffset = 0;
      boolean rising = false;
      // Trace: leftOffset falls 3.5, 3.0 down to 0. The next step to -0.5 is undone and rising
      // flips, so 0 is emitted twice. It then climbs to 5.0, the step to 5.5 is undone, and 5.0
      // repeats. leftOffset stays within 0..5 and rightOffset within -1.5..3.5.
      for (int i = 0; i < 50; i++) {
         queue.add(ActionStep.waveStep(
               Direction.LEFT, BoneAnchor.BOTTOM, false,
               leftOffset, height,0));
         queue.add(ActionStep.waveStep(
               Direction.LEFT, BoneAnchor.TOP, false,
               rightOffset, height,4));
         if (rising)  {
            leftOffset += .5f;
            rightOffset -= .5f;
            // The overshoot is undone rather than clamped, so the turning value is emitted on two
            // rounds in a row.
            if (leftOffset > 5) {
               leftOffset -= .5f;
               rightOffset += .5f;
               rising = false;
            }
         } else  {
            leftOffset -= .5f;
            rightOffset += .5f;
            if (leftOffset < 0) {
               leftOffset += .5f;
               rightOffset -= .5f;
               rising = true;
            }
         }
      }
      // The left version idles 30 ticks after its waves; the right version idles only 5.
      queue.add(ActionStep.idleStep(30));

      queue.add(ActionStep.defaultStep());
      pause(pauseTime);
   }

   /** Right-side mirror of {@link #buildLeftZigzag()}. */
   private void buildRightZigzag() {
      int height = (int) (200 * heightScale);

      queue.add(ActionStep.scatterRandom(
            50, battle.getCombatBox().getSpawnRadius(), 0, true));
      queue.add(ActionStep.arrowStep(1, 0));
      // The start point is 20 scaled units inside the right edge at mid height. The wave loop
      // matches buildLeftZigzag, with RIGHT as the direction.
      queue.add(ActionStep.pathStep(battle.getCombatBox().getRight() - scale * 20,
            battle.getCombatBox().getCenterY(), 0));
      float leftOffset = 3.5f;
      float rightOffset = 0;
      boolean rising = false;
      for (int i = 0; i < 50; i++) {
         queue.add(ActionStep.waveStep(
               Direction.RIGHT, BoneAnchor.BOTTOM, false,
               leftOffset, height,0));
         queue.add(ActionStep.waveStep(
               Direction.RIGHT, BoneAnchor.TOP, false,
               rightOffset, height,4));
         if (rising)  {
            leftOffset += .5f;
            rightOffset -= .5f;
            if (leftOffset > 5) {
               leftOffset -= .5f;
               rightOffset += .5f;
               rising = false;
            }
         } else  {
            leftOffset -= .5f;
            rightOffset += .5f;
            if (leftOffset < 0) {
               leftOffset += .5f;
               rightOffset -= .5f;
               rising = true;
            }
         }
      }
      queue.add(ActionStep.idleStep(5));

      queue.add(ActionStep.defaultStep());
      pause(pauseTime);
   }

   /** Sixteen waves alternating between right/bottom and left/top. */
   private void buildAlternatingWalls() {
      queue.add(ActionStep.scatterRandom(
            50, battle.getCombatBox().getSpawnRadius(), 0, true));
      queue.add(ActionStep.arrowStep(3, 0));
      queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
            battle.getCombatBox().getBottom(), 0));

      // With heightScale 1.1 this is 88, so the even-round waves use 108.
      int height = (int) (80 * heightScale);

      // Even rounds (0, 2 … 14) add a right/bottom wave and odd rounds add a left/top wave, eight
      // of each.
      for (int i = 0; i < 16; i++) {
         if (i % 2 != 0) {
            queue.add(ActionStep.waveStep(
                  Direction.LEFT, BoneAnchor.TOP, false,
                  7,height,20));
         } else {
            queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM,
                  false, 0,height + 20,16));
         }
      }

      queue.add(ActionStep.defaultStep());
      pause(pauseTime);
   }

   /** Runs the next pattern from the queue, picked at random or popped in order. */
   private void runNextPattern() {
      // This early return is only reached in FIFO order, where each call pops one id. There, a
      // patternCount larger than the number of ids simply yields fewer patterns. Random order
      // never empties the list, and runPatterns only starts once the list is non-empty.
      if (patternQueue.isEmpty())
         return;

      int pattern;
      // Random mode reads an id by index without removing it, so a pattern can run more than once
      // in a call. For example, BasicPatternSpawner makes 15 picks from 16 ids and may repeat some
      // and skip others. The (int) cast unboxes the stored Integer.
      if (randomOrder)
         pattern = (int) patternQueue.get(battle.getRandom().
               nextInt(patternQueue.size()));
      else
         pattern = (int) patternQueue.pop();

      // Each id maps to one builder; ids 10 and 11 share buildSidePress with opposite sides. Any
      // other id only adds a wait step with 30 for both values.
      switch (pattern) {
         case 1: buildDoubleCross(); break;
         case 2: buildWallPair(); break;
         case 3: buildCrossPattern(); break;
         case 4: buildLeftWallRush(); break;
         case 5: buildRightWallRush(); break;
         case 6: buildSlowSpin(); break;
         case 7: buildSpinners(); break;
         case 8: buildLeftZigzag(); break;
         case 9: buildRightZigzag(); break;
         case 10: buildSidePress(Direction.RIGHT); break;
         case 11: buildSidePress(Direction.LEFT); break;
         case 12: buildAlternatingWalls(); break;
         case 13: buildSideGate(); break;
         case 14: buildDiagonalSpinners(); break;
         case 15: buildWavePattern(); break;
         case 16: buildBoxSweep(); break;
         default: pause(30); break;
      }
   }

   /** Two spin steps around the centre, then opposing top and bottom waves. */
   private void buildSidePress(Direction side) {
      // The length is 140 scaled, or 154 with heightScale 1.1; the bottom wave is 10 longer.
      int height = (int) (140 * heightScale);

      // The top wave travels toward side and the bottom wave toward the opposite side, so ids 10
      // and 11 produce mirror images.
      Direction opposite = side == Direction.RIGHT ?
            Direction.LEFT : Direction.RIGHT;
      queue.add(ActionStep.scatterRandom(50, battle.getCombatBox().getSpawnRadius(),
            0,true));
      queue.add(ActionStep.arrowStep(3, 5));
      queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
            battle.getCombatBox().getCenterY() - 15 * scale, 0));
      // Two spin steps sit 15 scaled units above and 13 below the centre, both at three half pi
      // with small platforms.
      queue.add(ActionStep.spinStep(battle.getCombatBox().getCenterX(),
            battle.getCombatBox().getCenterY() - 15 * scale, 0,
            Sprite2.THREE_HALF_PI, false, 0, PlatformSize.SMALL));
      queue.add(ActionStep.spinStep(battle.getCombatBox().getCenterX(),
            battle.getCombatBox().getCenterY() + 13 * scale, 0,
            Sprite2.THREE_HALF_PI, false, 0, PlatformSize.SMALL));
      queue.add(ActionStep.dirStep(
            null, BoneAnchor.BOTTOM, 14));
      queue.add(ActionStep.waveStep(side,
            BoneAnchor.TOP, false, 1, height, 40));
      queue.add(ActionStep.waveStep(opposite,
            BoneAnchor.BOTTOM, false, 5, height + 10, 40));
      queue.add(ActionStep.idleStep(5));
      queue.add(ActionStep.defaultStep());
      pause(pauseTime);
   }

   /** Adds a pause step that uses {@code x} for both of its values. */
   private void pause(int x) {
      // Every builder's trailing wait goes through here with both values equal. For example,
      // pauseTime 10 gives waitStep(10, 10).
      addPause(x, x);
   }

   /** Adds a pause step with the two given values. */
   private void addPause(int maxEnergy, int ticks) {
      queue.add(ActionStep.waitStep(maxEnergy, ticks));
   }

   /** Centred pattern with a wider box and a delay step. */
   private void buildSlowSpin() {

      // This builder scatters 60 rather than the usual 50 or 25, and uses a delay step and end
      // marker in place of waves.
      queue.add(ActionStep.arrowStep(3, 0));
      queue.add(ActionStep.scatterRandom(
            60, battle.getCombatBox().getSpawnRadius(), 0, true));
      queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
            battle.getCombatBox().getCenterY(), 0));
      queue.add(ActionStep.delayStep(1, 0));
      queue.add(ActionStep.endMarker());
      queue.add(ActionStep.defaultStep());
      pause(pauseTime);
   }

   /** Six right/left wave pairs of two lengths, the shorter ones paired on the same side. */
   private void buildCrossPattern() {
      queue.add(ActionStep.scatterRandom(
            50, battle.getCombatBox().getSpawnRadius(), 0, true));
      queue.add(ActionStep.arrowStep(3, 0));
      queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
            battle.getCombatBox().getBottom(), 0));

      // At heightScale 1.1 these lengths are 154 and 132.
      int height = (int) (140 * heightScale);
      int height2 = (int) (120 * heightScale);
      queue.add(ActionStep.waveStep(Direction.RIGHT,
            BoneAnchor.BOTTOM, false,1, height, 0));
      queue.add(ActionStep.waveStep(Direction.RIGHT,
            BoneAnchor.TOP, false,3, height, 0));
      queue.add(ActionStep.waveStep(Direction.LEFT,
            BoneAnchor.BOTTOM, false,1, height, 0));
      queue.add(ActionStep.waveStep(Direction.LEFT,
            BoneAnchor.TOP, false,3, height, 30));

      // Every pair here moves one way, with 1 for the bottom wave and 3 for the top. This group
      // leads with the shorter pair on the left; the next group leads with it on the right. Each
      // group closes with a last argument of 30.
      queue.add(ActionStep.waveStep(Direction.LEFT,
            BoneAnchor.BOTTOM, false,1, height2, 0));
      queue.add(ActionStep.waveStep(Direction.LEFT,
            BoneAnchor.TOP, false,3, height2, 10));
      queue.add(ActionStep.waveStep(Direction.RIGHT,
            BoneAnchor.BOTTOM, false,1, height, 0));
      queue.add(ActionStep.waveStep(Direction.RIGHT,
            BoneAnchor.TOP, false,3, height, 30));

      queue.add(ActionStep.waveStep(Direction.RIGHT,
            BoneAnchor.BOTTOM, false,1, height2, 0));
      queue.add(ActionStep.waveStep(Direction.RIGHT,
            BoneAnchor.TOP, false,3, height2, 10));
      queue.add(ActionStep.waveStep(Direction.LEFT,
            BoneAnchor.BOTTOM, false,1, height, 0));
      queue.add(ActionStep.waveStep(Direction.LEFT,
            BoneAnchor.TOP, false,3, height, 30));
      queue.add(ActionStep.idleStep(2));
      queue.add(ActionStep.defaultStep());
      pause(pauseTime);
   }

   /** Ten rounds of left and right wave pairs with a randomly chosen bottom/top split. */
   private void buildBoxSweep() {
      queue.add(ActionStep.scatterRandom(
            50, battle.getCombatBox().getSpawnRadius(), 0, true));
      queue.add(ActionStep.arrowStep(3, 0));

      queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
            battle.getCombatBox().getBottom(), 0));

      // These two lengths are fixed and ignore heightScale, as in the wall-rush builders.
      int height = 100;
      int height2 = 140;
      // topSpan is 5, 4 or 3, giving bottomSpan as -1, 0 or 1, so the two always sum to 4. The split is
      // drawn once and shared by all ten rounds.
      float topSpan = 5 - battle.getRandom().nextInt(3);
      float bottomSpan = 4 - topSpan;

      // Each round sends a shorter pair leftward and a longer pair rightward, all using the split
      // drawn above.
      for (int i = 0; i < 10; i++) {
         queue.add(ActionStep.waveStep(Direction.LEFT,
               BoneAnchor.BOTTOM, false, bottomSpan, height, 0));
         queue.add(ActionStep.waveStep(Direction.LEFT,
               BoneAnchor.TOP, false, topSpan, height, 10));

         queue.add(ActionStep.waveStep(Direction.RIGHT,
               BoneAnchor.BOTTOM, false, bottomSpan, height2, 0));
         queue.add(ActionStep.waveStep(Direction.RIGHT,
               BoneAnchor.TOP, false, topSpan, height2, 30));
      }
      queue.add(ActionStep.defaultStep());
      pause(pauseTime);
   }

   /** Six alternating right/left wave pairs of two lengths, with a longer pause in the middle. */
   private void buildDoubleCross() {
      queue.add(ActionStep.scatterRandom(
            50, battle.getCombatBox().getSpawnRadius(), 0, true));
      queue.add(ActionStep.arrowStep(3, 0));
      queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
            battle.getCombatBox().getBottom(), 0));

      // With heightScale 1.1 these lengths are 154 and 132, as in buildCrossPattern.
      int height = (int) (140 * heightScale);
      int height2 = (int) (120 * heightScale);
      queue.add(ActionStep.waveStep(Direction.RIGHT,
            BoneAnchor.BOTTOM, false,1, height, 0));
      queue.add(ActionStep.waveStep(Direction.RIGHT,
            BoneAnchor.TOP, false,3, height, 0));
      queue.add(ActionStep.waveStep(Direction.LEFT,
            BoneAnchor.BOTTOM, false,1, height, 0));
      queue.add(ActionStep.waveStep(Direction.LEFT,
            BoneAnchor.TOP, false,3, height, 30));

      // Unlike buildCrossPattern, the shorter pair here goes right first and left in the third
      // group.
      queue.add(ActionStep.waveStep(Direction.RIGHT,
            BoneAnchor.BOTTOM, false,1, height2, 0));
      queue.add(ActionStep.waveStep(Direction.RIGHT,
            BoneAnchor.TOP, false,3, height2, 10));
      queue.add(ActionStep.waveStep(Direction.LEFT,
            BoneAnchor.BOTTOM, false,1, height, 0));
      // A last argument of 60 here, twice the 30 that closes the other groups, is the longer
      // middle break the summary mentions.
      queue.add(ActionStep.waveStep(Direction.LEFT,
            BoneAnchor.TOP, false,3, height, 60));

      queue.add(ActionStep.waveStep(Direction.LEFT,
            BoneAnchor.BOTTOM, false,1, height2, 0));
      queue.add(ActionStep.waveStep(Direction.LEFT,
            BoneAnchor.TOP, false,3, height2, 10));
      queue.add(ActionStep.waveStep(Direction.RIGHT,
            BoneAnchor.BOTTOM, false,1, height, 0));
      queue.add(ActionStep.waveStep(Direction.RIGHT,
            BoneAnchor.TOP, false,3, height, 30));
      queue.add(ActionStep.idleStep(2));
      queue.add(ActionStep.defaultStep());
      pause(pauseTime);
   }

   /** Five rounds of right and left wave pairs. */
   private void buildWallPair() {
      queue.add(ActionStep.scatterRandom(
            50, battle.getCombatBox().getSpawnRadius(), 0, true));
      queue.add(ActionStep.arrowStep(3, 0));
      queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
            battle.getCombatBox().getBottom(), 0));

      // The length is 150 scaled, or 165 with heightScale 1.1.
      int height = (int) (150 * heightScale);

      // Each round sends a bottom/top pair right and then left, with 0 and 4 as fourth arguments.
      // Only the last wave of a round has a non-zero last argument.
      for (int i = 0; i < 5; i++) {
         queue.add(ActionStep.waveStep(Direction.RIGHT,
               BoneAnchor.BOTTOM, false,0, height, 0));
         queue.add(ActionStep.waveStep(Direction.RIGHT,
               BoneAnchor.TOP, false,4, height, 0));
         queue.add(ActionStep.waveStep(Direction.LEFT,
               BoneAnchor.BOTTOM, false,0, height, 0));
         queue.add(ActionStep.waveStep(Direction.LEFT,
               BoneAnchor.TOP, false,4, height, 40));
      }
      queue.add(ActionStep.idleStep(2));
      queue.add(ActionStep.defaultStep());
      pause(pauseTime);
   }

   /** Twelve rounds of right and left wave pairs. */
   private void buildWavePattern() {
      queue.add(ActionStep.scatterRandom(
            50, battle.getCombatBox().getSpawnRadius(), 0, true));
      queue.add(ActionStep.arrowStep(3, 0));
      // Unlike the other bottom-centre path steps, this one passes 30 as its last argument.
      queue.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(),
            battle.getCombatBox().getBottom(), 30));

      int height = (int) (140 * heightScale);

      // The rounds have the same shape as in buildWallPair, but there are twelve of them, each
      // closes with 30 instead of 40, and no idle step comes before the default step.
      for (int i = 0; i < 12; i++) {
         queue.add(ActionStep.waveStep(Direction.RIGHT,
               BoneAnchor.BOTTOM, false,0, height, 0));
         queue.add(ActionStep.waveStep(Direction.RIGHT,
               BoneAnchor.TOP, false,4, height, 0));
         queue.add(ActionStep.waveStep(Direction.LEFT,
               BoneAnchor.BOTTOM, false,0, height, 0));
         queue.add(ActionStep.waveStep(Direction.LEFT,
               BoneAnchor.TOP, false,4, height, 30));
      }
      queue.add(ActionStep.defaultStep());
      pause(pauseTime);
   }

   /** Kicks the queue off the first tick it becomes non-empty. */
   @Override
   protected void updateAttack(float gameTime) {
      // The parent update runs first, then the one-time start. Because started stays true,
      // runPatterns runs once per spawner instance.
      super.updateAttack(gameTime);
      if (!started) {
         // The start waits for a non-empty list, so a subclass whose fillPatterns adds nothing
         // never starts and queues no wait steps.
         if (!patternQueue.isEmpty()) {
            started = true;
            runPatterns();
         }
      }
   }

   /** Hook for subclasses to populate the pattern queue. */
   protected abstract void fillPatterns();

   /** Runs {@link #patternCount} patterns, with a {@link #pauseTime} pause before and after. */
   private void runPatterns() {
      // Together with the wait most builders add themselves, this gives pauseTime waits before the
      // first pattern and after the last. With BasicPatternSpawner's values this queues one
      // 10-tick wait, fifteen patterns, then another 10-tick wait.
      pause(pauseTime);
      for (int i = 0; i < patternCount; i++)
         runNextPattern();
      pause(pauseTime);

   }

   /** Collects the list items of every sprite in the given list. */
   @Override
   protected ArrayList collectExtras(List list) {
      ArrayList result = new ArrayList();
      for (Object obj : list) {
         // Each element must be a Sprite2; any other type throws ClassCastException here. The
         // toList results are appended in list order into one flat list.
         Sprite2 sprite = (Sprite2) obj;
         result.addAll(sprite.toList());
      }
      return result;
   }

   /** Push a pattern id to the queue; order depends on {@link #randomOrder}. */
   protected void addPattern(int id) {
      // Ids are appended at the tail, so in FIFO mode they run in the order fillPatterns added
      // them.
      patternQueue.add(id);
   }

   public PatternSpawner(float x, float y, float scale, Combatant parent,
                         BattleState parentState) {
      super(x, y, scale, parent, parentState, 0);

      // Plays animation 1 on the battle state as soon as the spawner is built.
      parentState.playAnimation(1);

      // The list must exist before fillPatterns runs, because a subclass's fillPatterns calls
      // addPattern from inside this constructor. That call happens before the subclass constructor
      // body runs. So values a subclass sets there, such as BasicPatternSpawner's patternCount 15,
      // are absent during fillPatterns but in place by the first updateAttack.
      patternQueue = new LinkedList();
      fillPatterns();
   }

}
