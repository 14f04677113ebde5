/*
 * Serves as one of two Function1 callbacks, chosen by the constructor that ran; a null dispatcher
 * marks the billing one. The lifecycle callback removes an observer, on the dispatcher's thread
 * when the dispatcher asks for a dispatch and at once otherwise. The billing callback takes
 * whether the billing client connected and asks BillingManager for the product's details.
 * launchFlow then builds the flow parameters from those details and the offer token, launches the
 * purchase and reports any failure through BillingManager.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Two callbacks, told apart by the constructor that built them. Run when a lifecycle wait is
 * cancelled: takes the waiting observer off the lifecycle, on the dispatcher's thread when the
 * dispatcher says a dispatch is needed, else at once. Run with whether billing connected: starts
 * the purchase flow for the subscription productId with the offer offerToken.
 */
public final class DisposeHandle implements Function1 {
    public final CoroutineDispatcher dispatcher;
    public final Lifecycle lifecycle;
    public final LifecycleObserver observer;
    public final String productId;
    public final Activity activity;
    public final String offerToken;

    public DisposeHandle(CoroutineDispatcher dispatcher, Lifecycle lifecycle, LifecycleObserver observer) {
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.observer = observer;
        this.productId = null;
        this.activity = null;
        this.offerToken = null;
    }

    public DisposeHandle(String productId, Activity activity, String offerToken) {
        this.dispatcher = null;
        this.lifecycle = null;
        this.observer = null;
        this.productId = productId;
        this.activity = activity;
        this.offerToken = offerToken;
    }

    @Override
    public Object invoke(Object result) {
        // Only the billing constructor leaves dispatcher null, so this test picks the mode.
        if (this.dispatcher == null) {
            // result is the connection outcome as a Boolean; false reports TRY_AFTER_SOMETIME and
            // makes no query.
            if (!(Boolean) result) {
                BillingManager.notifyStatus(SubscriptionResult.TRY_AFTER_SOMETIME);
            } else {
                BillingManager.querySkuDetails(this.productId, (details, offers) -> launchFlow(details));
            }
            return Unit.INSTANCE;
        }
        // EmptyCoroutineContext is passed because no coroutine context is at hand, so the
        // dispatcher alone decides whether to switch threads.
        if (this.dispatcher.isDispatchNeeded(EmptyCoroutineContext.INSTANCE)) {
            this.dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> this.lifecycle.removeObserver(this.observer));
        } else {
            this.lifecycle.removeObserver(this.observer);
        }
        return Unit.INSTANCE;
    }

    private void launchFlow(ProductDetails details) {
        BillingGateway client = BillingManager.billingClient;
        // A launch needs both the details and a client; if either is missing the attempt is
        // reported as TRY_AFTER_SOMETIME.
        if (details == null || client == null) {
            BillingManager.notifyStatus(SubscriptionResult.TRY_AFTER_SOMETIME);
            return;
        }
        // The offer token travels with the product details in one product entry, and the flow
        // parameters take a list of such entries.
        ParamsBuilder product = new ParamsBuilder((byte) 9, false);
        product.payload = details;
        product.extra = this.offerToken;
        List<ProductParams> products = new ArrayList<>();
        products.add(new ProductParams(product));
        ParamsBuilder flow = new ParamsBuilder((byte) 8, false);
        flow.payload = products;
        BillingResponseCode launched = client.launchBillingFlow(this.activity, flow.buildFlowParams());
        // With restorePending set, processPurchases takes the store's answer even when it holds
        // no purchase of the product, so a cancel (1) ends the refresh. A launch that failed is
        // handed to it the same way at once.
        BillingManager.restorePending = true;
        if (launched.responseCode != 0) {
            BillingManager.processPurchases(launched, null);
        }
    }
}
