/*
 * Value holder pairing a tile string with a uid string, with equality, hashing and text form built
 * from both fields.
 */
package com.jp.adblock.obfuscated;

public final class BookmarkFolderInfo {
    public String tile;
    public String uid;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BookmarkFolderInfo)) {
            return false;
        }
        BookmarkFolderInfo bookmarkFolderInfo = (BookmarkFolderInfo) other;
        return this.tile.equals(bookmarkFolderInfo.tile) && ObjectUtils.areEqual(this.uid, bookmarkFolderInfo.uid);
    }

    public final int hashCode() {
        // Both fields must be non-null here; e.g. a tile hash of 2 and a uid hash of 5 give 2*31+5
        // = 67.
        return this.uid.hashCode() + (this.tile.hashCode() * 31);
    }

    public final String toString() {
        return "BookmarkFolderInfo(tile=" + this.tile + ", uid=" + this.uid + ")";
    }
}
