package app.battle;

import app.actor.Combatant;
import app.audio.BattleState;

/** Spawner stage that queues all sixteen patterns and runs fifteen random picks
 *  per call, with a slightly larger wave length scale. */
public class BasicPatternSpawner extends PatternSpawner {
   public BasicPatternSpawner(float x, float y, float scale,
                              Combatant parent, BattleState parentState) {
      super(x, y, scale, parent, parentState);

      // Set after the base constructor has already run fillPatterns. They still apply because
      // patterns are built on the first update. There are 15 random picks with replacement from 16
      // ids, so some ids may repeat and others be skipped.
      patternCount = 15;
      pauseTime = 10;
      heightScale = 1.1f;
   }

   /** {@inheritDoc} Enqueues all 16 defined patterns. */
   @Override
   protected void fillPatterns() {
      // Each id is added once, so all have equal odds.
      addPattern(7);

      addPattern(14);
      addPattern(6);

      addPattern(1);
      addPattern(3);
      addPattern(2);
      addPattern(13);
      addPattern(12);

      addPattern(4);
      addPattern(5);
      addPattern(8);
      addPattern(9);
      addPattern(11);
      addPattern(10);

      addPattern(15);
      addPattern(16);
   }
}
