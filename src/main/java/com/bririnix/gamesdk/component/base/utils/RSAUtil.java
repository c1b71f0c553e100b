/*
 * Encrypts a string with an RSA public key embedded in the class and returns the result
 * Base64-encoded. getEncryptContent decodes the embedded Base64 text into an X.509 public key,
 * encrypts the string's bytes with it, and encodes the ciphertext. Key parsing errors are logged
 * and yield null, while encryption errors surface as a RuntimeException.
 */
package com.bririnix.gamesdk.component.base.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密工具类
 */
public final class RSAUtil {
    /**
     * 加密数据
     */
    private static byte[] encryptData(byte[] source, PublicKey publicKey) {
        try {
            // The bare "RSA" transformation leaves mode and padding to the provider's defaults.
            // doFinal throws when the input is larger than one RSA block can hold.
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(source);
        } catch (Exception e) {
            // Only the message is kept, so the original exception type and stack trace are lost.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 得到公钥
     *
     * @param key 密钥字符串（经过base64编码）
     */
    private static PublicKey getPublicKey(String key) {
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            // The key text is Base64 of an X.509 SubjectPublicKeyInfo encoding.
            byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            return kf.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
        // A null key makes cipher.init in encryptData fail, and that failure surfaces as its
        // RuntimeException.
        return null;
    }

    public static String getEncryptContent(String account) {
        PublicKey publicKey = getPublicKey(getPublicKey());
        // account.getBytes() encodes with the platform default charset.
        byte[] resultBt = encryptData(account.getBytes(), publicKey);
        // Base64.DEFAULT output includes line breaks, so callers receive a multi-line string.
        return new String(Base64.encode(resultBt, Base64.DEFAULT));
    }

    private static String getPublicKey() {
		// Each line ends in \r, and the lines are concatenated into one Base64 string for
		// getPublicKey(String).
		return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6wrivTj0Hf4TMOjwzUyp\r" +
               "hdom9YHy1rywH23AKlTWRw5ZfWCMIp0L+zMmp4BIFRWdkoML/KLZ1B1QxHYzFwZK\r" +
               "Xe9eebXxu1gjb6UP1opivNV4GO4SkajF5SnrIWfXucawn69AMKcmsOu8j4MImxOD\r" +
               "LXqQBKLsMxam9vwjiHxJDAZmcw9o+qTTvc/w7KKeWW6+pZiQNVhiqHE9NXBhkrPS\r" +
               "Vu7IBXhOYLI1yLVNdsnZpjumj3sTmWB+L5MXxn20Xyd531rUlTy+myCXkRR2kMS4\r" +
               "UGyEX3bq8cch1r1zdwHKna+1Gdq3Hzqn1VGNhzg/9JwaunJl80CojCF+OKyJQ9VA\r" +
               "AwIDAQAB\r";
    }

}
