/*
 * Holds one eagerly created instance per process, reached through getInstance, that carries the
 * shared HandlerHolder.
 */
package com.jp.adblock.obfuscated;

/** Process-wide objects shared by the browser's components. */
public final class AppContainer {
    /**
     * Created when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final AppContainer INSTANCE = new AppContainer();

    /** The async main-thread handler that posts progress notifications. */
    public final HandlerHolder handlerHolder = new HandlerHolder();

    private AppContainer() {
    }

    public static AppContainer getInstance() {
        return INSTANCE;
    }
}
