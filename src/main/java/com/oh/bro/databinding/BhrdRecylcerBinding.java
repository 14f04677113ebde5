/*
 * Wraps the bhrd_recylcer layout, whose root is itself a NoItemsRecyclerView, so rootView and
 * bhrdRecycler are one object. inflate creates the tree without attaching it, adds it to parent
 * only on request, then passes it to bind, which checks for null and casts.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.commons.view.recyclerView.NoItemsRecyclerView;
import com.oh.bro.R;

public final class BhrdRecylcerBinding {
  @NonNull
  private final NoItemsRecyclerView rootView;

  @NonNull
  public final NoItemsRecyclerView bhrdRecycler;

  private BhrdRecylcerBinding(@NonNull NoItemsRecyclerView rootView,
      @NonNull NoItemsRecyclerView bhrdRecycler) {
    this.rootView = rootView;
    this.bhrdRecycler = bhrdRecycler;
  }

  @NonNull
  public NoItemsRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BhrdRecylcerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BhrdRecylcerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bhrd_recylcer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BhrdRecylcerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed here; a root of any other type fails with ClassCastException
    // rather than a missing-view error.
    NoItemsRecyclerView bhrdRecycler = (NoItemsRecyclerView) rootView;

    return new BhrdRecylcerBinding((NoItemsRecyclerView) rootView, bhrdRecycler);
  }
}
