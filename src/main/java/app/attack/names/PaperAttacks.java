/*
 * Declares paper attack ids in the 801–806 range as public static fields and builds a three-entry
 * label map and a matching list on each call.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class PaperAttacks {

   public static int paperUnusedId1 = 801;
   /**
    * The value is read when each method runs, so reassigning this field moves its label to the new
    * id.
    */
   public static int crumblePaperId = 802;
   public static int tailId = 803;
   public static int tailAndPaperId = 804;
   public static int paperUnusedId5 = 805;
   public static int paperUnusedId6 = 806;

   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();

      nameMap.put(crumblePaperId, "CRUMBLE PAPER");
      nameMap.put(tailId, "TAIL");

      nameMap.put(tailAndPaperId, "TAIL & PAPER");

      return nameMap;
   }

    public static List getIdList() {

       List idList = new ArrayList();

        idList.add(crumblePaperId);
        idList.add(tailId);

        idList.add(tailAndPaperId);

       return idList;
    }
}
