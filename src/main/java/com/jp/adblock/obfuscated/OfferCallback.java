/*
 * Packs three different single-argument callbacks into one Function1, with variant choosing the
 * behaviour and invoke always returning Unit. The three behaviours are completing a deferred,
 * turning product details into an OfferInfo, and cancelling an HTTP call.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.IAPHelper;
import okhttp3.Call;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The variant fixes the continuation's type: 0 expects CompletableDeferred, 1 Function1, anything else
 * Call. A mismatched pair throws ClassCastException.
 */
public final class OfferCallback implements Function1 {
    public final byte variant;
    public final Object continuation;

    public OfferCallback(Object continuation, byte variant) {
        this.variant = variant;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        OfferInfo offerInfo;
        Unit unit = Unit.INSTANCE;
        Object continuation = this.continuation;
        Integer num = null;
        switch (this.variant) {
            // The invoke argument is ignored and the deferred completes with null.
            case 0:
                ((kotlinx.coroutines.CompletableDeferred) continuation).complete(null);
                return unit;
            case 1:
                ProductOffer offer = null;
                ProductDetails productDetails = (ProductDetails) obj;
                // Null details skip offer selection, so the continuation receives null, the same
                // as when no buy offer is selected.
                if (productDetails != null) {
                    offer = IAPHelper.INSTANCE.selectBuyOffer$app(productDetails);
                }
                if (offer != null) {
                    String str = offer.offerToken;
                    IAPHelper iAPHelper = IAPHelper.INSTANCE;
                    String price = iAPHelper.formatOriginalPrice(offer);
                    TaggedHolder taggedHolder = (TaggedHolder) offer.detailHolder;
                    if (taggedHolder != null) {
                        // The third OfferInfo field stays null unless the offer carries a
                        // TaggedHolder, whose delegate must then be an Integer or the cast throws.
                        num = (Integer) taggedHolder.delegate;
                    }
                    offerInfo = new OfferInfo(str, price, num);
                } else {
                    offerInfo = null;
                }
                ((Function1) continuation).invoke(offerInfo);
                return unit;
            // The invoke argument is ignored here as well.
            default:
                ((Call) continuation).cancel();
                return unit;
        }
    }
}
