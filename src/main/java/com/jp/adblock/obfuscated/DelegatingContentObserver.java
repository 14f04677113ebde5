/*
 * Passes content-change notifications to one of three targets, chosen by kind, with target cast to
 * match. Kind 0 requeries a cursor holder's open cursor and records whether that succeeded. Kind 1
 * delays a download list refresh, or stops observing once its activity is going away. Any other
 * kind tells the page media screen's script that content changed.
 */
package com.jp.adblock.obfuscated;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.pagemedia.PageMediaActivity;

import java.util.Set;

public final class DelegatingContentObserver extends ContentObserver {

    public final byte kind;
    public final Object target;

    /**
     * The one-argument form is always kind 0 and uses a Handler for the calling thread's looper.
     */
    public DelegatingContentObserver(CursorRequeryTarget target) {
        super(new Handler());
        this.kind = 0;
        this.target = target;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        // Only kind 0 receives its own notifications; other kinds keep ContentObserver's default.
        if (kind == 0) return true;
        return super.deliverSelfNotifications();
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (kind) {
            case 0: {
                CursorRequeryTarget holder = (CursorRequeryTarget) target;
                // Nothing is done unless auto-requery is on and the cursor exists and is still
                // open.
                if (holder.autoRequery) {
                    Cursor c = holder.cursor;
                    if (c != null && !c.isClosed()) {
                        holder.requerySucceeded = holder.cursor.requery();
                    }
                }
                break;
            }
            case 1: {
                DownloadListAdapter self1 = (DownloadListAdapter) target;
                TaskDispatcher refresh = self1.refresh;
                MainActivity activity = self1.activity;
                activity.getClass();
                // Once the activity is finishing or destroyed, the queued refresh is cancelled and
                // the observer is unregistered; the observing flag makes sure it is unregistered
                // only once.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    DownloadListAdapter.handler.removeCallbacks(refresh);
                    if (self1.observing) {
                        activity.getContentResolver().unregisterContentObserver(self1.observer);
                        self1.observing = false;
                    }
                } else {
                    // Removing the runnable before posting it turns a burst of changes into a
                    // single refresh, 1000 ms after the last change.
                    DownloadListAdapter.handler.removeCallbacks(refresh);
                    DownloadListAdapter.handler.postDelayed(refresh, 1000L);
                }
                break;
            }
            default: {
                PageMediaActivity self2 = (PageMediaActivity) target;
                Set set = PageMediaActivity.bridgeActions;
                self2.evaluateScript("PM.changed()");
                break;
            }
        }
    }

    /**
     * kind must match the target's type, or the first change fails with ClassCastException.
     */
    public DelegatingContentObserver(Object target, Handler handler, byte kind) {
        super(handler);
        this.kind = kind;
        this.target = target;
    }
}
