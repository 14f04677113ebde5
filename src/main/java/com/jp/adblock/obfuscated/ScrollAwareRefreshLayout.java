/*
 * A refresh layout tied to a floating tab view, with an ExportCallback on that view as its refresh
 * listener. It decides whether to intercept touches from the state of the tab that the
 * controller's getFullscreenVideoTab returns.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.MotionEvent;

public final class ScrollAwareRefreshLayout extends Stoppable {
    public final FloatingTabView tabView;

    public ScrollAwareRefreshLayout(FloatingTabView floatingTabView, Context context) {
        super(context);
        this.tabView = floatingTabView;
        setOnRefreshListener(new ExportCallback(floatingTabView, (byte) 13));
    }

    // Lets the pull-to-refresh gesture through only while the page sits at its top.
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        int actionMasked = motionEvent.getActionMasked();
        FloatingTabController alertDialogSettingHolderBinding = this.tabView.listener;
        // On ACTION_DOWN (0) the overScrolled flag is reset, so each new gesture must over-scroll
        // again before a later move can be intercepted.
        if (actionMasked == 0) {
            TabWebView fullscreenVideoTab = alertDialogSettingHolderBinding.getFullscreenVideoTab();
            if (fullscreenVideoTab != null) {
                fullscreenVideoTab.overScrolled = false;
            }
            return super.onInterceptTouchEvent(motionEvent);
        }
        TabWebView fullscreenVideoTab2 = alertDialogSettingHolderBinding.getFullscreenVideoTab();
        // With no tab, no over-scroll, or scrollY above 0, the gesture stays with the page.
        if (fullscreenVideoTab2 == null || !fullscreenVideoTab2.overScrolled || fullscreenVideoTab2.getScrollY() > 0) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
