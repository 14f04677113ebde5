/*
 * An ErrorHandler whose onBackPressed closes the viewer while the viewer's opened flag is set.
 */
package com.jp.adblock.obfuscated;

/**
 * Back key of the file viewer's sheet: while search is open, back closes search and is consumed;
 * otherwise the sheet handles it.
 */
public final class PictureSwitchListener implements ErrorHandler {
    public final FileDownloader viewer;

    public PictureSwitchListener(FileDownloader viewer) {
        this.viewer = viewer;
    }

    @Override
    public final boolean onBackPressed() {
        // Returning true consumes the back press; returning false leaves it unhandled here.
        if (viewer.opened) {
            viewer.closeViewer();
            return true;
        }
        return false;
    }
}
