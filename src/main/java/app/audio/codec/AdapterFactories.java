/*
 * Keeps one static default value taken from a library constant and builds a new context-bound
 * instance on each createAdapterFactory call.
 */
package app.audio.codec;

import android.content.Context;

public abstract class AdapterFactories {

  private static final androidx.media3.exoplayer.mediacodec.i_2.b_2 DEFAULT_FACTORY = androidx.media3.exoplayer.mediacodec.i_2.b_2.a;

  public static androidx.media3.exoplayer.mediacodec.i_2.b_2 createAdapterFactory(Context context) {
    return new androidx.media3.exoplayer.mediacodec.h_2(context);
  }
}
