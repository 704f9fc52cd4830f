/*
 * Maps five bone attack ids to labels and lists the same ids, with 92 placed last in the list
 * although it is the smallest.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BoneAttacks {

   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();

      nameMap.put(93, "BONE EASY");
      nameMap.put(94, "BONE MEDIUM");
      nameMap.put(95, "BONE HARD");
      nameMap.put(96, "BONE HARDER");
      nameMap.put(92, "BONE INTRO");

      return nameMap;
   }

    public static List getIdList() {

       List idList = new ArrayList();

       idList.add(93);
       idList.add(94);
       idList.add(95);

       idList.add(96);
       idList.add(92);

       return idList;
    }
}
