package app.splice;

import app.bitstream.ScratchBuffer;
import app.bitstream.TimestampAdjuster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a splice insert command.
 */
public final class SpliceInsertCommand extends SpliceCommand {

  /**
   * Indicates the component in a splice event.
   */
  public static final class SpliceComponent {

    /**
     * The tag that identifies the elementary stream carrying the component.
     */
    public final int componentTag;

    /**
     * The raw pts time specified in the splice event (i.e. not offset to the media timeline),
     * or unset if the associated {@code spliceImmediateFlag} is set.
     */
    public final long componentPts;

    /**
     * The pts time specified in the splice event, in microseconds.
     * Unset if the associated {@code spliceImmediateFlag} is set.
     */
    public final long componentPlaybackPositionUs;

    private SpliceComponent(int componentTag, long componentPts, long componentPlaybackPositionUs) {
      this.componentTag = componentTag;
      this.componentPts = componentPts;
      this.componentPlaybackPositionUs = componentPlaybackPositionUs;
    }

  }

  /**
   * The splice event id.
   */
  public final long spliceEventId;

  /**
   * Indicates whether the splice event should be immediately cancelled.
   */
  public final boolean spliceEventCancelIndicator;

  /**
   * Indicates whether the splice event is an opportunity to exit from the network feed.
   */
  public final boolean outOfNetwork;

  /**
   * Indicates whether the splice event applies to the whole program. If set to {@code false},
   * {@link #components} defines the active program components.
   */
  public final boolean programSpliceFlag;

  /**
   * Indicates whether the event should be spliced immediately.
   */
  public final boolean spliceImmediate;

  /**
   * The raw pts time specified in the splice event (i.e. not offset to the media timeline).
   * Unset if the associated {@link #programSpliceFlag} is set to {@code false}.
   */
  public final long programSplicePts;

  /**
   * The pts time specified in the splice event, in microseconds.
   * Unset if the associated {@link #programSpliceFlag} is set to {@code false}.
   */
  public final long programSplicePlaybackPositionUs;

  /**
   * The list of components that define the program splice event, if {@link #programSpliceFlag} is
   * set to {@code false}. Empty if the associated {@link #programSpliceFlag} is set to {@code true}.
   */
  public final List<SpliceComponent> components;

  /**
   * Indicates whether the splice event should return to the network feed after the break duration,
   * if any.
   */
  public final boolean autoReturn;

  /**
   * The duration of the splice in microseonds.
   */
  public final long breakDuration;

  /**
   * A unique ID associated with the provider of the avail to a station.
   */
  public final int uniqueProgramId;

  /**
   * When an avail is split into smaller ones, this identifies a particular subdivision of a longer
   * avail.
   */
  public final int availNum;

  /**
   * When an avail is split into smaller ones, this represents the expected number of individual
   * availS within the longer avail.
   */
  public final int availsExpected;

  private SpliceInsertCommand(
      long spliceEventId,
      boolean spliceEventCancelIndicator,
      boolean outOfNetwork,
      boolean programSpliceFlag,
      boolean spliceImmediate,
      long programSplicePts,
      long programSplicePlaybackPositionUs,
      List<SpliceComponent> components,
      boolean autoReturn,
      long breakDuration,
      int uniqueProgramId,
      int availNum,
      int availsExpected) {
    this.spliceEventId = spliceEventId;
    this.spliceEventCancelIndicator = spliceEventCancelIndicator;
    this.outOfNetwork = outOfNetwork;
    this.programSpliceFlag = programSpliceFlag;
    this.spliceImmediate = spliceImmediate;
    this.programSplicePts = programSplicePts;
    this.programSplicePlaybackPositionUs = programSplicePlaybackPositionUs;
    // Stores an unmodifiable view of the list.
    this.components = Collections.unmodifiableList(components);
    this.autoReturn = autoReturn;
    this.breakDuration = breakDuration;
    this.uniqueProgramId = uniqueProgramId;
    this.availNum = availNum;
    this.availsExpected = availsExpected;
  }

  /* package */ static SpliceInsertCommand parse(
      ScratchBuffer sectionData, long ptsAdjustment, TimestampAdjuster timestampAdjuster) {
    long spliceEventId = sectionData.readUnsignedInt();
    // Only the top bit of this byte is used; the other seven bits are skipped.
    boolean spliceEventCancelIndicator = (sectionData.readUnsignedByte() & 0x80) != 0;

    // These defaults remain for a cancelled event; -9223372036854775807L marks a time or duration
    // as unset.
    boolean outOfNetwork = false;
    boolean programSpliceFlag = false;
    boolean spliceImmediate = false;
    long programSplicePts = -9223372036854775807L;
    List<SpliceComponent> components = Collections.emptyList();
    boolean autoReturn = false;
    long breakDuration = -9223372036854775807L;
    int uniqueProgramId = 0;
    int availNum = 0;
    int availsExpected = 0;

    // A cancelled event consumes just 5 bytes: the event id and the flag byte.
    if (!spliceEventCancelIndicator) {
      // Bits from the top are: out of network, program splice, duration present, splice immediate.
      int headerByte = sectionData.readUnsignedByte();
      outOfNetwork = (headerByte & 0x80) != 0;
      programSpliceFlag = (headerByte & 0x40) != 0;
      boolean hasDuration = (headerByte & 0x20) != 0;
      spliceImmediate = (headerByte & 0x10) != 0;

      // The program-wide time is present only when the splice is not immediate.
      if (programSpliceFlag && !spliceImmediate) {
        programSplicePts = TimeSignalCommand.parsePtsTime(sectionData, ptsAdjustment);
      }
      if (!programSpliceFlag) {
        // The count is one byte, so there are 0 to 255 components. Each is a tag, followed by a
        // time unless the splice is immediate.
        int componentCount = sectionData.readUnsignedByte();
        components = new ArrayList<>(componentCount);
        for (int i = 0; i < componentCount; i++) {
          int componentTag = sectionData.readUnsignedByte();
          // Immediate components carry no time field, so nothing more is read and the unset value
          // is passed to the adjuster.
          long componentPts = spliceImmediate
              ? -9223372036854775807L
              : TimeSignalCommand.parsePtsTime(sectionData, ptsAdjustment);
          components.add(new SpliceComponent(componentTag, componentPts,
              timestampAdjuster.adjust(componentPts)));
        }
      }
      if (hasDuration) {
        // firstByte is a long, so the shift by 32 keeps the top duration bit. An int shifted by 32
        // would leave that bit at bit 0.
        long firstByte = sectionData.readUnsignedByte();
        autoReturn = (firstByte & 0x80) != 0;
        breakDuration =
            ((firstByte & 0x01) << 32) | sectionData.readUnsignedInt();
        // Converts 90 kHz ticks to microseconds, multiplying first to keep precision; 2,700,000
        // ticks become 30,000,000 µs. The duration is not shifted by ptsAdjustment.
        breakDuration = breakDuration * 1000 / 90;
      }
      // These three fields follow the optional duration and are read even when the duration is
      // absent.
      uniqueProgramId = sectionData.readUnsignedShort();
      availNum = sectionData.readUnsignedByte();
      availsExpected = sectionData.readUnsignedByte();
    }
    // The program time goes through the adjuster even when it is still unset.
    return new SpliceInsertCommand(
        spliceEventId,
        spliceEventCancelIndicator,
        outOfNetwork,
        programSpliceFlag,
        spliceImmediate,
        programSplicePts,
        timestampAdjuster.adjust(programSplicePts),
        components,
        autoReturn,
        breakDuration,
        uniqueProgramId,
        availNum,
        availsExpected);
  }

  // Object methods
  @Override
  public String toString() {
    return "SCTE-35 SpliceInsertCommand { programSplicePts=" + programSplicePts + ", programSplicePlaybackPositionUs= " + programSplicePlaybackPositionUs + " }";
  }
}
