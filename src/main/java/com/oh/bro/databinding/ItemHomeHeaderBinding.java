/*
 * Wraps the item_home_header layout, whose root is itself a MyHeader, so the binding holds only
 * that root and has no child fields. Inflate delegates to bind, which checks for null and casts.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.commons.view.MyHeader;
import com.oh.bro.R;

public final class ItemHomeHeaderBinding {
  @NonNull
  private final MyHeader rootView;

  private ItemHomeHeaderBinding(@NonNull MyHeader rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public MyHeader getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHeaderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with an
    // explicit NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHomeHeaderBinding((MyHeader) rootView);
  }
}
