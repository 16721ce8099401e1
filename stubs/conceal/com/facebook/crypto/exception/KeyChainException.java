// Stand-in for Facebook Conceal 1.1.3's com.facebook.crypto.exception.KeyChainException
// (written for this project; not the library's code). Thrown when a KeyChain cannot supply
// usable key material.
package com.facebook.crypto.exception;

public class KeyChainException extends Exception {
    private static final long serialVersionUID = 1L;

    public KeyChainException(String message) {
        super(message);
    }

    public KeyChainException(String message, Throwable cause) {
        super(message, cause);
    }
}
