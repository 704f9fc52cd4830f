/*
 * Maps four tear attack ids to labels and lists them as 203, 202, 206, 204. Id 204 is also added
 * to AlAttackPool's list as its own literal.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class TearAttacks {

   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();

      //tears
      nameMap.put(203, "Small tear");
      nameMap.put(202, "Big tear");
      nameMap.put(206, "Big tear explode");

      nameMap.put(204, "Not feeling it");

      return nameMap;
   }

    public static List getIdList() {

       List idList = new ArrayList();

       idList.add(203);
       idList.add(202);
       idList.add(206);

       idList.add(204);

       return idList;
    }
}
