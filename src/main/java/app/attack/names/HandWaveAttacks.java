/*
 * Declares hand and wave attack ids as public static fields and derives a five-entry label map and
 * a five-id list from them.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class HandWaveAttacks {

   public static int handWaveUnusedId1 = 11;
   public static int fireballFallingId = 12;
   public static int handDownId = 13;
   public static int handUpId = 14;
   public static int handBothId = 15;
   public static int waveId = 16;

   /**
    * The map reads the fields when called, so get(handDownId) returns "HAND DOWN" for whatever
    * value handDownId holds at that moment.
    */
   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();

      nameMap.put(fireballFallingId, "FIREBALL FALLING");
      nameMap.put(handDownId, "HAND DOWN");
      nameMap.put(handUpId, "HAND UP");

      nameMap.put(handBothId, "HAND BOTH");
      nameMap.put(waveId, "WAVE");

      return nameMap;
   }

    public static List getIdList() {

       List idList = new ArrayList();

        idList.add(fireballFallingId);
        idList.add(handDownId);
        idList.add(handUpId);

        idList.add(handBothId);
        idList.add(waveId);

       return idList;
    }
}
