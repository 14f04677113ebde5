/*
 * Wraps one of four TabStripController actions as a Provider: the constructor stores a controller
 * and an action code, and get() runs the matching controller method and returns Kotlin's
 * Unit.INSTANCE.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;

public final class ControllerActionTask implements Provider {
    public final byte action;
    public final TabStripController controller;

    public ControllerActionTask(TabStripController controller, byte action) {
        this.action = action;
        this.controller = controller;
    }

    @Override // com.jp.adblock.obfuscated.Provider
    public final Object get() {
        switch (this.action) {
            case 0:
                this.controller.swapSplitPanes();
                break;
            case 1:
                this.controller.adjustSplitRatio(0.5f);
                break;
            case 2:
                this.controller.showUndoSnackbar();
                break;
            // Every code other than 0, 1 or 2 lands here, so an unexpected code duplicates the tab
            // instead of failing.
            default:
                this.controller.duplicateTab();
                break;
        }
        return Unit.INSTANCE;
    }
}
