/*
 * Forwards a closed tab's uid to TabStateFiles.delete, which works only once that folder is known.
 */
package com.jp.adblock.obfuscated;

/** Drops the saved web view state of tabs that were closed. */
public final class TabStateStore {
    private TabStateStore() {
    }

    /** Deletes the state file of the tab with this uid, if one was written. */
    public static void remove(String uid) {
        TabStateFiles.delete(uid);
    }
}
