/*
 * Runs a posted step of the screenshot sheet on the PagePreview it holds.
 */
package com.jp.adblock.obfuscated;

/**
 * Steps of the page screenshot sheet run after layout, by kind; kind 4 starts capturing the
 * page from where it is scrolled to, once the sheet is shown.
 */
public final class ScreenshotTask implements Runnable {
    public final PagePreview preview;
    public final byte kind;

    public ScreenshotTask(PagePreview preview, byte kind) {
        this.preview = preview;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only a default branch exists, so every kind, 4 included, starts the capture in the same
        // way.
        switch (this.kind) {
            default:
                // A first capture: not appended to an earlier part, and not started by hand.
                preview.startScroll(false, false);
                return;
        }
    }
}
