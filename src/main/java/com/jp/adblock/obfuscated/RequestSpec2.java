/*
 * Holds the kind, name, URL and argument list of a filter source, and turns them into a
 * FilterSource through RegionalFilterSources.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class RequestSpec2 {
    public RequestSpec2(
            int kind,
            String name,
            String url,
            List args
    ) {
        this.kind = kind;
        this.name = name;
        this.url = url;
        this.args = args;

    }

    public final int kind;
    public final String name;
    public final String url;
    public final List args;

    /**
     * The list goes into a String array before the call, so any non-String element makes toArray
     * throw ArrayStoreException. An empty list passes an empty array.
     */
    public FilterSource build() {
        Map languageGroups = RegionalFilterSources.languageGroups;
        String[] argArray = new String[0];
        argArray = (String[])args.toArray(argArray);
        String[] argCopy = Arrays.copyOf(argArray, argArray.length);
        return RegionalFilterSources.createFilterSource(name, argCopy, kind, url);
    }

}
