/*
 * An immutable pair passed from the save dialog to its callback: the untyped destination object,
 * and whether to show the default-folder notice.
 */
package com.jp.adblock.obfuscated;

/**
 * Where a download is to be written, as made for the save dialog: payload is the destination handed
 * on to the caller's callback, and showNotice tells that the file goes to the default download
 * folder, so the user is told where it went.
 */
public final class DestinationFile {
    public final Object payload;
    public final boolean showNotice;

    public DestinationFile(Object payload, boolean showNotice) {
        this.payload = payload;
        this.showNotice = showNotice;
    }
}
