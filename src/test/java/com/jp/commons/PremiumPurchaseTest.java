/*
 * Drives IAPHelper and BillingManager through a Robolectric MainActivity, where BillingGatewayImpl
 * holds at most the one purchase given to setPurchaseForTest, and checks how MyPrefMgr's premium
 * and subscription flags follow. Billing answers arrive on another thread and then on the main
 * looper, so every step is followed by settle before it is checked. Ownership and subscription
 * reports reach MyPrefMgr only through the sinks each test joins by hand, in the way MainActivity
 * joins them.
 */
package com.jp.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.RadioGroup;

import com.jp.adblock.obfuscated.AnalyticsLogger;
import com.jp.adblock.obfuscated.BillingGatewayImpl;
import com.jp.adblock.obfuscated.BillingManager;
import com.jp.adblock.obfuscated.ContinuationContext;
import com.jp.adblock.obfuscated.DisposeHandle;
import com.jp.adblock.obfuscated.LifecycleScope;
import com.jp.adblock.obfuscated.MainMenuManager;
import com.jp.adblock.obfuscated.ProductIds;
import com.jp.adblock.obfuscated.PurchaseRecord;
import com.jp.adblock.obfuscated.PurchaseResult;
import com.jp.adblock.obfuscated.SearchEngineChoiceListener;
import com.jp.adblock.obfuscated.StartupCoroutine;
import com.jp.adblock.obfuscated.SubscriptionOffer;
import com.jp.adblock.obfuscated.SubscriptionState;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Premium state and the purchase flow through IAPHelper and the billing stand-in, which answers
 * unpaid; only this test's own setPurchaseForTest call makes it hold a purchase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PremiumPurchaseTest {

    /**
     * The held purchase is static, so it is cleared after each test to keep it out of the next
     * one.
     */
    @After
    public void clearHeldPurchase() {
        BillingGatewayImpl.setPurchaseForTest("inapp", null);
    }

    /** The billing client answers on its own thread and the main looper. */
    private static void settle() throws Exception {
        // About 20 × 20 ms = 400 ms, idling the main looper in every round so the callbacks posted
        // to it run.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void premiumStaysLockedWhileUnpaidAndOpensOnlyForAHeldPurchase() throws Exception {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // Joined as MainActivity joins them: billing's ownership reports go to the preferences.
        IAPHelper.setOwnershipSink(new ContinuationContext(1, MyPrefMgr.INSTANCE, MyPrefMgr.class, "applyPurchaseOwnership",
                "applyPurchaseOwnership(Lcom/jp/commons/OwnershipStatus;)V", 0, (byte) 4));
        List<PurchaseResult> outcomes = new ArrayList<>();
        // outcomes records each PurchaseResult that IAPHelper reports, in the order reported.
        IAPHelper.setup(activity, ProductIds.PREMIUM, outcomes::add, false);

        // No purchase is held yet, so this first flow ends unpaid.
        IAPHelper.launchPurchaseFlow(activity, ProductIds.PREMIUM);
        settle();
        // The stand-in ends the sheet as cancelled by the user: the flow ends without a report
        // and frees its slot for the next one.
        assertEquals(List.of(), outcomes);
        assertFalse(MyPrefMgr.isPaidPremium());
        assertFalse(MyPrefMgr.isOkToProvidePremiumFeature());

        String bought = new JSONObject().put("productId", ProductIds.PREMIUM).put("purchaseToken", "token-1")
                .put("purchaseState", 0).put("acknowledged", false).toString();
        BillingGatewayImpl.setPurchaseForTest("inapp", new PurchaseRecord(bought, ""));
        // This second flow can start only because the first one freed its slot; with a purchase
        // now held, it reports RESTORED.
        IAPHelper.launchPurchaseFlow(activity, ProductIds.PREMIUM);
        settle();
        // The first flow reported nothing, so index 0 holds the second flow's report.
        assertEquals(PurchaseResult.RESTORED, outcomes.get(0));
        assertTrue(MyPrefMgr.isBought());
        assertTrue(MyPrefMgr.isOkToProvidePremiumFeature());

        // The purchase gone from the store: the next ownership check locks premium again.
        BillingGatewayImpl.setPurchaseForTest("inapp", null);
        // Asks the store again; with nothing held, the ownership report turns paid premium off.
        IAPHelper.verifyOwnership(activity);
        settle();
        assertFalse(MyPrefMgr.isPaidPremium());
    }

    /**
     * MainActivity's start: the pass held in the store is restored, and a subscription the store
     * no longer holds is noticed as ended.
     */
    @Test
    public void theStartRestoresTheHeldPassAndNoticesAnEndedSubscription() throws Exception {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        IAPHelper.setOwnershipSink(new ContinuationContext(1, MyPrefMgr.INSTANCE, MyPrefMgr.class, "applyPurchaseOwnership",
                "applyPurchaseOwnership(Lcom/jp/commons/OwnershipStatus;)V", 0, (byte) 4));
        // Subscription reports go to MyPrefMgr.applySubscriptionStatus, as ownership reports go to
        // applyPurchaseOwnership.
        BillingManager.stateListener = new ContinuationContext(1, MyPrefMgr.INSTANCE, MyPrefMgr.class, "applySubscriptionStatus",
                "applySubscriptionStatus(Lcom/jp/commons/SubscriptionStatus;)V", 0, (byte) 5);
        // Starting from an active subscription lets the last check show that the start turned it
        // off.
        MyPrefMgr.applySubscriptionStatus(SubscriptionState.ACTIVE);
        String held = new JSONObject().put("productId", ProductIds.PREMIUM).put("purchaseToken", "token-2")
                .put("purchaseState", 1).put("acknowledged", true).toString();
        // The store holds only the premium in-app product and no subscription.
        BillingGatewayImpl.setPurchaseForTest("inapp", new PurchaseRecord(held, ""));

        // The two start coroutines, launched on the activity's lifecycle scope as MainActivity's
        // start launches them.
        AnalyticsLogger.launch(LifecycleScope.of(activity), null, new StartupCoroutine(activity, null, (byte) 2), 3);
        AnalyticsLogger.launch(LifecycleScope.of(activity), null, new StartupCoroutine(activity, null, (byte) 3), 3);
        settle();
        assertTrue(MyPrefMgr.isBought());
        // The subscription was not among the held purchases, so the start treats it as ended.
        assertFalse(MyPrefMgr.isSubscribed());
    }

    /**
     * The unlock dialog's continue button, built as MainActivity builds it, with the second plan
     * chosen: the subscription's purchase flow is started with that plan's offer, the stand-in's
     * cancel ends it without a message, and the subscription stays locked.
     */
    @Test
    public void continueWithAChosenPlanLaunchesTheSubscriptionFlowWithItsOffer() throws Exception {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // With billing disconnected, the flow can't launch at once and is queued in
        // pendingCallbacks while billing connects.
        BillingManager.disconnect();
        List<SubscriptionOffer> plans = List.of(
                new SubscriptionOffer("monthly-offer", "", 0L, "P1M", null, 0, null, null, 0),
                new SubscriptionOffer("yearly-offer", "", 0L, "P1Y", null, 0, null, null, 0));
        RadioGroup options = new RadioGroup(activity);
        // Radio ids 1, 2 and 3 belong to the monthly, yearly and lifetime choices.
        MainMenuManager.addRadioOption(activity, options, 1, "monthly");
        MainMenuManager.addRadioOption(activity, options, 2, "yearly");
        MainMenuManager.addRadioOption(activity, options, 3, "lifetime");
        // Id 2 is checked, and the listener maps it to the second plan, yearly-offer, as asserted
        // below.
        options.check(2);

        // Clicks the continue button: -1 is the value of DialogInterface.BUTTON_POSITIVE, and this
        // path needs no dialog.
        new SearchEngineChoiceListener(options, 3, activity, plans).onClick(null, -1);
        // While billing connects, the flow waits with the subscription and the chosen offer.
        DisposeHandle waiting = (DisposeHandle) BillingManager.pendingCallbacks.get(0);
        // The queued flow is for the subscription product, not for premium.
        assertEquals(ProductIds.subscriptionId, waiting.productId);
        assertEquals("yearly-offer", waiting.offerToken);
        settle();
        // The sheet was launched (its answer awaited) and the cancel ended the purchase at once.
        assertTrue(BillingManager.restorePending);
        assertFalse(BillingManager.refreshing);
        assertFalse(MyPrefMgr.isSubscribed());
    }
}
