package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callbacks picked by kind: 1 ends a purchase refresh once the subscriptions have been queried
 * again, because the purchase update listed none for the product (alreadyOwned is set when the
 * store answered that the item is already owned). Kind 0, the backup restore confirmation that
 * BackupImporter builds, belongs to the backup part and is not written here yet.
 */
public final class RestoreCallback implements Function1 {
    public final byte kind;
    public final boolean alreadyOwned;

    public RestoreCallback(byte kind, boolean alreadyOwned) {
        this.kind = kind;
        this.alreadyOwned = alreadyOwned;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 1:
            default: {
                // The state itself has already gone to BillingManager.stateListener; this only
                // tells the user how the refresh ended.
                SubscriptionState state = (SubscriptionState) value;
                SubscriptionResult outcome;
                if (state == SubscriptionState.ACTIVE || state == SubscriptionState.ACTIVE_CANCELLED) {
                    outcome = alreadyOwned ? SubscriptionResult.ALREADY_SUBSCRIBED
                            : SubscriptionResult.NEW_SUBSCRIPTION_SUCCESS;
                } else {
                    outcome = SubscriptionResult.TRY_AFTER_SOMETIME;
                }
                BillingManager.notifyStatus(outcome);
                return Unit.INSTANCE;
            }
        }
    }
}
