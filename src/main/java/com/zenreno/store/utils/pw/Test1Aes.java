package com.zenreno.store.utils.pw;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding keyed with the first 16 bytes of the key string. The ciphertext is Base64
 * as Base64.DEFAULT writes it, so it carries line breaks; callers strip them before sending.
 */
public class Test1Aes {

    private static SecretKeySpec keySpec(String key) throws Exception {
        return new SecretKeySpec(key.getBytes("UTF-8"), 0, 16, "AES");
    }

    public static String encrypt(String key, String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.DEFAULT);
    }

    public static String decrypt(String key, String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), "UTF-8");
    }
}
