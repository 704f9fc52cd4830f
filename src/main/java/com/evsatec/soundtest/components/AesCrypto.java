/*
 * Static AES helpers: generate a 128-bit key and a random 16-byte IV, convert keys to and from
 * Base64 text, and encrypt or decrypt UTF-8 strings with AES/CBC/PKCS5Padding. encrypt puts the IV
 * it was given at the front of its output, and decrypt splits it back out, so a string from
 * encrypt decrypts with the same key alone.
 */
package com.evsatec.soundtest.components;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCrypto {

    /**
     * Flag 0 is Android's default Base64 mode; the key takes whatever length the decoded bytes
     * have, so a bad length surfaces as InvalidKeyException at cipher init, not here.
     */
    public static SecretKey decodeKey(String str) {
        byte[] key = Base64.decode(str, 0);
        return new SecretKeySpec(key, 0, key.length, "AES");
    }

    // Input format: base64(iv) + ":" + base64(ciphertext)
    public static String decrypt(String str, SecretKey secretKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Only the first two colon-separated parts are read; Base64 never contains a colon, and
        // input with no colon throws ArrayIndexOutOfBoundsException.
        String[] split = str.split(":");
        byte[] iv = Base64.decode(split[0], 0);
        byte[] message = Base64.decode(split[1], 0);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
        // doFinal checks the PKCS5 padding, so a wrong key or changed ciphertext usually throws
        // BadPaddingException instead of returning text.
        return new String(cipher.doFinal(message), "UTF-8");
    }

    public static String encodeKey(SecretKey secretKey) {
        return Base64.encodeToString(secretKey.getEncoded(), 0);
    }

    /**
     * iv must be 16 bytes, the AES block size; ciphertext length is the UTF-8 byte count rounded
     * up to the next multiple of 16, e.g. 5 bytes give 16 and 16 bytes give 32.
     */
    public static String encrypt(String str, SecretKey secretKey, byte[] iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));

        byte[] data = cipher.doFinal(str.getBytes("UTF-8"));
        return Base64.encodeToString(iv, 0) + ":" + Base64.encodeToString(data, 0);
    }

    public static byte[] generateIv() {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        return iv;
    }

    public static SecretKey generateKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        // Keys made here are 16 bytes and round-trip through encodeKey and decodeKey.
        keyGenerator.init(128, new SecureRandom());
        return keyGenerator.generateKey();
    }
}
