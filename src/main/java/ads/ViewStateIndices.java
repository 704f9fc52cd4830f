/*
 * Three mode constants from 0 to 2, plus an array of three attribute resource ids.
 */
package ads;

public abstract class ViewStateIndices {
   public static final int MODE_DEFAULT = 0;
   public static final int MODE_ENABLED = 1;
   public static final int MODE_DISABLED = 2;
   public static final int[] attrIds;

   static {
      attrIds = new int[]{2130968616, 2130968617, 2130968618};
   }
}
