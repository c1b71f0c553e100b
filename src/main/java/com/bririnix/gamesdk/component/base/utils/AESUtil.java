/*
 * Encrypts and decrypts strings with AES using a 16-byte key stretched from a seed string. Both
 * encrypt and decrypt derive the key through initKey and toKey, so the same seed must be passed to
 * each. Ciphertext travels as a string whose characters map one-to-one to bytes under ISO-8859-1,
 * which lets decrypt recover the exact bytes that encrypt produced.
 */
package com.bririnix.gamesdk.component.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具类
 */
public class AESUtil {

    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    public static final String KEY_ALGORITHM = "AES";

    public static byte[] initKey(String seed) throws Exception {
        String strSeed = "";
        // Appends the seed, the counter and the current length until the string has at least 16
        // characters. For seed "ab" the steps are "ab00", "ab00ab14", "ab00ab14ab28", then
        // "ab00ab14ab28ab312" (17 characters). An empty seed still ends, because each round adds
        // digits.
        for (int i = 0; strSeed.length() < 16; i++) {
            strSeed = strSeed + seed + Integer.toString(i) + Integer.toString(strSeed.length());
        }
        // 截取为16位的密钥
        while (strSeed.length() > 16) {
            // Trims the example above to "ab00ab14ab28ab31". ISO-8859-1 gives one byte per
            // character, so the key is always 16 bytes.
            strSeed = strSeed.substring(0, strSeed.length() - 1);
        }
        return strSeed.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static Key toKey(byte[] keyBytes) throws Exception {
        return new SecretKeySpec(keyBytes, KEY_ALGORITHM);
    }

    public static String decrypt(String data, String seed) throws Exception {
        Key key = toKey(initKey(seed));
        // Reverses the ISO-8859-1 mapping used by encrypt. If the bytes are not a validly padded
        // ciphertext for this key, doFinal throws.
        byte[] raw = data.getBytes(StandardCharsets.ISO_8859_1);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decrypted = cipher.doFinal(raw);
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    public static String encrypt(String data, String seed) throws Exception {
        Key key = toKey(initKey(seed));
        byte[] raw = data.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(raw);
        return new String(encrypted, StandardCharsets.ISO_8859_1);
    }
}
