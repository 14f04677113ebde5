/*
 * Handles a failed fetch of a billing override. It logs a billing event and a warning, and these
 * tell a timeout apart from any other error. It then runs the stored fallback so the caller's flow
 * carries on.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.TimeoutException;

public final class BillingOverrideFailureHandler {
    public final byte code;
    public final BillingCallback listener;
    public final Runnable fallback;
    public final BillingReporter reporter;

    public BillingOverrideFailureHandler(BillingReporter billingReporter, int i, BillingCallback billingCallback, Runnable runnable) {
        // The int is narrowed to a byte, so values outside -128..127 wrap; for example, 300
        // becomes 44.
        this.code = (byte) i;
        this.listener = billingCallback;
        this.fallback = runnable;
        this.reporter = billingReporter;
    }

    /**
     * A timeout logs event 102 and any other error logs 95, both with 28 and an ERROR result. In
     * either case the fallback runs last, once per call, provided logging does not throw.
     */
    public final void onOverrideError(Throwable th) {
        boolean z = th instanceof TimeoutException;
        BillingReporter billingReporter = this.reporter;
        if (z) {
            billingReporter.logBillingEvent(102, 28, BillingResults.ERROR);
            BundleFactory.warn("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", th);
        } else {
            billingReporter.logBillingEvent(95, 28, BillingResults.ERROR);
            BundleFactory.warn("BillingClientTesting", "An error occurred while retrieving billing override.", th);
        }
        this.fallback.run();
    }
}
