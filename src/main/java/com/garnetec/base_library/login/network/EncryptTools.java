package com.garnetec.base_library.login.network;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Encryption of the login password: DES/ECB/PKCS5Padding under a fresh random 8-byte key.
 * Returns {Base64(cipher text), Base64(key)}; the first goes in the form, the second in the
 * request header, so the server can decrypt.
 */
public class EncryptTools {

    public static String[] encryptPasswordDES(String password) {
        try {
            byte[] keyBytes = new byte[8];
            new SecureRandom().nextBytes(keyBytes);
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            return new String[]{Base64.encodeToString(encrypted, Base64.NO_WRAP),
                    Base64.encodeToString(keyBytes, Base64.NO_WRAP)};
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("DES is not available", e);
        }
    }
}
