package com.zenreno.store.utils.jmxg;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with a 1024-bit public key: one block (at most 117 bytes of plain text, 128
 * bytes out) or, for a longer text, split in 117-byte pieces whose 128-byte blocks are joined.
 */
public class RsaUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * Reads a PEM public key (SubjectPublicKeyInfo), skipping its header and footer lines.
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            if (line.isEmpty() || line.charAt(0) == '-') {
                continue;
            }
            sb.append(line).append('\n');
        }
        byte[] der = Base64.decode(sb.toString(), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        if (data.length > MAX_ENCRYPT_BLOCK) {
            return encryptByPublicKeyForSplit(data, publicKey);
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    public static byte[] encryptByPublicKeyForSplit(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offSet = 0; offSet < data.length; offSet += MAX_ENCRYPT_BLOCK) {
            out.write(cipher.doFinal(data, offSet, Math.min(MAX_ENCRYPT_BLOCK, data.length - offSet)));
        }
        return out.toByteArray();
    }

    /**
     * Encrypts the text (split as above) and gives the blocks as one Base64 line.
     */
    public static String encryptByPublicKeyToBase64(String data, PublicKey publicKey) throws Exception {
        return Base64.encodeToString(encryptByPublicKeyForSplit(data.getBytes(), publicKey), Base64.NO_WRAP);
    }
}
