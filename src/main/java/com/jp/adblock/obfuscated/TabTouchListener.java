/*
 * Feeds every touch the list sees to a GestureDetector before the list handles it. Only a
 * completed single tap on empty space is intercepted; that tap hides the switcher and the gesture
 * is swallowed.
 */
package com.jp.adblock.obfuscated;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tap on the tab switcher's list where there is no tab card closes the switcher and goes
 * back to the current tab. Touches on cards, drags and flings are left to the list.
 */
public final class TabTouchListener implements RecyclerView.OnItemTouchListener {
    public final DialogHost tabHost;
    private final GestureDetector detector;
    private RecyclerView tapped;

    public TabTouchListener(DialogHost tabHost) {
        this.tabHost = tabHost;
        this.detector = new GestureDetector(tabHost.activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView list = tapped;
                // A tap counts only when no child view lies under the point where the finger
                // lifted, so taps on a card reach the card.
                return list != null && list.findChildViewUnder(e.getX(), e.getY()) == null;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Stored first so that the tap callback, which runs inside detector.onTouchEvent, checks
        // this list.
        tapped = rv;
        if (detector.onTouchEvent(e)) {
            tabHost.browser.hideSwitcher(null);
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
