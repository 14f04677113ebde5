/*
 * Gives typed access to the views of the fbh_history_item layout: a LinearLayout root with a
 * favicon ImageView, title and URL TextViews and a CardView. Both inflate overloads pass the
 * inflated root to bind. bind checks each child in a fixed order and runs the private constructor
 * only when all four were found, so a binding never exists partly filled. If a child is absent,
 * bind throws a NullPointerException that names that child's id.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class FbhHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fbhFavicon;

  @NonNull
  public final TextView fbhTitle;

  @NonNull
  public final TextView fbhUrl;

  @NonNull
  public final CardView iconLayout;

  private FbhHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView fbhFavicon,
      @NonNull TextView fbhTitle, @NonNull TextView fbhUrl, @NonNull CardView iconLayout) {
    this.rootView = rootView;
    this.fbhFavicon = fbhFavicon;
    this.fbhTitle = fbhTitle;
    this.fbhUrl = fbhUrl;
    this.iconLayout = iconLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FbhHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbhHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while still returning the layout's own root. If the inflater attached here, it would return
    // parent, and bind would run against the wrong view.
    View root = inflater.inflate(R.layout.fbh_history_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbhHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. After a break, id therefore names the first child
    // that came back null. For example, if the favicon and title are found but fbh_url is not, the
    // message names fbh_url.
    missingId: {
      id = R.id.fbhFavicon;
      ImageView fbhFavicon = (ImageView) CE.a(rootView, id);
      if (fbhFavicon == null) {
        break missingId;
      }

      id = R.id.fbhTitle;
      TextView fbhTitle = (TextView) CE.a(rootView, id);
      if (fbhTitle == null) {
        break missingId;
      }

      id = R.id.fbh_url;
      TextView fbhUrl = (TextView) CE.a(rootView, id);
      if (fbhUrl == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      CardView iconLayout = (CardView) CE.a(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of any other type throws ClassCastException here,
      // not the missing-id error.
      return new FbhHistoryItemBinding((LinearLayout) rootView, fbhFavicon, fbhTitle, fbhUrl,
          iconLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
