/*
 * Declares sword attack ids 501–512 as public static fields and builds a ten-entry label map and a
 * matching ten-id list from them on each call.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SwordAttacks {

   public static int swordStabId = 501;
   public static int swordSideToSideId = 502;
   public static int swingingId = 503;
   public static int swordStabFromBelowId = 504;
   /**
    * The "SWORD SIDE TO SIDE" label is stored under swordSideId (505). swordSideToSideId (502) has
    * no map entry, so get(502) returns null.
    */
   public static int swordSideId = 505;
   public static int upAndDownId = 506;
   public static int swordCrossId = 507;
   public static int swordRotateWithLinesId = 508;
   public static int swipeColorId = 509;
   public static int swordMultiId = 510;
   public static int movingColorId = 511;
   public static int swordFinalId = 512;

   /**
    * Each call returns a new HashMap with autoboxed Integer keys. A lookup must use an int or an
    * Integer, since a Long such as 505L never equals an Integer key.
    */
   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();

      //swords
      nameMap.put(swordStabFromBelowId, "SWORD STAB FROM BELOW");
      nameMap.put(swordSideId, "SWORD SIDE TO SIDE");
      nameMap.put(swordCrossId, "SWORD CROSS");

      nameMap.put(swipeColorId, "SWIPE COLOR");
      nameMap.put(swordMultiId, "SWORD MULTI");

      nameMap.put(movingColorId, "MOVING COLOR");
      nameMap.put(swordFinalId, "SWORD FINAL");

      nameMap.put(upAndDownId, "UP AND DOWN");
      nameMap.put(swingingId, "SWINGING");

      nameMap.put(swordRotateWithLinesId, "SWORD ROTATE WITH LINES");

      return nameMap;
   }

    public static List getIdList() {

       List idList = new ArrayList();

        idList.add(swordStabFromBelowId);
        idList.add(swordSideId);
        idList.add(swordCrossId);

        idList.add(swipeColorId);
        idList.add(swordMultiId);

        idList.add(movingColorId);
        idList.add(swordFinalId);

        idList.add(upAndDownId);
        idList.add(swingingId);

        idList.add(swordRotateWithLinesId);

       return idList;
    }
}
