/*
 * Wraps the item_virtual_tab_dummy_header layout, keeping its FrameLayout root and a single
 * no_items TextView. Inflate delegates to bind, which checks that one id and either builds the
 * binding or throws, naming it.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class ItemVirtualTabDummyHeaderBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView noItems;

  private ItemVirtualTabDummyHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView noItems) {
    this.rootView = rootView;
    this.noItems = noItems;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtualTabDummyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVirtualTabDummyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching happens next only
    // if asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_virtual_tab_dummy_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirtualTabDummyHeaderBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // With only one check, a break always means no_items was absent, and the message names that
    // resource.
    missingId: {
      id = R.id.no_items;
      TextView noItems = CE.a(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ItemVirtualTabDummyHeaderBinding((FrameLayout) rootView, noItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
