package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/** Accessibility helpers for plain views. */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /**
     * Gives the view's standard action a spoken label, replacing the one the framework adds.
     * command may be null: the action then keeps the view's own handling.
     */
    public static void replaceAccessibilityAction(View view, AccessibilityNodeInfo.AccessibilityAction action, CharSequence label, View.OnClickListener command) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.removeAction(action);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(action.getId(), label));
            }

            @Override
            public boolean performAccessibilityAction(View host, int actionId, android.os.Bundle args) {
                if (command != null && actionId == action.getId()) {
                    command.onClick(host);
                    return true;
                }
                return super.performAccessibilityAction(host, actionId, args);
            }
        });
    }
}
