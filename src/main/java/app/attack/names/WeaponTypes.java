/*
 * Declares weapon type ids 1001–1006 as public static fields and builds a five-entry label map and
 * a matching five-id list on each call. noWeapon (1001) is in neither collection, so get(1001)
 * returns null.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class WeaponTypes {

   public static int noWeapon = 1001;
   public static int sBullets = 1002;
   public static int missiles = 1003;
   public static int sBulletsAndMissiles = 1004;
   public static int sawBlades = 1005;
   public static int sawBladesAndMissiles = 1006;

   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();

      nameMap.put(sBullets, "S BULLETS");
      nameMap.put(missiles, "MISSILES");
      nameMap.put(sBulletsAndMissiles, "S BULLETS & MISSILES");
      nameMap.put(sawBlades, "SAW BLADES");
      nameMap.put(sawBladesAndMissiles, "SAW BLADES & MISSILES");

      return nameMap;
   }

   /**
    * The list runs in numeric order, from 1002 through 1006.
    */
   public static List getIdList() {

      List idList = new ArrayList();

      idList.add(sBullets);
      idList.add(missiles);
      idList.add(sBulletsAndMissiles);
      idList.add(sawBlades);
      idList.add(sawBladesAndMissiles);

      return idList;
   }

}
