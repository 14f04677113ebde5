/*
 * Receives a failure from a background tab job; the error arrives as a plain Object and is cast to
 * Throwable for the log.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

import java.util.function.Consumer;

/**
 * Told that a background tab job failed, picked by kind: 0 a session save, which is logged and
 * then finished like a successful one, so the save latch is released or a queued save starts.
 */
public final class SaveErrorHandler implements Consumer {
    public final TabManager tabManager;
    public final byte kind;

    public SaveErrorHandler(TabManager tabManager, byte kind) {
        this.tabManager = tabManager;
        this.kind = kind;
    }

    @Override
    public final void accept(Object error) {
        switch (this.kind) {
            // Kind 0 and every other kind take the same path, so any failure is treated as a
            // session save error.
            case 0:
            default:
                Log.e("MyTabMgr", "saveTabs: Could not write the session file", (Throwable) error);
                tabManager.onSaveFinished();
                return;
        }
    }
}
