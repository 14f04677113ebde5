/*
 * Gives typed access to the three buttons of the one_page_bookmarks_normal_menu layout, whose root
 * must be a LinearLayout. Both inflate overloads inflate that layout and pass the root to bind,
 * which resolves create_new_folder, paste_selection and select in that order through CE.a and
 * throws a NullPointerException naming the first id that gives null; only a full set reaches the
 * private constructor.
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

public final class OnePageBookmarksNormalMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button createNewFolder;

  @NonNull
  public final Button pasteSelection;

  @NonNull
  public final Button select;

  private OnePageBookmarksNormalMenuBinding(@NonNull LinearLayout rootView,
      @NonNull Button createNewFolder, @NonNull Button pasteSelection, @NonNull Button select) {
    this.rootView = rootView;
    this.createNewFolder = createNewFolder;
    this.pasteSelection = pasteSelection;
    this.select = select;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnePageBookmarksNormalMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnePageBookmarksNormalMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout's root, not the parent, comes back for bind;
    // it is added to parent afterwards only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.one_page_bookmarks_normal_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnePageBookmarksNormalMenuBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.create_new_folder;
      Button createNewFolder = CE.a(rootView, id);
      if (createNewFolder == null) {
        break missingId;
      }

      id = R.id.paste_selection;
      Button pasteSelection = CE.a(rootView, id);
      if (pasteSelection == null) {
        break missingId;
      }

      id = R.id.select;
      Button select = CE.a(rootView, id);
      if (select == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws ClassCastException even
      // after all three buttons were found.
      return new OnePageBookmarksNormalMenuBinding((LinearLayout) rootView, createNewFolder,
          pasteSelection, select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
