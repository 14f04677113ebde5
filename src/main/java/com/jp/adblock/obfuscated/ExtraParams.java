/*
 * Builds download extras over a fresh insertion-ordered LinkedHashMap. The one map is passed to
 * the superclass constructor and also kept in data, where entries are added.
 */
package com.jp.adblock.obfuscated;

import java.util.LinkedHashMap;

/**
 * Extras being put together for a new download; data is the map the entries go into, handed on
 * as the request's DownloadExtras once complete.
 */
public final class ExtraParams extends DownloadExtras {
    public final LinkedHashMap data;

    public ExtraParams() {
        this(new LinkedHashMap());
    }

    private ExtraParams(LinkedHashMap data) {
        super(data);
        this.data = data;
    }
}
