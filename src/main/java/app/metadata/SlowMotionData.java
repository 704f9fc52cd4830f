/*
 * Holds an ordered list of slow-motion segments, each a millisecond time range with a playback
 * speed divisor, and exports the list as an AitTable entry through ContentHelper. Segment rejects
 * empty or reversed ranges when it is built. The outer constructor rejects a list in which any
 * segment starts before the previous one ends. Equality and hashing follow the list, so segment
 * order matters.
 */
package app.metadata;

import media.AitTable;
import media.ContentHelper;
import media.DataSource;
import media.TargetedShot;

import com.google.common.base.Preconditions;
import com.google.common.collect.ComparisonChain;

import util.AppSettings;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/** Slow motion data, made of segments that must not overlap. */
public final class SlowMotionData implements AitTable.ExportableEntry {

  /** Holds a slow motion segment. */
  public static final class Segment {

    /**
     * Orders by start time, then end time, then speed divisor; for example (0, 100, 2) sorts
     * before (0, 200, 1) because the start times tie and 100 < 200.
     */
    public static final Comparator<Segment> COMPARATOR =
        (s1, s2) ->
            ComparisonChain.start()
                .compare(s1.startTimeMs, s2.startTimeMs)
                .compare(s1.endTimeMs, s2.endTimeMs)
                .compare(s1.speedDivisor, s2.speedDivisor)
                .result();

    /** Start time of the slow motion section, in milliseconds. */
    public final long startTimeMs;

    /** End time of the slow motion section, in milliseconds. */
    public final long endTimeMs;

    /** Divisor of the playback speed within the section. */
    public final int speedDivisor;

    public Segment(long startTimeMs, long endTimeMs, int speedDivisor) {
      // Requires a strictly positive length, so (500, 500, 4) or (600, 500, 4) throws
      // IllegalArgumentException.
      Preconditions.checkArgument(startTimeMs < endTimeMs);
      this.startTimeMs = startTimeMs;
      this.endTimeMs = endTimeMs;
      this.speedDivisor = speedDivisor;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      Segment that = (Segment) o;
      return startTimeMs == that.startTimeMs
          && endTimeMs == that.endTimeMs
          && speedDivisor == that.speedDivisor;
    }

    @Override
    public int hashCode() {
      return Objects.hash(startTimeMs, endTimeMs, speedDivisor);
    }

    @Override
    public String toString() {
      return AppSettings.format(
          "Segment: startTimeMs=%d, endTimeMs=%d, speedDivisor=%d",
          startTimeMs, endTimeMs, speedDivisor);
    }
  }

  public final List<Segment> segments;

  public SlowMotionData(List<Segment> segments) {
    // The list is kept by reference and not copied, and the overlap check runs after the
    // assignment; a failing check throws IllegalArgumentException.
    this.segments = segments;
    Preconditions.checkArgument(!hasOverlappingSegments(segments));
  }

  /**
   * Compares each segment's start with the end of the segment before it in list order, so the list
   * must be sorted by start time for every overlap to be found. Touching ranges pass: [0, 100]
   * then [100, 200] gives 100 < 100, which is false. [0, 100] then [50, 150] gives 50 < 100 and
   * returns true. An empty list or a single segment has no overlap.
   */
  private static boolean hasOverlappingSegments(List<Segment> segments) {
    if (segments.isEmpty()) {
      return false;
    }
    long endTime = segments.get(0).endTimeMs;
    for (int i = 1; i < segments.size(); i++) {
      if (segments.get(i).startTimeMs < endTime) {
        return true;
      }
      endTime = segments.get(i).endTimeMs;
    }
    return false;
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
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SlowMotionData that = (SlowMotionData) o;
    // List equality is order-sensitive, so the same segments in another order make the two objects
    // unequal.
    return segments.equals(that.segments);
  }

  @Override
  public int hashCode() {
    return segments.hashCode();
  }

  @Override
  public String toString() {
    return "SlowMotion: segments=" + segments;
  }
}
