package com.jp.adblock.obfuscated;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Who hears about site settings changes: SitePrefsStore tells each listener in turn. Views add
 * themselves while attached; the list may be walked while it changes.
 */
public final class SitePrefsListeners {
    public static final CopyOnWriteArrayList<SitePrefsChangeListener> listeners = new CopyOnWriteArrayList<>();

    private SitePrefsListeners() {
    }
}
