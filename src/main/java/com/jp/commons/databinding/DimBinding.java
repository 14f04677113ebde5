/*
 * Wraps the root view of the dim layout: inflate builds it from R.layout.dim and hands it to bind,
 * which only checks for null, since this binding exposes no child views.
 */
package com.jp.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.commons.R;

/**
 * @noinspection ALL
 */
public final class DimBinding {
  @NonNull
  private final View rootView;

  private DimBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params without joining
    // it; when attachToParent is true the root is added by hand, and a null parent then throws at
    // addView.
    View root = inflater.inflate(R.layout.dim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DimBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DimBinding(rootView);
  }
}
