/*
 * Compares language codes after turning each into a standard language tag, so spelling differences
 * do not stop a match.
 */
package com.jp.adblock.obfuscated;

import java.util.Collection;
import java.util.Locale;

/**
 * Compares language codes the way the language lists need: a code is reduced to its BCP 47 form
 * first, so that old and new codes of one language (such as iw and he) and differences of case
 * match.
 */
public final class TranslateHostRegistry {

    private TranslateHostRegistry() {
    }

    /** The code in BCP 47 form, or "" when it names no language. */
    public static String normalizeLanguage(String code) {
        // Spaces are trimmed and underscores become hyphens, so " pt_BR " is read as pt-BR.
        String tag = Locale.forLanguageTag(code.trim().replace('_', '-')).toLanguageTag();
        // A code that names no language comes back as und from the Locale round trip, and here it
        // becomes "".
        return "und".equals(tag) ? "" : tag;
    }

    /** True when both codes name the same language once normalized. */
    public static boolean matchesLanguage(String first, String second) {
        String normalized = normalizeLanguage(first);
        // An empty result never matches, so two codes that both name no language are not counted
        // as the same.
        return normalized.length() > 0 && normalized.equalsIgnoreCase(normalizeLanguage(second));
    }

    /** True when one of codes matches code. */
    public static boolean containsLanguage(Collection<?> codes, String code) {
        for (Object each : codes) {
            // Null entries are skipped, and any element type is compared through its toString.
            if (each != null && matchesLanguage(each.toString(), code)) {
                return true;
            }
        }
        return false;
    }
}
