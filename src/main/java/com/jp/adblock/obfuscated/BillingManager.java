/*
 * Runs subscription billing through one static billing client that all callers share. Requests go
 * through ensureConnected first. It either answers at once or queues the callback, restarts a
 * 15-second timeout task and starts a connection. A failed start or a disconnect drains the queue
 * with false. launchPurchase works on the main thread and records the product being bought.
 * processPurchases keeps only purchases of that product, reports state to stateListener and
 * results to statusListener, and sends unacknowledged purchases to acknowledge. Three sets of
 * purchase tokens track acknowledgements in flight, tokens never to acknowledge, and purchases
 * already counted, so a new subscription is announced once.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.functions.Function1;

public abstract class BillingManager {
   public static WeakReference activityRef;
   /**
    * Product of the last launched purchase. processPurchases ignores purchases that do not contain
    * it, and an empty id matches nothing.
    */
   public static String currentProductId;
   /**
    * Counts as connected in ensureConnected even when the client's state is not 2. It is reset
    * whenever a client is created or dropped.
    */
   public static boolean clientReady = false;
   /**
    * Set while a connection start is outstanding, so later ensureConnected calls only queue their
    * callback instead of starting again.
    */
   public static boolean connecting;
   public static ContinuationContext stateListener;
   public static ResultHandler statusListener;
   /**
    * While true, processPurchases treats matching purchases as restored rather than new. It
    * records their tokens without the new-subscription message and ends by reporting one overall
    * status.
    */
   public static boolean refreshing;
   /**
    * Together with refreshing, lets a purchase update with no purchases at all still be processed
    * instead of being ignored.
    */
   public static boolean restorePending;
   /**
    * Token of the most recent purchase that processPurchases saw in state 1.
    */
   public static String lastPurchaseToken;
   public static BillingGateway billingClient;
   /**
    * Function1 callbacks waiting for a Boolean connection result. They are cleared each time
    * notifyCallbacks runs.
    */
   public static final ArrayList pendingCallbacks = new ArrayList();
   /**
    * Tokens whose first acknowledgement attempt has started. It stops a second first attempt for
    * the same token.
    */
   public static final LinkedHashSet pendingSkus;
   /**
    * Tokens that acknowledge never sends, whatever the attempt number.
    */
   public static final LinkedHashSet skippedSkus;
   /**
    * Tokens that processPurchases has already counted. Adding an existing token fails, and that
    * marks the purchase as not new.
    */
   public static final LinkedHashSet acknowledgedSkus;
   public static final long[] retryDelays = new long[]{2000L, 10000L, 60000L, 900000L, 3600000L, 14400000L, 43200000L};
   public static final BackupNotifyRunnable timeoutTask = new BackupNotifyRunnable((byte)15);
   public static final OpDispatcher clientFactory = new OpDispatcher((byte)11);
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   public static final BackupNotifyRunnable pollTask = new BackupNotifyRunnable((byte)16);


   static {
      LinkedHashSet skus = new LinkedHashSet();
      pendingSkus = skus;
      skus = new LinkedHashSet();
      skippedSkus = skus;
      skus = new LinkedHashSet();
      acknowledgedSkus = skus;
      // An empty product id means containsSku matches nothing until launchPurchase sets a product.
      currentProductId = "";
   }

   /**
    * Acknowledges a purchase token unless it is in skippedSkus. Attempt 0 claims the token in
    * pendingSkus and stops if the token was already there. With no client, the claim is released
    * so a later call can try again. An exception from the client call invokes the task with 6
    * directly.
    */
   public static void acknowledge(PurchaseRecord purchase, int attempt) {
      String token = purchase.getPurchaseToken();
      // Throws NullPointerException on a null token before any set is read or changed.
      token.getClass();
      LinkedHashSet skus = skippedSkus;
      boolean skipped = skus.contains(token);
      if(!skipped) {
         skus = pendingSkus;
         boolean proceed;
         // Retries always proceed, a first attempt only for a token not already pending
         if(attempt != 0) {
            proceed = true;
         } else {
            proceed = skus.add(token);
         }

         if(proceed) {
            BillingGateway client = billingClient;
            if(client == null) {
               skus.remove(token);
            } else {
               AcknowledgeTask task = new AcknowledgeTask(token, attempt, purchase, (byte)1);

               try {
                  RequestSpec params = new RequestSpec((byte)1);
                  params.purchaseToken = token;
                  MultiDispatcher listener = new MultiDispatcher(task, (byte)5);
                  client.acknowledgePurchase(params, listener);
               } catch (Exception e) {
                  task.invoke(6);
               }
            }
         }
      }
   }

   /**
    * Ends the billing connection and drops the client, so the next request connects anew; callbacks
    * still waiting for the connection get false.
    */
   public static void disconnect() {
      // The client field is cleared before the callbacks run. A callback that calls
      // ensureConnected therefore gets a fresh client instead of the one being ended.
      cancelRefresh();
      mainHandler.removeCallbacks(timeoutTask);
      BillingGateway client = billingClient;
      billingClient = null;
      clientReady = false;
      connecting = false;
      notifyCallbacks(false);
      if(client != null) {
         client.endConnection();
      }
   }

   /**
    * Ends a refresh by clearing the flag and removing any queued poll task from the main handler.
    */
   public static void cancelRefresh() {
      refreshing = false;
      mainHandler.removeCallbacks(pollTask);
   }

   /**
    * Case-insensitive match of productId against the purchase's product list. An empty id or an
    * empty list gives false.
    */
   public static boolean containsSku(PurchaseRecord purchase, String productId) {
      if(productId.length() <= 0) {
         return false;
      } else {
         ArrayList products = purchase.getProducts();
         boolean empty = products.isEmpty();
         if(!empty) {
            Iterator iterator = products.iterator();

            while(iterator.hasNext()) {
               String product = (String)iterator.next();
               if(StringUtils.equalsIgnoreCase(product, productId)) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   public static boolean isFeatureSupported(String feature) {
      try {
         BillingGateway client = billingClient;
         // Only a response code of -2 counts as unsupported. No client gives false.
         return client != null && client.isFeatureSupported(feature).responseCode != -2;
      } catch (Exception e) {
         // A failed check counts as supported
      }

      return true;
   }

   public static final void launchPurchase(final Activity activity, String productId, final MainActivityCallback callback) {
      // Throws NullPointerException on a null product id, on either thread.
      productId.getClass();
      Looper current = Looper.myLooper();
      Looper main = Looper.getMainLooper();
      boolean onMainThread = ObjectUtils.areEqual(current, main);
      // currentProductId and the connection state are only touched on the main thread. Off it, a
      // task carrying the same arguments is posted to mainHandler.
      if(onMainThread) {
         currentProductId = productId;
         ensureConnected(activity, new DelayedActionContinuation(callback, productId, (byte)4));
      } else {
         MultiTaskRunnable2 task = new MultiTaskRunnable2(productId, activity, callback, (byte)7);
         Handler handler = mainHandler;
         handler.post(task);
      }
   }

   public static void notifyCallbacks(boolean connected) {
      ArrayList callbacks = pendingCallbacks;
      Iterable snapshot = CollectionUtils2.toList(callbacks);
      callbacks.clear();
      Iterator iterator = snapshot.iterator();

      while(iterator.hasNext()) {
         Function1 callback = (Function1)iterator.next();

         try {
            Boolean result = Boolean.valueOf(connected);
            callback.invoke(result);
         } catch (Throwable e) {
            // A failing callback must not keep the others from running
         }
      }

   }

   /**
    * Sends the state to the shared stateListener first and then to the per-call callback. Either
    * one may be null.
    */
   public static void notifyState(SubscriptionState state, Function1 callback) {
      ContinuationContext listener = stateListener;
      if(listener != null) {
         listener.invoke(state);
      }

      if(callback != null) {
         callback.invoke(state);
      }
   }

   public static void notifyStatus(SubscriptionResult status) {
      // Any final status also ends a refresh, so later purchase updates are handled as fresh
      // purchases again.
      cancelRefresh();
      ResultHandler callbacks = statusListener;
      if(callbacks != null) {
         callbacks.showSubscriptionMessage(status);
      }

   }

   /**
    * Handles a purchase update for currentProductId. A null list is treated as empty. Purchases in
    * state 1 report ACTIVE or ACTIVE_CANCELLED and get acknowledged if needed. Outside a refresh,
    * a token first seen unacknowledged announces a new subscription. During a refresh, the method
    * ends by reporting a single overall status.
    */
   public static void processPurchases(BillingResponseCode result, List purchases) {
      result.getClass();
      EmptyImmutableList emptyList = EmptyImmutableList.INSTANCE;
      if(purchases == null) {
         purchases = emptyList;
      }

      ArrayList matching = new ArrayList();
      Iterator iterator = purchases.iterator();

      while(iterator.hasNext()) {
         Object purchase = iterator.next();
         if(containsSku((PurchaseRecord)purchase, currentProductId)) {
            matching.add(purchase);
         }
      }

      // Purchases exist but none is for the current product. The update belongs to another product
      // and is ignored.
      boolean empty = purchases.isEmpty();
      if(!empty) {
         empty = matching.isEmpty();
         if(empty) {
            return;
         }
      }

      // An empty update during a refresh is ignored unless a restore is pending.
      empty = matching.isEmpty();
      if(empty) {
         boolean isRefreshing = refreshing;
         boolean isRestorePending = restorePending;
         if(isRefreshing && !isRestorePending) {
            return;
         }
      }

      // Read once, so every purchase in this update is handled the same way, as restored or as
      // new.
      boolean wasRefreshing = refreshing;
      Iterator matchingIterator = matching.iterator();

      while(matchingIterator.hasNext()) {
         PurchaseRecord purchase = (PurchaseRecord)matchingIterator.next();
         if(purchase.getPurchaseState() == 1) {
            lastPurchaseToken = purchase.getPurchaseToken();
            ContinuationContext listener = stateListener;
            if(listener != null) {
               SubscriptionState state;
               // The purchase JSON's autoRenewing flag separates an active subscription from one
               // that stays active but is cancelled. A missing flag counts as false.
               if(purchase.json.optBoolean("autoRenewing")) {
                  state = SubscriptionState.ACTIVE;
               } else {
                  state = SubscriptionState.ACTIVE_CANCELLED;
               }

               listener.invoke(state);
            }

            boolean isNew = true;
            LinkedHashSet acknowledged = acknowledgedSkus;
            // Restored purchases only record their token. Outside a refresh, an acknowledged
            // purchase is never new. An unacknowledged one is new only the first time its token is
            // added.
            if(wasRefreshing) {
               String token = purchase.getPurchaseToken();
               token.getClass();
               acknowledged.add(token);
               isNew = false;
            } else if(!purchase.isAcknowledged()) {
               String token = purchase.getPurchaseToken();
               token.getClass();
               if(!acknowledged.add(token)) {
                  isNew = false;
               }
            } else {
               isNew = false;
            }

            // Acknowledgement runs for every unacknowledged state-1 purchase, new or not.
            // acknowledge itself drops repeated first attempts.
            if(!purchase.isAcknowledged()) {
               acknowledge(purchase, 0);
            }

            if(isNew) {
               ResultHandler callbacks = statusListener;
               if(callbacks != null) {
                  callbacks.showSubscriptionMessage(SubscriptionResult.NEW_SUBSCRIPTION_SUCCESS);
               }
            }
         }
      }

      if(!wasRefreshing) {
         return;
      }

      // A purchase in state 1 wins, then any purchase in state 2, which is reported as PENDING.
      // For example, a refresh finding only one state-2 purchase reports PENDING. Finding only
      // other states gives TRY_AFTER_SOMETIME.
      if(!matching.isEmpty()) {
         PurchaseRecord purchased = null;
         Iterator purchasedIterator = matching.iterator();

         while(purchasedIterator.hasNext()) {
            PurchaseRecord candidate = (PurchaseRecord)purchasedIterator.next();
            if(candidate.getPurchaseState() == 1) {
               purchased = candidate;
               break;
            }
         }

         SubscriptionResult outcome;
         if(purchased == null) {
            outcome = SubscriptionResult.TRY_AFTER_SOMETIME;
            Iterator pendingIterator = matching.iterator();

            while(pendingIterator.hasNext()) {
               PurchaseRecord candidate = (PurchaseRecord)pendingIterator.next();
               if(candidate.getPurchaseState() == 2) {
                  outcome = SubscriptionResult.PENDING;
                  break;
               }
            }
         } else {
            outcome = SubscriptionResult.NEW_SUBSCRIPTION_SUCCESS;
         }

         notifyStatus(outcome);
         return;
      }

      // Refresh with no matching purchase. Codes 0 and 7 query purchases again and differ only in
      // the RestoreCallback flag. Code 1 ends the refresh without a status. Any other code reports
      // TRY_AFTER_SOMETIME.
      int code = result.responseCode;
      if(code != 0) {
         if(code != 1) {
            if(code != 7) {
               notifyStatus(SubscriptionResult.TRY_AFTER_SOMETIME);
            } else {
               RestoreCallback restore = new RestoreCallback((byte)1, true);
               queryPurchases(currentProductId, restore);
            }
         } else {
            cancelRefresh();
         }
      } else {
         RestoreCallback restore = new RestoreCallback((byte)1, false);
         queryPurchases(currentProductId, restore);
      }
   }

   /**
    * Queries details for one product of type "subs". The listener receives null and an empty list
    * when there is no client or the query call throws.
    */
   public static void querySkuDetails(String productId, ProductCallback callback) {
      Ref.BooleanRef guard = new Ref.BooleanRef();
      ProductListCallback listener = new ProductListCallback(guard, callback, (byte)1);
      BillingGateway client = billingClient;
      EmptyImmutableList emptyList = EmptyImmutableList.INSTANCE;
      if(client == null) {
         listener.onResult(null, emptyList);
      } else {
         ProductListState params = new ProductListState();
         ProductSpecBuilder builder = new ProductSpecBuilder();
         builder.productId = productId;
         builder.productType = "subs";
         params.setProducts(AnalyticsLogger.listOf(builder.build()));
         // If productsResult is still null after setProducts, the call stops with the failure
         // below instead of querying.
         if(params.productsResult != null) {
            ProductListState query = new ProductListState(params);

            try {
               ActionDispatcher dispatcher = new ActionDispatcher(listener, productId, (byte)3);
               client.queryProductDetailsAsync(query, dispatcher);
            } catch (Exception e) {
               listener.onResult(null, emptyList);
            }
         } else {
            ArgumentChecks.fail("Product list must be set to a non empty list.");
         }
      }
   }

   /**
    * Queries the "subs" purchases and delivers the result through callback. With no client, or
    * when subscriptions are reported unsupported, UNKNOWN goes through notifyState, so
    * stateListener hears it too. An exception while submitting sends UNKNOWN to the response
    * callback only.
    */
   public static void queryPurchases(String productId, Function1 callback) {
      BillingGateway client = billingClient;
      SubscriptionState unknown = SubscriptionState.UNKNOWN;
      if(client != null) {
         boolean supported = isFeatureSupported("subscriptions");
         if(supported) {
            Ref.BooleanRef guard = new Ref.BooleanRef();
            BillingResponseCallback responseCallback = new BillingResponseCallback(guard, callback, (byte)2);

            try {
               ActionDispatcher dispatcher = new ActionDispatcher(responseCallback, productId, (byte)4);
               BillingGatewayImpl impl = (BillingGatewayImpl)client;
               PurchasesQueryTask task = new PurchasesQueryTask(impl, dispatcher, "subs");
               // The query task is given 30000 ms, and onTimeout is handed over with it.
               long timeout = 30000L;
               TimeoutTask onTimeout = new TimeoutTask(impl, dispatcher, (byte)17);
               // A null result from submit means the task was not scheduled. The failure is logged
               // and passed to the dispatcher with an empty list, so the callback still gets an
               // answer.
               if(BillingGatewayImpl.submit(task, timeout, onTimeout, impl.callbackHandler(), impl.executorService()) == null) {
                  BillingResponseCode error = impl.submitFailureResult();
                  impl.logBillingEvent(25, 9, error);
                  ListCursor cursor = ListConstants.EMPTY_CURSOR;
                  dispatcher.accept(error, EmptyImmutableList.INSTANCE);
               }
               return;
            } catch (Exception e) {
               responseCallback.invoke(unknown);
               return;
            }
         }
      }

      notifyState(unknown, callback);
   }

   /**
    * Turns a product's subscription offers into SubOffer values, each holding its pricing phases
    * as OfferPhase. Null offers give an empty list.
    */
   public static ArrayList mapProducts(ProductDetails product) {
      Iterable offers = product.offers;
      if(offers == null) {
         offers = EmptyImmutableList.INSTANCE;
      }

      int capacity = CollectionUtils3.collectionSizeOrDefault(offers, 10);
      ArrayList result = new ArrayList(capacity);
      Iterator offerIterator = offers.iterator();

      while(offerIterator.hasNext()) {
         ProductOffer offer = (ProductOffer)offerIterator.next();
         String basePlanId = offer.basePlanId;
         // basePlanId and offerToken must be non-null and throw NullPointerException otherwise.
         // offerId is passed on even when null.
         basePlanId.getClass();
         String offerId = offer.offerId;
         String offerToken = offer.offerToken;
         offerToken.getClass();
         ArrayList phases = offer.pricing.phases;
         int phaseCapacity = CollectionUtils3.collectionSizeOrDefault(phases, 10);
         ArrayList mappedPhases = new ArrayList(phaseCapacity);
         Iterator phaseIterator = phases.iterator();

         while(phaseIterator.hasNext()) {
            PricingPhase phase = (PricingPhase)phaseIterator.next();
            String formattedPrice = phase.formattedPrice;
            String currencyCode;
            // A missing formatted price or currency code becomes an empty string. Only
            // recurrenceMode 1 maps to recurring.
            if(formattedPrice == null) {
               formattedPrice = "";
               currencyCode = "";
            } else {
               currencyCode = "";
            }

            long priceMicros = phase.priceMicros;
            String code = phase.currencyCode;
            if(code != null) {
               currencyCode = code;
            }

            boolean recurring = phase.recurrenceMode == 1;
            int billingCycles = phase.billingCycleCount;
            OfferPhase mapped = new OfferPhase(formattedPrice, priceMicros, currencyCode, recurring, billingCycles);
            mappedPhases.add(mapped);
         }

         SubOffer subOffer = new SubOffer(basePlanId, offerId, offerToken, mappedPhases);
         result.add(subOffer);
      }

      return result;
   }

   /**
    * Gives callback true at once when a client exists that is in state 2 or marked clientReady.
    * Otherwise it queues the callback and restarts the 15-second timeout. It creates a new client
    * when there is none or the state is 3. It starts a connection unless one is already running,
    * which is the case when connecting is set or the state is 1.
    */
   public static void ensureConnected(final Activity activity, final Function1 callback) {
      BillingGateway client = billingClient;
      boolean needsClient;
      if(client == null) {
         needsClient = true;
      } else {
         int state = client.getConnectionState();
         if(state == 3) {
            needsClient = true;
         } else {
            needsClient = false;
         }
      }

      if(!needsClient) {
         client.getClass();
         int state = client.getConnectionState();
         if(state == 2 || clientReady) {
            Boolean ready = Boolean.valueOf(true);
            callback.invoke(ready);
            return;
         }
      }

      ArrayList callbacks = pendingCallbacks;
      callbacks.add(callback);
      Handler handler = mainHandler;
      BackupNotifyRunnable timeout = timeoutTask;
      // Removing the timeout before posting it again keeps only one pending timeout. That timeout
      // runs 15 seconds after the latest request.
      handler.removeCallbacks(timeout);
      long delay = 15000L;
      handler.postDelayed(timeout, delay);
      if(!needsClient) {
         if(connecting) {
            connecting = true;
            return;
         }

         client.getClass();
         int state = client.getConnectionState();
         if(state == 1) {
            connecting = true;
            return;
         }
      }

      connecting = true;

      try {
         if(needsClient) {
            OpDispatcher factory = clientFactory;
            Context context = activity.getApplicationContext();
            context.getClass();
            ClientConfig config = new ClientConfig((byte)1);
            // The client is built from the application context, not the activity, so the shared
            // static client does not hold the activity.
            Object created = factory.invoke(context, config);
            client = (BillingGateway)created;
            billingClient = client;
            clientReady = false;
         } else {
            client.getClass();
         }

         BillingConnectionListener listener = new BillingConnectionListener(client, (byte)1);
         client.startConnection(listener);
      } catch (Exception e) {
         // A failure to create or start the client ends the attempt at once. The timeout is
         // cancelled, and the queued callbacks, this one included, are notified with false.
         connecting = false;
         handler.removeCallbacks(timeout);
         notifyCallbacks(false);
      }
   }
}
