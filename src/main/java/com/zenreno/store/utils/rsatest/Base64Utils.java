package com.zenreno.store.utils.rsatest;

import android.util.Base64;

/**
 * Base64 for the RSA helpers in this package: encodes in one line, decodes with or without line
 * breaks.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
