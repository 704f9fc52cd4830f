/*
 * Supplies combo attack labels by id and an ordered id list. The map holds seventeen entries and
 * the list sixteen.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ComboAttacks {

   //combos
   public static HashMap getNameMap() {

     // Keys are autoboxed Integer values. 110 is inserted last, but HashMap iteration does not
     // follow insertion order.
     HashMap nameMap = new HashMap();
     nameMap.put(102, "HAND");
     nameMap.put(108, "HANDS");
     nameMap.put(113, "HANDS ROTATE");

     nameMap.put(106, "CLOCK");
     nameMap.put(115, "CLOCK ROTATE");
     nameMap.put(107, "BLASTER CIRCLE");

     nameMap.put(103, "FIST");
     nameMap.put(109, "FIST FIRE");
     nameMap.put(119, "FIRE BOX");

     nameMap.put(104, "BLASTER BIG");
     nameMap.put(114, "BLASTER BIG ROTATE");
     nameMap.put(111, "SPHERES REVERSE");

     nameMap.put(105, "SPHERES");
     nameMap.put(117, "HARD TO MAINTAIN");
     nameMap.put(112, "COLOR DANCE");

     nameMap.put(116, "HEAL");

      nameMap.put(110, "Binary maze");


      return nameMap;
   }

    /**
     * Every id added here has a label in getNameMap, so a lookup over this list never returns
     * null. The map's key set is one entry larger.
     */
    public static List getIdList() {

       //HANDS ROTATE (113) has a name but is not listed
       List idList = new ArrayList();

        idList.add(102);
        idList.add(108);

        idList.add(106);
        idList.add(115);
        idList.add(107);

        idList.add(103);
        idList.add(109);
        idList.add(119);

        idList.add(104);
        idList.add(114);
        idList.add(111);

        idList.add(105);
        idList.add(117);
        idList.add(112);

        idList.add(116);

        idList.add(110);

       return idList;
    }
}
