/*
 * The flag is a shared Ref.BooleanRef rather than a copied boolean, so the delegate and the click
 * listener see one value. element is read afresh each time the node info is built.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import kotlin.jvm.internal.Ref;

/**
 * Reports a checkbox row as checkable, reading its checked state from the flag the row's click
 * listener flips, so the spoken state follows each toggle. Kind 1 is the site settings row.
 */
public final class CheckableRowAccessibilityDelegate extends View.AccessibilityDelegate {
    public final Ref.BooleanRef checked;
    public final byte kind;

    public CheckableRowAccessibilityDelegate(Ref.BooleanRef checked, byte kind) {
        this.checked = checked;
        this.kind = kind;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        // super fills the standard fields first, and checkable and checked are then set on top.
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setCheckable(true);
        info.setChecked(this.checked.element);
    }
}
