/*
 * Runnable that refreshes a LifecycleOwner's menu in one of two ways, picked by mode.
 */
package com.jp.adblock.obfuscated;

public final class MenuRefreshRunnable implements Runnable {

    public final byte mode;
    public final LifecycleOwner target;

    public MenuRefreshRunnable(LifecycleOwner lifecycleOwner, byte b) {
        this.mode = b;
        this.target = lifecycleOwner;
    }

    @Override
    public final void run() {
        // Mode 0 goes through the static LifecycleOwner.refreshMenu, and every other value calls
        // invalidateMenu on the target directly.
        switch (this.mode) {
            case 0:
                LifecycleOwner.refreshMenu(this.target);
                break;
            default:
                this.target.invalidateMenu();
                break;
        }
    }
}
