/*
 * Maps nine elemental attack ids to labels and returns them in a fixed list.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ElementalAttacks {

   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();
      nameMap.put(27, "Fireball Moving");
      nameMap.put(25, "Stars");
      nameMap.put(24, "Lightning");
      nameMap.put(29, "Lightning 2");
      nameMap.put(26, "Gun");
      nameMap.put(210, "Gun 2");
      nameMap.put(211, "Hyper");
      nameMap.put(28, "Swords");
      nameMap.put(214, "Swords 2");
      return nameMap;

   }

    /**
     * The list order matches the map's insertion order, not numeric order (27, 25, 24, …). Since
     * HashMap drops insertion order, this list is the only source of that sequence.
     */
    public static List getIdList() {

       List idList = new ArrayList();

        idList.add(27);
        idList.add(25);
        idList.add(24);
        idList.add(29);
        idList.add(26);
        idList.add(210);
        idList.add(211);
        idList.add(28);
        idList.add(214);

       return idList;
    }

}
