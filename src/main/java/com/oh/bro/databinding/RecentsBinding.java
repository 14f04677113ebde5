/*
 * Binds the recents layout, whose root is a GridLayout; no children are referenced by id, so a
 * binding holds only that root.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oh.bro.R;

public final class RecentsBinding {
  @NonNull
  private final GridLayout rootView;

  private RecentsBinding(@NonNull GridLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.recents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentsBinding bind(@NonNull View rootView) {
    // This explicit check is needed because no child lookup touches rootView. Without it, a null
    // root would pass the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecentsBinding((GridLayout) rootView);
  }
}
