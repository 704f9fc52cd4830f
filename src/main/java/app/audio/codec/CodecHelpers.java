/*
 * Two static helpers: shouldReuse ignores its arguments and returns false, and runInline runs the
 * callback at once on the caller's thread.
 */
package app.audio.codec;

public abstract class CodecHelpers {

  public static boolean shouldReuse(androidx.media3.exoplayer.mediacodec.i_2 adapter, androidx.media3.exoplayer.mediacodec.i_2.c_2 configuration) {
    return false;
  }

  public static void runInline(androidx.media3.exoplayer.mediacodec.i_2 adapter, Runnable callback) {
    callback.run();
  }
}
