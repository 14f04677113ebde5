/*
 * An immutable value built once from a closed tab's stored fields. id, primary and secondary hold
 * copies of uid, title and url.
 */
package com.jp.adblock.obfuscated;

/** One closed tab as the recently closed list keeps it, enough to open it again. */
public final class TabRestoreData {
    public final String uid;
    public final String url;
    public final String title;
    public final int tabColor;
    public final boolean inDesktopMode;
    public final boolean wasCurrent;
    /** The web view state as NO_WRAP Base64, or null. */
    public final String tabData;
    public final String folderId;
    /** The uid, title and url again, under the names the list rows read them by. */
    public final String id;
    public final String primary;
    public final String secondary;

    /**
     * No argument is checked, and nulls are stored as given.
     */
    public TabRestoreData(String uid, String url, String title, int tabColor, boolean inDesktopMode,
                          boolean wasCurrent, String tabData, String folderId) {
        this.uid = uid;
        this.url = url;
        this.title = title;
        this.tabColor = tabColor;
        this.inDesktopMode = inDesktopMode;
        this.wasCurrent = wasCurrent;
        this.tabData = tabData;
        this.folderId = folderId;
        this.id = uid;
        this.primary = title;
        this.secondary = url;
    }
}
