/*
 * A Function1 that takes a predicate and returns, boxed as an Integer, how many entries of
 * prefsList the predicate accepts.
 */
package com.jp.adblock.obfuscated;

import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Counts how many of the given sites' SitePrefs pass a test (a Function1 returning a Boolean),
 * for the summaries of the all sites page.
 */
public final class SitePrefsCounter implements Function1 {
    public final List prefsList;

    public SitePrefsCounter(List prefsList) {
        this.prefsList = prefsList;
    }

    @Override
    public Object invoke(Object test) {
        Function1 predicate = (Function1) test;
        int count = 0;
        for (Object prefs : prefsList) {
            // The predicate must return a non-null Boolean, or unboxing throws. For three sites
            // where two pass, the result is 2.
            if (((Boolean) predicate.invoke(prefs)).booleanValue()) {
                count++;
            }
        }
        return Integer.valueOf(count);
    }
}
