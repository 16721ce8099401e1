// Stand-in for Facebook Conceal 1.1.3's com.facebook.crypto.util.SystemNativeCryptoLibrary
// (written for this project; not the library's code). The real class loads libconceal.so,
// which cannot load on the JVM; this one loads nothing and instead checks that the JDK
// provides AES/GCM/NoPadding, which the stand-in Crypto uses.
package com.facebook.crypto.util;

import com.facebook.crypto.exception.CryptoInitializationException;

import javax.crypto.Cipher;

public class SystemNativeCryptoLibrary implements NativeCryptoLibrary {
    private volatile boolean loaded;

    public SystemNativeCryptoLibrary() {
    }

    @Override
    public void ensureCryptoLoaded() throws CryptoInitializationException {
        if (loaded) {
            return;
        }
        try {
            Cipher.getInstance("AES/GCM/NoPadding");
        } catch (Exception e) {
            throw new CryptoInitializationException("AES/GCM/NoPadding is not available", e);
        }
        loaded = true;
    }
}
