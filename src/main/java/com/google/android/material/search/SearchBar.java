// Stand-in for Material Components' SearchBar (com.google.android.material:material), which no
// registry here serves. It lives with the sources, beside the AppBarLayout stand-in, because its
// scrolling behavior extends that one.
package com.google.android.material.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import androidx.appcompat.widget.Toolbar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A toolbar shaped as a search field that sits in an AppBarLayout over the content.
 */
public class SearchBar extends Toolbar {
    public SearchBar(Context context) {
        super(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets the content scroll up under the search bar: the app bar it follows is made transparent
     * and flat the first time it moves.
     */
    public static class ScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
        /**
         * Set the first time an AppBarLayout dependency moves. It is kept per behavior instance,
         * so each bar is restyled only once.
         */
        private boolean appBarPrepared;

        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            // The superclass moves the content and updates the lift first.
            boolean changed = super.onDependentViewChanged(parent, child, dependency);
            if (!appBarPrepared && dependency instanceof AppBarLayout) {
                appBarPrepared = true;
                // The background and elevation are cleared only once; later lift changes through g
                // set the elevation again.
                dependency.setBackgroundColor(Color.TRANSPARENT);
                dependency.setElevation(0);
            }
            return changed;
        }
    }
}
