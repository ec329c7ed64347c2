package com.zenreno.store.server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server's half of the app's crypto: RSA/ECB/PKCS1Padding with the private key in
 * private_key.pem (one 128-byte block or several joined), and AES/ECB/PKCS5Padding keyed with the
 * first 16 bytes of sha1hex(md5hex("YOUR_AES_SECRET")), as the app's Test1Aes.
 */
public final class Crypto {

    private static final PrivateKey PRIVATE_KEY = loadPrivateKey();
    private static final SecretKeySpec AES_KEY = new SecretKeySpec(
            hex("SHA-1", hex("MD5", "YOUR_AES_SECRET")).getBytes(StandardCharsets.UTF_8), 0, 16, "AES");

    private Crypto() {
    }

    /** Decrypts a getDatas/postDatas/putDatas value to its plain text, or null if it is neither form. */
    public static String decryptPayload(String value) {
        byte[] raw;
        try {
            // A '+' that travelled unescaped arrives as a space; Base64 has no spaces.
            raw = Base64.getMimeDecoder().decode(value.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (raw.length > 0 && raw.length % 128 == 0) {
            String text = rsaDecrypt(raw);
            if (text != null) {
                return text;
            }
        }
        return aesDecrypt(raw);
    }

    static String rsaDecrypt(byte[] raw) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, PRIVATE_KEY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < raw.length; off += 128) {
                out.write(cipher.doFinal(raw, off, 128));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String aesDecrypt(byte[] raw) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, AES_KEY);
            return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** AES ciphertext of the text in Base64 as android's Base64.DEFAULT writes it: lines of 76, each ending in '\n'. */
    public static String aesEncrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, AES_KEY);
            byte[] raw = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(raw) + "\n";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static PrivateKey loadPrivateKey() {
        try (InputStream in = Crypto.class.getClassLoader().getResourceAsStream("private_key.pem")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            String pem = new String(out.toByteArray(), StandardCharsets.US_ASCII)
                    .replaceAll("-----[A-Z ]+-----", "");
            byte[] der = Base64.getMimeDecoder().decode(pem);
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read private_key.pem from the test class path", e);
        }
    }
}
