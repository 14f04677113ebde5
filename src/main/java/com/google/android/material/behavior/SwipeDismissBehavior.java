// Stand-in for Material Components' SwipeDismissBehavior (com.google.android.material:material),
// which no registry here serves. It lives with the sources, not in stubs/, because its drag helper
// field has the type of the program's own copy of the library's (DragHelper), so it builds only
// once that does.
package com.google.android.material.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jp.adblock.obfuscated.DragHelper;

/**
 * Lets the user swipe a child of a CoordinatorLayout sideways to dismiss it. Nothing creates one;
 * it holds the drag helper that the program's settle step reads.
 */
public class SwipeDismissBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /** The drag helper moving the view under a finger. */
    public DragHelper d;
}
