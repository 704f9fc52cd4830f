package app.splice;

import app.bitstream.ScratchBuffer;
import app.bitstream.TimestampAdjuster;

/**
 * Represents a time signal command.
 */
public final class TimeSignalCommand extends SpliceCommand {

  /**
   * The pts time, in 90 kHz clock ticks, or unset if no time is specified.
   */
  public final long ptsTime;

  /**
   * The pts time, in microseconds.
   * Unset if the associated {@link #ptsTime} is unset.
   */
  public final long playbackPositionUs;

  private TimeSignalCommand(long ptsTime, long playbackPositionUs) {
    this.ptsTime = ptsTime;
    this.playbackPositionUs = playbackPositionUs;
  }

  /* package */ static TimeSignalCommand parse(
      ScratchBuffer sectionData, long ptsAdjustment, TimestampAdjuster adjuster) {
    long ptsTime = parsePtsTime(sectionData, ptsAdjustment);
    return new TimeSignalCommand(ptsTime, adjuster.adjust(ptsTime));
  }

  /* package */ static long parsePtsTime(ScratchBuffer sectionData, long ptsAdjustment) {
    // The top bit is time_specified_flag. When it is clear, only this byte is consumed and the
    // unset value is returned.
    long firstByte = sectionData.readUnsignedByte();
    long ptsTime = -9223372036854775807L;
    if ((firstByte & 0x80) != 0) {
      // The time_specified_flag is set.
      ptsTime = (((firstByte & 0x01) << 32) | sectionData.readUnsignedInt());
      ptsTime += ptsAdjustment;
      // Adding the adjustment can go past 33 bits, so the mask wraps the result; 0x1FFFFFFFF plus
      // 2 gives 1.
      ptsTime = ptsTime & 0x1FFFFFFFFL;
    }
    return ptsTime;
  }

  // Object methods
  @Override
  public String toString() {
    return "SCTE-35 TimeSignalCommand { ptsTime=" + ptsTime + ", playbackPositionUs= " + playbackPositionUs + " }";
  }
}
