/*
 * Runs one deferred action against the host view's listener, picked by the action byte: 0 pauses
 * the floating controller's current tab, and any other value closes the floating tab. invoke
 * always returns Unit, and case 0 reports failures to the user instead of throwing them.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

import com.oh.bro.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FloatingTabExpander implements Function0 {
    public final byte action;
    public final FloatingTabView host;

    public FloatingTabExpander(FloatingTabView floatingTabView, byte action) {
        this.action = action;
        this.host = floatingTabView;
    }

    @Override
    public final Object invoke() {
        byte action = this.action;
        Unit unit = Unit.INSTANCE;
        FloatingTabView floatingTabView = this.host;
        switch (action) {
            case 0:
                FloatingTabController floatingTabController = floatingTabView.listener;
                // getClass() makes a null listener fail here with NullPointerException, before the
                // try block.
                floatingTabController.getClass();
                try {
                    // With no current tab, case 0 does nothing.
                    if (floatingTabController.currentTab != null) {
                        floatingTabController.pauseCurrentTab(true, false);
                    }
                    break;
                } catch (Exception e) {
                    Log.e("FloatingTab", "Floating tab: expand failed", e);
                    // A toast is used while the stage is attached; otherwise handleFailure
                    // receives the failure message id.
                    if (floatingTabController.isStageAttached()) {
                        floatingTabController.showToast(R.string.floating_tab_unavailable);
                    } else {
                        floatingTabController.handleFailure(R.string.floating_tab_failed);
                    }
                }
                break;
            default:
                floatingTabView.listener.closeFloatingTab();
                break;
        }
        return unit;
    }
}
