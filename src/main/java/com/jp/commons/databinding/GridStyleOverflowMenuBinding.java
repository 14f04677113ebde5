/*
 * Binds the grid_style_overflow_menu layout, whose root is a NestedScrollView, to a header field
 * and a recycler field. inflate creates the root view and passes it to bind, which fetches each
 * child through CE.a by id. It throws a NullPointerException naming the first id that comes back
 * null.
 */
package com.jp.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.adblock.obfuscated.CE;
import com.jp.commons.R;
import com.jp.commons.view.MyHeader;

/**
 * @noinspection ALL
 */
public final class GridStyleOverflowMenuBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MyHeader header;

  @NonNull
  public final RecyclerView recycler;

  private GridStyleOverflowMenuBinding(@NonNull NestedScrollView rootView,
      @NonNull MyHeader header, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.header = header;
    this.recycler = recycler;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridStyleOverflowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridStyleOverflowMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_style_overflow_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridStyleOverflowMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup break out to the shared error path while id still
    // holds the failing id; reaching the end of the block means both views were found.
    missingId: {
      id = R.id.header;
      MyHeader header = (MyHeader) CE.a(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) CE.a(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new GridStyleOverflowMenuBinding((NestedScrollView) rootView, header, recycler);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the error
    // names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
