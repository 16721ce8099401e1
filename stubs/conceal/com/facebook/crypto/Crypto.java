// Stand-in for Facebook Conceal 1.1.3's com.facebook.crypto.Crypto (written for this project;
// not the library's code). The real class does its work in libconceal.so, which cannot load on
// the JVM; this one does the same job with the JDK:
//   AES/GCM/NoPadding, 128-bit tag, key from KeyChain.getCipherKey() (16/24/32 bytes),
//   a fresh IV from KeyChain.getNewIV() for every stream, the Entity's UTF-8 bytes as
//   additional authenticated data.
// Stream layout: IV | ciphertext | 16-byte tag. It is NOT Conceal's on-device format, so files
// encrypted on a device cannot be read with it (and vice versa).
// Reading decrypts and checks the tag before handing out any byte: tampered data, a wrong
// Entity or a wrong key make the first read()/available()/skip() throw IOException.
package com.facebook.crypto;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;
import com.facebook.crypto.util.NativeCryptoLibrary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int TAG_BITS = 128;
    private static final int TAG_BYTES = TAG_BITS / 8;

    private final KeyChain keyChain;
    private final NativeCryptoLibrary nativeCryptoLibrary;

    public Crypto(KeyChain keyChain, NativeCryptoLibrary nativeCryptoLibrary) {
        if (keyChain == null || nativeCryptoLibrary == null) {
            throw new IllegalArgumentException("keyChain and nativeCryptoLibrary must not be null");
        }
        this.keyChain = keyChain;
        this.nativeCryptoLibrary = nativeCryptoLibrary;
    }

    /** True when the cipher can be used (here: the JDK provides AES/GCM/NoPadding). */
    public boolean isAvailable() {
        try {
            nativeCryptoLibrary.ensureCryptoLoaded();
            return true;
        } catch (CryptoInitializationException e) {
            return false;
        }
    }

    /**
     * Returns a stream that encrypts what is written to it into {@code cipherStream}. The IV is
     * written at once; the tag is written by close(), which also closes {@code cipherStream}.
     */
    public OutputStream getCipherOutputStream(OutputStream cipherStream, Entity entity)
            throws IOException, CryptoInitializationException, KeyChainException {
        if (cipherStream == null || entity == null) {
            throw new IllegalArgumentException("stream and entity must not be null");
        }
        nativeCryptoLibrary.ensureCryptoLoaded();
        SecretKeySpec key = cipherKey();
        byte[] iv = keyChain.getNewIV();
        if (iv == null || iv.length == 0) {
            throw new KeyChainException("KeyChain.getNewIV() returned no bytes");
        }
        Cipher cipher = newCipher();
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
        } catch (GeneralSecurityException e) {
            throw new KeyChainException("cannot initialise AES-GCM with the KeyChain's key/IV", e);
        }
        cipher.updateAAD(entity.getBytes());
        cipherStream.write(iv);
        return new EncryptingOutputStream(cipherStream, cipher);
    }

    /**
     * Returns a stream of the plaintext of {@code cipherStream}. The whole input is read and its
     * tag checked on the first read()/available()/skip(); a failed check throws IOException and
     * no plaintext is returned. close() closes {@code cipherStream}.
     */
    public InputStream getCipherInputStream(InputStream cipherStream, Entity entity)
            throws IOException, CryptoInitializationException, KeyChainException {
        if (cipherStream == null || entity == null) {
            throw new IllegalArgumentException("stream and entity must not be null");
        }
        nativeCryptoLibrary.ensureCryptoLoaded();
        SecretKeySpec key = cipherKey();
        // Decrypting asks the KeyChain for a new IV only to learn how long an IV is; the library
        // takes that length from its cipher config and does not call getNewIV() when decrypting.
        byte[] sizeProbe = keyChain.getNewIV();
        if (sizeProbe == null || sizeProbe.length == 0) {
            throw new KeyChainException("KeyChain.getNewIV() returned no bytes");
        }
        return new DecryptingInputStream(cipherStream, newCipher(), key, sizeProbe.length,
                entity.getBytes());
    }

    private SecretKeySpec cipherKey() throws KeyChainException {
        byte[] key = keyChain.getCipherKey();
        if (key == null || (key.length != 16 && key.length != 24 && key.length != 32)) {
            throw new KeyChainException("KeyChain.getCipherKey() must return 16, 24 or 32 bytes");
        }
        return new SecretKeySpec(key, "AES"); // copies the bytes
    }

    private static Cipher newCipher() throws CryptoInitializationException {
        try {
            return Cipher.getInstance(TRANSFORMATION);
        } catch (GeneralSecurityException e) {
            throw new CryptoInitializationException(TRANSFORMATION + " is not available", e);
        }
    }

    private static final class EncryptingOutputStream extends OutputStream {
        private final OutputStream out;
        private final Cipher cipher;
        private boolean closed;

        EncryptingOutputStream(OutputStream out, Cipher cipher) {
            this.out = out;
            this.cipher = cipher;
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[] {(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            if (closed) {
                throw new IOException("Stream closed");
            }
            if (off < 0 || len < 0 || off + len > b.length) {
                throw new IndexOutOfBoundsException();
            }
            if (len == 0) {
                return;
            }
            byte[] encrypted = cipher.update(b, off, len);
            if (encrypted != null && encrypted.length > 0) {
                out.write(encrypted);
            }
        }

        @Override
        public void flush() throws IOException {
            if (!closed) {
                out.flush();
            }
        }

        @Override
        public void close() throws IOException {
            if (closed) {
                return;
            }
            closed = true;
            try {
                out.write(cipher.doFinal());
                out.flush();
            } catch (GeneralSecurityException e) {
                throw new IOException("AES-GCM encryption failed", e);
            } finally {
                out.close();
            }
        }
    }

    private static final class DecryptingInputStream extends InputStream {
        private final InputStream in;
        private final Cipher cipher;
        private final SecretKeySpec key;
        private final int ivLength;
        private final byte[] aad;
        private ByteArrayInputStream plain;
        private boolean closed;

        DecryptingInputStream(InputStream in, Cipher cipher, SecretKeySpec key, int ivLength,
                              byte[] aad) {
            this.in = in;
            this.cipher = cipher;
            this.key = key;
            this.ivLength = ivLength;
            this.aad = aad;
        }

        private ByteArrayInputStream plain() throws IOException {
            if (closed) {
                throw new IOException("Stream closed");
            }
            if (plain != null) {
                return plain;
            }
            byte[] iv = new byte[ivLength];
            int got = 0;
            while (got < ivLength) {
                int n = in.read(iv, got, ivLength - got);
                if (n < 0) {
                    throw new IOException("encrypted data too short: no complete IV");
                }
                got += n;
            }
            // All of the ciphertext, and then all of the plaintext, is held in memory here; the
            // library decrypts in chunks as the caller reads.
            ByteArrayOutputStream rest = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) >= 0) {
                rest.write(buf, 0, n);
            }
            if (rest.size() < TAG_BYTES) {
                throw new IOException("encrypted data too short: no complete tag");
            }
            try {
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
                cipher.updateAAD(aad);
                plain = new ByteArrayInputStream(cipher.doFinal(rest.toByteArray()));
            } catch (AEADBadTagException e) {
                throw new IOException(
                        "authentication failed: data changed, or wrong Entity or key", e);
            } catch (GeneralSecurityException e) {
                throw new IOException("AES-GCM decryption failed", e);
            }
            return plain;
        }

        @Override
        public int read() throws IOException {
            return plain().read();
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            return plain().read(b, off, len);
        }

        @Override
        public long skip(long n) throws IOException {
            return plain().skip(n);
        }

        @Override
        public int available() throws IOException {
            return plain().available();
        }

        @Override
        public void close() throws IOException {
            if (closed) {
                return;
            }
            closed = true;
            plain = null;
            in.close();
        }
    }
}
