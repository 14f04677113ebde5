/*
 * Steps that hide the file viewer's page counter (hintView) and bottom bar, posted or chained
 * according to kind.
 */
package com.jp.adblock.obfuscated;

/**
 * Delayed steps of the file viewer's page counter and bottom bar, picked by kind: 0 fades the
 * counter out, 1 (run when that fade ends) hides it, and 2 slides the bottom bar away.
 */
public final class HideCounterRunnable implements Runnable {
    public final FileDownloader viewer;
    public final byte kind;

    public HideCounterRunnable(FileDownloader viewer, byte kind) {
        this.viewer = viewer;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The fade schedules kind 1 as its end action, so the counter leaves the layout
                // only after it has faded. ViewPropertyAnimator starts on its own.
                viewer.hintView.animate().alpha(0.0f).withEndAction(new HideCounterRunnable(viewer, (byte) 1));
                return;
            case 1:
                // 8 is View.GONE.
                viewer.hintView.setVisibility(8);
                return;
            default:
                // Kind 2 lands here, and so does any other kind.
                viewer.setBarVisible(false);
                return;
        }
    }
}
