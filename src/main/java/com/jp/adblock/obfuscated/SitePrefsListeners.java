/*
 * Holds the one shared listener list as a static field; the private constructor keeps the class
 * from being instantiated.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Who hears about site settings changes: SitePrefsStore tells each listener in turn. The two
 * SitePrefsChangeHandlers are always there (notification permission, then sound); views add
 * themselves while attached; the list may be walked while it changes.
 */
public final class SitePrefsListeners {
    /**
     * CopyOnWriteArrayList copies its array on every add or remove, so a walk already in progress
     * sees the list as it was when the walk began.
     */
    public static final CopyOnWriteArrayList<SitePrefsChangeListener> listeners = new CopyOnWriteArrayList<>(
            new SitePrefsChangeListener[]{new SitePrefsChangeHandler((Logger3) null), new SitePrefsChangeHandler()});

    private SitePrefsListeners() {
    }
}
