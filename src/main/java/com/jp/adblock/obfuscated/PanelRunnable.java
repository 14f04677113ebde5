package com.jp.adblock.obfuscated;

/**
 * Posted step of the library panel, picked by kind: 0 and 5 close the panel once it has been
 * swiped away (from the list or from the empty view), 3 expands the app bar so the search field
 * that search mode just showed is in view.
 */
public final class PanelRunnable implements Runnable {
    public final byte kind;
    public final BookmarkHistoryDownloadPanel panel;

    public PanelRunnable(BookmarkHistoryDownloadPanel panel, byte kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            case 5:
                // The swipe has already moved the panel out, so it closes without animation.
                this.panel.sheetBehavior.dismiss(false);
                return;
            case 3: {
                // Offset 0 is the fully expanded app bar.
                Object behavior = this.panel.appBar.getBehavior();
                if (behavior instanceof OffsetBehavior) {
                    ((OffsetBehavior) behavior).setTopAndBottomOffset(0);
                }
                this.panel.searchField.requestFocus();
                return;
            }
            default:
                return;
        }
    }
}
