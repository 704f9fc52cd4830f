/*
 * Callback that receives ad metadata each time it changes.
 */
package ads;

import metadata.AdMetadata;

public interface OnAdMetadataListener {
   void onMetadataChanged(AdMetadata metadata);
}
