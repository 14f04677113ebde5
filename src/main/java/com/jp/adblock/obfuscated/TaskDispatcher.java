/*
 * Runs one small action picked by a byte kind fixed at construction, against a target object whose
 * expected type depends on that kind. The target is cast only inside run, so a kind paired with
 * the wrong target type fails with ClassCastException when the task executes, not when it is
 * built. The actions include clearing app lock state before unlocking, ending a proxy login wait,
 * scrolling a form to its error, opening a folder sheet, refreshing views and adapters, and
 * reporting a failed enqueue.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import np.NPFog;

/**
 * Runnable whose action on {@link #target} is chosen by {@link #kind}.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Handled kinds are 1, 5, 9, 10, 11, 14, 16, 17, 20, 24, 25, 27 and 28; any other value falls
     * to the default branch.
     */
    public final byte kind;
    public final Object target;

    public TaskDispatcher(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        switch (kind) {
            case 1: {
                AppLockCallback callback = (AppLockCallback) this.target;
                // The lock state and stored attempt counters are reset before onUnlock, so the
                // callback already sees an unlocked state with no failed attempts or block time.
                ScreenState.appLockUnlocked = true;
                ScreenState.unlockTime = SystemClock.elapsedRealtime();
                ScreenState.lastUnlockRealtime = 0L;
                MyPrefMgr.setAppLockFailedAttempts(0);
                MyPrefMgr.setAppLockBlockedUntil(0L);
                callback.onUnlock();
                return;
            }
            // Unlike kind 1, this calls onUnlock without touching lock state or stored
            // preferences.
            case 5:
                ((AppLockCallback) this.target).onUnlock();
                return;
            case 9: {
                CountDownLatch latch = (CountDownLatch) this.target;
                // Identity check: a timeout for an older latch does nothing once a newer login
                // wait has replaced it.
                if (CustomProxyManager.loginLatch == latch && CustomProxyManager.waitingForLogin) {
                    Log.w("CustomProxy", "The proxy password took too long to read");
                    CustomProxyManager.waitingForLogin = false;
                }
                return;
            }
            case 10: {
                ProxyConfigForm container = (ProxyConfigForm) this.target;
                // Scrolls the found view vertically to the bottom edge of the error text.
                container.rootView.findViewById(NPFog.d(2140908343)).scrollTo(0, container.errorText.getBottom());
                return;
            }
            case 11: {
                ShareHelper request = (ShareHelper) this.target;
                List items = request.items;
                // Throws NullPointerException here if the list is null, before the sheet is
                // built.
                items.getClass();
                // The sheet opens with its folder name panel closed; the picked folder goes back
                // to the share helper.
                new PageLoader(request.activity, items, request.enabled, request::chooseFolder).show();
                return;
            }
            case 14:
                ((Refresher) this.target).refresh();
                return;
            case 16:
                ((DownloadServiceCallback2) this.target).onResult(Result.ENQUEUE_NOT_SUCCESSFUL);
                return;
            case 17:
                ((FloatingTabView) this.target).reapplyBounds();
                return;
            case 20: {
                FrequentlyVisitedAdapter adapter = (FrequentlyVisitedAdapter) this.target;
                // Marks every current item as changed with a payload; the cast assumes items is an
                // ArrayList.
                adapter.notifyItemRangeChanged(0, ((ArrayList) adapter.items).size(), FrequentlyVisitedAdapter.PAYLOAD);
                return;
            }
            case 24: {
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.target;
                int flag = MainActivity.DEBUG;
                action.invoke();
                return;
            }
            case 25: {
                SearchBarController adjuster = (SearchBarController) this.target;
                // The minimum height is copied only while results are set.
                if (adjuster.filterResult != null) {
                    adjuster.resultsContainer.setMinimumHeight(adjuster.root.getHeight());
                }
                return;
            }
            case 27:
                ((TabStripController) this.target).updateVisibility();
                return;
            case 28: {
                Context context = ((ContextHolder) this.target).context;
                String string = context.getString(NPFog.d(2139270081));
                // Throws NullPointerException if the resource string is null, before the message
                // is shown.
                string.getClass();
                AnalyticsLogger.showMessage(1, context, string);
                return;
            }
            // Kind 29, and any kind not listed above.
            default:
                ((DownloadListAdapter) this.target).syncFileNames();
                return;
        }
    }
}
