/*
 * Declares attack ids as public static fields, mostly in the 701–738 range plus two six-digit
 * values. On each call it builds a thirteen-entry label map and a matching thirteen-id list from a
 * subset of these fields. Both methods read the fields at call time.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SansAttacks {

   /**
    * The field block is not in numeric order: 731–738 are declared first, then 701–730.
    */
   public static int bonesGrowing5Id = 731;
   public static int finalAttackId = 732;
   public static int sansUnusedId3 = 733;
   public static int sansUnusedId4 = 734;
   public static int sansUnusedId5 = 735;
   public static int randomComboId = 736;
   public static int sansUnusedId7 = 737;
   public static int sansUnusedId8 = 738;

   public static int sansUnusedLarge = 703000;

   public static int sansBaseId = 700001;

   public static int sansUnusedId701 = 701;
   public static int sansUnusedId702 = 702;

   public static int sansUnusedId704 = 704;
   public static int sansUnusedId705 = 705;

   public static int boneGap1Id = 706;

   public static int labyrinthLeftId = 710;
   public static int labyrinthRightId = 711;
   public static int twoLevelsBonesId = 712;
   public static int sansUnusedId713 = 713;
   public static int boneGap2Id = 714;
   public static int jumpSmallLargeId = 715;
   public static int sansUnusedId717 = 717;
   public static int sansUnusedId718 = 718;
   public static int movingBonesId = 719;
   public static int longBlueBoneId = 720;
   public static int sansIntroId = 722;
   public static int sansUnusedId723 = 723;
   public static int sansUnusedId724 = 724;
   public static int sansUnusedId725 = 725;
   public static int sansUnusedId726 = 726;
   public static int blastersRandomId = 727;
   public static int sansUnusedId728 = 728;
   public static int sansUnusedId729 = 729;
   public static int sansUnusedId730 = 730;

   /**
    * Insertion is grouped by attack kind rather than by id. The HashMap discards that order, so
    * callers that need a sequence should use getIdList.
    */
   public static HashMap getNameMap() {

      HashMap nameMap = new HashMap();


      //labyrinth
      nameMap.put(labyrinthLeftId, "LABYRINTH LEFT");
      nameMap.put(labyrinthRightId, "LABYRINTH RIGHT");

      nameMap.put(twoLevelsBonesId, "TWO LEVELS BONES");

      nameMap.put(jumpSmallLargeId, "JUMP SMALL LARGE");
      nameMap.put(movingBonesId, "MOVING BONES");

      nameMap.put(randomComboId, "RANDOM COMBO");
      nameMap.put(finalAttackId, "FINAL ATTACK");

      nameMap.put(sansIntroId, "SANS INTRO");

      nameMap.put(boneGap2Id, "BONE GAP 2");
      nameMap.put(boneGap1Id, "BONE GAP 1");
      nameMap.put(blastersRandomId, "BLASTERS RANDOM");

      nameMap.put(longBlueBoneId, "LONG BLUE BONE");

      nameMap.put(bonesGrowing5Id, "BONES GROWING 5");

      return nameMap;
   }

    /**
     * Lists the same thirteen ids the map holds, so walking this list and calling get on
     * getNameMap finds a label each time. For example, randomComboId 736 yields "RANDOM COMBO".
     */
    public static List getIdList() {

       List idList = new ArrayList();

        idList.add(labyrinthLeftId);
        idList.add(labyrinthRightId);

        idList.add(twoLevelsBonesId);

        idList.add(jumpSmallLargeId);
        idList.add(movingBonesId);

        idList.add(randomComboId);
        idList.add(finalAttackId);

        idList.add(sansIntroId);

        // boneGap2Id (714) is listed before boneGap1Id (706), mirroring the map's insertion order.
        idList.add(boneGap2Id);

        idList.add(boneGap1Id);
        idList.add(blastersRandomId);

        idList.add(longBlueBoneId);
        idList.add(bonesGrowing5Id);

       return idList;
    }
}
