// Stand-in for Facebook Conceal 1.1.3's com.facebook.crypto.exception.CryptoInitializationException
// (written for this project; not the library's code). Thrown when the cipher the stand-in
// uses (JDK AES/GCM/NoPadding) is not available.
package com.facebook.crypto.exception;

public class CryptoInitializationException extends Exception {
    private static final long serialVersionUID = 1L;

    public CryptoInitializationException(String message) {
        super(message);
    }

    public CryptoInitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
