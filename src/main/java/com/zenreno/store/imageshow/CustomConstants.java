/*
 * Shared compile-time constants: two small integer limits, an application name and a preference
 * key string.
 */
package com.zenreno.store.imageshow;

public class CustomConstants {
	public static final int MAX_IMAGE_SIZE = 4;

	public static final int SELL_MAX_SIZE = 3;
	public static final String APPLICATION_NAME = "myApp";
	public static final String PREF_TEMP_IMAGES = "pref_temp_images";
}
