/*
 * Gives typed access to the views of the one_page layout. Either inflate overload inflates that
 * layout and passes its root to bind, which asks CE.a for each required id in turn and stops at
 * the first null result, throwing a NullPointerException that names the missing resource. When all
 * lookups succeed, bind passes every view to the private constructor, so a built instance has no
 * null view field. The root must be a CoordinatorLayout and doubles as onePageContainer, so that
 * field and getRoot return the same object.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jp.adblock.obfuscated.CE;
import com.jp.commons.view.MyHeader;
import com.jp.commons.view.recyclerView.NoItemsRecyclerView;
import com.oh.bro.R;

/**
 * Final with a private constructor, so bind is the only way to obtain an instance.
 */
public final class OnePageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collaps;

  @NonNull
  public final AppBarLayout onePageAppbar;

  @NonNull
  public final ImageButton onePageBackButton;

  /**
   * Filled from the root itself, not from an id lookup, so it is the same CoordinatorLayout that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout onePageContainer;

  @NonNull
  public final TextView onePageCurrentFolderLabel;

  @NonNull
  public final MyHeader onePageEmptyHeader;

  @NonNull
  public final TextView onePageNoItemsView;

  @NonNull
  public final ImageButton onePageOverflowMenu;

  @NonNull
  public final NoItemsRecyclerView onePageRecyclerview;

  @NonNull
  public final ImageButton onePageSearchButton;

  @NonNull
  public final ImageButton onePageSearchClose;

  @NonNull
  public final EditText onePageSearchEdittext;

  @NonNull
  public final FrameLayout onePageSearchView;

  @NonNull
  public final TextView onePageSelectionLabel;

  @NonNull
  public final LinearLayout onePageSelectionView;

  @NonNull
  public final ImageButton onePageSelectionViewBackButton;

  @NonNull
  public final ImageButton onePageSelectionViewOverflowMenu;

  @NonNull
  public final Spinner onePageSpinner;

  @NonNull
  public final FrameLayout onePageToolbarContainer;

  @NonNull
  public final ImageButton showBookmarks;

  @NonNull
  public final ImageButton showDownloads;

  @NonNull
  public final ImageButton showHistory;

  /**
   * Only stores the references and does no checking of its own, so it relies on bind having passed
   * views already found non-null, in the same order as the parameter list.
   */
  private OnePageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collaps, @NonNull AppBarLayout onePageAppbar,
      @NonNull ImageButton onePageBackButton, @NonNull CoordinatorLayout onePageContainer,
      @NonNull TextView onePageCurrentFolderLabel, @NonNull MyHeader onePageEmptyHeader,
      @NonNull TextView onePageNoItemsView, @NonNull ImageButton onePageOverflowMenu,
      @NonNull NoItemsRecyclerView onePageRecyclerview, @NonNull ImageButton onePageSearchButton,
      @NonNull ImageButton onePageSearchClose, @NonNull EditText onePageSearchEdittext,
      @NonNull FrameLayout onePageSearchView, @NonNull TextView onePageSelectionLabel,
      @NonNull LinearLayout onePageSelectionView,
      @NonNull ImageButton onePageSelectionViewBackButton,
      @NonNull ImageButton onePageSelectionViewOverflowMenu, @NonNull Spinner onePageSpinner,
      @NonNull FrameLayout onePageToolbarContainer, @NonNull ImageButton showBookmarks,
      @NonNull ImageButton showDownloads, @NonNull ImageButton showHistory) {
    this.rootView = rootView;
    this.collaps = collaps;
    this.onePageAppbar = onePageAppbar;
    this.onePageBackButton = onePageBackButton;
    this.onePageContainer = onePageContainer;
    this.onePageCurrentFolderLabel = onePageCurrentFolderLabel;
    this.onePageEmptyHeader = onePageEmptyHeader;
    this.onePageNoItemsView = onePageNoItemsView;
    this.onePageOverflowMenu = onePageOverflowMenu;
    this.onePageRecyclerview = onePageRecyclerview;
    this.onePageSearchButton = onePageSearchButton;
    this.onePageSearchClose = onePageSearchClose;
    this.onePageSearchEdittext = onePageSearchEdittext;
    this.onePageSearchView = onePageSearchView;
    this.onePageSelectionLabel = onePageSelectionLabel;
    this.onePageSelectionView = onePageSelectionView;
    this.onePageSelectionViewBackButton = onePageSelectionViewBackButton;
    this.onePageSelectionViewOverflowMenu = onePageSelectionViewOverflowMenu;
    this.onePageSpinner = onePageSpinner;
    this.onePageToolbarContainer = onePageToolbarContainer;
    this.showBookmarks = showBookmarks;
    this.showDownloads = showDownloads;
    this.showHistory = showHistory;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent: the root gets no layout params from a
   * container and is left unattached.
   */
  @NonNull
  public static OnePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates one_page and runs bind on the result, so a layout missing any required id fails here
   * with a NullPointerException instead of returning a partial binding.
   */
  @NonNull
  public static OnePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the parent only supplies layout params and
    // inflate returns the layout's own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.one_page, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the root-return behaviour above; attachToParent true therefore
      // needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required ids one after another in a fixed order and reports only the first failure;
   * for example, if collaps resolves but one_page_appbar does not, id was last set to
   * R.id.one_page_appbar, the exception names that resource, and no later ids are checked.
   */
  @NonNull
  public static OnePageBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Labelled block: every break skips the constructor call at its end and falls to the throw
    // below, so the code after the block runs only on a failed lookup.
    missingId: {
      id = R.id.collaps;
      // The write to id must come before the lookup; reversing the two lines would report the
      // previous view's id when this one is null.
      CollapsingToolbarLayout collaps = CE.a(rootView, id);
      if (collaps == null) {
        break missingId;
      }

      id = R.id.one_page_appbar;
      AppBarLayout onePageAppbar = CE.a(rootView, id);
      if (onePageAppbar == null) {
        break missingId;
      }

      id = R.id.one_page_back_button;
      ImageButton onePageBackButton = CE.a(rootView, id);
      if (onePageBackButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of any other type throws ClassCastException
      // here, after the first three ids have been checked.
      CoordinatorLayout onePageContainer = (CoordinatorLayout) rootView;

      id = R.id.one_page_current_folder_label;
      TextView onePageCurrentFolderLabel = CE.a(rootView, id);
      if (onePageCurrentFolderLabel == null) {
        break missingId;
      }

      id = R.id.one_page_empty_header;
      MyHeader onePageEmptyHeader = CE.a(rootView, id);
      if (onePageEmptyHeader == null) {
        break missingId;
      }

      id = R.id.one_page_no_items_view;
      TextView onePageNoItemsView = CE.a(rootView, id);
      if (onePageNoItemsView == null) {
        break missingId;
      }

      id = R.id.one_page_overflow_menu;
      ImageButton onePageOverflowMenu = CE.a(rootView, id);
      if (onePageOverflowMenu == null) {
        break missingId;
      }

      id = R.id.one_page_recyclerview;
      NoItemsRecyclerView onePageRecyclerview = CE.a(rootView, id);
      if (onePageRecyclerview == null) {
        break missingId;
      }

      id = R.id.one_page_search_button;
      ImageButton onePageSearchButton = CE.a(rootView, id);
      if (onePageSearchButton == null) {
        break missingId;
      }

      id = R.id.one_page_search_close;
      ImageButton onePageSearchClose = CE.a(rootView, id);
      if (onePageSearchClose == null) {
        break missingId;
      }

      id = R.id.one_page_search_edittext;
      EditText onePageSearchEdittext = CE.a(rootView, id);
      if (onePageSearchEdittext == null) {
        break missingId;
      }

      id = R.id.one_page_search_view;
      FrameLayout onePageSearchView = CE.a(rootView, id);
      if (onePageSearchView == null) {
        break missingId;
      }

      id = R.id.one_page_selection_label;
      TextView onePageSelectionLabel = CE.a(rootView, id);
      if (onePageSelectionLabel == null) {
        break missingId;
      }

      id = R.id.one_page_selection_view;
      LinearLayout onePageSelectionView = CE.a(rootView, id);
      if (onePageSelectionView == null) {
        break missingId;
      }

      id = R.id.one_page_selection_view_back_button;
      ImageButton onePageSelectionViewBackButton = CE.a(rootView, id);
      if (onePageSelectionViewBackButton == null) {
        break missingId;
      }

      id = R.id.one_page_selection_view_overflow_menu;
      ImageButton onePageSelectionViewOverflowMenu = CE.a(rootView, id);
      if (onePageSelectionViewOverflowMenu == null) {
        break missingId;
      }

      id = R.id.one_page_spinner;
      Spinner onePageSpinner = CE.a(rootView, id);
      if (onePageSpinner == null) {
        break missingId;
      }

      id = R.id.one_page_toolbar_container;
      FrameLayout onePageToolbarContainer = CE.a(rootView, id);
      if (onePageToolbarContainer == null) {
        break missingId;
      }

      id = R.id.show_bookmarks;
      ImageButton showBookmarks = CE.a(rootView, id);
      if (showBookmarks == null) {
        break missingId;
      }

      id = R.id.show_downloads;
      ImageButton showDownloads = CE.a(rootView, id);
      if (showDownloads == null) {
        break missingId;
      }

      id = R.id.show_history;
      ImageButton showHistory = CE.a(rootView, id);
      if (showHistory == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is cast a second time for
      // the rootView field.
      return new OnePageBinding((CoordinatorLayout) rootView, collaps, onePageAppbar,
          onePageBackButton, onePageContainer, onePageCurrentFolderLabel, onePageEmptyHeader,
          onePageNoItemsView, onePageOverflowMenu, onePageRecyclerview, onePageSearchButton,
          onePageSearchClose, onePageSearchEdittext, onePageSearchView, onePageSelectionLabel,
          onePageSelectionView, onePageSelectionViewBackButton, onePageSelectionViewOverflowMenu,
          onePageSpinner, onePageToolbarContainer, showBookmarks, showDownloads, showHistory);
    }
    // Converts the recorded numeric id into its full resource name, in the package:type/entry
    // form, so the message shows which view is missing instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and both inflate overloads need no throws clause;
    // it signals that the inflated layout does not contain a view this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
