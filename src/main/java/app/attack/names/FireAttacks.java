/*
 * Names fire attack ids as public static fields and builds a label map and an ordered id list from
 * them on each call.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FireAttacks {

   /**
    * These fields are non-final and are read at call time, so reassigning one changes what later
    * getNameMap and getIdList calls return.
    */
   public static int fireFallingId = 2001;
   public static int fireMissilesId = 2002;
   public static int oniRunningId = 2004;
   public static int fireChaosId = 2006;

   public static int finalEscapeId = 2008;

   public static int fireUnusedId9 = 2009;
   public static int fireUnusedId10 = 2010;

   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();

      nameMap.put(fireFallingId, "FIRE FALLING");
      nameMap.put(fireMissilesId, "FIRE MISSILES");
      nameMap.put(oniRunningId, "ONI RUNNING");

      nameMap.put(fireChaosId, "FIRE CHAOS");
      nameMap.put(finalEscapeId, "FINAL ESCAPE");

      return nameMap;
   }

    public static List getIdList() {

       List idList = new ArrayList();

       idList.add(fireFallingId);
       idList.add(fireMissilesId);

       idList.add(fireChaosId);
       idList.add(finalEscapeId);

       // ONI RUNNING comes last in list order.
       idList.add(oniRunningId);

       return idList;
    }

}
