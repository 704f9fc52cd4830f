/*
 * Keeps a set of MediaCodec instances registered with at most one LoudnessCodecController and
 * sends each loudness update to a pluggable updater. recreateController closes any old controller,
 * creates one for the given audio session and re-adds every tracked codec. addCodec and
 * removeCodec keep the set and the live controller in step. Codecs added while no controller
 * exists are only tracked, and are registered at the next recreateController.
 */
package app.audio.codec;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Thin wrapper around {@link LoudnessCodecController} that keeps track of the registered codecs.
 */
public final class LoudnessCodecManager {

  /**
   * Called for every controller callback; its returned Bundle is handed back to the controller as
   * the codec parameters.
   */
  private final LoudnessUpdater updater;

  private final HashSet codecs = new HashSet();

  private LoudnessCodecController controller;

  public interface LoudnessUpdater {

    LoudnessCodecManager.LoudnessUpdater DEFAULT_UPDATER = LoudnessPassThrough::passThrough;

    /**
     * Receives the current loudness payload and returns codec parameters for the next update.
     */
     Bundle onLoudnessUpdate(Bundle metadata);
  }

  public LoudnessCodecManager() {
    this(LoudnessCodecManager.LoudnessUpdater.DEFAULT_UPDATER);
  }

  public LoudnessCodecManager(LoudnessCodecManager.LoudnessUpdater updater) {
    this.updater = updater;
  }

  public void releaseAll() {
    codecs.clear();
    LoudnessCodecController controller = this.controller;
    if (controller != null) {
      controller.close();
    }
  }

  public void recreateController(int sessionId) {
    LoudnessCodecController controller = this.controller;
    if (controller != null) {
      controller.close();
      this.controller = null;
    }
    // The listener ignores which codec is reporting and passes only the Bundle to the updater.
    this.controller =
        LoudnessCodecController.create(
            sessionId,
            com.google.common.util.concurrent.f_2.a(),
            new LoudnessCodecController.OnLoudnessCodecUpdateListener() {
              public Bundle onLoudnessCodecUpdate(MediaCodec mediaCodec, Bundle bundle) {
                return LoudnessCodecManager.this.updater.onLoudnessUpdate(bundle);
              }
            });
    Iterator it = codecs.iterator();
    while (it.hasNext()) {
      MediaCodec codec = (MediaCodec) it.next();
      // Codecs the new controller refuses are dropped from the set, so afterwards the set holds
      // only accepted codecs.
      if (!this.controller.addMediaCodec(codec)) {
        it.remove();
      }
    }
  }

  public void addCodec(MediaCodec codec) {
    LoudnessCodecController controller = this.controller;
    // A live controller that rejects the codec leaves it untracked; with no controller the codec
    // is still tracked so the next recreateController can register it.
    if (controller != null && !controller.addMediaCodec(codec)) {
      return;
    }
    com.google.common.base.o_2.s(codecs.add(codec));
  }

  public void removeCodec(MediaCodec codec) {
    // Only codecs that were in the set are taken off the controller, so removing an unknown codec
    // has no effect.
    if (codecs.remove(codec)) {
      LoudnessCodecController controller = this.controller;
      if (controller != null) {
        controller.removeMediaCodec(codec);
      }
    }
  }
}
