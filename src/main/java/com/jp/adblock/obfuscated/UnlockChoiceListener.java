package com.jp.adblock.obfuscated;

import android.content.DialogInterface;
import android.widget.RadioGroup;

import com.jp.commons.IAPHelper;
import com.oh.bro.activity.MainActivity;

import java.util.List;

/**
 * The continue button of the unlock-options dialog: the checked radio option lifetimeId buys the
 * one-time unlock; options 1 to n stand for the sorted subscription offers and start the premium
 * subscription purchase (BillingManager.launchPurchase takes the product, and its flow picks the
 * offer).
 */
public final class UnlockChoiceListener implements DialogInterface.OnClickListener {
    public final RadioGroup options;
    public final int lifetimeId;
    public final MainActivity activity;
    public final List offers;

    public UnlockChoiceListener(RadioGroup options, int lifetimeId, MainActivity activity, List offers) {
        this.options = options;
        this.lifetimeId = lifetimeId;
        this.activity = activity;
        this.offers = offers;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int checked = options.getCheckedRadioButtonId();
        if (checked == lifetimeId) {
            IAPHelper.launchPurchaseFlow(activity, ProductIds.PREMIUM);
        } else if (checked >= 1 && checked <= offers.size()) {
            BillingManager.launchPurchase(activity, ProductIds.PREMIUM_SUBSCRIPTION, null);
        }
    }
}
