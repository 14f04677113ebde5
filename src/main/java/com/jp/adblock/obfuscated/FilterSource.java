/*
 * Holds a filter list's info next to the set of language codes it serves. Both fields are final
 * and set once, and the set is kept as passed rather than copied. toString prints both.
 */
package com.jp.adblock.obfuscated;

import java.util.Set;

/**
 * A regional filter list and the languages it is for (lower-case codes such as "fr" or "pt");
 * RegionalFilterSources picks the lists whose languages match the user's locales.
 */
public final class FilterSource {
    public final Set languages;
    public final FilterInfo info;

    public FilterSource(Set languages, FilterInfo info) {
        this.languages = languages;
        this.info = info;
    }

    @Override
    public String toString() {
        return "FilterSource(" + languages + ", " + info + ")";
    }
}
