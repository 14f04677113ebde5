/*
 * A back and forward URL history: entries lists URLs oldest first, and index marks the current
 * one, with -1 meaning empty. restoreState and push drop duplicates and keep only the newest 100.
 * filter and saveState remove rejected URLs while keeping index on the nearest surviving entry.
 * findNext walks from index in fixed steps to the first URL a callback accepts.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class NavigationHistory2 {
    public final ArrayList entries;
    public int index;

    public NavigationHistory2() {
        this.entries = new ArrayList();
        this.index = -1;
    }

    /**
     * index starts at 0 here, the int default, not -1 as in the no-argument constructor.
     */
    public NavigationHistory2(ArrayList arrayList) {
        this.entries = arrayList;
    }

    public final void restoreState(HistoryRef historyRef) {
        historyRef.getClass();
        List<String> list = (List) historyRef.urls;
        // The current URL is taken by the saved index before deduplication shifts positions; str2
        // is null when that lookup gives null or an empty string.
        String str = (String) CollectionUtils2.get(historyRef.index, list);
        String str2 = (str == null || str.length() <= 0) ? null : str;
        ArrayList arrayList = this.entries;
        arrayList.clear();
        HashSet hashSet = new HashSet();
        ArrayList arrayList2 = new ArrayList(list.size());
        // Walk from the newest entry so only the last occurrence of each URL is kept.
        for (int size = list.size() - 1; -1 < size; size--) {
            String str3 = list.get(size);
            if (str3.length() > 0 && hashSet.add(str3)) {
                arrayList2.add(str3);
            }
        }
        // Reversing restores oldest-first order: [a, b, a, c] becomes [c, a, b] in the loop above,
        // then [b, a, c].
        Collections.reverse(arrayList2);
        arrayList.addAll(arrayList2);
        // The oldest entries are dropped first, so the newest 100 remain.
        while (arrayList.size() > 100) {
            arrayList.remove(0);
        }
        int i = -1;
        // The saved URL's last position in the cleaned list becomes current; if it is gone or
        // empty, the newest entry does. In the example, saved index 0 ("a") maps to 1.
        if (!arrayList.isEmpty()) {
            if (str2 != null) {
                i = arrayList.lastIndexOf(str2);
            }
            if (i < 0) {
                i = arrayList.size() - 1;
            }
        }
        this.index = i;
    }

    /**
     * Keeps the entries valueFilter accepts and moves index to the last kept entry at or before
     * the old current one. For [a, b, c, d] with index 2, dropping c gives [a, b, d] with index 1.
     * If nothing before it survives, i2 stays -1 and the clamp makes it 0.
     */
    public final void filter(Function1 valueFilter) {
        ArrayList arrayList = this.entries;
        if (arrayList.isEmpty()) {
            return;
        }
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        int i = 0;
        int i2 = -1;
        for (Object obj : arrayList) {
            int i3 = i + 1;
            // The counter goes negative only after it wraps past Integer.MAX_VALUE, and then the
            // overflow helper throws.
            if (i < 0) {
                CollectionUtils3.throwIndexOverflow();
                throw null;
            }
            String str = (String) obj;
            if (((Boolean) valueFilter.invoke(str)).booleanValue()) {
                arrayList2.add(str);
            }
            if (i == this.index) {
                i2 = arrayList2.size() - 1;
            }
            i = i3;
        }
        arrayList.clear();
        arrayList.addAll(arrayList2);
        // An empty result resets index to -1; otherwise the clamp keeps it within the list.
        this.index = arrayList.isEmpty() ? -1 : ClampUtils.clamp(i2, 0, arrayList.size() - 1);
    }

    public final HistoryRef saveState(SeenRulePredicate seenRulePredicate) {
        // Filtering runs on a copy, so this history keeps all its entries and its index. The
        // returned ref carries the copy's snapshot and its adjusted index.
        NavigationHistory2 navigationHistory = new NavigationHistory2();
        ArrayList arrayList = this.entries;
        ArrayList arrayList2 = navigationHistory.entries;
        arrayList2.addAll(arrayList);
        navigationHistory.index = this.index;
        navigationHistory.filter(seenRulePredicate);
        List snapshot = CollectionUtils2.snapshot(arrayList2);
        int i = navigationHistory.index;
        return new HistoryRef(i, snapshot);
    }

    /**
     * Starting beside index, the method steps by i until actionCallback accepts an entry, and
     * returns null once the step leaves the list. For [a, b, c] with index 2 and i = -1, it
     * rejects b and accepts a, returning a; with z true, index then becomes 0.
     */
    public final String findNext(int i, GestureCallback actionCallback, boolean z) {
        ArrayList arrayList = this.entries;
        int i3 = this.index;
        int i4 = i3;
        while (true) {
            int i5 = i4 + i;
            if (i5 < 0 || i5 >= arrayList.size()) {
                return null;
            }
            Object obj = arrayList.get(i5);
            obj.getClass();
            if (((Boolean) actionCallback.invoke(obj)).booleanValue()) {
                if (z) {
                    this.index = i5;
                }
                return (String) arrayList.get(i5);
            }
            i4 = i5;
        }
    }

    /**
     * Pushing the current URL again changes nothing. Otherwise entries after index are cut, any
     * older copy of str is removed, and str is appended as current. For [a, b, c] with index 0,
     * pushing b gives [a, b] with index 1. With index -1 the whole list is cleared first.
     */
    public final void push(String str) {
        ArrayList arrayList = this.entries;
        if (this.index < 0 || !ObjectUtils.areEqual(arrayList.get(this.index), str)) {
            while (arrayList.size() > this.index + 1) {
                arrayList.remove(arrayList.size() - 1);
            }
            arrayList.remove(str);
            arrayList.add(str);
            while (arrayList.size() > 100) {
                arrayList.remove(0);
            }
            this.index = arrayList.size() - 1;
        }
    }
}
