/*
 * Several of these share one counter and one total, one runnable per selected step, and each
 * counts itself once its work ends. Whichever step brings the counter to total fires the callback.
 * The callback therefore fires once, after the last step, in whatever order the steps finish.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One step of clearing browsing data, run on the UI thread: kind 0 clears the history (the
 * stored visits and the back/forward lists of the open tabs), kind 1 the cookies. When done it
 * counts itself on the shared counter; the callback fires once every selected step has.
 */
public final class ClearTaskRunnable implements Runnable {
    public final TabManager host;
    public final AtomicInteger counter;
    public final int total;
    public final CountdownCallback callback;
    public final byte kind;

    public ClearTaskRunnable(TabManager host, AtomicInteger counter, int total, CountdownCallback callback, byte kind) {
        this.host = host;
        this.counter = counter;
        this.total = total;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 1 takes the history path.
        if (kind == 1) {
            CookieManager cookieManager = CookieManager.getInstance();
            // The step counts once the cookies are gone, whatever the answer.
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean removed) {
                    // flush writes the emptied cookie store to storage before the step counts.
                    cookieManager.flush();
                    countDown();
                }
            });
            return;
        }
        // A failed delete is only logged. The step still counts, so the callback is not held back.
        try {
            Database.history().deleteSince(0L);
        } catch (Exception e) {
            Log.w("ClearData", "Could not clear the history", e);
        }
        // The normal and the private tab lists are both cleared, whichever mode is showing.
        clearTabHistories(host.normalTabs);
        clearTabHistories(host.privateTabs);
        countDown();
    }

    private static void clearTabHistories(ArrayList tabs) {
        for (Object item : tabs) {
            TabWebView webView = ((TabModel) item).webView;
            // Tabs with a null web view have no back/forward list and are skipped.
            if (webView != null) {
                webView.clearHistory();
            }
        }
    }

    private void countDown() {
        // incrementAndGet is atomic, so two steps finishing together cannot both see total.
        // Example with total 2: history makes the count 1, then the cookie callback makes it 2 and
        // fires onComplete.
        if (counter.incrementAndGet() == total) {
            callback.onComplete();
        }
    }
}
