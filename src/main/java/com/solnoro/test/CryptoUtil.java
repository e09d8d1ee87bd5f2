/*
 * Offers two string helpers: a hex digest of a string's bytes, and decryption of Base64 text with
 * a 16-character key. The cipher algorithm and transformation are decoded constants. Failures are
 * printed and turned into an empty string or null instead of being thrown.
 */
package com.solnoro.test;

import android.text.TextUtils;
import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * Both constants are decoded once at class load; ALGORITHM names the key type for
     * SecretKeySpec, and TRANSFORMATION is what Cipher.getInstance uses.
     */
    private static final String ALGORITHM = decode("").intern();
    private static final String TRANSFORMATION = decode("").intern();

    /**
     * Returns empty for null or empty input, and also when the digest algorithm is unavailable.
     * The bytes come from the platform default charset.
     */
    public static String digestHex(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest alg = MessageDigest.getInstance(decode("").intern());
            alg.update(str.getBytes());
            byte[] digest = alg.digest();
            StringBuilder hashHex = new StringBuilder();
            for (byte bDigest : digest) {
                // Masking with 0xff maps a negative byte into 0..255, so -1 becomes ff; a
                // one-digit result such as 0x0a gives a, and a decoded prefix is appended before
                // it.
                String hex = Integer.toHexString(bDigest & 0xff);
                if (hex.length() == 1) {
                    hashHex.append(decode("").intern());
                }
                hashHex.append(hex);
            }
            return hashHex.toString();
        } catch (NoSuchAlgorithmException ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return "";
    }

    /**
     * Returns null for a null key, for a key whose length is not exactly 16, and for a failed
     * decryption, printing a message each time. The key's bytes in a decoded charset are the raw
     * key material.
     */
    public static String decrypt(String data, String key) {
        String ret = null;
        try {
            if (key == null) {
                System.out.print(decode("").intern());
                return null;
            }
            // 判断Key是否为16位
            if (key.length() != 16) {
                System.out.print(decode("").intern());
                return null;
            }
            byte[] raw = key.getBytes(decode("").intern());
            SecretKeySpec skeySpec = new SecretKeySpec(raw, ALGORITHM);
            // Errors in this setup, such as a bad charset, key or Base64 text, fall to the outer
            // catch and leave ret null.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
            try {
                // Wrong keys or bad padding surface here from doFinal, and the inner catch returns
                // null.
                final byte[] original = cipher.doFinal(encrypted);
                ret = new String(original, decode("").intern());
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
        return ret;
    }

    /**
     * Uses the same position-modulo-4 scheme as the other decode helpers, but with this class's
     * own keys.
     */
    private static String decode(String s) {
        StringBuilder s2 = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    s2.append((char) (chars[i] ^ 0x44ef3));
                    break;
                case 1:
                    s2.append((char) (chars[i] ^ 0x587ef3e7));
                    break;
                case 2:
                    s2.append((char) (chars[i] ^ 0xb8a09739));
                    break;
                default:
                    s2.append((char) ~chars[i]);
            }
        }
        return s2.toString();
    }
}
