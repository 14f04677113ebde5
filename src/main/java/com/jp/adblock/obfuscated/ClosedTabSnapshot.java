/*
 * Mutable record of one tab's saved state. It is filled either field by field after the empty
 * constructor, or all at once by the twelve-argument constructor, which leaves floating and
 * historyKey null. asFloating builds a new record from this one for the floating tab and leaves
 * this record unchanged.
 */
package com.jp.adblock.obfuscated;

/**
 * The saved record of one tab: what the session file and the recently closed list keep of it.
 * Fields left null were not known when the record was made and are written as their defaults.
 */
public final class ClosedTabSnapshot {
    public String url;
    public String title;
    public Integer tabColor;
    public Long lastModified;
    public String uid;
    public Boolean isCurrent;
    public Boolean desktopMode;
    /** The web view state as NO_WRAP Base64, or null when it is kept in the tab's state file. */
    public String tabData;
    public String folderId;
    public String splitPartner;
    public Boolean splitFirst;
    public Float splitRatio;
    public Boolean floating;
    public String historyKey;

    public ClosedTabSnapshot() {
    }

    /** A record read back from a session file or a backup, with the fields in the order they are stored. */
    public ClosedTabSnapshot(String url, String title, Integer tabColor, Long lastModified, String uid, Boolean isCurrent,
            Boolean desktopMode, String tabData, String folderId, String splitPartner, Boolean splitFirst, Float splitRatio) {
        this.url = url;
        this.title = title;
        this.tabColor = tabColor;
        this.lastModified = lastModified;
        this.uid = uid;
        this.isCurrent = isCurrent;
        this.desktopMode = desktopMode;
        this.tabData = tabData;
        this.folderId = folderId;
        this.splitPartner = splitPartner;
        this.splitFirst = splitFirst;
        this.splitRatio = splitRatio;
    }

    /** A copy of this record marked as the floating tab, which is never split. */
    public final ClosedTabSnapshot asFloating() {
        // The split fields are not copied and stay null, so the floating copy never carries a
        // split partner, side or ratio. historyKey is copied, even though the twelve-argument
        // constructor never sets it.
        ClosedTabSnapshot copy = new ClosedTabSnapshot();
        copy.url = url;
        copy.title = title;
        copy.tabColor = tabColor;
        copy.lastModified = lastModified;
        copy.uid = uid;
        copy.isCurrent = isCurrent;
        copy.desktopMode = desktopMode;
        copy.tabData = tabData;
        copy.folderId = folderId;
        copy.historyKey = historyKey;
        // Set last, so the copy is TRUE no matter what this record held.
        copy.floating = Boolean.TRUE;
        return copy;
    }
}
