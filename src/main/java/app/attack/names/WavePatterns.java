/*
 * Declares wave pattern ids 31–311 as public static fields and builds a nine-entry label map and a
 * matching nine-id list from them on each call.
 */
package app.attack.names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class WavePatterns {

      /**
       * patternWaveId holds 31, but the "PATTERN WAVE" label is keyed on patternWave (33), so
       * get(31) on the map returns null.
       */
      public static int patternWaveId = 31;

      public static int twoHandsId = 32;

      public static int patternWave = 33;

      public static int singleWave = 34;

      public static int trident = 35;

      public static int circle = 36;
      public static int circleRotation = 37;
      public static int firestorm = 38;

      public static int singleHand = 39;
      public static int firestormReversed = 310;

      /**
       * waveExtraId (311) appears in neither collection.
       */
      public static int waveExtraId = 311;

      public static HashMap getNameMap() {

         HashMap nameMap = new HashMap();

         //waves
         nameMap.put(patternWave, "PATTERN WAVE");
         nameMap.put(singleWave, "SINGLE WAVE");

         //circle and firestorm
         nameMap.put(circle, "CIRCLE");
         nameMap.put(circleRotation, "CIRCLE ROTATION");
         nameMap.put(firestorm, "FIRESTORM");
         nameMap.put(firestormReversed, "FIRESTORM REVERSED");

         //hands and trident
         nameMap.put(singleHand, "SINGLE HAND");
         nameMap.put(twoHandsId, "TWO HANDS");
         nameMap.put(trident, "TRIDENT");


         return nameMap;
      }

   /**
    * The list follows the map's insertion order, with firestormReversed (310) right after
    * firestorm (38) rather than after singleHand (39).
    */
   public static List getIdList() {

       List idList = new ArrayList();

       idList.add(patternWave);
       idList.add(singleWave);

       idList.add(circle);
       idList.add(circleRotation);
       idList.add(firestorm);
       idList.add(firestormReversed);

       idList.add(singleHand);
         idList.add(twoHandsId);
         idList.add(trident);


       return idList;
   }

   }
