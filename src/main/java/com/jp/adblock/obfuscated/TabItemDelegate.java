/*
 * Adds a custom close action to each tab item's accessibility node and handles it by closing the
 * holder's current tab. Every other action goes to the default handling.
 */
package com.jp.adblock.obfuscated;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.oh.bro.R;

/**
 * Accessibility for a tab of the bottom tab strip: screen readers get a "close tab" action next
 * to the click that shows the tab, since the close button may be hidden on narrow items.
 */
public final class TabItemDelegate extends View.AccessibilityDelegate {
    public final TabStripController2 state;
    public final TabBarHolder holder;

    public TabItemDelegate(TabStripController2 state, TabBarHolder holder) {
        this.state = state;
        this.holder = holder;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // The action is added every time the node is initialized. Its label is read through the
        // view's context, so it follows that context's resources.
        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(R.id.tab_action_close, host.getContext().getString(R.string.close_tab)));
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The close action is reported as handled even when the holder has no tab, so the
        // framework does not pass it on to the default handling.
        if (action == R.id.tab_action_close) {
            TabModel tab = holder.getTab();
            if (tab != null) {
                state.tabs.closeTab(tab);
            }
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
