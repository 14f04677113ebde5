/*
 * Turns a billing response code into the bookkeeping for one purchase token, then either ends the
 * acknowledge or reschedules it on the main handler.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the result of acknowledging a subscription purchase for BillingManager: a success (or
 * a purchase the store no longer has) marks the token done, a passing failure tries again after
 * the next delay of BillingManager.retryDelays, and any other failure frees the token so a later
 * acknowledge may send it again.
 */
public final class AcknowledgeTask implements ResponseHandler, Function1 {
    public final String token;
    public final int attempt;
    public final PurchaseRecord purchase;
    public final byte kind;

    public AcknowledgeTask(String token, int attempt, PurchaseRecord purchase, byte kind) {
        this.token = token;
        this.attempt = attempt;
        this.purchase = purchase;
        this.kind = kind;
    }

    @Override
    public void handleResponse(int code) {
        // In Play Billing, 0 is OK and 8 is item-not-owned; both move the token from pending to
        // skipped.
        if (code == 0 || code == 8) {
            BillingManager.pendingSkus.remove(token);
            BillingManager.skippedSkus.add(token);
            return;
        }
        // Codes worth retrying: disconnected, unavailable, timed out, network error and error.
        boolean transientFailure = code == -1 || code == 2 || code == -3 || code == 12 || code == 6;
        // attempt indexes retryDelays. If it held three delays, attempts 0, 1 and 2 would each
        // wait their delay and resend with attempt + 1, while attempt 3 would fall through and
        // give up.
        if (transientFailure && attempt < BillingManager.retryDelays.length) {
            BillingManager.mainHandler.postDelayed(() -> BillingManager.acknowledge(purchase, attempt + 1),
                    BillingManager.retryDelays[attempt]);
            return;
        }
        BillingManager.pendingSkus.remove(token);
    }

    @Override
    public Object invoke(Object code) {
        // The code must be a non-null Integer, because unboxing null throws.
        handleResponse((Integer) code);
        return Unit.INSTANCE;
    }
}
