/*
 * Maps playback times to byte positions in an input made of equal-size blocks that start at a
 * fixed offset. The constructor counts the whole blocks between that offset and the end of the
 * input, then derives the duration from that count. f works out a block index from the requested
 * time, passed through P_2.o with bounds 0 and blockCount - 1. It then returns an a_2 built from
 * one or two S_2 points, each made from a time and a byte position.
 */
package player.extractor;

import d0.P_2;

import v0.Q_2;
import v0.S_2;

final class ConstantBitrateSeekMap implements Q_2 {

    private final Header header;
    private final int bitrate;
    private final long firstBlockPosition;
    private final long blockCount;
    private final long durationUs;

    public ConstantBitrateSeekMap(
            Header header, int bitrate, long inputPosition, long inputLength) {
        this.header = header;
        this.bitrate = bitrate;
        this.firstBlockPosition = inputPosition;
        // Integer division drops a trailing partial block; 10,000 bytes after the offset with
        // 1,024-byte blocks gives 9 blocks.
        blockCount = (inputLength - inputPosition) / header.blockSize;
        durationUs = blockIndexToTimeUs(blockCount);
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public boolean e() {
        return v0.P_2.a(this);
    }

    @Override
    public a_2 f(long timeUs) {
        long blockIndex =
                P_2.o((header.sampleRate * timeUs) / (1_000_000L * bitrate), 0, blockCount - 1);
        // For example, a first block at byte 100, a block size of 1,024 and index 3 give position
        // 3,172.
        long seekPosition = firstBlockPosition + (blockIndex * header.blockSize);
        long seekTimeUs = blockIndexToTimeUs(blockIndex);
        S_2 seekPoint = new S_2(seekTimeUs, seekPosition);
        // A second point is only added when the target lies after the first one and a next block exists
        if (seekTimeUs >= timeUs || blockIndex == blockCount - 1) {
            return new a_2(seekPoint);
        } else {
            long secondBlockIndex = blockIndex + 1;
            long secondSeekPosition = firstBlockPosition + (secondBlockIndex * header.blockSize);
            long secondSeekTimeUs = blockIndexToTimeUs(secondBlockIndex);
            S_2 secondSeekPoint = new S_2(secondSeekTimeUs, secondSeekPosition);
            return new a_2(seekPoint, secondSeekPoint);
        }
    }

    @Override
    public long h() {
        return durationUs;
    }

    private long blockIndexToTimeUs(long blockIndex) {
        return P_2.R0(blockIndex * bitrate, 1_000_000L, header.sampleRate);
    }
}
