/*
 * Decrypts RSA data with a private key given as the Base64 of its PKCS#8 encoding. It works
 * through the ciphertext in 128-byte blocks and joins the plain-text pieces.
 */
package com.zenreno.store.utils.jmxg;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding decryption with a private key given as the Base64 of its PKCS#8 form.
 */
public class MyTestRsa {

    /**
     * The ciphertext block size of a 1024-bit key; each block holds one separately padded piece.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;

    public static byte[] decryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        byte[] der = Base64.decode(privateKey, Base64.DEFAULT);
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each doFinal call resets the cipher, so one init serves every block.
        for (int offSet = 0; offSet < data.length; offSet += MAX_DECRYPT_BLOCK) {
            out.write(cipher.doFinal(data, offSet, Math.min(MAX_DECRYPT_BLOCK, data.length - offSet)));
        }
        return out.toByteArray();
    }
}
