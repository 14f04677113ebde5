/*
 * Marks a view as checkable for accessibility services and reports the checked state fixed at
 * construction, so the reported state does not follow later changes unless a new delegate is set.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class CheckableAccessibilityDelegate extends View.AccessibilityDelegate {
    public final boolean checked;

    public CheckableAccessibilityDelegate(boolean z) {
        this.checked = z;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        // These getClass calls throw NullPointerException on a null view or node before the node
        // is changed.
        view.getClass();
        accessibilityNodeInfo.getClass();
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        accessibilityNodeInfo.setCheckable(true);
        accessibilityNodeInfo.setChecked(this.checked);
    }
}
