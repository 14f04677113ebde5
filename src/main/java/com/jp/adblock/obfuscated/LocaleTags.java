/*
 * Value type for the chosen app languages. Equality, hash and text pass down through
 * LocaleListWrapper to the LocaleList, so two values parsed from the same string are equal and
 * either can stand in for the other. forLanguageTags maps null or empty input to the shared EMPTY
 * instance rather than a new object.
 */
package com.jp.adblock.obfuscated;

import android.os.LocaleList;

/**
 * An ordered list of app languages, as BCP 47 tags. EMPTY means "follow the system".
 */
public final class LocaleTags {
    public static final LocaleTags EMPTY = new LocaleTags(new LocaleListWrapper(LocaleList.getEmptyLocaleList()));

    public final LocaleListWrapper locales;

    public LocaleTags(LocaleListWrapper locales) {
        // Refuses null the same way the wrapper does, through getClass().
        locales.getClass();
        this.locales = locales;
    }

    /** Parses comma-separated tags, e.g. "en" or "de-CH,fr"; an empty string gives EMPTY. */
    public static LocaleTags forLanguageTags(String tags) {
        if (tags == null || tags.isEmpty()) {
            return EMPTY;
        }
        // LocaleList.forLanguageTags does the parsing and keeps the tags' order, with the first
        // tag the most preferred.
        return new LocaleTags(new LocaleListWrapper(LocaleList.forLanguageTags(tags)));
    }

    public boolean isEmpty() {
        return this.locales.list.isEmpty();
    }

    public String toLanguageTags() {
        return this.locales.list.toLanguageTags();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof LocaleTags && this.locales.equals(((LocaleTags) other).locales));
    }

    @Override
    public int hashCode() {
        return this.locales.hashCode();
    }

    @Override
    public String toString() {
        return this.locales.toString();
    }
}
