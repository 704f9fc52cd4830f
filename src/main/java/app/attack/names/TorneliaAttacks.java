/*
 * Maps seven Tornelia attack ids between 151 and 158 to labels. The returned list starts with 155
 * and 154, following map insertion order rather than numeric order.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class TorneliaAttacks {

   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();
      nameMap.put(155, "BOMB PATH");
      nameMap.put(154, "DISCO");
      nameMap.put(151, "MOVING LEGS");
      nameMap.put(152, "MINI TORNELIA");
      nameMap.put(158, "FALLING STUFF");
      nameMap.put(157, "COLLAPSE ARM");
      nameMap.put(156, "TORNELIA HEART");

      return nameMap;

   }

    /**
     * Each call returns a new ArrayList, so callers may reorder it freely.
     */
    public static List getIdList() {

       List idList = new ArrayList();

        idList.add(155);
        idList.add(154);
        idList.add(151);
        idList.add(152);
        idList.add(158);
        idList.add(157);
        idList.add(156);

       return idList;
    }

}
