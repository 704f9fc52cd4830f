/*
 * Holds the start positions and sizes of a photo and a video, plus the photo's presentation
 * timestamp in microseconds, as an AitTable entry that can be exported. The class is abstract, so
 * instances always come from subclasses. The three export methods hand the whole object to
 * ContentHelper. equals, hashCode and toString work over all five fields, so two instances match
 * only when every field matches and their runtime classes are the same.
 */
package app.metadata;

import media.AitTable;
import media.ContentHelper;
import media.DataSource;
import media.TargetedShot;

import primitives.LongHashing;

/** Metadata of a motion photo. */
public abstract class MotionPhotoMetadata implements AitTable.ExportableEntry {

  /** Start position of the photo. */
  public final long photoStartPosition;

  /** Size of the photo. */
  public final long photoSize;

  /** Presentation timestamp of the photo, in microseconds. */
  public final long photoPresentationTimestampUs;

  /** Start position of the video. */
  public final long videoStartPosition;

  /** Size of the video. */
  public final long videoSize;

  /**
   * Stores the five values as given, with no range checks; subclasses must pass them through here
   * because the fields are final.
   */
  public MotionPhotoMetadata(
      long photoStartPosition,
      long photoSize,
      long photoPresentationTimestampUs,
      long videoStartPosition,
      long videoSize) {
    this.photoStartPosition = photoStartPosition;
    this.photoSize = photoSize;
    this.photoPresentationTimestampUs = photoPresentationTimestampUs;
    this.videoStartPosition = videoStartPosition;
    this.videoSize = videoSize;
  }

  @Override
  public DataSource toDataSource() {
    // All three export methods delegate to ContentHelper with this object and read no field here,
    // so any conversion rule lives in ContentHelper.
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
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means instances of two different
    // subclasses are never equal, even when all five fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MotionPhotoMetadata other = (MotionPhotoMetadata) o;
    return photoStartPosition == other.photoStartPosition
        && photoSize == other.photoSize
        && photoPresentationTimestampUs == other.photoPresentationTimestampUs
        && videoStartPosition == other.videoStartPosition
        && videoSize == other.videoSize;
  }

  @Override
  public int hashCode() {
    // Starts from 17 and folds each field in as 31 * result + hash, so field order affects the
    // value; it stays consistent with equals because both use the same five fields.
    int result = 17;
    result = 31 * result + LongHashing.hash(photoStartPosition);
    result = 31 * result + LongHashing.hash(photoSize);
    result = 31 * result + LongHashing.hash(photoPresentationTimestampUs);
    result = 31 * result + LongHashing.hash(videoStartPosition);
    result = 31 * result + LongHashing.hash(videoSize);
    return result;
  }

  @Override
  public String toString() {
    return "Motion photo metadata: photoStartPosition="
        + photoStartPosition
        + ", photoSize="
        + photoSize
        + ", photoPresentationTimestampUs="
        + photoPresentationTimestampUs
        + ", videoStartPosition="
        + videoStartPosition
        + ", videoSize="
        + videoSize;
  }
}
