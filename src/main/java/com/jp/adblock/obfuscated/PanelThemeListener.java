/*
 * Reselects the active filter button when the palette changes.
 */
package com.jp.adblock.obfuscated;

import android.widget.ImageButton;

/**
 * Follows the theme for a panel. Kind 2: the bookmarks, history and downloads panel tints its
 * filter buttons again for the new palette, keeping the active one.
 */
public final class PanelThemeListener implements ThemeListener {
    public final byte kind;
    public final Object target;

    public PanelThemeListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void applyPalette(ThemePalette palette) {
        // Kind 2 is the only kind callers build.
        BookmarkHistoryDownloadPanel panel = (BookmarkHistoryDownloadPanel) target;
        // Only the first activated button is reselected, and then the method returns. With none
        // activated, nothing changes, and the palette argument itself is not read here.
        for (Object button : panel.filterButtons) {
            if (((ImageButton) button).isActivated()) {
                panel.selectFilterButton((ImageButton) button);
                return;
            }
        }
    }
}
