/*
 * A value pair set once in the constructor; both fields are final, so a SharedUri never changes
 * after it is built.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

/**
 * A content Uri to hand to another app, with the mime type it is shared as.
 */
public final class SharedUri {
    public final Uri uri;
    public final String mimeType;

    public SharedUri(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
