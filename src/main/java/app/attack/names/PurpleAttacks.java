/*
 * Maps three purple attack ids to labels and lists them as 303, 305, 304, the same order in which
 * the map entries are inserted.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class PurpleAttacks {

   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();

      nameMap.put(303, "BASIC PURPLE");
      nameMap.put(305, "RANDOM PURPLE");
      nameMap.put(304, "PET");

      return nameMap;
   }

    public static List getIdList() {

       List idList = new ArrayList();

       idList.add(303);
       idList.add(305);
       idList.add(304);

       return idList;
    }
}
