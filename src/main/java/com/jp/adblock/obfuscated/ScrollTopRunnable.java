/*
 * Only kind 0 acts: it jumps the controller's RecyclerView to position 0 without animation. Every
 * other kind is ignored.
 */
package com.jp.adblock.obfuscated;

/** Posted scroll of a tab list, picked by kind: 0 brings the list back to its first item. */
public final class ScrollTopRunnable implements Runnable {
    public final byte kind;
    public final TabLayoutController controller;

    public ScrollTopRunnable(TabLayoutController controller, byte kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.controller.recyclerView.scrollToPosition(0);
                return;
            default:
                return;
        }
    }
}
