/*
 * Supplies keys to the crypto library by hashing the stored passphrase on demand. The cipher and
 * MAC keys are computed on first request and cached; the synchronized getters and destroyKeys
 * share that cache, so concurrent callers see a single array. After destroyKeys the next getter
 * call hashes the passphrase again and yields the same bytes.
 */
package com.lorribex.fyh.utils;

import android.content.Context;

import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * 由固定口令派生密钥的 KeyChain：同一口令在任何设备上得到同一把密钥，加密过的下载文件换机后仍可解密。
 * 加密密钥为口令的 SHA-256（32 字节），MAC 密钥为 SHA-512（64 字节），每次加密取 12 字节随机 IV。
 */
public class MyKeyChain implements KeyChain {
    private final String mKey;
    private final SecureRandom mRandom = new SecureRandom();
    private byte[] mCipherKey;
    private byte[] mMacKey;

    public MyKeyChain(Context context, String key) {
        mKey = key;
    }

    @Override
    public synchronized byte[] getCipherKey() throws KeyChainException {
        if (mCipherKey == null) {
            mCipherKey = digest("SHA-256");
        }
        return mCipherKey;
    }

    @Override
    public synchronized byte[] getMacKey() throws KeyChainException {
        if (mMacKey == null) {
            mMacKey = digest("SHA-512");
        }
        return mMacKey;
    }

    @Override
    public byte[] getNewIV() throws KeyChainException {
        // A new 12-byte IV is drawn on every call; IVs are never cached.
        byte[] iv = new byte[12];
        mRandom.nextBytes(iv);
        return iv;
    }

    @Override
    public synchronized void destroyKeys() {
        if (mCipherKey != null) {
            // Zeroing before dropping the reference wipes the key bytes from any array a caller
            // still holds.
            Arrays.fill(mCipherKey, (byte) 0);
        }
        if (mMacKey != null) {
            Arrays.fill(mMacKey, (byte) 0);
        }
        mCipherKey = null;
        mMacKey = null;
    }

    private byte[] digest(String algorithm) throws KeyChainException {
        try {
            return MessageDigest.getInstance(algorithm).digest(mKey.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is wrapped in KeyChainException so callers only handle the
            // interface's exception type.
            throw new KeyChainException(algorithm, e);
        }
    }
}
