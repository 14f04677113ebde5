/*
 * onResult turns the product's offers into SubscriptionOffer plans, then posts a
 * SubscriptionUiTask to the activity's main thread. The task carries the plans together with the
 * guard, boxes, counter and dialog layout taken from the OfferFlow.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the subscription product for the offer screen and hands its plans, as SubscriptionOffer
 * values, to the screen as one of its answers (null when the product could not be had).
 */
public final class SkuDetailsCallback implements ProductCallback {
    public final OfferFlow query;

    public SkuDetailsCallback(OfferFlow query) {
        this.query = query;
    }

    @Override
    public void onResult(ProductDetails details, List offers) {
        // plans stays null when there is no product or no offers; an empty list means offers
        // existed but none of them had a recurring phase.
        ArrayList plans = null;
        if (details != null && details.offers != null) {
            plans = new ArrayList();
            for (ProductOffer offer : details.offers) {
                SubscriptionOffer plan = toPlan(offer);
                if (plan != null) {
                    plans.add(plan);
                }
            }
        }
        OfferFlow flow = query;
        // The task is posted to the main thread, where the dialog's views can be changed.
        flow.activity.runOnUiThread(new SubscriptionUiTask(flow.guard, flow.firstBox, plans, flow.counter, flow.activity,
                flow.secondBox, flow.thirdBox, flow.dialogLayout, (byte) 0));
    }

    /**
     * Reads a subscription offer's pricing phases: a free phase is the trial, another phase of
     * limited cycles is the intro price, and the phase that recurs without end is the plan's price.
     * Null for an offer without such a phase.
     */
    private static SubscriptionOffer toPlan(ProductOffer offer) {
        if (offer.pricing == null) return null;
        PricingPhase recurring = null;
        PricingPhase trial = null;
        PricingPhase intro = null;
        for (Object item : offer.pricing.phases) {
            PricingPhase phase = (PricingPhase) item;
            // Each phase goes into exactly one slot: recurrenceMode 1 is checked first, then a
            // zero price as the trial, and anything else is the intro; a later phase of the same
            // slot replaces an earlier one.
            if (phase.recurrenceMode == 1) {
                recurring = phase;
            } else if (phase.priceMicros == 0L) {
                trial = phase;
            } else {
                intro = phase;
            }
        }
        if (recurring == null) return null;
        // When there is no trial or intro phase, its period and price are passed as null and its
        // cycle count as 0.
        return new SubscriptionOffer(offer.offerToken, recurring.formattedPrice, recurring.priceMicros,
                recurring.billingPeriod,
                trial != null ? trial.billingPeriod : null, trial != null ? trial.billingCycleCount : 0,
                intro != null ? intro.formattedPrice : null, intro != null ? intro.billingPeriod : null,
                intro != null ? intro.billingCycleCount : 0);
    }
}
