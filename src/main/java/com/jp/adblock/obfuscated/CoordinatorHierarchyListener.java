/*
 * Forwards a CoordinatorLayout's child add and remove events to the listener held in its
 * mOnHierarchyChangeListener, when one is set.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
  public final CoordinatorLayout layout;

  public CoordinatorHierarchyListener(CoordinatorLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onChildViewAdded(View parent, View child) {
    ViewGroup.OnHierarchyChangeListener listener = layout.mOnHierarchyChangeListener;
    if (listener != null) {
      listener.onChildViewAdded(parent, child);
    }
  }

  @Override
  public void onChildViewRemoved(View parent, View child) {
    CoordinatorLayout coordinatorLayout = layout;
    // A removal first runs onChildViewsChanged(2) on the layout and only then forwards the event.
    // An addition is forwarded without this step.
    coordinatorLayout.onChildViewsChanged(2);

    ViewGroup.OnHierarchyChangeListener listener = coordinatorLayout.mOnHierarchyChangeListener;
    if (listener != null) {
      listener.onChildViewRemoved(parent, child);
    }
  }
}
