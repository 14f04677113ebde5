/*
 * Runnable that applies one deferred change to a ButtonsUpdater. Action 0 scrolls its scrollView
 * to y = value, and any other action sets the maximum height of maxHeightLayout to value.
 */
package com.jp.adblock.obfuscated;

public final class ViewUpdateTask implements Runnable {
    public final ButtonsUpdater view;
    public final byte action;
    public final int value;

    public ViewUpdateTask(ButtonsUpdater expandableView, int i, byte b) {
        this.action = b;
        this.view = expandableView;
        this.value = i;
    }

    @Override
    public final void run() {
        byte b = this.action;
        int i = this.value;
        ButtonsUpdater expandableView = this.view;
        switch (b) {
            case 0:
                expandableView.scrollView.scrollTo(0, i);
                break;
            default:
                expandableView.maxHeightLayout.setMaxHeight(i);
                break;
        }
    }
}
