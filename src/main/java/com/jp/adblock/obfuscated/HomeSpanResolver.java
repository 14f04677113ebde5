/*
 * Holds the two objects the span lookup needs; both are stored as Object, so readers cast them
 * back to their constructor types.
 */
package com.jp.adblock.obfuscated;

/**
 * What the home grid's span lookup reads: the concatenated home adapter and the callback that
 * tells, for an inner adapter, whether its items take one column.
 */
public final class HomeSpanResolver {
    public final Object adapter;
    public final Object callback;

    public HomeSpanResolver(AdapterProvider adapter, MainActivityCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }
}
