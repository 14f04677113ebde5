/*
 * One Function1 class serves two callbacks, chosen by kind. Kind 0 takes the set of item types the
 * user picked. When that set is not empty, it launches a coroutine in the background scope on the
 * IO dispatcher, carrying uri, the selection, the backup entries, the activity and the password.
 * Every other kind takes a SubscriptionState and turns it into a SubscriptionResult reported
 * through BillingManager.notifyStatus.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

import com.oh.bro.activity.MainActivity;

import java.util.Arrays;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Callbacks picked by kind: 1 ends a purchase refresh once the subscriptions have been queried
 * again, because the purchase update listed none for the product (alreadyOwned is set when the
 * store answered that the item is already owned). 0 is the backup restore confirmation that
 * BackupImporter builds: it restores the chosen item types from the backup at uri, opened with
 * password when the backup is encrypted.
 */
public final class RestoreCallback implements Function1 {
    public final byte kind;
    public final boolean alreadyOwned;
    public final char[] password;
    public final MainActivity activity;
    public final Uri uri;

    /**
     * Subscription form: no backup data is involved, so password, activity and uri are null.
     */
    public RestoreCallback(byte kind, boolean alreadyOwned) {
        this.kind = kind;
        this.alreadyOwned = alreadyOwned;
        this.password = null;
        this.activity = null;
        this.uri = null;
    }

    /**
     * Backup form: alreadyOwned is fixed at false because only the subscription branch reads it.
     */
    public RestoreCallback(char[] password, MainActivity activity, Uri uri, byte kind) {
        this.kind = kind;
        this.alreadyOwned = false;
        this.password = password;
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0: {
                Set selected = (Set) value;
                // With nothing chosen the password chars are wiped and nothing is restored.
                if (selected.isEmpty()) {
                    if (password != null) {
                        Arrays.fill(password, (char) 0);
                    }
                    return Unit.INSTANCE;
                }
                // The password array is handed on as it is, not wiped, so the restore coroutine
                // receives the chars intact.
                BuildersKt.launch(AppDispatchers.backgroundScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (Function2) new GuideAndBackupCoroutine(uri, new BackupSelection(selected), BackupEntries.getInstance(), activity, password));
                return Unit.INSTANCE;
            }
            // Any kind other than 0 takes this subscription branch, not only kind 1.
            case 1:
            default: {
                // The state itself has already gone to BillingManager.stateListener; this only
                // tells the user how the refresh ended.
                SubscriptionState state = (SubscriptionState) value;
                SubscriptionResult outcome;
                // Both active states count as success. For example, ACTIVE with alreadyOwned true
                // gives ALREADY_SUBSCRIBED, and with false gives NEW_SUBSCRIPTION_SUCCESS. Any
                // other state gives TRY_AFTER_SOMETIME.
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
