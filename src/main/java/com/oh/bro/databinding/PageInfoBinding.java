/*
 * Gives typed access to the icon button and the title and URL text views of the page_info layout,
 * whose root must be a LinearLayout. Both inflate overloads inflate it and pass the root to bind,
 * which resolves pageInfoIcon, pageInfoTitle and pageInfoUrl in that order through CE.a; the first
 * null result ends the checks with a NullPointerException naming that id, and only a complete set
 * reaches the private constructor.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class PageInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton pageInfoIcon;

  @NonNull
  public final TextView pageInfoTitle;

  @NonNull
  public final TextView pageInfoUrl;

  private PageInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton pageInfoIcon,
      @NonNull TextView pageInfoTitle, @NonNull TextView pageInfoUrl) {
    this.rootView = rootView;
    this.pageInfoIcon = pageInfoIcon;
    this.pageInfoTitle = pageInfoTitle;
    this.pageInfoUrl = pageInfoUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; the
    // optional addView below then needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.page_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageInfoBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.pageInfoIcon;
      ImageButton pageInfoIcon = CE.a(rootView, id);
      if (pageInfoIcon == null) {
        break missingId;
      }

      id = R.id.pageInfoTitle;
      TextView pageInfoTitle = CE.a(rootView, id);
      if (pageInfoTitle == null) {
        break missingId;
      }

      id = R.id.pageInfoUrl;
      TextView pageInfoUrl = CE.a(rootView, id);
      if (pageInfoUrl == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the lookups, so a root of another type fails with
      // ClassCastException only once all three views were found.
      return new PageInfoBinding((LinearLayout) rootView, pageInfoIcon, pageInfoTitle, pageInfoUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
