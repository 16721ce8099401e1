// Stand-in for Facebook Conceal 1.1.3's com.facebook.crypto.util.NativeCryptoLibrary (written
// for this project; not the library's code). The type of Crypto's second constructor argument.
package com.facebook.crypto.util;

import com.facebook.crypto.exception.CryptoInitializationException;

public interface NativeCryptoLibrary {
    /** Throws if the cipher implementation cannot be used. */
    void ensureCryptoLoaded() throws CryptoInitializationException;
}
