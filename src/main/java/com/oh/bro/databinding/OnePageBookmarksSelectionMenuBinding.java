/*
 * Gives typed access to the cut and delete buttons of the one_page_bookmarks_selection_menu
 * layout. The inflate overloads inflate it and hand the root to bind, which resolves cut first and
 * then delete through CE.a; the first null result stops the checks and leads to a
 * NullPointerException carrying that id's resource name. A successful bind casts the root to
 * LinearLayout and builds the instance.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class OnePageBookmarksSelectionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cut;

  @NonNull
  public final Button delete;

  private OnePageBookmarksSelectionMenuBinding(@NonNull LinearLayout rootView, @NonNull Button cut,
      @NonNull Button delete) {
    this.rootView = rootView;
    this.cut = cut;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnePageBookmarksSelectionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnePageBookmarksSelectionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.one_page_bookmarks_selection_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnePageBookmarksSelectionMenuBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // If cut is missing, delete is never checked and the message names cut; each break here skips
    // the constructor call and reaches the throw below.
    missingId: {
      id = R.id.cut;
      Button cut = CE.a(rootView, id);
      if (cut == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = CE.a(rootView, id);
      if (delete == null) {
        break missingId;
      }

      return new OnePageBookmarksSelectionMenuBinding((LinearLayout) rootView, cut, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
