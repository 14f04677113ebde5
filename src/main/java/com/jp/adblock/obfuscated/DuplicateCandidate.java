/*
 * An immutable value holding one tab's fields for duplicate detection. Every field is set once in
 * the constructor, and nothing here compares or validates them, so null strings are stored exactly
 * as given.
 */
package com.jp.adblock.obfuscated;

/**
 * One tab as seen when looking for duplicate tabs: what makes two tabs the same page (address,
 * page key, folder and variant), when it was last used, whether it must be kept, and whether it
 * is pinned and never counted.
 */
public final class DuplicateCandidate {
    public final String uid;
    public final String url;
    public final String pageKey;
    public final String folderId;
    public final String variant;
    public final long lastAccessed;
    public final boolean keep;
    public final boolean pinned;

    public DuplicateCandidate(String uid, String url, String pageKey, String folderId, String variant, long lastAccessed,
                              boolean keep, boolean pinned) {
        this.uid = uid;
        this.url = url;
        this.pageKey = pageKey;
        this.folderId = folderId;
        this.variant = variant;
        this.lastAccessed = lastAccessed;
        this.keep = keep;
        this.pinned = pinned;
    }
}
