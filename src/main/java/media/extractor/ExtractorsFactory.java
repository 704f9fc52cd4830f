/*
 * Implements BossTypeAdapter by returning whatever extractor array b_2.h() produces on each call.
 */
package media.extractor;

import androidx.media3.extractor.flv.b_2;

import extraction.BossTypeAdapter;
import extraction.Extractor;

/** A factory for FLV extractors. */
public final class ExtractorsFactory implements BossTypeAdapter {
  @Override
  public final Extractor[] createExtractors() {
    return b_2.h();
  }
}
