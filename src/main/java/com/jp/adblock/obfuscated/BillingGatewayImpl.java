// Stand-in for the Play Billing client (com.android.billingclient:billing), which no registry here
// serves. It lives with the sources because its callers name it in the program's own package.
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for the Play Billing client, which no package registry here serves. It connects at
 * once and answers as a store where the user has bought nothing: every product asked for is
 * listed with one offer whose price is not known, no purchases are held, and every purchase flow
 * ends as cancelled by the user. Only a test's own call to setPurchaseForTest makes it hold a
 * purchase.
 */
public final class BillingGatewayImpl extends BillingGateway implements BillingReporter {
    private static final String TAG = "BillingClient";

    /** Purchases held by product type; empty unless a test put one there. */
    private static final Map<String, List<PurchaseRecord>> heldPurchases = new ConcurrentHashMap<>();

    public final Context context;
    public final PurchasesUpdatedCallback purchasesListener;
    public final PendingPurchasesOptions pendingPurchases;
    public final boolean autoReconnect;
    /**
     * Main-looper handler: every listener callback, and the timeout check in submit, runs on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by executorService and cleared by endConnection.
     */
    private ExecutorService executor;
    /**
     * Volatile, so a state written on one thread is seen by the others; it starts at 0 and takes
     * the values listed in BillingGateway.
     */
    private volatile int connectionState;

    public BillingGatewayImpl(BillingGatewayBuilder builder) {
        // Falls back to the given context when it has no application context.
        this.context = builder.context.getApplicationContext() != null
                ? builder.context.getApplicationContext() : builder.context;
        this.purchasesListener = builder.listener;
        this.pendingPurchases = builder.pendingPurchases;
        this.autoReconnect = builder.autoReconnect;
    }

    /**
     * Test-only: makes the store hold the purchase for the product type ("inapp" or "subs"); a null
     * purchase clears that type.
     */
    @VisibleForTesting
    public static void setPurchaseForTest(String productType, PurchaseRecord purchase) {
        // A null purchase removes every held purchase of that type, not only one.
        if (purchase == null) {
            heldPurchases.remove(productType);
            return;
        }
        List<PurchaseRecord> purchases = heldPurchases.get(productType);
        if (purchases == null) {
            // A list that allows removal while it is being iterated, which replaceHeld relies on.
            purchases = new CopyOnWriteArrayList<>();
            heldPurchases.put(productType, purchases);
        }
        purchases.add(purchase);
    }

    /**
     * Runs the task on the executor and, if it has not finished after the timeout, cancels it and
     * runs onTimeout on the handler. Null when the executor refuses the task.
     */
    public static Future<?> submit(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler,
            ExecutorService executor) {
        // Both a rejected task and any other runtime failure from submit are logged and give null,
        // so callers must handle a null Future.
        final Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            Log.w(TAG, "Async task throws exception!", e);
            return null;
        } catch (RuntimeException e) {
            Log.w(TAG, "Async task throws exception!", e);
            return null;
        }
        // The timeout fires a little early, so it is seen before the caller's own deadline.
        handler.postDelayed(() -> {
            // A task that finished or was cancelled in time leaves onTimeout unrun.
            if (!future.isDone() && !future.isCancelled()) {
                // cancel(true) interrupts the worker thread if the task is still running.
                future.cancel(true);
                Log.w(TAG, "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMs * 0.95));
        return future;
    }

    public Handler callbackHandler() {
        return handler;
    }

    /**
     * Built again when missing or shut down, for example after endConnection, so later tasks still
     * get a thread.
     */
    public synchronized ExecutorService executorService() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "PlayBillingLibrary");
                // A daemon thread, so a pending billing task does not keep the runtime from
                // exiting.
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }

    /** The result given when a task could not be started. */
    public BillingResponseCode submitFailureResult() {
        // States 0 and 3 report SERVICE_DISCONNECTED; in states 1 and 2 the service was reachable,
        // so the failure counts as an internal ERROR.
        int state = connectionState;
        if (state == 0 || state == 3) {
            return new BillingResponseCode(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
        }
        return new BillingResponseCode(BillingResponseCode.ERROR, "An internal error occurred.");
    }

    public void logBillingEvent(int reason, int operation, BillingResponseCode result) {
        Log.w(TAG, "Billing call " + operation + " failed (" + reason + "): " + result);
    }

    @Override
    public int getConnectionState() {
        return connectionState;
    }

    @Override
    public boolean isReady() {
        return connectionState == 2;
    }

    @Override
    public void startConnection(BillingCallback listener) {
        // Already connected: the listener gets OK at once, on the caller's thread.
        if (isReady()) {
            listener.onBillingResult(new BillingResponseCode(BillingResponseCode.OK, ""));
            return;
        }
        // A second call while connecting gets DEVELOPER_ERROR at once; the first call's callback
        // still comes later.
        if (connectionState == 1) {
            listener.onBillingResult(new BillingResponseCode(BillingResponseCode.DEVELOPER_ERROR,
                    "Client is already in the process of connecting to billing service."));
            return;
        }
        // State 1 now and 2 on a later turn of the main loop, so for a fresh connection the
        // listener is always called later; after endConnection (state 3), a new call connects
        // again from here.
        connectionState = 1;
        handler.post(() -> {
            // If endConnection ran before this post, the state is 3, so the post neither connects
            // nor calls the listener.
            if (connectionState != 1) return;
            connectionState = 2;
            listener.onBillingResult(new BillingResponseCode(BillingResponseCode.OK, ""));
        });
    }

    @Override
    public void endConnection() {
        // Set to 3 first, so a connect post still pending from startConnection is dropped.
        connectionState = 3;
        ExecutorService running = executor;
        if (running != null) {
            // shutdownNow interrupts a running task; executorService builds a new executor if one
            // is asked for later.
            running.shutdownNow();
            executor = null;
        }
    }

    @Override
    public BillingResponseCode isFeatureSupported(String feature) {
        if (!isReady()) {
            return new BillingResponseCode(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
        }
        // Only these two feature names are supported; any other gives FEATURE_NOT_SUPPORTED with
        // the name in its message.
        if ("subscriptions".equals(feature) || "subscriptionsUpdate".equals(feature)) {
            return new BillingResponseCode(BillingResponseCode.OK, "");
        }
        return new BillingResponseCode(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Unknown feature: " + feature);
    }

    /**
     * Shows no sheet: the flow ends with the held purchase of the product if a test set one, and
     * otherwise as cancelled by the user.
     */
    @Override
    public BillingResponseCode launchBillingFlow(Activity activity, FlowParams params) {
        if (!isReady()) {
            return new BillingResponseCode(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
        }
        // params must hold at least one product; only the first is looked at.
        ProductDetails details = params.products.get(0).productDetails;
        List<PurchaseRecord> bought = new ArrayList<>();
        // Keeps held purchases of the same product type whose product list includes this id; a
        // held purchase of another id is not returned.
        for (PurchaseRecord purchase : held(details.productType)) {
            if (purchase.getProducts().contains(details.productId)) {
                bought.add(purchase);
            }
        }
        // The outcome reaches the purchases listener later on the main thread, while this call
        // returns OK at once, which only means the flow was started.
        handler.post(() -> {
            // USER_CANCELED comes with a null list, not an empty one.
            if (bought.isEmpty()) {
                purchasesListener.onPurchasesUpdated(
                        new BillingResponseCode(BillingResponseCode.USER_CANCELED, "User canceled."), null);
            } else {
                purchasesListener.onPurchasesUpdated(new BillingResponseCode(BillingResponseCode.OK, ""), bought);
            }
        });
        return new BillingResponseCode(BillingResponseCode.OK, "");
    }

    @Override
    public void queryProductDetailsAsync(ProductListState params, PurchaseCallback listener) {
        if (!isReady()) {
            // Not connected: the listener is still called, with the failure code and an empty
            // list.
            BillingResponseCode result = submitFailureResult();
            handler.post(() -> listener.onProductDetailsResponse(result, new ItemList(new ArrayList())));
            return;
        }
        ArrayList products = new ArrayList();
        // One listing per product asked for, in the same order, built from the request alone.
        for (ProductItem item : params.productsResult) {
            products.add(listing(item));
        }
        handler.post(() -> listener.onProductDetailsResponse(new BillingResponseCode(BillingResponseCode.OK, ""),
                new ItemList(products)));
    }

    @Override
    public void acknowledgePurchase(RequestSpec params, AcknowledgeListener listener) {
        String token = params.purchaseToken;
        BillingResponseCode result;
        if (!isReady()) {
            result = new BillingResponseCode(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
        } else if (token == null || token.isEmpty()) {
            result = new BillingResponseCode(BillingResponseCode.DEVELOPER_ERROR, "Invalid purchase token.");
        } else if (replaceHeld(token, false)) {
            result = new BillingResponseCode(BillingResponseCode.OK, "");
        } else {
            result = new BillingResponseCode(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        }
        handler.post(() -> listener.onResponse(result));
    }

    @Override
    public void consumeAsync(RequestSpec params, ConsumeListener listener) {
        String token = params.purchaseToken;
        BillingResponseCode result;
        if (!isReady()) {
            result = new BillingResponseCode(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
        } else if (replaceHeld(token, true)) {
            result = new BillingResponseCode(BillingResponseCode.OK, "");
        } else {
            result = new BillingResponseCode(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        }
        // The token is passed back with the result, so the listener can tell which purchase the
        // answer is for.
        handler.post(() -> listener.onConsumeResponse(result, token));
    }

    /** The stand-in store has no in-app messages, so none is shown and the listener is not told. */
    @Override
    public BillingResponseCode showInAppMessages(Activity activity, Object params, Object listener) {
        if (!isReady()) {
            return new BillingResponseCode(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
        }
        return new BillingResponseCode(BillingResponseCode.OK, "");
    }

    /** Tells the listener the held purchases of the product type; run on the executor. */
    public void queryPurchases(String productType, ListConsumer listener) {
        BillingResponseCode result = isReady()
                ? new BillingResponseCode(BillingResponseCode.OK, "") : submitFailureResult();
        // A copy of the held list, so later changes from tests or replaceHeld do not show in what
        // the listener gets.
        List purchases = isReady() ? new ArrayList<>(held(productType)) : new ArrayList<>();
        handler.post(() -> listener.accept(result, purchases));
    }

    private static List<PurchaseRecord> held(String productType) {
        List<PurchaseRecord> purchases = heldPurchases.get(productType);
        // A type with no entry gives a fresh empty list; adding to it changes nothing held.
        return purchases != null ? purchases : new ArrayList<>();
    }

    /**
     * Finds the held purchase with the token; consuming removes it, acknowledging replaces it with
     * an acknowledged copy. False when no held purchase has the token.
     */
    private static boolean replaceHeld(String token, boolean consume) {
        for (List<PurchaseRecord> purchases : heldPurchases.values()) {
            Iterator<PurchaseRecord> iterator = purchases.iterator();
            while (iterator.hasNext()) {
                PurchaseRecord purchase = iterator.next();
                if (!purchase.getPurchaseToken().equals(token)) continue;
                // Removed through the list because the copy-on-write iterator does not support
                // remove; the method returns right after, so the iterator's snapshot is not used
                // again.
                purchases.remove(purchase);
                if (!consume) {
                    try {
                        // Changes the old record's JSON in place and builds a new record from it;
                        // the copy goes to the end of the list, so the order of held purchases
                        // changes.
                        purchase.json.put("acknowledged", true);
                        purchases.add(new PurchaseRecord(purchase.json.toString(), purchase.signature));
                    } catch (org.json.JSONException e) {
                        // If the flag cannot be set, the purchase goes back unchanged and the call
                        // still counts as found.
                        purchases.add(purchase);
                    }
                }
                // Stops at the first match, so each call handles only one purchase with a given
                // token.
                return true;
            }
        }
        return false;
    }

    /** The listing of a product: one offer, its price not known to the stand-in. */
    private static ProductDetails listing(ProductItem item) {
        // The offer is named after the product type and id; for example, type subs and id p1 give
        // "subs:p1".
        ProductOffer offer = new ProductOffer(item.productType + ":" + item.productId);
        offer.formattedPrice = "";
        offer.currencyCode = "";
        // Subscriptions get a base plan named after the product, one pricing phase and no one-time
        // offer; other types carry this offer as their one-time offer.
        if ("subs".equals(item.productType)) {
            offer.basePlanId = item.productId;
            ArrayList phases = new ArrayList();
            // A single phase with empty price fields and billing period P1M, the ISO 8601 form of
            // one month.
            phases.add(new PricingPhase("", 0L, "", "P1M", 0, 1));
            offer.pricing = new PricingPhaseList(phases);
            ArrayList<ProductOffer> offers = new ArrayList<>();
            offers.add(offer);
            return new ProductDetails(item.productId, item.productType, item.productId, null, offers);
        }
        ArrayList<ProductOffer> offers = new ArrayList<>();
        offers.add(offer);
        return new ProductDetails(item.productId, item.productType, item.productId, offer, offers);
    }
}
