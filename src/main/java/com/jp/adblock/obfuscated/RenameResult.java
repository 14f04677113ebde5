/*
 * An immutable pair of a Uri and a display name, both final and set only by the constructor.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

/**
 * A renamed download: where it now is and the name it now shows.
 */
public final class RenameResult {
    public final Uri uri;
    public final String displayName;

    public RenameResult(Uri uri, String displayName) {
        this.uri = uri;
        this.displayName = displayName;
    }
}
