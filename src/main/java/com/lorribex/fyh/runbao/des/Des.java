/*
 * Single static helper that turns a string and a key into hex ciphertext.
 */
package com.lorribex.fyh.runbao.des;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 请求字段加密：DES/CBC/PKCS5Padding，密钥取 key 的前 8 个字节，向量与密钥相同，
 * 结果为小写十六进制，可直接拼进 URL。
 */
public class Des {
    public static String encryptDES(String encryptString, String encryptKey) throws Exception {
        byte[] key = encryptKey.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The key spec and the IV both read the first 8 key bytes. A key under 8 UTF-8 bytes
        // throws before anything is encrypted, and bytes past the eighth make no difference.
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key, 0, 8));
        // Padding rounds up to whole 8-byte blocks: 5 input bytes give 8 output bytes and 16 hex
        // characters, and exactly 8 input bytes give 16 bytes and 32 characters.
        byte[] data = cipher.doFinal(encryptString.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // The mask turns each byte into 0..255, so -1 prints as "ff" and 10 as "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
