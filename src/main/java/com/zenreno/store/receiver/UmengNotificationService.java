/*
 * Declares a public class with no members beyond Java's implicit default constructor.
 */
package com.zenreno.store.receiver;

public class UmengNotificationService {
}
