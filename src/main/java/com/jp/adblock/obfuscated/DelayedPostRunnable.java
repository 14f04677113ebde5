/*
 * Runs in one of two modes chosen by the state byte. Mode 1 reads two flags from the owner's
 * PrefsSnapshot and posts a mode 0 runnable carrying them onto the owner's Handler. Mode 0 checks
 * the owner's LinkedHashSet and then posts the owner's task again on the BackgroundWorker's
 * handler, delayed by 300000 ms (five minutes), unless the worker is stopped.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class DelayedPostRunnable implements Runnable {
    public final byte state;
    public final SuggestionPopup owner;

    /**
     * Selects mode 1, the flag-reading step.
     */
    public DelayedPostRunnable(SuggestionPopup suggestionPopup) {
        this.state = (byte) 1;
        this.owner = suggestionPopup;
    }

    /**
     * Selects mode 0, the rescheduling step that mode 1 posts.
     */
    public DelayedPostRunnable(SuggestionPopup suggestionPopup, boolean newIncognito, boolean wasIncognito) {
        this.state = (byte) 0;
        this.owner = suggestionPopup;
    }

    @Override
    public final void run() {
        byte state = this.state;
        SuggestionPopup owner = this.owner;
        switch (state) {
            case 0: {
                // Empty lock sections only synchronize with other holders of the lock.
                synchronized (owner.titleView) {}
                Iterator it = ((LinkedHashSet) owner.topResultsView).iterator();
                if (it.hasNext()) {
                    throw StringUtils.unexpectedElement(it);
                }
                synchronized (owner.titleView) {}
                BackgroundWorker worker = (BackgroundWorker) owner.executor;
                DelayedPostRunnable task = (DelayedPostRunnable) owner.popupWindow;
                // The stopped check and the delayed post run under worker.lock, so other holders
                // of that lock see them as one step.
                synchronized (worker.lock) {
                    if (!worker.stopped) {
                        worker.handler.postDelayed(task, 300000L);
                    }
                }
                return;
            }
            default: {
                synchronized (owner.titleView) {}
                PrefsSnapshot snapshot = (PrefsSnapshot) owner.suggestions;
                // Both flags are read before posting, so the mode 0 runnable is built from one
                // reading taken on this thread.
                boolean b2 = snapshot.readFlag(true);
                boolean b3 = snapshot.readFlag(false);
                ((Handler) owner.chipsView).post(new DelayedPostRunnable(owner, b2, b3));
                return;
            }
        }
    }
}
