// Stand-in for Facebook Conceal 1.1.3's com.facebook.crypto.keychain.KeyChain (written for
// this project; not the library's code). The project's utils.MyKeyChain implements it.
// The stand-in Crypto takes the AES key size from getCipherKey() (16, 24 or 32 bytes) and
// the IV size from getNewIV(); getMacKey() is part of the interface but AES-GCM does not use it.
package com.facebook.crypto.keychain;

import com.facebook.crypto.exception.KeyChainException;

public interface KeyChain {
    byte[] getCipherKey() throws KeyChainException;

    byte[] getMacKey() throws KeyChainException;

    byte[] getNewIV() throws KeyChainException;

    void destroyKeys();
}
