/*
 * Implementations receive each record as three values; the reason and operation are plain ints
 * whose meaning the callers decide.
 */
package com.jp.adblock.obfuscated;

/**
 * Where the billing client records a billing call that failed or was answered another way: the
 * reason code, the operation and the result given.
 */
public interface BillingReporter {
    void logBillingEvent(int reason, int operation, BillingResponseCode result);
}
