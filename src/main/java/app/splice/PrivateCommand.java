package app.splice;

import app.bitstream.ScratchBuffer;

/** Represents a private command. */
public final class PrivateCommand extends SpliceCommand {

  /** The {@code ptsAdjustment} specified in the splice info section. */
  public final long ptsAdjustment;

  /** Identifier for the private command. */
  public final long identifier;

  /** Data for the command. */
  public final byte[] commandBytes;

  private PrivateCommand(long identifier, byte[] commandBytes, long ptsAdjustment) {
    this.ptsAdjustment = ptsAdjustment;
    this.identifier = identifier;
    this.commandBytes = commandBytes;
  }

  /* package */ static PrivateCommand parse(
      ScratchBuffer sectionData, int commandLength, long ptsAdjustment) {
    // The caller guarantees commandLength is at least 4. The first 4 bytes are the identifier and
    // the rest are copied, so a commandLength of 10 gives 6 private bytes.
    long identifier = sectionData.readUnsignedInt();
    byte[] privateBytes = new byte[commandLength - 4]; // Subtract identifier size
    sectionData.readBytes(privateBytes, 0, privateBytes.length);
    return new PrivateCommand(identifier, privateBytes, ptsAdjustment);
  }

  // Object methods
  @Override
  public String toString() {
    // The private bytes are left out of this string.
    return "SCTE-35 PrivateCommand { ptsAdjustment=" + ptsAdjustment + ", identifier= " + identifier + " }";
  }
}
