/*
 * Bundles unrelated deferred jobs into one Runnable: the kind byte picks the job, and first,
 * second and third carry its inputs untyped. The jobs step an app bar fling one frame at a time,
 * start purchase and billing flows, deliver a billing query result, run a Callable and post its
 * result to a Handler, or run a database task inside runBlocking. Each case casts the fields to
 * what it expects, so the values passed in must match the chosen kind, or run throws
 * ClassCastException.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jp.commons.IAPHelper;
import com.oh.bro.activity.MainActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import kotlin.jvm.functions.Function1;

// Runs one of several deferred tasks, chosen by kind.
public final class MultiTaskRunnable2 implements Runnable {
    public final byte kind;

    public Object first;
    public Object second;
    public Object third;

    /**
     * Mind the order: the third parameter is stored in first, and the first two go to second and
     * third.
     */
    public MultiTaskRunnable2(Object second, Object third, Object first, byte kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    public MultiTaskRunnable2(AppBarDragBehavior appBarDragBehavior, CoordinatorLayout coordinatorLayout, View view) {
        this.kind = 0;
        this.first = appBarDragBehavior;
        this.second = coordinatorLayout;
        this.third = view;
    }

    /**
     * Sets kind 4 and leaves every field null, so first, second and third must be set before run,
     * because case 4 calls second and posts through first.
     */
    public MultiTaskRunnable2() {
        this.kind = 4;
    }

    @Override
    public final void run() {
        // Holds the Callable's result for kind 4, and stays null if the call throws.
        Object x = null;
        switch (kind){
            case 0:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) second;
                AppBarDragBehavior appBarDragBehavior = (AppBarDragBehavior) first;
                View screenStories = (View) third;
                if ( screenStories != null){
                    OverScroller overScroller = appBarDragBehavior.scroller;
                    if (overScroller != null){
                        // While the scroller is still moving, its current Y becomes the header
                        // offset and this runnable is posted again for the next frame. Once it
                        // stops, control goes back to the AppBarLayout behavior.
                        if (!overScroller.computeScrollOffset()) {
                            ((AppBarLayout.BaseBehavior) appBarDragBehavior).F(coordinatorLayout, (AppBarLayout) screenStories);
                            if (((AppBarLayout) screenStories).o)
                                ((AppBarLayout)screenStories).g(((AppBarLayout) screenStories).h(AppBarLayout.BaseBehavior.C(coordinatorLayout)));
                        } else  {
                            appBarDragBehavior.setHeaderOffset((CoordinatorLayout) second, (View) third, appBarDragBehavior.scroller.getCurrY());
                            ((View) third).postOnAnimation(this);
                        }
                    }
                }
                break;

            case 1:
                String sku = (String) second;
                Activity activity = ((Activity) third);
                // An empty SKU starts no flow.
                if (sku.length() != 0) {
                    IAPHelper iapHelper = IAPHelper.INSTANCE;
                    if (iapHelper.beginFlow(activity, sku, true)) {
                        // These are recorded only when beginFlow accepts the SKU. The activity is
                        // held through a WeakReference, so keeping it as the listener's owner does
                        // not stop it from being collected.
                        IAPHelper.consumableProdIDs.add(sku);
                        IAPHelper.consumableListener = (Token) first;
                        IAPHelper.consumableListenerOwner = new WeakReference<>(activity);
                        iapHelper.startFlow(activity);
                    }
                }
                break;

            case 2:
                IAPHelper iapHelper = IAPHelper.INSTANCE;
                Function1 task1 = iapHelper.once((Function1) second);
                iapHelper.withBillingClient((Activity) third, new DelayedActionContinuation(task1, (String) first, (byte) 0));
                break;

            case 3:
                ((Function1)second).invoke(((BillingResponseCode)third).responseCode == 0 ? (List) first : null);
                break;

            case 4:
                Handler handler = (Handler) first;
                ResultCallback callback = (ResultCallback) third;
                try {
                    // Any Exception from the Callable leaves x null, and the callback is still
                    // posted with that null.
                    Object call = ((java.util.concurrent.Callable) second).call();
                    x = call;
                } catch (Exception e) {
                }
                handler.post(new TaskRunnable3(callback, x, (byte) 10));
                break;

            case 5:
                kotlinx.coroutines.CancellableContinuation cont = (kotlinx.coroutines.CancellableContinuation) second;
                try {
                    // runBlocking gets the continuation's context with its ContinuationInterceptor
                    // removed. Any Throwable it throws cancels cont with that cause.
                    Coroutines.runBlocking(cont.getContext().minusKey(kotlin.coroutines.ContinuationInterceptor.Key), new BackgroundTaskCoroutine((TransactionDatabase) third, cont, (SuspendTaskLambda) first, null));
                } catch (Throwable th) {
                    cont.cancel(th);
                }
                break;

            case 6:
                ContinuationContext listener = BillingManager.stateListener;
                BillingManager.ensureConnected((MainActivity) second, new DelayedActionContinuation((OfferFlow) third, (String) first, (byte) 3));
                break;

            // Any kind without a case of its own runs kind 7.
            case 7:
            default:
                // Stores the product id in BillingManager.currentProductId before connecting, and
                // also passes it to the continuation.
                String productId = BillingManager.currentProductId = (String) second;
                Activity activity1 = (Activity) third;
                BillingManager.ensureConnected(activity1, new DelayedActionContinuation((MainActivityCallback) first, productId, (byte) 4));
                break;
        }
    }
}
