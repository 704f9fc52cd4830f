/*
 * Declares one feature flag and a one-element array holding it, filled in the static initializer.
 */
package ads;

import feature.Feature;

public abstract class AdVideoCsiConstants {
   public static final Feature ADDITIONAL_VIDEO_CSI_FLAG = new Feature("additional_video_csi", 1L);
   public static final Feature[] ADDITIONAL_VIDEO_CSI_FLAGS;

   static {
      ADDITIONAL_VIDEO_CSI_FLAGS = new Feature[]{ADDITIONAL_VIDEO_CSI_FLAG};
   }
}
