/*
 * Stand-in for DBFlow's com.raizlabs.android.dbflow.StringUtils: the one string check the app calls.
 */
package com.raizlabs.android.dbflow;

public class StringUtils {

    private StringUtils() {
    }

    /** True when the text is neither null nor "". */
    public static boolean isNotNullOrEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
