/*
 * Maps game event ids, four of them negative, to labels and lists the same ten ids. 122, 613 and
 * 622 to 625 also appear in AlAttackPool's list as separate literals.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class GameEvents {

   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();
      nameMap.put(122, "Next upside down");

      //Al
      nameMap.put(613, "Activate Al");
      nameMap.put(622, "Destroy Al");
      nameMap.put(623, "Al missile");
      nameMap.put(624, "Al bullets");
      nameMap.put(625, "Al saw");

      //negative ids
      nameMap.put(-999, "Orange instead of Red");
      nameMap.put(-998, "Red instead of Orange");
      nameMap.put(-997, "Autoattack ON");
      nameMap.put(-996, "Autoattack OFF");


      return nameMap;

   }

    public static List getIdList() {

       List idList = new ArrayList();

        idList.add(122);

        idList.add(613);
        idList.add(622);
        idList.add(623);
        idList.add(624);
        idList.add(625);

        // Negative ids are ordinary Integer keys. The four of them follow the positive ids in
        // ascending order, -999 to -996.
        idList.add(-999);
        idList.add(-998);
        idList.add(-997);
        idList.add(-996);

       return idList;

    }
}
