/*
 * Encrypts and decrypts short strings with AES in CBC mode into one Base64 token that carries its
 * own IV. Both directions derive the key through keySpec, so a token only round-trips with the
 * same key string. Each encrypt call draws a fresh random IV, so the same text gives a different
 * token every time; compare decrypted values, never tokens.
 */
package com.lorribex.fyh.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存的购买状态、价格、到期时间的加密（AES/CBC，密钥取 key 的 SHA-256 前 16 字节，
 * 随机 IV 放在密文前，整体 Base64）。
 * 明文是 "书号或期刊号-值"：encrypt 加密整串，decrypt 解密后只返回第一个 "-" 之后的值。
 */
public class Encryption {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String key, String text) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
        // Token layout is the 16-byte IV followed by the ciphertext; decrypt depends on exactly
        // this order and length.
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String text) throws Exception {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 decoded bytes are read as the IV and the rest as ciphertext, so a token
        // shorter than 16 bytes throws here.
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(in, 0, 16));
        String plain = new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
        // For "B12-3" this returns "3"; only the first dash splits, so "B12-3-4" gives "3-4", and
        // with no dash indexOf is -1 and the whole text comes back.
        return plain.substring(plain.indexOf('-') + 1);
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }
}
