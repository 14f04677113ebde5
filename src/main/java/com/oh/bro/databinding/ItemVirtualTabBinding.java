/*
 * Wraps the inflated item_virtual_tab layout, keeping its FrameLayout root and five child views (a
 * close button, card, favicon button, snapshot image and title) in final fields. Inflate delegates
 * to bind, which checks each id in order and builds the object only when all five resolve.
 * Otherwise it throws, naming the first missing id.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class ItemVirtualTabBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnTabClose;

  @NonNull
  public final CardView tabCardView;

  @NonNull
  public final ImageButton tabFavicon;

  @NonNull
  public final ImageView tabSnapshot;

  @NonNull
  public final TextView tabTitle;

  private ItemVirtualTabBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnTabClose,
      @NonNull CardView tabCardView, @NonNull ImageButton tabFavicon,
      @NonNull ImageView tabSnapshot, @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.btnTabClose = btnTabClose;
    this.tabCardView = tabCardView;
    this.tabFavicon = tabFavicon;
    this.tabSnapshot = tabSnapshot;
    this.tabTitle = tabTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtualTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVirtualTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root itself, which bind needs; the
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.item_virtual_tab, parent, false);
    // Attachment is optional and requires a non-null parent, else addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirtualTabBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // A null result jumps past the constructor with id set to the failing view; if tab_favicon is
    // missing, btn_tab_close and tabCardView pass and the message names tab_favicon.
    missingId: {
      id = R.id.btn_tab_close;
      ImageButton btnTabClose = CE.a(rootView, id);
      if (btnTabClose == null) {
        break missingId;
      }

      id = R.id.tabCardView;
      CardView tabCardView = CE.a(rootView, id);
      if (tabCardView == null) {
        break missingId;
      }

      id = R.id.tab_favicon;
      ImageButton tabFavicon = CE.a(rootView, id);
      if (tabFavicon == null) {
        break missingId;
      }

      id = R.id.tab_snapshot;
      ImageView tabSnapshot = CE.a(rootView, id);
      if (tabSnapshot == null) {
        break missingId;
      }

      id = R.id.tabTitle;
      TextView tabTitle = CE.a(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // Reached only when all five checks pass; the root must be a FrameLayout.
      return new ItemVirtualTabBinding((FrameLayout) rootView, btnTabClose, tabCardView, tabFavicon,
          tabSnapshot, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
