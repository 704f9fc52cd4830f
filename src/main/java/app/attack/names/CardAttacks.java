/*
 * Maps twelve card attack ids to labels and returns the same twelve ids as a list in insertion
 * order.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class CardAttacks {

   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();
      nameMap.put(42, "PROJECTILE SPADES");
      nameMap.put(43, "PROJECTILE ARROWS");
      nameMap.put(44, "CLUB CIRCLE");

      nameMap.put(45, "BOMB HEARTS");
      nameMap.put(46, "BOMB SPADES");

      nameMap.put(47, "BOMB DIAMOND");
      nameMap.put(48, "BOMB CLUBS");

      nameMap.put(49, "BOMB RANDOM");

      nameMap.put(410, "FALLING DIAMONDS");
      nameMap.put(411, "SPINNING SCYTHE");

      nameMap.put(412, "CAROUSEL HORSES");

      nameMap.put(413, "FINAL SCYTHE");

      return nameMap;
   }

    /**
     * The list fixes the order: 42 through 49, then 410 through 413. The map returned beside it is
     * a HashMap and keeps no order, so callers that need a sequence must iterate this list.
     */
    public static List getIdList() {

       List idList = new ArrayList();

        idList.add(42);
        idList.add(43);
        idList.add(44);

        idList.add(45);
        idList.add(46);

        idList.add(47);
        idList.add(48);

        idList.add(49);

        idList.add(410);
        idList.add(411);

        idList.add(412);

        idList.add(413);

       return idList;
    }

}
