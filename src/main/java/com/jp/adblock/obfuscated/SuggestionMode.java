/*
 * Names the three list layouts and maps each to the text kept in the layout preference. Reading
 * goes through Companion.fromPref, which compares the trimmed, lower-cased value with each
 * prefValue in declaration order and falls back to DEFAULT.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * How the suggestion list is shown: grouped by source (the default), the best results first, or
 * with a chip per source to pick from. prefValue is what the layout preference stores; the default
 * is stored as no value.
 */
public enum SuggestionMode {
    DEFAULT("default"),
    TOP_RESULTS("top_results"),
    CHIPS("chips");

    /**
     * A single shared instance, so callers reach fromPref as SuggestionMode.Companion.
     */
    public static final Companion Companion = new Companion();

    /** Every mode, in declaration order. */
    public static final List<SuggestionMode> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
    /** The mode used when the stored value names none. */
    public static final SuggestionMode FALLBACK = DEFAULT;

    public final String prefValue;
    /** The stored value; the same as prefValue. */
    public final String key;

    SuggestionMode(String prefValue) {
        this.prefValue = prefValue;
        this.key = prefValue;
    }

    /** Reads the stored layout preference back. */
    public static final class Companion {
        private Companion() {
        }

        /** The mode stored as value; null or an unknown value gives DEFAULT. */
        public SuggestionMode fromPref(String value) {
            if (value != null) {
                // Locale.ROOT keeps the lower-casing the same whatever the device language; for
                // example " Chips " becomes chips and matches CHIPS.
                String wanted = value.trim().toLowerCase(Locale.ROOT);
                for (SuggestionMode mode : values()) {
                    if (mode.prefValue.equals(wanted)) {
                        return mode;
                    }
                }
            }
            // Also reached for an empty or blank value.
            return DEFAULT;
        }
    }
}
