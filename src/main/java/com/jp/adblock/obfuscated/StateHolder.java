/*
 * set is the entry point. Every call bumps generation; a list that is the same, cleared or first
 * shown is handled at once, and any other list is handed to a DeferredTask on config.executor
 * together with the old list. latchList receives the result with the generation that set passed
 * along, and drops it if generation has moved on. list is the caller's own object, compared by
 * identity, while currentList is the read-only view that listeners see.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Holds the list an adapter shows and swaps in new lists: the difference between the old and
 * the new list is worked out on the config's background executor (a DeferredTask), then played
 * onto the update callback on the main thread, and the listeners are told. A list submitted
 * later wins over one still being compared.
 */
public final class StateHolder {
    /**
     * Shared empty list shown while nothing is set, so currentList is never null.
     */
    public static final List EMPTY = Collections.emptyList();

    public final ListUpdateCallback updateCallback;
    public final CardBinder config;
    public final Executor executor;
    public final List<ListListener> listeners = new CopyOnWriteArrayList<>();
    public List list;
    public List currentList = EMPTY;
    /**
     * Counts calls to set; only a comparison started by the latest call may be shown.
     */
    public int generation;

    /** Told after each swap, with the list shown before and the one shown now. */
    public interface ListListener {
        void onCurrentListChanged(List previous, List current);
    }

    public StateHolder(ListUpdateCallback updateCallback, CardBinder config) {
        this.updateCallback = updateCallback;
        this.config = config;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.executor = mainHandler::post;
    }

    /** Shows newList (null clears); commitCallback runs once it is shown. */
    public void set(List newList, Runnable commitCallback) {
        // Bumped even when the list is unchanged or cleared, so a comparison still running from an
        // earlier call is dropped when it finishes.
        int runGeneration = ++generation;
        // Identity, not equals: passing the same list object again shows nothing new, even if its
        // contents changed.
        if (newList == list) {
            if (commitCallback != null) {
                commitCallback.run();
            }
            return;
        }
        List previous = currentList;
        if (newList == null) {
            // list cannot be null here, since newList is null and differs from list; e.g. clearing
            // a shown list of 5 reports onRemoved(0, 5).
            int count = list.size();
            list = null;
            currentList = EMPTY;
            updateCallback.onRemoved(0, count);
            notifyListeners(previous, commitCallback);
            return;
        }
        if (list == null) {
            // Nothing shown yet: everything is an insert, no comparison needed.
            list = newList;
            // unmodifiableList wraps the caller's list rather than copying it, so later changes to
            // newList show through currentList.
            currentList = Collections.unmodifiableList(newList);
            updateCallback.onInserted(0, newList.size());
            notifyListeners(previous, commitCallback);
            return;
        }
        // The list shown now is passed as the old side; list and currentList stay unchanged until
        // latchList accepts the result.
        config.executor.execute(new DeferredTask(this, list, newList, runGeneration, commitCallback));
    }

    /**
     * Shows newList once its difference from the old list is known, unless a later list was
     * submitted meanwhile.
     */
    public void latchList(int runGeneration, List newList, ObservableResult result, Runnable commitCallback) {
        // e.g. lists A then B are submitted: set bumps generation to 1 and then 2, so A's
        // comparison returning with 1 is dropped and only B's, with 2, is shown.
        if (runGeneration != generation) {
            return;
        }
        List previous = currentList;
        list = newList;
        currentList = Collections.unmodifiableList(newList);
        // list and currentList are replaced before the difference is dispatched, so the update
        // callback already sees the new list.
        result.dispatchTo(updateCallback);
        notifyListeners(previous, commitCallback);
    }

    /**
     * Listeners run before commitCallback, and both run only after the new list is in place.
     */
    private void notifyListeners(List previous, Runnable commitCallback) {
        for (ListListener listener : listeners) {
            listener.onCurrentListChanged(previous, currentList);
        }
        if (commitCallback != null) {
            commitCallback.run();
        }
    }
}
