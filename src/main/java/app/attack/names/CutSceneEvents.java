/*
 * Maps five cut scene event ids in the 9000 range to labels and lists the same ids. 9003 has no
 * entry, so a lookup of 9003 returns null.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class CutSceneEvents {

   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();
      nameMap.put(9000, "Only talk");
      nameMap.put(9001, "End in Victory");
      nameMap.put(9002, "End in Gameover");

      nameMap.put(9004, "Cut scene");
      nameMap.put(9005, "Cut scene No skip");

      return nameMap;

   }

    /**
     * Returns a new list on each call, in ascending order.
     */
    public static List getIdList() {

       List idList = new ArrayList();

       idList.add(9000);
       idList.add(9001);
       idList.add(9002);

       idList.add(9004);

       idList.add(9005);

       return idList;

    }

}
