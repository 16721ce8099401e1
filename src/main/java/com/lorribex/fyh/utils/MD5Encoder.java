/*
 * Hashes the UTF-8 bytes of a string with MD5 and hex-encodes the digest.
 */
package com.lorribex.fyh.utils;

import java.security.MessageDigest;

/**
 * 字符串的 MD5（32 位小写十六进制），用作下载文件和缓存目录的名字
 */
public class MD5Encoder {

    public static String EncoderByMd5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0-255, so -1 prints as "ff" and
                // every byte gives two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // If hashing fails, the input string itself is returned.
            return str;
        }
    }
}
