/*
 * Keeps one shared result object each for the client's own timeout, disconnect and internal-error
 * cases, and every caller receives that same instance. create builds a new object on each call,
 * for any other code.
 */
package com.jp.adblock.obfuscated;

/** The billing client's shared results for its own failures, and results made from a code. */
public final class BillingResults {
    /** A call to the billing service that did not answer in time. */
    public static final BillingResponseCode TIMED_OUT =
            new BillingResponseCode(BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.");
    /** A call made while the billing service is not connected. */
    public static final BillingResponseCode DISCONNECTED =
            new BillingResponseCode(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    /**
     * Uses code 6, the same value as BillingResponseCode.ERROR.
     */
    public static final BillingResponseCode ERROR =
            new BillingResponseCode(BillingResponseCode.ERROR, "An internal error occurred.");

    private BillingResults() {
    }

    /** A result with the given response code and debug message. */
    public static BillingResponseCode create(int responseCode, String debugMessage) {
        return new BillingResponseCode(responseCode, debugMessage);
    }
}
