/*
 * Holds the parameters of one encrypted sample and mirrors them into a single reusable
 * MediaCodec.CryptoInfo, which getCryptoInfo hands out. setSampleInfo writes each field into both
 * this object and that CryptoInfo. On API 24 and up it also applies the encrypted/clear block
 * pattern through PatternHolder. addClearBytes grows the clear byte count of the first subsample
 * in place, on an array shared with the CryptoInfo.
 */
package codec;

import android.media.MediaCodec;
import android.os.Build;

import com.google.common.base.o_2;

public final class CryptoSampleInfo {
    private final PatternHolder patternHolder;
    private final MediaCodec.CryptoInfo cryptoInfo;
    public int numSubSamples;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public byte[] key;
    public byte[] iv;
    public int mode;
    public int encryptedBlocks;
    public int clearBlocks;

    public CryptoSampleInfo() {
        cryptoInfo = new MediaCodec.CryptoInfo();
        // CryptoInfo.Pattern exists only from API 24, so older devices get no holder, and
        // setSampleInfo skips the pattern step under the same check.
        patternHolder = Build.VERSION.SDK_INT >= 24 ? new PatternHolder(cryptoInfo) : null;
    }

    public MediaCodec.CryptoInfo getCryptoInfo() {
        return cryptoInfo;
    }

    public void addClearBytes(int count) {
        if (count == 0) {
            return;
        }
        // The first nonzero call creates a one-entry array and shares it with cryptoInfo, so later
        // increments show up there without another assignment; a count of 0 returns before any
        // array is made.
        if (numBytesOfClearData == null) {
            numBytesOfClearData = new int[1];
            cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        }
        numBytesOfClearData[0] += count;
    }

    public void setSampleInfo(
            int numSubSamples,
            int[] numBytesOfClearData,
            int[] numBytesOfEncryptedData,
            byte[] key,
            byte[] iv,
            int mode,
            int encryptedBlocks,
            int clearBlocks) {
        this.numSubSamples = numSubSamples;
        // Arrays are stored by reference in both places, so later writes to them by the caller are
        // also seen through cryptoInfo.
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
        cryptoInfo.numSubSamples = numSubSamples;
        cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
        cryptoInfo.key = key;
        cryptoInfo.iv = iv;
        cryptoInfo.mode = mode;
        if (Build.VERSION.SDK_INT >= 24) {
            ((PatternHolder) o_2.n(patternHolder)).applyPattern(encryptedBlocks, clearBlocks);
        }
    }

    private static final class PatternHolder {
        private final MediaCodec.CryptoInfo cryptoInfo;
        private final MediaCodec.CryptoInfo.Pattern pattern;

        private PatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
            this.cryptoInfo = cryptoInfo;
            pattern = CryptoPatternFactory.create(0, 0);
        }

        private void applyPattern(int numEncryptedBlocks, int numClearBlocks) {
            pattern.set(numEncryptedBlocks, numClearBlocks);
            cryptoInfo.setPattern(pattern);
        }
    }
}
