/*
 * Declares note, koi, fox and dragon attack ids in the 1901–1916 range as public static fields,
 * and builds a label map and an ordered id list from them on each call. Both methods read the
 * field values at call time, so the map and the list agree only while both use the same field for
 * an attack.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class NoteAttacks {

   public static int notesSpinningId = 1903;
   public static int notesAppearingId = 1904;
   public static int notesSmallCircleId = 1905;
   public static int notesGrowingCircleId = 1906;
   public static int koiBubblesId = 1908;
   public static int koiBubblesExplodeId = 1909;
   public static int koiWaveId = 1910;
   public static int foxJumpDanceId = 1911;
   public static int foxZigZagId = 1912;
   public static int dragonSweepId = 1913;
   public static int dragonWallId = 1914;
   public static int orangeTransformId = 1915;
   public static int koiWaveOrangeId = 1916;
   public static int noteUnusedId1 = 1901;
   public static int noteUnusedId2 = 1902;
   public static int noteUnusedId7 = 1907;

   /**
    * Entries are grouped by creature, not by number. koiWaveOrangeId (1916) sits with the koi
    * entries, and orangeTransformId (1915) comes last.
    */
   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();

      nameMap.put(notesSpinningId, "NOTES SPINNING");
      nameMap.put(notesAppearingId, "NOTES APPEARING");
      nameMap.put(notesSmallCircleId, "NOTES SMALL CIRCLE");
      nameMap.put(notesGrowingCircleId, "NOTES GROWING CIRCLE");

      //koi attacks
       nameMap.put(koiBubblesId, "KOI BUBBLES");
       nameMap.put(koiBubblesExplodeId, "KOI BUBBLES EXPLODE");
      nameMap.put(koiWaveId, "KOI WAVE");
      nameMap.put(koiWaveOrangeId, "KOI WAVE ORANGE");

       //fox attacks

       nameMap.put(foxJumpDanceId, "FOX JUMP DANCE");
       nameMap.put(foxZigZagId, "FOX ZIG ZAG");

       //dragon
      nameMap.put(dragonSweepId, "DRAGON SWEEP");
      nameMap.put(dragonWallId, "DRAGON WALL");

      nameMap.put(orangeTransformId, "ORANGE TRANSFORM");


      return nameMap;
   }

    /**
     * Each of the twelve ids added here resolves to a label in getNameMap, so code walking this
     * list never gets a null name back.
     */
    public static List getIdList() {

       //KOI BUBBLES EXPLODE has a name but is not listed
       List idList = new ArrayList();

        idList.add(notesSpinningId);
        idList.add(notesAppearingId);
        idList.add(notesSmallCircleId);
        idList.add(notesGrowingCircleId);

        idList.add(koiBubblesId);
        idList.add(koiWaveId);
        idList.add(koiWaveOrangeId);

        idList.add(foxJumpDanceId);
        idList.add(foxZigZagId);

        idList.add(dragonSweepId);
        idList.add(dragonWallId);

        idList.add(orangeTransformId);

       return idList;
    }
}
