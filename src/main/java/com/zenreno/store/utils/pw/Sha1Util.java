/*
 * Returns the 40-character lowercase hex SHA-1 of the text's UTF-8 bytes.
 */
package com.zenreno.store.utils.pw;

import java.security.MessageDigest;

/**
 * SHA-1 digest of a text as lowercase hex.
 */
public class Sha1Util {

    public static String encryptToSHA(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Each byte becomes two digits, with a leading zero below 16: 10 gives 0a and -1 gives
            // ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
