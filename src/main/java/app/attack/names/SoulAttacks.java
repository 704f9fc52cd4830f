/*
 * Declares soul attack ids in the 901–915 range as public static fields and builds a ten-entry
 * label map and a matching ten-id list from them on each call.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SoulAttacks {

   /**
    * Two fields have similar names. whiteCircleHardId holds 901, while the map and list use
    * whiteCircleHard (902), so "WHITE CIRCLE HARD" is found under 902 and a lookup of 901 returns
    * null.
    */
   public static int whiteCircleHardId = 901;
   public static int whiteCircleHard = 902;
   /**
    * whiteCircleLeftRight is 915, above the 912–914 block declared later.
    */
   public static int whiteCircleLeftRight = 915;
   public static int blueLines = 903;
   public static int orangeLines = 904;
   public static int blueSoulIntro = 905;
   public static int greenSoulFlag = 906;
   public static int soulUnusedId8 = 907;
   public static int greenSoulIntro = 908;

   public static int finalTest = 909;

   public static int whiteCircleEasier = 912;
   public static int blueAndOrange = 913;
   public static int healLines = 914;

   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();

      //circle attacks
      nameMap.put(whiteCircleHard, "WHITE CIRCLE HARD");
      nameMap.put(whiteCircleEasier, "WHITE CIRCLE EASIER");
      nameMap.put(whiteCircleLeftRight, "WHITE CIRCLE LEFT RIGHT");

      nameMap.put(finalTest, "FINAL TEST");

      nameMap.put(blueAndOrange, "BLUE AND ORANGE");

      nameMap.put(healLines, "HEAL LINES");

      //other attacks
      nameMap.put(greenSoulIntro, "GREEN SOUL INTRO");
      nameMap.put(blueSoulIntro, "BLUE SOUL INTRO");
      nameMap.put(blueLines, "BLUE LINES");
      nameMap.put(orangeLines, "ORANGE LINES");

      return nameMap;
   }

    public static List getIdList() {

       List idList = new ArrayList();

        idList.add(whiteCircleHard);
        idList.add(whiteCircleEasier);
        idList.add(whiteCircleLeftRight);

        idList.add(finalTest);
        idList.add(blueAndOrange);

        idList.add(healLines);

        // The intro entries come after the circle entries, green before blue.
        idList.add(greenSoulIntro);
        idList.add(blueSoulIntro);

        idList.add(blueLines);

        idList.add(orangeLines);

       return idList;
    }
}
