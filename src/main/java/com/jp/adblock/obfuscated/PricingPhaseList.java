/*
 * Wraps the ordered phases of one subscription offer, as ProductOffer.pricing holds them.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

/**
 * The pricing phases of a subscription offer, in the order they apply.
 */
public final class PricingPhaseList {
    public final ArrayList phases;

    public PricingPhaseList(ArrayList phases) {
        this.phases = phases;
    }
}
