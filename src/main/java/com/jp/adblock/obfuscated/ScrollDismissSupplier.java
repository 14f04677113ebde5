/*
 * A callable whose result depends on the type byte fixed at construction. Types 0 and 1 return the
 * result of one of two static factories on AutoDismissScrollView. Any other value walks up the
 * scroll view's parents to the nearest DialogLayout and dismisses it, then returns Unit.
 */
package com.jp.adblock.obfuscated;

import android.view.ViewParent;

import com.oh.bro.view.AutoDismissScrollView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScrollDismissSupplier implements Function0 {
    public final byte type;
    public final AutoDismissScrollView scrollView;

    public ScrollDismissSupplier(AutoDismissScrollView scrollView, byte type) {
        this.type = type;
        this.scrollView = scrollView;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return AutoDismissScrollView.createPrimaryValue(this.scrollView);
            case 1:
                return AutoDismissScrollView.createSecondaryValue(this.scrollView);
            default:
                AutoDismissScrollView avdSet = this.scrollView;
                ViewParent current;
                // Walk up to the enclosing dialog layout, if any
                for (current = avdSet.getParent(); current != null && !(current instanceof DialogLayout); current = current.getParent()) {
                }
                DialogLayout view;
                // If the walk reaches the top without finding a DialogLayout, current is null and
                // nothing is dismissed, but Unit is still returned.
                if (current instanceof DialogLayout) {
                    view = (DialogLayout) current;
                } else {
                    view = null;
                }

                if (view != null) {
                    view.dismiss(false);
                }
                return Unit.INSTANCE;
        }
    }
}
