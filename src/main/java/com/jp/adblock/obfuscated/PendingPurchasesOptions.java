/*
 * An immutable holder of one flag: whether pending purchases are turned on for prepaid plans.
 */
package com.jp.adblock.obfuscated;

/**
 * Pending purchase settings of a billing client; one-time products always allow pending
 * purchases, prepaid plans only when enabled.
 */
public final class PendingPurchasesOptions {
    public final boolean prepaidPlans;

    public PendingPurchasesOptions(boolean prepaidPlans) {
        this.prepaidPlans = prepaidPlans;
    }
}
