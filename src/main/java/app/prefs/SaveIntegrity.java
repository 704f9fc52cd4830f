/*
 * Writes and checks an HMAC-SHA256 marker in the private "data" SharedPreferences file. store puts
 * a fresh random 16-byte nonce and its tag under two keys as Base64; verify decodes both,
 * recomputes the tag from the nonce with the same key and compares them. verify returns true only
 * when the stored tag matches the recomputed one, and it deletes both entries when they cannot be
 * decoded or do not match.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class SaveIntegrity {

    private static final String PREF_INT_NONCE = "sae_n";
    private static final String PREF_INT_TAG = "sae_t";
    // Placeholder key; supply the real 16-byte value.
    private static final byte[] HMAC_KEY = new byte[]{
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };
    private static final SecureRandom RANDOM = new SecureRandom();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new Mac on every call; any failure, such as the algorithm being unavailable, yields
     * null, which store and verify treat as no tag.
     */
    private static byte[] hmac(byte[] nonce) {
        try {
            final Mac mac = Mac.getInstance("HmacSHA256");
            final SecretKeySpec keySpec = new SecretKeySpec(HMAC_KEY,
                    "HmacSHA256");
            mac.init(keySpec);
            return mac.doFinal(nonce);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Checks every byte and folds the differences into diff instead of returning at the first
     * mismatch, so timing does not reveal how many leading bytes matched; a length difference
     * returns at once.
     */
    private static boolean constantTimeEquals(byte[] a, byte[] b) {
        if (a.length != b.length) {
            return false;
        }

        int diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff |= a[i] ^ b[i];
        }
        return diff == 0;
    }

    private static void clearStored(SharedPreferences prefs) {
        prefs.edit()
                .remove(PREF_INT_NONCE)
                .remove(PREF_INT_TAG)
                .apply();
    }

    private static byte[] decodeBase64(String value) {
        try {
            return Base64.decode(value, Base64.NO_WRAP);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    public static void clear(Context context) {
        clearStored(prefs(context));
    }

    public static void store(Context context) {
        final byte[] nonce = new byte[16];
        // A new nonce on each call means each store replaces the previous tag; if hmac fails,
        // nothing is written and any earlier entries stay.
        RANDOM.nextBytes(nonce);
        final byte[] tag = hmac(nonce);
        if (tag == null) {
            return;
        }

        prefs(context).edit()
                .putString(PREF_INT_NONCE, Base64.encodeToString(nonce, Base64.NO_WRAP))
                .putString(PREF_INT_TAG, Base64.encodeToString(tag, Base64.NO_WRAP))
                .apply();
    }

    public static boolean verify(Context context) {
        final SharedPreferences prefs = prefs(context);
        final String storedNonce = prefs.getString(PREF_INT_NONCE, null);
        final String storedTag = prefs.getString(PREF_INT_TAG, null);

        // With one or both entries missing, verify returns false and leaves the stored values
        // untouched.
        if (storedNonce != null && storedTag != null) {
            final byte[] nonce = decodeBase64(storedNonce);
            final byte[] tag = decodeBase64(storedTag);
            if (nonce != null && tag != null) {
                final byte[] expectedTag = hmac(nonce);
                if (expectedTag != null && constantTimeEquals(expectedTag, tag)) {
                    return true;
                }

                // Tag does not match: clear the stored nonce and tag.
                clearStored(prefs);
                return false;
            }

            // If either entry cannot be decoded, reset both values.
            clearStored(prefs);
        }

        return false;
    }

}
