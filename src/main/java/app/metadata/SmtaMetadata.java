/*
 * Immutable pair of a capture frame rate and svcTemporalLayerCount, exported as an AitTable entry
 * through ContentHelper and compared, hashed and printed by both fields.
 */
package app.metadata;

import media.AitTable;
import media.ContentHelper;
import media.DataSource;
import media.TargetedShot;

import primitives.FloatHashing;

/** Contains metadata from an smta box. */
public final class SmtaMetadata implements AitTable.ExportableEntry {

  public final float captureFrameRate;
  public final int svcTemporalLayerCount;

  public SmtaMetadata(float captureFrameRate, int svcTemporalLayerCount) {
    this.captureFrameRate = captureFrameRate;
    this.svcTemporalLayerCount = svcTemporalLayerCount;
  }

  @Override
  public DataSource toDataSource() {
    return ContentHelper.toDataSource(this);
  }

  @Override
  public void populateContent(TargetedShot.ContentBuilder builder) {
    ContentHelper.populateContent(this, builder);
  }

  @Override
  public byte[] toBytes() {
    return ContentHelper.toBytes(this);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    SmtaMetadata other = (SmtaMetadata) o;
    // The frame rate is compared with float ==, so two instances match only on exactly equal rates
    // and equal layer counts.
    return this.captureFrameRate == other.captureFrameRate
        && this.svcTemporalLayerCount == other.svcTemporalLayerCount;
  }

  @Override
  public int hashCode() {
    // Starts from 17 and folds in each field as 31 * result + value, the layer count directly and
    // the rate through FloatHashing.
    int result = 17;
    result = 31 * result + FloatHashing.hash(captureFrameRate);
    result = 31 * result + svcTemporalLayerCount;
    return result;
  }

  @Override
  public String toString() {
    return "smta: captureFrameRate="
        + captureFrameRate
        + ", svcTemporalLayerCount="
        + svcTemporalLayerCount;
  }
}
