/*
 * Parses one SCTE-35 splice info section into an AitTable holding at most one splice command. The
 * byte reader, bit reader and timestamp adjuster are fields reused across calls.
 */
package app.splice;

import app.bitstream.BitReader;
import app.bitstream.ScratchBuffer;
import app.bitstream.TimestampAdjuster;
import app.parser.BinaryParser;
import app.parser.ParserContext;
import app.table.AitTable;

import java.nio.ByteBuffer;

/**
 * Parses SCTE-35 splice info sections.
 */
public final class SpliceCommandParser extends BinaryParser {

  private final ScratchBuffer byteReader;
  private final BitReader bitReader;

  private TimestampAdjuster timestampAdjuster;

  /**
   * Creates a new parser for SCTE-35 splice info sections.
   */
  public SpliceCommandParser() {
    byteReader = new ScratchBuffer();
    bitReader = new BitReader();
  }

  @Override
  protected AitTable parseSection(ParserContext context, ByteBuffer buffer) {
    // The adjuster is rebuilt when it is absent or when the context timestamp no longer matches
    // its last timestamp. For example, base 1000 and timestamp 400 give an offset of 600.
    if (timestampAdjuster == null || context.timestamp != timestampAdjuster.getLastTimestamp()) {
      timestampAdjuster = new TimestampAdjuster(context.baseTimestamp);
      long adjust = context.baseTimestamp - context.timestamp;
      timestampAdjuster.setOffset(adjust);
    }

    final byte[] bufferArray = buffer.array();
    final int buffLimit = buffer.limit();

    byteReader.reset(bufferArray, buffLimit);
    bitReader.reset(bufferArray, buffLimit);
    // The header is 39 skipped bits, 33 pts bits, 20 skipped bits, 12 length bits and 8 type bits.
    // That totals 112 bits, the same 14 bytes later skipped on byteReader.
    bitReader.skipBits(39);
    // The pts adjustment is 33 bits wide.
    long ptsAdjustment = (long) bitReader.readBits(1) << 32 | (bitReader.readBits(32) & 0xFFFFFFFFL);
    bitReader.skipBits(20);
    int spliceCommandLength = bitReader.readBits(12);
    int spliceCommandType = bitReader.readBits(8);
    byteReader.skip(14);// skip the header bytes already read through the bit reader
    final SpliceCommand command;
    switch (spliceCommandType) {
      case 0x00:
        command = new SpliceNullCommand();
        break;
      case 0x04:
        command = SpliceScheduleCommand.parse(byteReader);
        break;
      case 0x05:
        command = SpliceInsertCommand.parse(byteReader, ptsAdjustment, timestampAdjuster);
        break;
      case 0x06:
        command = TimeSignalCommand.parse(byteReader, ptsAdjustment, timestampAdjuster);
        break;
      case 0xFF:
        // A private command needs 4 bytes for its identifier and must fit after the 14-byte
        // header; out-of-range lengths yield no command.
        if (spliceCommandLength < 4 || spliceCommandLength > buffLimit - 14) {
          command = null;
        } else {
          command = PrivateCommand.parse(byteReader, spliceCommandLength, ptsAdjustment);
        }
        break;
      default:
        command = null;
        break;
    }
    // Unknown or rejected types give an empty AitTable instead of null.
    if (command == null) {
      return new AitTable();
    }

    return new AitTable(new AitTable.ExportableEntry[]{command});
  }

}
