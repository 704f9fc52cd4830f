/*
 * Static helpers that create sizes with a label, the auto-height flag or the anchored flag, and
 * pass flag queries through to the size itself.
 */
package ads;

public abstract class AdSizes {
   /**
    * Reads the maximum auto height, which createFluidSize sets equal to the requested height.
    */
   public static int getWidth(AdSize size) {
      return size.getMaxAutoHeight();
   }

   /**
    * Reads the maximum anchored height, which createAnchoredSize sets equal to the requested
    * height.
    */
   public static int getHeight(AdSize size) {
      return size.getMaxAnchoredHeight();
   }

   public static AdSize createLabeledSize(int width, int height, String label) {
      return new AdSize(width, height, label);
   }

   /**
    * The requested height also becomes the upper bound that AdSizeSelector checks for auto-height
    * requests.
    */
   public static AdSize createFluidSize(int width, int height) {
      AdSize size = new AdSize(width, height);
      size.setAutoHeight(true);
      size.setMaxAutoHeight(height);
      return size;
   }

   public static AdSize createAnchoredSize(int width, int height) {
      AdSize size = new AdSize(width, height);
      size.setAnchored(true);
      size.setMaxAnchoredHeight(height);
      return size;
   }

   public static boolean isFluid(AdSize size) {
      return size.isFluid();
   }

   public static boolean isAutoHeight(AdSize size) {
      return size.isAutoHeight();
   }

   public static boolean isAnchored(AdSize size) {
      return size.isAnchored();
   }
}
