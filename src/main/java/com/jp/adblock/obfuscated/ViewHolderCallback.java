/*
 * Callback for the Uri of a created file. onResult adapts an untyped result to onUriReceived.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

/** Receives the Uri of a file made for a download or export (null when making it failed). */
public interface ViewHolderCallback {
    void onUriReceived(Uri uri);

    /** Result form used by posted tasks: the value is the Uri made, or null. */
    default void onResult(Object value) {
        // A value that is not a Uri throws ClassCastException here; null passes through as null.
        onUriReceived((Uri) value);
    }
}
