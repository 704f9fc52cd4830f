/*
 * Maps four dummy attack ids to labels and lists them in the order 83, 85, 87, 82, which is the
 * order callers see. Each call builds new collections.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DummyAttacks {

   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();

      nameMap.put(83, "SHOOT STANDARD");
      nameMap.put(85, "MIXED");
      nameMap.put(87, "ROBOT");
      nameMap.put(82, "FALLING DUMMIES");

      return nameMap;
   }

    public static List getIdList() {

       List idList = new ArrayList();

        idList.add(83);
        idList.add(85);
        idList.add(87);
        idList.add(82);

       return idList;
    }
}
