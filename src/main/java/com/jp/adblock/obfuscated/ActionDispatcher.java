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
 * first and second hold captured arguments; type selects the branch in execute2.
 */
public final class ActionDispatcher implements TaskCallback, ActionCallback2, DialogDismissListener, PurchaseCallback, ListConsumer, DismissListener {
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
        BillingResponseCallback callback = ((BillingResponseCallback) this.first);
        String sku = ((String) this.second);
        ContinuationContext stateListener = BillingManager.stateListener;
        billingResult.getClass();
        purchases.getClass();
        if (ObjectUtils.equal(Looper.myLooper(), Looper.getMainLooper())) {
            // A non-zero code reports UNKNOWN and leaves lastPurchaseToken as it was.
            if (billingResult.responseCode != 0) {
                callback.setState(SubscriptionState.UNKNOWN);
                return;
            }
            Iterator iterator = purchases.iterator();
            Object next = null;
            while (true) {
                if (!iterator.hasNext()) {
                    next = (Object) null;
                    break;
                }
                next = iterator.next();
                PurchaseRecord it = (PurchaseRecord) next;
                // Takes the first purchase in state 1, not suspended, that covers the sku.
                if (it.getPurchaseState() == 1 && !it.json.optBoolean("suspended") && BillingManager.containsSku(it, sku)) {
                    break;
                }
            }
            PurchaseRecord purchaseRecord = (PurchaseRecord) next;
            // No matching purchase clears the stored token.
            if (purchaseRecord == null) {
                BillingManager.lastPurchaseToken = null;
                callback.setState(SubscriptionState.NOT_ACTIVE);
                return;
            }
            BillingManager.lastPurchaseToken = purchaseRecord.getPurchaseToken();
            // The state is reported without waiting for the acknowledgement.
            if (!purchaseRecord.isAcknowledged()) {
                BillingManager.acknowledge(purchaseRecord, 0);
            }
            // A purchase that is not auto-renewing counts as ACTIVE_CANCELLED.
            callback.setState(purchaseRecord.json.optBoolean("autoRenewing") ? SubscriptionState.ACTIVE : SubscriptionState.ACTIVE_CANCELLED);
            return;
        }
        BillingManager.mainHandler.post(new MainThreadAction(billingResult, callback, purchases, sku, (byte) 2));
    }

    @Override
    public final Object apply(Object arg) {
        Dispatcher persistence = (Dispatcher) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        SQLiteDatabase db = (SQLiteDatabase) arg;

        BatchConfig config = persistence.config;
        ArrayList persistedEvents = persistence.loadEvents(db, transportContext, config.maxEvents);
        // Fill the remaining batch space with events of the other priorities
        for (Priority3 p : Priority3.values()) {
            if (p != transportContext.priority) {
                // E.g. maxEvents 200 with 150 already loaded leaves 50 for the next priority.
                int limit = config.maxEvents - persistedEvents.size();
                if (limit <= 0) break;

                TransportContext.Builder toBuilder = TransportContext.defaultBuilder();
                toBuilder.setName(transportContext.name);
                if (p == null) {
                    Errors.fail("Null priority");
                    return null;
                }
                toBuilder.priority = p;
                toBuilder.payload = transportContext.payload;
                persistedEvents.addAll(persistence.loadEvents(db, toBuilder.build(), limit));
            }
        }

        HashMap metadata = new HashMap();
        // Builds e.g. "event_id IN (3,7,9)".
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < persistedEvents.size(); i++) {
            sb.append(((PersistedEvent) persistedEvents.get(i)).eventId);
            if (i < persistedEvents.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        String whereClause = sb.toString();

        Cursor cursor = db.query("event_metadata", new String[] {"event_id", "name", "value"}, whereClause, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Groups rows by event id; duplicate name/value pairs collapse in the set.
                Set<StringPair> set = (Set) metadata.get(eventId);
                if (set == null) {
                    set = new HashSet<>();
                    metadata.put(eventId, set);
                }
                String name = cursor.getString(1);
                String value = cursor.getString(2);
                set.add(new StringPair(name, value));
            }
        } finally {
            cursor.close();
        }

        ListIterator<PersistedEvent> iterator = persistedEvents.listIterator();
        while (iterator.hasNext()) {
            PersistedEvent it = iterator.next();
            long eventId = it.eventId;

            // Events without metadata are kept as they are; the others are replaced in place, so
            // order is kept.
            if (metadata.containsKey(eventId)) {
                EventDataBuilder builder = it.event.toBuilder();
                Set<StringPair> set = (Set<StringPair>) metadata.get(eventId);
                for (StringPair stringPair : set) {
                    builder.putMetadata(stringPair.key, stringPair.value);
                }
                iterator.set(new PersistedEvent(eventId, it.transportContext, builder.build()));
            }
        }

        return persistedEvents;
    }

    @Override
    public final Object execute2() {
        // Type 5 deletes the given events; any other type records an INVALID_PAYLOD failure per
        // entry.
        switch (this.type) {
            case 5: {
                SuggestionPopup suggestionPopup = (SuggestionPopup) this.first;
                Iterable persistedEvents = (Iterable) this.second;
                Dispatcher dispatcher = (Dispatcher) suggestionPopup.chipsView;
                dispatcher.getClass();
                // No statement is run for an empty list.
                if (persistedEvents.iterator().hasNext()) {
                    String query = "DELETE FROM events WHERE _id in ".concat(Dispatcher.joinIds(persistedEvents));
                    dispatcher.getWritableDatabase().compileStatement(query).execute();
                }
                return null;
            }
            default: {
                SuggestionPopup suggestionPopup = (SuggestionPopup) this.first;
                HashMap times = (HashMap) this.second;
                for (Map.Entry<String, Integer> entry : (Set<Map.Entry<String, Integer>>) times.entrySet()) {
                    Dispatcher dispatcher = (Dispatcher) suggestionPopup.popupWindow;
                    // The map's Integer value is used as the id.
                    long id = entry.getValue().intValue();
                    String name = entry.getKey();
                    dispatcher.recordFailure(id, FailureReason.INVALID_PAYLOD, name);
                }
                return null;
            }
        }
    }

    @Override
    public final void onDone() {
        PendingPrompt pendingResponse = (PendingPrompt) this.first;
        DialogLayout dialog = (DialogLayout) this.second;
        // Marked resolved before the dialog is dismissed.
        pendingResponse.resolved = true;
        dialog.dismiss(true);
    }

    @Override
    public final void onProductDetailsResponse(BillingResponseCode billingResult, ItemList productList) {
        ProductCallback callback = (ProductCallback) this.first;
        String sku = (String) this.second;
        billingResult.getClass();

        if (ObjectUtils.equal(Looper.myLooper(), Looper.getMainLooper())) {
            int code = billingResult.responseCode;
            Object result = null;
            EmptyList empty = EmptyList.INSTANCE;
            if (code != 0) {
                callback.onResult(null, (List) empty);
                return;
            }
            Iterable items = productList.items;
            // A null item list is treated as empty.
            Iterator iterator = (items == null ? empty : items).iterator();
            Object next = null;
            while (true) {
                if (!iterator.hasNext()) {
                    next = (Object) null;
                    break;
                }
                next = iterator.next();
                // The product id is matched against the sku ignoring case.
                if (StringExtensionsKt.equalsIgnoreCase(((ProductDetails) next).productId, sku)) {
                    break;
                }
            }

            ProductDetails productDetails = (ProductDetails) next;
            ContinuationContext stateListener = BillingManager.stateListener;
            if (productDetails != null) {
                try {
                    result = BillingManager.mapProducts(productDetails);
                } catch (Throwable throwable) {
                    result = new Result.Failure(throwable);
                    callback.onResult(productDetails, (List) (!(result instanceof Result.Failure) ? result : empty));
                    return;
                }
            }
            // No matching product gives null details with an empty list.
            if (result == null) {
                result = empty;
            }
            // A failed mapping is reported as an empty list
            callback.onResult(productDetails, (List) (!(result instanceof Result.Failure) ? result : empty));
            return;
        }
        BillingManager.mainHandler.post(new MainThreadAction(billingResult, callback, productList, sku, (byte) 4));
    }

    @Override
    public final void onDismiss() {
        // Type 1 is a permission prompt's dismiss listener, whose work is in onDone
        if (this.type == 1) {
            onDone();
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
