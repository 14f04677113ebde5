/*
 * Holds several callbacks in one class, each working on the two captured objects. The billing
 * callbacks, accept and onProductDetailsResponse, only do their work on the main looper. When
 * either is called on another thread, it posts a MainThreadAction with the same arguments to
 * BillingManager.mainHandler and returns without reporting anything. accept turns a purchase list
 * into a subscription state for one SKU. onProductDetailsResponse finds one product by id and maps
 * it. onDone and onDismiss close a permission prompt or the site settings panel.
 */
package com.jp.adblock.obfuscated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import kotlin.Result;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

/**
 * first and second hold captured arguments; type selects the branch in each callback.
 */
public final class ActionDispatcher implements ActionCallback2, DialogDismissListener, PurchaseCallback, ListConsumer {
    /**
     * Only onDismiss branches on this value; the other callbacks cast first and second to fixed
     * types whatever it holds.
     */
    public final byte type;
    public final Object first;
    public final Object second;

    public ActionDispatcher(Object first, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(BillingResponseCode billingResult, List purchases) {
        // Here first must be the state callback and second the SKU; any other pairing throws
        // ClassCastException.
        BillingResponseCallback callback = ((BillingResponseCallback) this.first);
        String sku = ((String) this.second);
        ContinuationContext stateListener = BillingManager.stateListener;
        // These getClass calls act as null checks, throwing NullPointerException before any work
        // or repost.
        billingResult.getClass();
        purchases.getClass();
        if (ObjectUtils.equal(Looper.myLooper(), Looper.getMainLooper())) {
            // Any nonzero response code gives UNKNOWN without looking at the purchases.
            if (billingResult.responseCode != 0) {
                callback.setState(SubscriptionState.UNKNOWN);
                return;
            }
            Iterator iterator = purchases.iterator();
            Object next = null;
            // Picks the first purchase whose state is 1, whose JSON has no true "suspended" flag,
            // and that contains the SKU. next is reset to null when the list runs out, so no match
            // yields null. For example, [pending for sku, purchased for sku] picks the second.
            while (true) {
                if (!iterator.hasNext()) {
                    next = (Object) null;
                    break;
                }
                next = iterator.next();
                PurchaseRecord it = (PurchaseRecord) next;
                if (it.getPurchaseState() == 1 && !it.json.optBoolean("suspended") && BillingManager.containsSku(it, sku)) {
                    break;
                }
            }
            PurchaseRecord purchaseRecord = (PurchaseRecord) next;
            if (purchaseRecord == null) {
                // With no live purchase, the remembered token is cleared before NOT_ACTIVE is
                // reported.
                BillingManager.lastPurchaseToken = null;
                callback.setState(SubscriptionState.NOT_ACTIVE);
                return;
            }
            BillingManager.lastPurchaseToken = purchaseRecord.getPurchaseToken();
            // An unacknowledged purchase is acknowledged here, but the state is reported without
            // waiting for that.
            if (!purchaseRecord.isAcknowledged()) {
                BillingManager.acknowledge(purchaseRecord, 0);
            }
            // optBoolean defaults to false, so a missing autoRenewing flag reports
            // ACTIVE_CANCELLED.
            callback.setState(purchaseRecord.json.optBoolean("autoRenewing") ? SubscriptionState.ACTIVE : SubscriptionState.ACTIVE_CANCELLED);
            return;
        }
        BillingManager.mainHandler.post(new MainThreadAction(billingResult, callback, purchases, sku, (byte) 2));
    }

    @Override
    public final void onDone() {
        // resolved is set before the dialog is dismissed so that a dismiss listener reading the
        // flag sees it already true.
        PendingPrompt pendingResponse = (PendingPrompt) this.first;
        DialogLayout dialog = (DialogLayout) this.second;
        pendingResponse.resolved = true;
        dialog.dismiss(true);
    }

    @Override
    public final void onProductDetailsResponse(BillingResponseCode billingResult, ItemList productList) {
        ProductCallback callback = (ProductCallback) this.first;
        String sku = (String) this.second;
        // Only billingResult is null-checked; productList is read only after a zero response code
        // on the main thread.
        billingResult.getClass();

        if (ObjectUtils.equal(Looper.myLooper(), Looper.getMainLooper())) {
            int code = billingResult.responseCode;
            Object result = null;
            EmptyList empty = EmptyList.INSTANCE;
            // On a nonzero code, the callback gets no product and an empty list.
            if (code != 0) {
                callback.onResult(null, (List) empty);
                return;
            }
            Iterable items = productList.items;
            // A null item list is treated as empty, which leaves next null and reports no product.
            Iterator iterator = (items == null ? empty : items).iterator();
            Object next = null;
            while (true) {
                if (!iterator.hasNext()) {
                    next = (Object) null;
                    break;
                }
                next = iterator.next();
                // The product id is compared ignoring case, and the first match wins.
                if (StringExtensionsKt.equalsIgnoreCase(((ProductDetails) next).productId, sku)) {
                    break;
                }
            }

            ProductDetails productDetails = (ProductDetails) next;
            ContinuationContext stateListener = BillingManager.stateListener;
            if (productDetails != null) {
                // The catch takes any Throwable from mapProducts, so the found details are still
                // reported.
                try {
                    result = BillingManager.mapProducts(productDetails);
                } catch (Throwable throwable) {
                    result = new Result.Failure(throwable);
                    callback.onResult(productDetails, (List) (!(result instanceof Result.Failure) ? result : empty));
                    return;
                }
            }
            // With no matching product, result stays null and becomes the empty list.
            if (result == null) {
                result = empty;
            }
            // A failed mapping is reported as an empty list
            callback.onResult(productDetails, (List) (!(result instanceof Result.Failure) ? result : empty));
            return;
        }
        // Posted with type 4 instead of the 2 used by accept, carrying the product list in place
        // of purchases.
        BillingManager.mainHandler.post(new MainThreadAction(billingResult, callback, productList, sku, (byte) 4));
    }

    @Override
    public final void onDismiss() {
        // Type 1 is a permission prompt's dismiss listener: a prompt closed unanswered denies its
        // requests, and its close button (which marks it resolved) keeps them from asking again
        // in this tab. An answered prompt is no longer the pending one.
        if (this.type == 1) {
            // The prompt is compared by identity, so a stale dispatcher whose prompt was replaced
            // does nothing.
            if (SitePermissionManager.pendingPrompt == this.first) {
                SitePermissionManager.dismissPrompt(((PendingPrompt) this.first).resolved);
            }
            return;
        }
        ButtonsUpdater panel = (ButtonsUpdater) this.first;
        Function0 valueSupplier = (Function0) this.second;
        // Marks the site settings panel hidden and closes its keyboard before calling the
        // supplier, whose result is ignored. The supplier may be null.
        panel.shown = false;
        panel.hideKeyboard();
        if (valueSupplier != null) valueSupplier.invoke();
    }
}
