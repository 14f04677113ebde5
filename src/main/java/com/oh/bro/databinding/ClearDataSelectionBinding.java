/*
 * Binds the clear_data_selection layout: a LinearLayout root containing six CheckBoxes, a Button,
 * an ImageButton and a MyDivider. inflate builds the tree and defers to bind. bind resolves the
 * nine children one by one in a fixed order. It either returns a binding holding all of them or
 * throws, naming the first id it could not resolve. The class itself reads no checkbox state and
 * handles no clicks; it only exposes the views.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.jp.commons.view.MyDivider;
import com.oh.bro.R;

public final class ClearDataSelectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox clearAllDownloads;

  @NonNull
  public final CheckBox clearCache;

  @NonNull
  public final CheckBox clearCompletedDownloads;

  @NonNull
  public final CheckBox clearCookies;

  @NonNull
  public final Button clearDataButton;

  @NonNull
  public final CheckBox clearHistory;

  @NonNull
  public final ImageButton closeAlert;

  @NonNull
  public final CheckBox closeAllTabs;

  /**
   * Typed as MyDivider, so bind casts the lookup result and fails with ClassCastException if the
   * layout puts another view type under divider2.
   */
  @NonNull
  public final MyDivider divider2;

  private ClearDataSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox clearAllDownloads, @NonNull CheckBox clearCache,
      @NonNull CheckBox clearCompletedDownloads, @NonNull CheckBox clearCookies,
      @NonNull Button clearDataButton, @NonNull CheckBox clearHistory,
      @NonNull ImageButton closeAlert, @NonNull CheckBox closeAllTabs,
      @NonNull MyDivider divider2) {
    this.rootView = rootView;
    this.clearAllDownloads = clearAllDownloads;
    this.clearCache = clearCache;
    this.clearCompletedDownloads = clearCompletedDownloads;
    this.clearCookies = clearCookies;
    this.clearDataButton = clearDataButton;
    this.clearHistory = clearHistory;
    this.closeAlert = closeAlert;
    this.closeAllTabs = closeAllTabs;
    this.divider2 = divider2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearDataSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearDataSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterward, so the returned root is the inflated
    // LinearLayout rather than parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.clear_data_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearDataSelectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several ids are absent the error names the
      // first. For example, a tree missing both clear_cache and clear_history reports clear_cache.
      id = R.id.clear_all_downloads;
      CheckBox clearAllDownloads = (CheckBox) CE.a(rootView, id);
      if (clearAllDownloads == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      CheckBox clearCache = (CheckBox) CE.a(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.clear_completed_downloads;
      CheckBox clearCompletedDownloads = (CheckBox) CE.a(rootView, id);
      if (clearCompletedDownloads == null) {
        break missingId;
      }

      id = R.id.clear_cookies;
      CheckBox clearCookies = (CheckBox) CE.a(rootView, id);
      if (clearCookies == null) {
        break missingId;
      }

      id = R.id.clear_data_button;
      Button clearDataButton = (Button) CE.a(rootView, id);
      if (clearDataButton == null) {
        break missingId;
      }

      id = R.id.clear_history;
      CheckBox clearHistory = (CheckBox) CE.a(rootView, id);
      if (clearHistory == null) {
        break missingId;
      }

      id = R.id.closeAlert;
      ImageButton closeAlert = (ImageButton) CE.a(rootView, id);
      if (closeAlert == null) {
        break missingId;
      }

      id = R.id.close_all_tabs;
      CheckBox closeAllTabs = (CheckBox) CE.a(rootView, id);
      if (closeAllTabs == null) {
        break missingId;
      }

      id = R.id.divider2;
      MyDivider divider2 = (MyDivider) CE.a(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The root cast happens here, after
      // the lookups, so a wrong root type surfaces only once every child has been found.
      return new ClearDataSelectionBinding((LinearLayout) rootView, clearAllDownloads, clearCache,
          clearCompletedDownloads, clearCookies, clearDataButton, clearHistory, closeAlert,
          closeAllTabs, divider2);
    }
    // getResourceName yields the full package:type/entry form, so the message reads like Missing
    // required view with ID: com.oh.bro:id/clear_cache. An id unknown to these resources would
    // raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
