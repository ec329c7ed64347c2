/*
 * Encodes the text as UTF-8 before hashing, so the result depends only on its characters; a null
 * text throws.
 */
package com.zenreno.store.utils;

import java.security.MessageDigest;

/**
 * MD5 digest of a text as lowercase hex.
 */
public class MD5 {

    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff keeps each byte to two hex digits, e.g. byte -1 becomes ff rather
            // than a sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
