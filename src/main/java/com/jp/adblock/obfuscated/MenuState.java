/*
 * Immutable snapshot of the page facts the menu reads when it draws its items. Every field is
 * final, so a change on the page needs a new instance.
 */
package com.jp.adblock.obfuscated;

/**
 * The state of the current page that decides how the main menu's items look: which switches are
 * ticked and which items can be used. allowAds is null where per-site ad blocking does not apply.
 */
public final class MenuState {
    public final boolean isBookmarked;
    public final boolean isInSpeedDial;
    public final boolean isReaderMode;
    public final boolean isDesktopSite;
    public final boolean isInternalPage;
    /**
     * Boxed so that it can hold three states. Reading it as a primitive without a null check
     * throws a NullPointerException in the case where per-site blocking does not apply.
     */
    public final Boolean allowAds;
    public final boolean hasPageMedia;
    public final boolean isSplitView;

    public MenuState(boolean isBookmarked, boolean isInSpeedDial, boolean isReaderMode, boolean isDesktopSite,
                     boolean isInternalPage, Boolean allowAds, boolean hasPageMedia, boolean isSplitView) {
        this.isBookmarked = isBookmarked;
        this.isInSpeedDial = isInSpeedDial;
        this.isReaderMode = isReaderMode;
        this.isDesktopSite = isDesktopSite;
        this.isInternalPage = isInternalPage;
        this.allowAds = allowAds;
        this.hasPageMedia = hasPageMedia;
        this.isSplitView = isSplitView;
    }
}
