/*
 * Plain value record for the settings search.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * One entry of the settings search index: the row's view id (also its key), its title string
 * resource, the extra search terms and an optional formatter for the value the row shows.
 */
public final class SettingItem {
    public final int viewId;
    public final int titleRes;
    public final String searchTerms;
    public final Function1 valueFormatter;
    /**
     * The same number as viewId, boxed, for use where an object key is needed.
     */
    public final Integer key;

    public SettingItem(int viewId, int titleRes, String searchTerms, Function1 valueFormatter) {
        this.viewId = viewId;
        this.titleRes = titleRes;
        this.searchTerms = searchTerms;
        this.valueFormatter = valueFormatter;
        this.key = viewId;
    }
}
