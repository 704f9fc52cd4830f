/*
 * Pairs integer attack ids with display labels. getNameMap returns a lookup from id to label, and
 * getIdList returns the same seventeen ids in a fixed order, so a caller can walk the list and
 * fetch each label from the map.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AlAttacks {

   /**
    * Builds a new HashMap on every call, so one caller's edits never reach another. Keys are
    * autoboxed Integer values, so get(606) finds "SWORD ATTACK", while a Long key such as 606L
    * would find nothing.
    */
   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();

      nameMap.put(606, "SWORD ATTACK");

      nameMap.put(602, "GUN BURST 1");
      nameMap.put(612, "GUN BURST 3");
      nameMap.put(603, "GUN M");
      nameMap.put(604, "GUN BEAM");


      nameMap.put(619, "ANGEL WINGS");
      nameMap.put(618, "ANGEL BURSTS");

      nameMap.put(608, "GUN_GRAVITY");
      nameMap.put(617, "GUN GRAVITY BIG");

      nameMap.put(609, "MISSILE CIRCLE");
      nameMap.put(610, "MISSILE CIRCLE 2");

      nameMap.put(621, "ANGEL DEATH");
      nameMap.put(620, "ANGEL METEOR");

      nameMap.put(605, "SMALL DRONE");

      //only Al
      nameMap.put(615, "Only Al Saw");
      nameMap.put(614, "Only Al bullet");
      nameMap.put(616, "Only Al Missile");


      return nameMap;
   }

    public static List getIdList() {

       List idList = new ArrayList();
        idList.add(606);

        idList.add(602);
        idList.add(612);
        idList.add(603);
        idList.add(604);

        idList.add(619);
        idList.add(618);

        idList.add(608);
        idList.add(617);

        idList.add(609);
        idList.add(610);

        idList.add(621);
        idList.add(620);

        idList.add(605);

        //only Al
        idList.add(615);
        idList.add(614);
        idList.add(616);

       return idList;
    }


}
