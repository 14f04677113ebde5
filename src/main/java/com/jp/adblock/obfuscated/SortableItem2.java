/*
 * Describes one language entry for display and search. label and summary are shown, and sortLabel
 * and sortKey order the list. lazyItems builds, on first access, the lower-case names a search is
 * matched against.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * One language in the language lists: its tag, its name in the display language (label, also the
 * sort label), its own name (summary) and its English name (sort key for equal labels).
 */
public final class SortableItem2 {
    public final String tag;
    public final String code;
    public final String label;
    public final String summary;
    public final String sortLabel;
    public final String sortKey;
    /** Lower-case names the language is found by, made on first use. */
    public final Lazy lazyItems;

    public SortableItem2(String tag, String label, String summary, String englishName) {
        this.tag = tag;
        this.code = tag;
        this.label = label;
        this.summary = summary;
        this.sortLabel = label;
        this.sortKey = englishName;
        // Names are taken in the order label, summary, English name, tag, with repeats dropped:
        // "English", "English", "English", "en" give ["english", "en"]. Locale.ROOT keeps the
        // lowercasing independent of the device locale.
        this.lazyItems = LazyKt.lazy(() -> {
            List<String> names = new ArrayList<>();
            for (String name : new String[]{label, summary, englishName, tag}) {
                String lower = name.toLowerCase(Locale.ROOT);
                if (!names.contains(lower)) {
                    names.add(lower);
                }
            }
            return names;
        });
    }
}
