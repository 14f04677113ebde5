package com.jp.adblock.obfuscated;

/**
 * A handler that handles {@link BillingEvent}.
 */
public final class PurchaseHandler extends BaseObserver {
    public PurchaseHandler(BillingContext context) {
        super(context);
    }

    /**
     * Handles a {@link BillingEvent}.
     */
    public final void handleResult(BillingEvent purchaseEvent) {
        // The instance must be initialized before the event is handed on.
        checkInitialized();
        MessageWrapper.setHeader((MessageWrapper) instance, purchaseEvent);
    }
}
