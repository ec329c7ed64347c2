/*
 * Declares an empty public class that has no fields, methods or behaviour of its own.
 */
package com.zenreno.store.utils.pw;

public class RsaUtilTest {
}
