/*
 * Same spinning-spear barrage, with 25 spears instead of 15 and random gaps of 10 to 29 instead of
 * 20 to 59.
 */
package soldazo;

import app.actor.Combatant;
import app.audio.BattleState;

public class FastSpinningSpearBarrage extends SpinningSpearBarrage {
   public FastSpinningSpearBarrage(float posX, float posY, float where, float layer, float rotation, Combatant owner, BattleState context) {
      super(posX, posY, where, layer, rotation, owner, context);
      spearsRemaining = 25;
      baseInterval = 10;
      intervalRange = 20;
   }
}
