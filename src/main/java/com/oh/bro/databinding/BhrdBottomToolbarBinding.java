/*
 * Holds typed references to the views of the bhrd_bottom_toolbar layout: a LinearLayout root and
 * four ImageButtons inside it. Both inflate overloads build the view tree and hand it to bind.
 * bind can also be called directly on a tree inflated elsewhere. It resolves each child by id and
 * throws if one is absent. Every field is final and set once in the private constructor, so a
 * binding always matches the tree it was built from.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class BhrdBottomToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: the root LinearLayout is itself the toolbar, so both references point
   * at one view.
   */
  @NonNull
  public final LinearLayout bhrdToolbar;

  @NonNull
  public final ImageButton closeBhrd;

  @NonNull
  public final ImageButton showBookmarks;

  @NonNull
  public final ImageButton showDownloads;

  @NonNull
  public final ImageButton showHistory;

  private BhrdBottomToolbarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bhrdToolbar,
      @NonNull ImageButton closeBhrd, @NonNull ImageButton showBookmarks,
      @NonNull ImageButton showDownloads, @NonNull ImageButton showHistory) {
    this.rootView = rootView;
    this.bhrdToolbar = bhrdToolbar;
    this.closeBhrd = closeBhrd;
    this.showBookmarks = showBookmarks;
    this.showDownloads = showDownloads;
    this.showHistory = showHistory;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BhrdBottomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BhrdBottomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // params and the view is added by hand below. parent must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.bhrd_bottom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BhrdBottomToolbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException ahead of any missing-id error.
      LinearLayout bhrdToolbar = (LinearLayout) rootView;
      
      id = R.id.closeBhrd;
      ImageButton closeBhrd = (ImageButton) CE.a(rootView, id);
      if (closeBhrd == null) {
        break missingId;
      }
      
      id = R.id.show_bookmarks;
      ImageButton showBookmarks = (ImageButton) CE.a(rootView, id);
      if (showBookmarks == null) {
        break missingId;
      }
      
      id = R.id.show_downloads;
      ImageButton showDownloads = (ImageButton) CE.a(rootView, id);
      if (showDownloads == null) {
        break missingId;
      }
      
      id = R.id.show_history;
      ImageButton showHistory = (ImageButton) CE.a(rootView, id);
      if (showHistory == null) {
        break missingId;
      }
      
      return new BhrdBottomToolbarBinding((LinearLayout) rootView, bhrdToolbar, closeBhrd,
          showBookmarks, showDownloads, showHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
