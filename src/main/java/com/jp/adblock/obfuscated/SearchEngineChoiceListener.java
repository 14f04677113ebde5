/*
 * Handles the dialog's confirm click by reading the checked radio id. The lifetime id opens the
 * premium prompt. Ids 1 to engines.size() pick an offer and start a subscription purchase through
 * BillingManager's static state, which is shared across calls. On the main thread the purchase
 * starts directly; off it, the same inputs are posted to BillingManager's handler. Any other id
 * does nothing.
 */
package com.jp.adblock.obfuscated;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.RadioGroup;

import com.oh.bro.activity.MainActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The unlock dialog's continue button. Radio button ids are 1-based indexes into engines, the
 * subscription offers, and noSelectionId is the lifetime unlock's id.
 */
public final class SearchEngineChoiceListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final List engines;
    public final int noSelectionId;
    public final RadioGroup radioGroup;

    public SearchEngineChoiceListener(RadioGroup radioGroup, int noSelectionId, MainActivity activity, List engines) {
        this.radioGroup = radioGroup;
        this.noSelectionId = noSelectionId;
        this.activity = activity;
        this.engines = engines;
    }

    /**
     * The which argument is ignored. When nothing is checked the id is -1, which falls through
     * every branch unless noSelectionId is itself -1.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        RadioGroup radioGroup = this.radioGroup;
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        int noSelectionId = this.noSelectionId;
        MainActivity mainActivity = this.activity;
        // The lifetime id shows the premium prompt instead of buying a subscription offer.
        if (checkedRadioButtonId == noSelectionId) {
            MainMenuManager.showPremiumPrompt(mainActivity, mainActivity);
        } else if (checkedRadioButtonId >= 1) {
            List list = this.engines;
            // Ids above the list size do nothing; e.g. with two offers, id 2 picks index 1 and id
            // 3 is ignored.
            if (checkedRadioButtonId <= list.size()) {
                // The chosen offer's token goes with the product id into the purchase step.
                String searchFormat = ((SubscriptionOffer) list.get(checkedRadioButtonId - 1)).offerToken;
                String productId = ProductIds.subscriptionId;
                ResultHandler billingStatusListener = new ResultHandler(mainActivity, (byte) 10);
                Handler handler = BillingManager.mainHandler;
                productId.getClass();
                // the billing flow is only started on the main thread
                if (ObjectUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                    // A purchase already in progress, or a finishing or destroyed activity, makes
                    // the click do nothing.
                    if (BillingManager.refreshing || mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                        return;
                    }
                    // refreshing blocks further purchases until it is cleared. Removing the
                    // callback before reposting leaves one poll task pending, due 30 s from now.
                    BillingManager.refreshing = true;
                    BillingManager.restorePending = false;
                    BackupNotifyRunnable backupNotifyRunnable = BillingManager.pollTask;
                    handler.removeCallbacks(backupNotifyRunnable);
                    handler.postDelayed(backupNotifyRunnable, 30000L);
                    BillingManager.statusListener = billingStatusListener;
                    // The activity is held weakly so the static billing state does not keep it
                    // alive.
                    BillingManager.activityRef = new WeakReference(mainActivity);
                    BillingManager.currentProductId = productId;
                    BillingManager.ensureConnected(mainActivity, new DisposeHandle(productId, mainActivity, searchFormat));
                    return;
                }
                // Off the main thread, the same product id, offer token and listener are posted to
                // run on the handler.
                handler.post(new ConnectRunnable(mainActivity, billingStatusListener, productId, searchFormat, (byte) 3));
            }
        }
    }
}
