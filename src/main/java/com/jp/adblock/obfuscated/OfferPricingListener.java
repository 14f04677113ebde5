/*
 * Callback from the product lookup for the lifetime unlock. It reduces the result to a price
 * string or null and hands that, together with the flow's shared boxes and counter, to a
 * SubscriptionUiTask on the main thread; the boxes are held by reference, so the task sees the
 * flow's current state.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Receives the details of the lifetime unlock for the offer screen and hands its price, or null
 * when the product could not be had, to the screen as one of its answers.
 */
public final class OfferPricingListener implements Function1 {
    public final MainActivity activity;
    public final Ref.BooleanRef guard;
    public final Ref.ObjectRef priceBox;
    public final IntHolder counter;
    public final Ref.ObjectRef jobBox;
    public final Ref.ObjectRef offersBox;
    public final DialogLayout dialogLayout;

    public OfferPricingListener(MainActivity activity, Ref.BooleanRef guard, Ref.ObjectRef priceBox, IntHolder counter,
            Ref.ObjectRef jobBox, Ref.ObjectRef offersBox, DialogLayout dialogLayout) {
        this.activity = activity;
        this.guard = guard;
        this.priceBox = priceBox;
        this.counter = counter;
        this.jobBox = jobBox;
        this.offersBox = offersBox;
        this.dialogLayout = dialogLayout;
    }

    @Override
    public Object invoke(Object result) {
        ProductDetails details = (ProductDetails) result;
        // A null result and a product with no one-time offer both lead to a null price.
        ProductOffer offer = details != null ? details.oneTimeOffer : null;
        // An empty price text counts as unknown, so the generic lifetime choice is shown.
        String price = offer != null && offer.formattedPrice != null && !offer.formattedPrice.isEmpty()
                ? offer.formattedPrice : null;
        // runOnUiThread runs the task at once when already on the main thread and posts it
        // otherwise; the task takes offersBox before the price and priceBox near the end.
        activity.runOnUiThread(new SubscriptionUiTask(guard, offersBox, price, counter, activity, jobBox, priceBox,
                dialogLayout, (byte) 1));
        // Function1 has to return a value, and Unit stands for none.
        return Unit.INSTANCE;
    }
}
