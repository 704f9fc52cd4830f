package app.splice;

import app.bitstream.ScratchBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a splice schedule command.
 */
public final class SpliceScheduleCommand extends SpliceCommand {

  /**
   * Component information for a splice schedule event.
   */
  public static final class ScheduleComponent {

    /**
     * The tag that identifies the elementary stream carrying the component.
     */
    public final int componentTag;

    /**
     * The UTC splice time.
     */
    public final long utcSpliceTime;

    private ScheduleComponent(int componentTag, long utcSpliceTime) {
      this.componentTag = componentTag;
      this.utcSpliceTime = utcSpliceTime;
    }

  }

  /**
   * Data for a splice schedule event.
   */
  public static final class ScheduleEvent {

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
     * The list of components that define the program splice event, if {@link #programSpliceFlag} is
     * set to {@code false}. Empty if the associated {@link #programSpliceFlag} is set to
     * {@code true}.
     */
    public final List<ScheduleComponent> components;

    /**
     * The UTC splice time, or unset if {@link #programSpliceFlag} is set to {@code false}.
     */
    public final long utcSpliceTime;

    /**
     * Indicates whether the splice event should return to the network feed after the splice
     * event.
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
     * When an avail is split into smaller availS, this identifies a particular subdivision of a
     * longer avail.
     */
    public final int availNum;

    /**
     * When an avail is split into smaller availS, this represents the expected number of individual
     * availS within the longer avail.
     */
    public final int availsExpected;

    private ScheduleEvent(
        long spliceEventId,
        boolean spliceEventCancelIndicator,
        boolean outOfNetwork,
        boolean programSpliceFlag,
        List<ScheduleComponent> components,
        long utcSpliceTime,
        boolean autoReturn,
        long breakDuration,
        int uniqueProgramId,
        int availNum,
        int availsExpected) {
      this.spliceEventId = spliceEventId;
      this.spliceEventCancelIndicator = spliceEventCancelIndicator;
      this.outOfNetwork = outOfNetwork;
      this.programSpliceFlag = programSpliceFlag;
      // Stores an unmodifiable view of the list.
      this.components = Collections.unmodifiableList(components);
      this.utcSpliceTime = utcSpliceTime;
      this.autoReturn = autoReturn;
      this.breakDuration = breakDuration;
      this.uniqueProgramId = uniqueProgramId;
      this.availNum = availNum;
      this.availsExpected = availsExpected;
    }

    private static ScheduleEvent parseEvent(ScratchBuffer sectionData) {
      long spliceEventId = sectionData.readUnsignedInt();
      // Only the top bit of this byte is read; the rest is skipped.
      boolean spliceEventCancelIndicator = (sectionData.readUnsignedByte() & 0x80) != 0;

      // These defaults remain for a cancelled event; -9223372036854775807L marks a time or
      // duration as unset.
      boolean outOfNetwork = false;
      boolean programSpliceFlag = false;
      boolean durationFlag = false;
      // Starts as an empty mutable list and is replaced when components are present.
      List<ScheduleComponent> components = new ArrayList<>();
      long utcSpliceTime = -9223372036854775807L;
      boolean autoReturn = false;
      long breakDuration = -9223372036854775807L;
      int uniqueProgramId = 0;
      int availNum = 0;
      int availsExpected = 0;

      // A cancelled event consumes only the 4-byte id and one flag byte.
      if (!spliceEventCancelIndicator) {
        // Only three bits of this byte are read. There is no splice-immediate bit, so every event
        // that is not cancelled carries UTC times.
        int headerByte = sectionData.readUnsignedByte();
        outOfNetwork = (headerByte & 0x80) != 0;
        programSpliceFlag = (headerByte & 0x40) != 0;
        durationFlag = (headerByte & 0x20) != 0;
        // The component block and the program time test opposite values of the flag, so exactly
        // one of them is read.
        if (!programSpliceFlag) {
          int componentCount = sectionData.readUnsignedByte();
          components = new ArrayList<>(componentCount);
          for (int i = 0; i < componentCount; i++) {
            int componentTag = sectionData.readUnsignedByte();
            // Component times are kept as raw unsigned 32-bit values and are neither converted nor
            // adjusted.
            long componentUtcSpliceTime = sectionData.readUnsignedInt();
            components.add(new ScheduleComponent(componentTag, componentUtcSpliceTime));
          }
        }
        if (programSpliceFlag) {
          utcSpliceTime = sectionData.readUnsignedInt();
        }
        if (durationFlag) {
          // firstByte is a long, so the shift by 32 keeps the top duration bit.
          long firstByte = sectionData.readUnsignedByte();
          autoReturn = (firstByte & 0x80) != 0;
          breakDuration =
              ((firstByte & 0x01) << 32) | sectionData.readUnsignedInt();
          // Converts 90 kHz ticks to microseconds; 90 ticks become 1,000 µs.
          breakDuration = breakDuration * 1000 / 90;
        }
        // These are read after the optional duration, whether or not the duration was present.
        uniqueProgramId = sectionData.readUnsignedShort();
        availNum = sectionData.readUnsignedByte();
        availsExpected = sectionData.readUnsignedByte();
      }
      return new ScheduleEvent(
          spliceEventId,
          spliceEventCancelIndicator,
          outOfNetwork,
          programSpliceFlag,
          components,
          utcSpliceTime,
          autoReturn,
          breakDuration,
          uniqueProgramId,
          availNum,
          availsExpected);
    }

  }

  /**
   * The list of splice events.
   */
  public final List<ScheduleEvent> spliceEvents;

  private SpliceScheduleCommand(List<ScheduleEvent> spliceEvents) {
    this.spliceEvents = Collections.unmodifiableList(spliceEvents);
  }

  /* package */ static SpliceScheduleCommand parse(ScratchBuffer sectionData) {
    // Events vary in length, so they must be parsed in order. A count of 0 gives an empty list.
    int spliceCount = sectionData.readUnsignedByte();
    List<ScheduleEvent> spliceEvents = new ArrayList<>(spliceCount);
    for (int i = 0; i < spliceCount; i++) {
      spliceEvents.add(ScheduleEvent.parseEvent(sectionData));
    }
    return new SpliceScheduleCommand(spliceEvents);
  }

}
