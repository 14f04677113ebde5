/*
 * Gathers several unrelated roles in one class, picked by the type byte and the constructor used,
 * with store, entries and paused reinterpreted for each role. Type 0, built by getInstance as a
 * process-wide singleton, watches connectivity: store holds an Exchange that wires a
 * ConnectivityManager provider, a listener and a default-network callback, entries holds
 * listeners, and paused records whether the callback is registered. Type 3 keeps a deduplicated
 * filter list and its distinct words, which isExcluded, matchType and matchesFilter search. Type 4
 * holds a ProxyHolder whose parcelable sendRequest sends to a bound service, type 5 guards a queue
 * that dispatchPending drains, and other types track Request2 targets in a weak set and a strong
 * set. Most methods cast the fields to the shape their own role expects, so calling one on an
 * engine of another type fails with a ClassCastException.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.Parcel;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class FilterEngine {
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built engine.
     */
    public static volatile FilterEngine instance = null;
    private static final String TAG = "ConnectivityMonitor";
    /**
     * Fixed at construction; selects which role the shared fields play.
     */
    public final byte type;
    public final Object store;
    /**
     * Not final because type 5 starts with it null and type 3 assigns it only after filtering.
     */
    public Object entries;
    /**
     * Per role: callback registered (type 0), trusted flag (type 3), draining in progress (type
     * 5), or a plain flag set by the constructor.
     */
    public boolean paused;

    public FilterEngine(byte filterRuleType) {
        type = filterRuleType;

        switch (filterRuleType) {
            case 5:
                // Used as a lock for the pending queue
                store = new Object();
                break;
            default:
                // Weak keys let a target drop out of store once nothing else references it, while
                // entries holds the same kind of targets strongly.
                store = Collections.newSetFromMap(new WeakHashMap());
                entries = new HashSet();
        }
    }

    /**
     * entries starts empty, so registerNetworkCallback does nothing until a listener is added; the
     * callback is given the exchange it belongs to.
     */
    public FilterEngine(Context context) {
        this.type = 0;
        this.entries = new HashSet();

        ServiceProvider serviceProvider = new ServiceProvider(context, (byte) 14, false);
        ConnectivityManagerProvider connectivityManagerProvider = new ConnectivityManagerProvider(serviceProvider);
        NetworkListener networkListener = new NetworkListener(this);
        Exchange exchange = new Exchange();
        exchange.codec = new DefaultNetworkCallback(exchange, (byte) 1);
        exchange.requestUrl = connectivityManagerProvider;
        exchange.call = networkListener;
        store = exchange;
    }

    public FilterEngine(ProxyHolder parcelableResponse, FilterRule[] request, boolean equals) {
        this.type = 4;
        this.entries = parcelableResponse;
        this.store = request;
        // True only when a rule array is present and the flag is set.
        this.paused = request != null && equals;
    }

    public FilterEngine(ArrayList list, ArrayList list2, boolean equals) {
        this.type = 1;
        this.store = list;
        this.entries = list2;
        this.paused = equals;
    }

    /**
     * Filters are normalized, empty results are dropped and duplicates collapse in first-seen
     * order. Example: ["red fox", "red fox", "fox"] gives store ["red fox", "fox"], and after
     * splitting on spaces entries ["red", "fox"], provided normalization leaves the strings
     * unchanged.
     */
    public FilterEngine(List<String> list, boolean isTrusted) {
        this.type = 3;
        this.paused = isTrusted;
        Map map = kotlin.collections.MapsKt.emptyMap();
        ArrayList normalized = new ArrayList<>(CollectionUtils4.collectionSizeOrDefault(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            normalized.add(ClampUtils.normalizeText((String) iterator.next()));
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : normalized) {
            if (((String) obj2).length() > 0) {
                arrayList.add(obj2);
            }
        }
        // Distinct, non-empty filters in their original order
        this.store = CollectionUtils.toList(new LinkedHashSet<>(arrayList));
        ArrayList arrayList2 = new ArrayList();
        Iterator it = ((Iterable) this.store).iterator();
        while (it.hasNext()) {
            kotlin.collections.CollectionsKt.addAll(arrayList2, (Iterable) StringSearch.split((String) it.next(), new char[]{' '}, 6));
        }
        // Distinct single words of all filters
        this.entries = CollectionUtils.toList(new LinkedHashSet<>(arrayList2));
    }

    public static FilterEngine getInstance(Context context) {
        if (instance == null) {
            // The second check under the class lock stops two threads from both building an
            // engine.
            synchronized (FilterEngine.class) {
                if (instance == null)
                    instance = new FilterEngine(context.getApplicationContext());
            }
        }
        return instance;
    }

    public final boolean unregisterTarget(Request2 target) {
        // A null target counts as removed.
        if (target == null) {
            return true;
        }
        // Removal from store runs before the short-circuit test, so the target leaves both sets
        // even when entries also held it; it is cleared only if either set contained it.
        boolean removed = ((Set) this.store).remove(target);
        if (((HashSet) entries).remove(target) || removed) {
            target.clear();
            return true;
        }
        return false;
    }

    public final void sendRequest(com.google.android.gms.common.internal.a client, TaskSource listener) {
        try {
            // The request to send is the parcelable the holder keeps.
            Object parcelHolder = ((ProxyHolder) entries).parcelHolder;
            com.google.android.gms.common.internal.a clientConnection = client;
            IInterface service;
            // Connection state is checked and the service read under the client's lock; a state of
            // 5 raises DeadObjectException, and an unconnected client raises
            // IllegalStateException.
            synchronized (clientConnection.f) {
                if (clientConnection.m == 5) {
                    throw new DeadObjectException();
                }
                if (!clientConnection.f()) {
                    throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
                }
                service = clientConnection.j;
                Checks.checkNotNull(service, "Client is connected but service is null");
            }
            ServiceStub serviceStub = (ServiceStub) service;
            android.os.Parcelable parcelableRequest = (android.os.Parcelable) parcelHolder;

            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(serviceStub.descriptor);
            int i = ClassLoaderHolder.DEFAULT_FLAGS;
            // A leading 0 or 1 tells the receiver whether a parcelable follows, so a null request
            // still produces a well-formed parcel.
            if (parcelableRequest == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                parcelableRequest.writeToParcel(obtain, 0);
            }
            try {
                // One-way call
                serviceStub.remote.transact(1, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
            DownloadTask task = listener.task;
            // The task is completed with a null result under its own lock, and the source engine's
            // queue is then drained outside that lock.
            synchronized (task.lock) {
                task.ensureNotComplete();
                task.done = true;
                task.result = null;
            }
            ((FilterEngine) task.source).dispatchPending(task);
        } catch (Throwable th) {
            // The throw only satisfies the compiler's flow analysis; sneakyThrow itself throws the
            // original throwable unchanged, checked ones included.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns whether or not a filter is found within a list of filters.
     *
     * @param value to search
     * @return true if the value matches one of the listed filters
     */
    public final boolean isExcluded(String value) {
        // A linear scan comparing against the full filters, not their words.
        for (String str : (List<String>) this.store) {
            if (ObjectUtils.areEqual(str, value)) {
                return true;
            }
        }
        return false;
    }

    public final void registerNetworkCallback() {
        // Registers at most once: the call is skipped while already registered or when no listener
        // is present.
        if (!paused && !((HashSet) entries).isEmpty()) {
            Exchange exchange = (Exchange) store;
            ConnectivityManagerProvider connectivityManagerProvider = (ConnectivityManagerProvider) exchange.requestUrl;
            Network activeNetwork = ((ConnectivityManager) connectivityManagerProvider.get()).getActiveNetwork();
            boolean registered = false;
            // Records on the exchange whether a network was active at registration time.
            exchange.canceled = activeNetwork != null;
            try {
                ((ConnectivityManager) connectivityManagerProvider.get()).registerDefaultNetworkCallback(
                        (DefaultNetworkCallback) exchange.codec);
                registered = true;
            } catch (RuntimeException e) {
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "Failed to register callback", e);
                }
            }
            // Stays false after a failure, so a later call tries again.
            this.paused = registered;
        }
    }

    /**
     * Matches a filter against the lists of filters and words and returns the
     * value given for the first kind of match found.
     *
     * @param filter to search
     * @return the value of the matching kind, or 0 when nothing matches
     */
    public final int matchType(String filter, boolean includeFullMatch, int matchTypeDirect, int matchTypeFull, int matchTypePartial, int matchTypePartialTracker) {
        // The checks run in a fixed order and the first hit wins: exact word, word prefix,
        // substring for the listed scripts, substring of three or more characters, then word
        // similarity. Example: with words ["tracker"] and filter "track" there is no exact word,
        // but the prefix test matches, so matchTypeFull is returned.
        List<String> b = (List<String>) store;
        List<String> words = (List<String>) entries;

        if (!words.isEmpty()) {
            for (String string : words) {
                if (ObjectUtils.areEqual(string, filter)) {
                    return matchTypeDirect;
                }
            }
        }

        // When paused is set, prefix matching needs at least three characters; otherwise any
        // length is tried.
        if ((!paused) || filter.length() >= 3) {
            if (!words.isEmpty()) {
                for (String string : words) {
                    if (StringSearch2.startsWith(string, filter, false)) {
                        return matchTypeFull;
                    }
                }
            }
        }

        Map map = kotlin.collections.MapsKt.emptyMap();
        // Only the first character's script is consulted, so the filter must hold at least one
        // character when it reaches this line.
        Character.UnicodeScript script = Character.UnicodeScript.of(filter.charAt(0));
        int scriptIndex;
        if (script == null) {
            scriptIndex = -1;
        } else {
            // Scripts where a single character can be a whole word: 1 to 5 for these, 0 for others.
            scriptIndex = java.util.Arrays.asList(Character.UnicodeScript.HAN, Character.UnicodeScript.HIRAGANA,
                    Character.UnicodeScript.KATAKANA, Character.UnicodeScript.HANGUL, Character.UnicodeScript.THAI).indexOf(script) + 1;
        }
        // Example: a filter starting with a Hiragana character gets index 2 and is searched as a
        // substring of every filter, whatever its length.
        if (scriptIndex == 1 || scriptIndex == 2 || scriptIndex == 3 || scriptIndex == 4 || scriptIndex == 5) {
            if (!b.isEmpty()) {
                Iterator<String> iterator = b.iterator();
                while (iterator.hasNext()) {
                    if (StringSearch.contains(iterator.next(), filter, false))
                        return matchTypePartial;
                }
            }
        }

        // The remaining, looser checks run only when includeFullMatch is set.
        if (includeFullMatch) {
            if (filter.length() >= 3 && !b.isEmpty()) {
                for (String string : b) {
                    if (StringSearch.contains(string, filter, false))
                        return matchTypePartial;
                }
            }

            // A matchTypePartialTracker of 0 or less disables this check, and filters or words
            // shorter than four characters are never compared.
            if (matchTypePartialTracker > 0 && filter.length() >= 4 && !words.isEmpty()) {
                for (String word : words) {
                    boolean similar;
                    if (word.length() >= 4) {
                        if (filter.length() < 5) {
                            similar = AppUtils.containsWord(filter, word);
                        } else {
                            // Compare against word prefixes one shorter to one longer than the filter
                            similar = false;
                            // Example: filter "trackr" (length 6) against word "tracker" tries
                            // prefixes of length 5, 6 and 7, that is "track", "tracke" and
                            // "tracker"; lengths under 3 or past the word's end are skipped.
                            int end = filter.length() + 1;
                            for (int length = filter.length() - 1; length <= end; length++) {
                                if (length >= 3 && length <= word.length()
                                        && AppUtils.containsWord(filter, word.substring(0, length))) {
                                    similar = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        similar = false;
                    }
                    if (similar) {
                        return matchTypePartialTracker;
                    }
                }
            }
        }

        // A caller that passes 0 as a match value cannot tell that match apart from no match.
        return 0;
    }

    public final boolean matchesFilter(String filter) {
        // Follows the same length rule as the prefix step in matchType, but tests against the full
        // filters rather than their words.
        if ((!paused) || filter.length() >= 3) {
            if (!((List<String>) store).isEmpty()) {
                for (String string : (List<String>) store) {
                    if (StringSearch2.startsWith(string, filter, false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void dispatchPending(DownloadTask listener) {
        TaskExecutorState next;

        // Claims the draining role under the lock: a second caller returns at once while a drain
        // runs, and nothing happens when no queue exists.
        synchronized (store) {
            if (entries == null || paused) return;
            paused = true;
        }

        while (true) {
            synchronized (store) {
                next = (TaskExecutorState) ((ArrayDeque<?>) entries).poll();
                // Clearing paused in the same locked block as the empty check means an item queued
                // after this point is picked up by the next caller's claim.
                if (next == null) {
                    paused = false;
                    return;
                }
            }
            // Acquiring and releasing the state's lock waits for any thread still holding it
            // before the work is handed on.
            synchronized (next.lock) {}
            // The hand-off happens outside the store lock, so queueing new states is not blocked
            // while tasks are submitted.
            next.executor.execute(new TaskRunnable3((byte) 23, next, listener, false));
        }
    }

    @Override
    public final String toString() {
        switch (type) {
            case 2:
                // Only type 2 reports how many targets store holds, along with the paused flag.
                return super.toString()
                        + "{numRequests="
                        + (((Set<?>) store).size())
                        + ", isPaused="
                        + paused
                        + "}";
            default:
                return super.toString();
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
