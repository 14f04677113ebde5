/*
 * A single shared instance marks a cancelled selection, so callers can compare against INSTANCE;
 * toString gives Cancelled.
 */
package com.jp.adblock.obfuscated;

/**
 * Editing the backup item selection was cancelled: the dialog was closed or nothing was chosen,
 * and the saved selection stays as it was (the counterpart of SelectedItemsResult).
 */
public final class SelectionCancelled extends AbstractBase2 {
    public static final SelectionCancelled INSTANCE = new SelectionCancelled();

    @Override
    public final String toString() {
        return "Cancelled";
    }
}
