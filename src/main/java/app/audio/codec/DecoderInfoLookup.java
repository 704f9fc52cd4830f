/*
 * Answers decoder lookups by passing the MIME type and both flags to one shared static query
 * object and handing its result to MediaCodecUtil.o, which may throw DecoderQueryException.
 */
package app.audio.codec;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.List;

public abstract class DecoderInfoLookup {

  private static final androidx.media3.exoplayer.mediacodec.m_2 DECODER_INFO_QUERY = androidx.media3.exoplayer.mediacodec.m_2.a;

  public static List getDecoderInfos(String mimeType, boolean pcmOnly, boolean preferPcmEncoding) throws MediaCodecUtil.DecoderQueryException {
    return MediaCodecUtil.o(
        DECODER_INFO_QUERY.a(mimeType, pcmOnly, preferPcmEncoding));
  }
}
