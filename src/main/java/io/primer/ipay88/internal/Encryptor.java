/*
 * Encrypts request text with AES under a fixed key and renders the bytes as single-line Base64 for
 * the key parameter posted to the gateway.
 */
package io.primer.ipay88.internal;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The key is this library's own, not the gateway's. */
public class Encryptor {

    private static final byte[] KEY = "solmero-ipay-key".getBytes();

    public byte[] encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        // The text is encoded as UTF-8 and then padded to 16-byte blocks; in ECB mode each block
        // is encrypted on its own.
        return cipher.doFinal(text.getBytes("UTF-8"));
    }

    public static String encode(byte[] data) {
        // NO_WRAP leaves out the line breaks Base64 would otherwise insert.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
