/*
 * Round-trips a Chinese string with digits through AESUtil.encrypt and decrypt using the same
 * seed, checking that the ciphertext differs from the input and decrypts back to it.
 */
package com.bririnix.gamesdk.component.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AESUtilTest {

    @Test
    public void chineseTextSurvivesEncryptAndDecrypt() throws Exception {
        String cipherText = AESUtil.encrypt("玩家充值30元", "seed");
        // Guards against encrypt returning its input unchanged, which would make the round trip
        // pass trivially.
        assertNotEquals("玩家充值30元", cipherText);
        assertEquals("玩家充值30元", AESUtil.decrypt(cipherText, "seed"));
    }
}
