/*
 * Every event method branches on kind. Kind 0 fans the event out to the listeners in owner's
 * registry, posting one task per listener to owner's handler. Kinds 1 and 2 pass only the item to
 * handle and drop any other arguments. The numbered onItem methods travel through dispatch as a
 * FilterActionTask, and the others go through forward as a lambda that calls the same method on
 * each listener. The registry keeps WeakReferences in sets held as the values of a LinkedHashMap,
 * and listeners() prunes the cleared ones under chipsView's monitor.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;

import com.oh.bro.downloads.OHDownloadService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Hears of download events, picked by kind:
 * 0 the downloader's own listener (the popupWindow of its listener registry): hands each event
 * on the registry's handler to every listener still registered there;
 * 1 the main menu's: the downloads list applies the download's new state;
 * 2 the download service's: each event shows the download's state in its notification
 * (Closeables.updateDownloadNotification), which also lets the service stop itself once none runs.
 */
public final class ChangeListener2 {
    public final byte kind;
    /**
     * A SuggestionPopup for kind 0, a MainMenuManager for kind 1 and an OHDownloadService for any
     * other kind. It is cast by kind, so a wrong pairing throws ClassCastException.
     */
    public final Object owner;

    public ChangeListener2(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final void onItemAdded(DownloadItem item) {
        dispatch(item, 0);
    }

    public final void onItemStarted(DownloadItem item) {
        dispatch(item, 1);
    }

    public final void onItemProgress(DownloadItem item) {
        dispatch(item, 2);
    }

    public final void onItemPaused(DownloadItem item) {
        dispatch(item, 3);
    }

    public final void onItemCompleted(DownloadItem item) {
        dispatch(item, 4);
    }

    public final void onItemFailed(DownloadItem item) {
        dispatch(item, 5);
    }

    public final void onItemRemoved(DownloadItem item) {
        dispatch(item, 6);
    }

    /** The download waits for a network it may use. */
    public final void onChanged(DownloadItem item) {
        if (this.kind == 0) {
            // The item is captured in the lambda. Each listener runs later, when the handler's
            // looper takes the message, not inside this call.
            forward(listener -> listener.onChanged(item));
        } else {
            handle(item);
        }
    }

    /** The download was added to the queue. */
    public final void addItem(DownloadItem item) {
        if (this.kind == 0) {
            forward(listener -> listener.addItem(item));
        } else {
            handle(item);
        }
    }

    /** The download was queued again; waitingNetwork tells whether it waits for a network. */
    public final void replaceItem(DownloadItem item, boolean waitingNetwork) {
        if (this.kind == 0) {
            forward(listener -> listener.replaceItem(item, waitingNetwork));
        } else {
            handle(item);
        }
    }

    /** The download's state changed. */
    public final void updateItem(DownloadItem item) {
        if (this.kind == 0) {
            forward(listener -> listener.updateItem(item));
        } else {
            handle(item);
        }
    }

    /** The download was cancelled. */
    public final void applyItem(DownloadItem item) {
        if (this.kind == 0) {
            forward(listener -> listener.applyItem(item));
        } else {
            handle(item);
        }
    }

    /** The download and its file were deleted. */
    public final void removeItem(DownloadItem item) {
        if (this.kind == 0) {
            forward(listener -> listener.removeItem(item));
        } else {
            handle(item);
        }
    }

    /** The download stopped with an error. */
    public final void onError(DownloadItem item, Result error, Exception cause) {
        if (this.kind == 0) {
            forward(listener -> listener.onError(item, error, cause));
        } else {
            handle(item);
        }
    }

    /** One of the events FilterActionTask delivers, by its number there. */
    private void dispatch(DownloadItem item, int event) {
        if (this.kind != 0) {
            handle(item);
            return;
        }
        SuggestionPopup registry = (SuggestionPopup) this.owner;
        // The registry's executor must be a Handler. The listener list is copied under the lock,
        // and the tasks are posted after the lock is released.
        Handler handler = (Handler) registry.executor;
        for (ChangeListener2 listener : listeners()) {
            handler.post(new FilterActionTask(listener, item, (byte) event));
        }
    }

    private void forward(Event event) {
        SuggestionPopup registry = (SuggestionPopup) this.owner;
        Handler handler = (Handler) registry.executor;
        for (ChangeListener2 listener : listeners()) {
            // Each posted lambda captures its own listener, so every listener gets the event once.
            handler.post(() -> event.deliver(listener));
        }
    }

    /** The listeners still alive in the registry; collected ones are dropped from it. */
    private ArrayList<ChangeListener2> listeners() {
        SuggestionPopup registry = (SuggestionPopup) this.owner;
        ArrayList<ChangeListener2> alive = new ArrayList<>();
        synchronized (registry.chipsView) {
            for (Object value : ((LinkedHashMap) registry.suggestionState).values()) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // set is being walked.
                Iterator iterator = ((Set) value).iterator();
                while (iterator.hasNext()) {
                    ChangeListener2 listener = (ChangeListener2) ((WeakReference) iterator.next()).get();
                    if (listener == null) {
                        iterator.remove();
                    } else if (!alive.contains(listener)) {
                        alive.add(listener);
                    }
                }
            }
        }
        return alive;
    }

    /** What kinds 1 and 2 do with an event. */
    private void handle(DownloadItem item) {
        // Only kind 1 goes to the downloads list; every other kind reaching here is treated as the
        // service.
        if (this.kind == 1) {
            ((MainMenuManager) this.owner).downloadListAdapter.updateItem(item);
        } else {
            Closeables.updateDownloadNotification((OHDownloadService) this.owner, item);
        }
    }

    /**
     * Lets forward take each event as a lambda instead of needing a class per method.
     */
    private interface Event {
        void deliver(ChangeListener2 listener);
    }
}
