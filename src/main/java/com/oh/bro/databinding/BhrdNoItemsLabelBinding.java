/*
 * Wraps the bhrd_no_items_label layout, whose root is a single TextView, so the binding holds that
 * view twice: as rootView for getRoot and as the public noItems field. Inflation hands the tree to
 * bind, which needs no id lookup.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oh.bro.R;

public final class BhrdNoItemsLabelBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView noItems;

  private BhrdNoItemsLabelBinding(@NonNull TextView rootView, @NonNull TextView noItems) {
    this.rootView = rootView;
    this.noItems = noItems;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BhrdNoItemsLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BhrdNoItemsLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bhrd_no_items_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BhrdNoItemsLabelBinding bind(@NonNull View rootView) {
    // With no children to resolve, this is the one check bind makes before casting; a null root
    // fails with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView noItems = (TextView) rootView;

    return new BhrdNoItemsLabelBinding((TextView) rootView, noItems);
  }
}
