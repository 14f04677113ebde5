package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.os.Looper;
import android.view.Choreographer;

import com.jp.commons.IAPHelper;
import com.oh.bro.activity.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A Function1 whose mode picks one of six branches, with receiver and argument cast to different
 * types in each. Modes 0, 3, 4 and the default read result as a Boolean support flag. In those
 * modes a true flag starts a product, SKU or purchase query with argument as a String id, and a
 * false flag reports a fallback. Modes 1 and 2 ignore result and remove a pending callback. Every
 * branch returns Unit.
 */
public final class DelayedActionContinuation implements Function1 {

    public final byte mode;
    public final Object argument;
    public final Object receiver;

    public DelayedActionContinuation(Object receiver, Object argument, byte mode) {
        this.mode = mode;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Fixes mode 5, which has no case of its own, so it runs the default branch.
     */
    public DelayedActionContinuation(Activity activity, String productId) {
        this.mode = (byte) 5;
        this.argument = productId;
        this.receiver = activity;
    }

    @Override
    public Object invoke(Object result) {
        byte mode = this.mode;
        SubscriptionState unknownState = SubscriptionState.UNKNOWN;
        Unit unit = Unit.INSTANCE;
        switch(mode) {
            case 0: {
                // result must be a non-null Boolean here; any other value fails on the cast or on
                // unboxing.
                boolean enabled = (Boolean) result;
                Function1 callback = (Function1)this.receiver;
                if (!enabled) {
                    callback.invoke(null);
                } else {
                    IAPHelper.INSTANCE.queryProduct((String)this.argument, new OfferCallback(callback, (byte)1));
                }

                return unit;
            }
            // receiver's child is cast to TabWebView, and the TaskRunnable3 held in argument is
            // removed from its queue.
            case 1:
                ((TabWebView)((NestedLongBitSet)this.receiver).getChild()).removeCallbacks((TaskRunnable3)this.argument);
                return unit;
            case 2:
                ((Choreographer)this.receiver).removeFrameCallback((Choreographer.FrameCallback)this.argument);
                return unit;
            case 3: {
                boolean supported = (Boolean) result;
                OfferFlow query = (OfferFlow)this.receiver;
                // Both the incoming flag and BillingManager's own subscriptions check must be true
                // before the SKU query runs.
                if (supported && BillingManager.isFeatureSupported("subscriptions")) {
                    BillingManager.querySkuDetails((String)this.argument, new SkuDetailsCallback(query));
                } else {
                    MainActivity activity = query.activity;
                    Ref.BooleanRef guard = query.guard;
                    Ref.ObjectRef firstBox = query.firstBox;
                    IntHolder counter = query.counter;
                    Ref.ObjectRef secondBox = query.secondBox;
                    Ref.ObjectRef thirdBox = query.thirdBox;
                    DialogLayout dialogLayout = query.dialogLayout;
                    // The fallback copies the query's shared boxes and counter into a
                    // SubscriptionUiTask, passing null as the third argument, and runs it on the
                    // UI thread.
                    activity.runOnUiThread(new SubscriptionUiTask(guard, firstBox, null, counter, activity, secondBox, thirdBox, dialogLayout, (byte)0));
                }

                return unit;
            }
            case 4: {
                boolean supported = (Boolean) result;
                MainActivityCallback callback = (MainActivityCallback)this.receiver;
                if (!supported) {
                    // An unsupported result reports the UNKNOWN state to this callback instead of
                    // querying.
                    BillingManager.notifyState(unknownState, callback);
                } else {
                    BillingManager.queryPurchases((String)this.argument, callback);
                }

                return unit;
            }

            default: {

                boolean isFeatureSupported = (Boolean) result;
                String productSku = (String) argument;

                if (!isFeatureSupported) {
                    // Same fallback as mode 4, but there is no callback, so null is passed.
                    BillingManager.notifyState(unknownState, null);
                } else {

                    BillingManager.queryPurchases(productSku, null);

                    Activity activity = (Activity) receiver;
                    if (BillingManager.isFeatureSupported("bbb")) {
                        // On the main thread the task is posted through the decor view, and only
                        // if the activity is neither finishing nor destroyed. On other threads it
                        // goes through mainHandler without that check and uses task mode 2 instead
                        // of 3.
                        if (ObjectUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                activity.getWindow().getDecorView().post(new ProductActionTask(activity, productSku, (byte)3));
                            }
                        } else {
                            BillingManager.mainHandler.post(new ProductActionTask(activity, productSku, (byte)2));
                        }
                    }
                }

                return unit;
            }
        }
    }
}
