/*
 * Orders combatants by comboCount from highest to lowest because the arguments to Integer.compare
 * are swapped; equal counts compare as 0.
 */
package app.actor;

import java.util.Comparator;

class DepthComparator implements Comparator<Combatant> {
   @Override
   public int compare(Combatant lhs, Combatant rhs) {
      return Integer.compare(rhs.comboCount, lhs.comboCount);
   }
}
