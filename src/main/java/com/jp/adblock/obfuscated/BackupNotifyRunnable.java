/*
 * Packs many unrelated argument-free jobs into one class, picked by the kind byte given at
 * construction, so one object can be posted as a Runnable, passed where a Kotlin Function0 is
 * expected, or set as a dialog dismiss callback; all three entry points end in run. Each job reads
 * static state held elsewhere (caches, listener lists, weak references, the billing manager) and
 * acts on it, so it does nothing useful until that state is set up.
 */
package com.jp.adblock.obfuscated;

import android.app.Application;
import android.view.View;

import com.jp.commons.MyScreen;
import com.oh.bro.activity.MainActivity;

import java.lang.ref.Reference;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Small argument-free tasks posted to handlers, executors and threads, picked by kind:
 * 1 drops cached bitmaps on low memory, 2 tells the backup status listeners, 3 and 17 open the
 * favicon database ahead of use, 4 refreshes the lists waiting for new favicons, 9 redraws the
 * backup status badge, 10 is a completion callback with nothing left to do, 13 rechecks the
 * network for tabs held back offline, 14 applies a site's color to the system bars, 15 ends a
 * billing connection that took too long and 16 ends a purchase refresh that got no answer.
 */
public final class BackupNotifyRunnable implements Runnable, Function0, DialogDismissListener {
    /**
     * Fixed for the object's life; any value run does not list, such as 5 to 8, 11 or 12, falls to
     * the default branch and acts as 16.
     */
    public final byte kind;

    public BackupNotifyRunnable(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        run();
        // Function0 callers get Unit, Kotlin's no-value result, since run itself returns nothing.
        return Unit.INSTANCE;
    }

    /** Kind 10 also serves as a dialog's dismiss callback, with nothing left to do. */
    @Override
    public final void onDismiss() {
        run();
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                BitmapCache.bitmaps.clear();
                return;
            case 2: {
                // Listeners run one after another on whatever thread runs this task; an entry that
                // is neither a Runnable nor a Function0 is skipped silently.
                Iterator it = Timestamp.listeners.iterator();
                while (it.hasNext()) {
                    Object listener = it.next();
                    if (listener instanceof Runnable) {
                        ((Runnable) listener).run();
                    } else if (listener instanceof Function0) {
                        ((Function0) listener).invoke();
                    }
                }
                return;
            }
            case 3:
            case 17: {
                // Read once into a local so the check and the call see the same value; until an
                // application is stored, nothing is opened.
                Application application = FaviconCache.application;
                if (application != null) {
                    FaviconCache.openDatabase(application);
                }
                return;
            }
            case 4: {
                Iterator it = FaviconLoader2.listeners.iterator();
                while (it.hasNext()) {
                    // Each entry is a reference whose adapter may have been collected; a cleared
                    // one gives null and is skipped, and this loop leaves the entry in the list.
                    LinkAdapter adapter = (LinkAdapter) ((Reference) it.next()).get();
                    if (adapter != null) {
                        adapter.scheduleRefresh();
                    }
                }
                return;
            }
            case 9: {
                // A cleared or never-set anchor leaves the badge as it is.
                View anchor = BackupStatusBadge.anchor.get();
                if (anchor != null) {
                    BackupStatusBadge.update(anchor);
                }
                return;
            }
            case 10:
                // Reports that the work it was handed to has finished; nothing waits on it.
                return;
            case 13: {
                // Five seconds after a network came up without being validated: reload the held
                // back tabs if it is usable now, else show their offline banners again.
                android.content.Context context = NetworkStateTracker.appContext;
                // A null context counts as no usable network, so the offline banners come back.
                if (context != null && NetworkStateTracker.hasUsableNetwork(context)) {
                    NetworkStateTracker.notifyConnected();
                } else {
                    NetworkStateTracker.notifyDisconnected();
                }
                return;
            }
            case 14: {
                Reference ref = ThemeColorUpdater.activityRef;
                MainActivity activity = ref != null ? (MainActivity) ref.get() : null;
                // All three must hold; for example, an activity that is finishing keeps its
                // current bar colors.
                if (activity != null && activity.isLaunchingIntent && !activity.isFinishing()) {
                    MyScreen.setSystemBarsColor(activity.snackBarAnchor, activity.getStatusBarColor(), activity.computeThemeColor());
                }
                return;
            }
            case 15:
                // The billing service did not answer within 15 s: every waiting caller gets false.
                BillingManager.connecting = false;
                BillingManager.notifyCallbacks(false);
                return;
            case 16:
            default:
                // No purchase answer within 30 s: the refresh ends and the user is told to try
                // again later.
                BillingManager.notifyStatus(SubscriptionResult.TRY_AFTER_SOMETIME);
                return;
        }
    }
}
