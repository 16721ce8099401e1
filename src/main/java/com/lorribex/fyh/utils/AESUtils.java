/*
 * Encrypts a string with AES under a key fitted by keySpec and returns Base64 text.
 */
package com.lorribex.fyh.utils;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密（AES/ECB/PKCS5Padding），结果 Base64（不换行）。
 * 密钥取 key 的 UTF-8 字节：长度为 16/24/32 时原样使用，否则补 0 到下一个合法长度（超过 32 字节截断）。
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String aesEncrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
        // Content is read as UTF-8 and padded to whole 16-byte blocks: 5 bytes give 16 bytes of
        // ciphertext, which NO_WRAP encodes as 24 characters on one line.
        byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        byte[] raw = key.getBytes("UTF-8");
        int length;
        // Examples: a 10-byte key is padded to 16, a 20-byte key to 24, and a 40-byte key is cut
        // to its first 32 bytes.
        if (raw.length <= 16) {
            length = 16;
        } else if (raw.length <= 24) {
            length = 24;
        } else {
            length = 32;
        }
        return new SecretKeySpec(Arrays.copyOf(raw, length), "AES");
    }
}
