// Stand-in for the app's content server: decodes the DES-encrypted form fields the app sends.
package server;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The reverse of the app's field encryption: DES/CBC/PKCS5Padding, key = the first 8 UTF-8 bytes
 * of the key string, IV = the same 8 bytes, cipher text as hex.
 */
final class DesCodec {
    private DesCodec() {
    }

    /** Returns the plain text, or null when the value is not hex or does not decrypt with this key. */
    static String decrypt(String hex, String key) {
        if (hex == null || hex.isEmpty() || hex.length() % 16 != 0) {
            return null;
        }
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                int hi = Character.digit(hex.charAt(2 * i), 16);
                int lo = Character.digit(hex.charAt(2 * i + 1), 16);
                if (hi < 0 || lo < 0) {
                    return null;
                }
                data[i] = (byte) (hi << 4 | lo);
            }
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)),
                    new IvParameterSpec(k, 0, 8));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
