/*
 * Stand-in for the com.youth.banner library: the style and indicator-position constants.
 */
package com.youth.banner;

public class BannerConfig {
    /** A row of dots, one per image. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator at the right (otherwise it is centred). */
    public static final int RIGHT = 7;

    private BannerConfig() {
    }
}
