package com.zenreno.store.utils.rsatest;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding encryption with a public key given as the Base64 of its X.509 form, in
 * 117-byte pieces whose 128-byte blocks are joined.
 */
public class RSAUtils {

    private static final int MAX_ENCRYPT_BLOCK = 117;

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        byte[] der = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offSet = 0; offSet < data.length; offSet += MAX_ENCRYPT_BLOCK) {
            out.write(cipher.doFinal(data, offSet, Math.min(MAX_ENCRYPT_BLOCK, data.length - offSet)));
        }
        return out.toByteArray();
    }
}
