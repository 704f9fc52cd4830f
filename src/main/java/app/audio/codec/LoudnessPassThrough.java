package app.audio.codec;

import android.os.Bundle;

/** Identity updater that hands the metadata back unchanged. */
public abstract class LoudnessPassThrough {

  private static final LoudnessCodecManager.LoudnessUpdater UPDATER =
      LoudnessCodecManager.LoudnessUpdater.DEFAULT_UPDATER;

  /** Returns the original metadata unchanged. */
  public static Bundle passThrough(Bundle metadata) {
    // Returns the same Bundle instance it received, so parameters go back unchanged.
    return metadata;
  }
}
