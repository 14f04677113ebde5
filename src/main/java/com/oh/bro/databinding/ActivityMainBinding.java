/*
 * Gives typed access to the views of the main activity layout. inflate builds
 * R.layout.activity_main and passes the root to bind. bind checks twenty-seven ids in field order
 * via CE.a, casts the FrameLayout root, and calls the private constructor only when all results
 * are non-null. The root is exposed twice, as rootView and as outerFrameLayout. A null result
 * stops the checks at that id, and bind throws a NullPointerException naming the resource, so a
 * layout that lacks one of these ids fails inside bind.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;
import com.oh.bro.view.MyEditText.MyInlinerEditText;
import com.oh.bro.view.MyRecyclerView;
import com.oh.bro.view.bottombar.MyBottomBar;

public final class ActivityMainBinding {
  /**
   * Held privately and exposed through getRoot; it is the same object as outerFrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton actionGoTo;

  @NonNull
  public final ImageButton addNewTab;

  /**
   * Typed as a plain View, as is dim, so no narrower class is assumed for either field.
   */
  @NonNull
  public final View backDimLayout;

  @NonNull
  public final MyBottomBar bottomBar;

  @NonNull
  public final ImageButton bottombarBtnGoBackward;

  @NonNull
  public final ImageButton bottombarBtnGoForward;

  @NonNull
  public final ImageButton btnOverflowMenu;

  @NonNull
  public final ImageButton clearUrlText;

  @NonNull
  public final ImageButton delAllTabs;

  @NonNull
  public final View dim;

  @NonNull
  public final ImageButton handIcon;

  @NonNull
  public final LinearLayout mainToolButtonsConatiner;

  @NonNull
  public final TextView noPrivateTabsBanner;

  /**
   * Not a child view: bind fills it by casting the root, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final FrameLayout outerFrameLayout;

  @NonNull
  public final ImageView privateModeSecurityLockSymbol;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView searchIcon;

  @NonNull
  public final RecyclerView searchSuggestion;

  @NonNull
  public final FrameLayout snackBarContainer;

  @NonNull
  public final FrameLayout tabFlow;

  @NonNull
  public final FrameLayout tabFlowBottom;

  @NonNull
  public final ImageButton tabsModSwitcher;

  @NonNull
  public final MyRecyclerView tabsRecyclerView;

  @NonNull
  public final TextView therIsPrivateTabsIndicator;

  @NonNull
  public final TextView toolbarRevealStrip;

  @NonNull
  public final FrameLayout toolbarRevealStripContainer;

  @NonNull
  public final Button tvTabsCount;

  /**
   * Typed as MyInlinerEditText, so code using this field can reach that class's own methods
   * without a cast.
   */
  @NonNull
  public final MyInlinerEditText txtUrlEditor;

  /**
   * Private and order-sensitive. Many parameters share a type, such as the nine ImageButtons, so
   * swapping two arguments in bind would still compile but bind the wrong views.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull ImageButton actionGoTo,
      @NonNull ImageButton addNewTab, @NonNull View backDimLayout, @NonNull MyBottomBar bottomBar,
      @NonNull ImageButton bottombarBtnGoBackward, @NonNull ImageButton bottombarBtnGoForward,
      @NonNull ImageButton btnOverflowMenu, @NonNull ImageButton clearUrlText,
      @NonNull ImageButton delAllTabs, @NonNull View dim, @NonNull ImageButton handIcon,
      @NonNull LinearLayout mainToolButtonsConatiner, @NonNull TextView noPrivateTabsBanner,
      @NonNull FrameLayout outerFrameLayout, @NonNull ImageView privateModeSecurityLockSymbol,
      @NonNull LinearProgressIndicator progressBar, @NonNull TextView searchIcon,
      @NonNull RecyclerView searchSuggestion, @NonNull FrameLayout snackBarContainer,
      @NonNull FrameLayout tabFlow, @NonNull FrameLayout tabFlowBottom,
      @NonNull ImageButton tabsModSwitcher, @NonNull MyRecyclerView tabsRecyclerView,
      @NonNull TextView therIsPrivateTabsIndicator, @NonNull TextView toolbarRevealStrip,
      @NonNull FrameLayout toolbarRevealStripContainer, @NonNull Button tvTabsCount,
      @NonNull MyInlinerEditText txtUrlEditor) {
    // Each view is stored as given, with no further checks, since bind has already rejected nulls.
    this.rootView = rootView;
    this.actionGoTo = actionGoTo;
    this.addNewTab = addNewTab;
    this.backDimLayout = backDimLayout;
    this.bottomBar = bottomBar;
    this.bottombarBtnGoBackward = bottombarBtnGoBackward;
    this.bottombarBtnGoForward = bottombarBtnGoForward;
    this.btnOverflowMenu = btnOverflowMenu;
    this.clearUrlText = clearUrlText;
    this.delAllTabs = delAllTabs;
    this.dim = dim;
    this.handIcon = handIcon;
    this.mainToolButtonsConatiner = mainToolButtonsConatiner;
    this.noPrivateTabsBanner = noPrivateTabsBanner;
    this.outerFrameLayout = outerFrameLayout;
    this.privateModeSecurityLockSymbol = privateModeSecurityLockSymbol;
    this.progressBar = progressBar;
    this.searchIcon = searchIcon;
    this.searchSuggestion = searchSuggestion;
    this.snackBarContainer = snackBarContainer;
    this.tabFlow = tabFlow;
    this.tabFlowBottom = tabFlowBottom;
    this.tabsModSwitcher = tabsModSwitcher;
    this.tabsRecyclerView = tabsRecyclerView;
    this.therIsPrivateTabsIndicator = therIsPrivateTabsIndicator;
    this.toolbarRevealStrip = toolbarRevealStrip;
    this.toolbarRevealStripContainer = toolbarRevealStripContainer;
    this.tvTabsCount = tvTabsCount;
    this.txtUrlEditor = txtUrlEditor;
  }

  @NonNull
  public FrameLayout getRoot() {
    // Returns the inflated root, the same FrameLayout as outerFrameLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent; the caller adds getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent instead of
    // the layout root that bind expects; addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block is left only by a break on a null result or by the return at its end, so the lines
    // after it run only for a missing view.
    missingId: {
      // Checks run in field order and stop at the first null, so only that id is reported even if
      // several views are absent.
      id = R.id.actionGoTo;
      ImageButton actionGoTo = CE.a(rootView, id);
      if (actionGoTo == null) {
        break missingId;
      }

      id = R.id.add_new_tab;
      ImageButton addNewTab = CE.a(rootView, id);
      if (addNewTab == null) {
        break missingId;
      }

      id = R.id.backDim_layout;
      View backDimLayout = CE.a(rootView, id);
      if (backDimLayout == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      MyBottomBar bottomBar = CE.a(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottombar_btn_go_backward;
      ImageButton bottombarBtnGoBackward = CE.a(rootView, id);
      if (bottombarBtnGoBackward == null) {
        break missingId;
      }

      id = R.id.bottombar_btn_go_forward;
      ImageButton bottombarBtnGoForward = CE.a(rootView, id);
      if (bottombarBtnGoForward == null) {
        break missingId;
      }

      id = R.id.btn_overflow_menu;
      ImageButton btnOverflowMenu = CE.a(rootView, id);
      if (btnOverflowMenu == null) {
        break missingId;
      }

      id = R.id.clearUrlText;
      ImageButton clearUrlText = CE.a(rootView, id);
      if (clearUrlText == null) {
        break missingId;
      }

      id = R.id.delAllTabs;
      ImageButton delAllTabs = CE.a(rootView, id);
      if (delAllTabs == null) {
        break missingId;
      }

      id = R.id.dim;
      View dim = CE.a(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.hand_icon;
      ImageButton handIcon = CE.a(rootView, id);
      if (handIcon == null) {
        break missingId;
      }

      id = R.id.mainToolButtonsConatiner;
      LinearLayout mainToolButtonsConatiner = CE.a(rootView, id);
      if (mainToolButtonsConatiner == null) {
        break missingId;
      }

      id = R.id.no_private_tabs_banner;
      TextView noPrivateTabsBanner = CE.a(rootView, id);
      if (noPrivateTabsBanner == null) {
        break missingId;
      }

      // The root is cast, not looked up, so this step cannot break out of the block. A root of
      // another class throws ClassCastException here, before privateModeSecurityLockSymbol is
      // checked.
      FrameLayout outerFrameLayout = (FrameLayout) rootView;

      id = R.id.privateModeSecurityLockSymbol;
      ImageView privateModeSecurityLockSymbol = CE.a(rootView, id);
      if (privateModeSecurityLockSymbol == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = CE.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_icon;
      TextView searchIcon = CE.a(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchSuggestion;
      RecyclerView searchSuggestion = CE.a(rootView, id);
      if (searchSuggestion == null) {
        break missingId;
      }

      id = R.id.snack_bar_container;
      FrameLayout snackBarContainer = CE.a(rootView, id);
      if (snackBarContainer == null) {
        break missingId;
      }

      id = R.id.tab_flow;
      FrameLayout tabFlow = CE.a(rootView, id);
      if (tabFlow == null) {
        break missingId;
      }

      id = R.id.tabFlowBottom;
      FrameLayout tabFlowBottom = CE.a(rootView, id);
      if (tabFlowBottom == null) {
        break missingId;
      }

      id = R.id.tabs_mod_switcher;
      ImageButton tabsModSwitcher = CE.a(rootView, id);
      if (tabsModSwitcher == null) {
        break missingId;
      }

      id = R.id.tabs_recyclerView;
      MyRecyclerView tabsRecyclerView = CE.a(rootView, id);
      if (tabsRecyclerView == null) {
        break missingId;
      }

      id = R.id.ther_is_private_tabs_indicator;
      TextView therIsPrivateTabsIndicator = CE.a(rootView, id);
      if (therIsPrivateTabsIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar_reveal_strip;
      TextView toolbarRevealStrip = CE.a(rootView, id);
      if (toolbarRevealStrip == null) {
        break missingId;
      }

      id = R.id.toolbar_reveal_strip_container;
      FrameLayout toolbarRevealStripContainer = CE.a(rootView, id);
      if (toolbarRevealStripContainer == null) {
        break missingId;
      }

      id = R.id.tv_tabs_count;
      Button tvTabsCount = CE.a(rootView, id);
      if (tvTabsCount == null) {
        break missingId;
      }

      // This is the last check; passing it means all twenty-seven lookups returned non-null.
      id = R.id.txt_url_editor;
      MyInlinerEditText txtUrlEditor = CE.a(rootView, id);
      if (txtUrlEditor == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly, with the root passed a
      // second time as outerFrameLayout.
      return new ActivityMainBinding((FrameLayout) rootView, actionGoTo, addNewTab, backDimLayout,
          bottomBar, bottombarBtnGoBackward, bottombarBtnGoForward, btnOverflowMenu, clearUrlText,
          delAllTabs, dim, handIcon, mainToolButtonsConatiner, noPrivateTabsBanner,
          outerFrameLayout, privateModeSecurityLockSymbol, progressBar, searchIcon,
          searchSuggestion, snackBarContainer, tabFlow, tabFlowBottom, tabsModSwitcher,
          tabsRecyclerView, therIsPrivateTabsIndicator, toolbarRevealStrip,
          toolbarRevealStripContainer, tvTabsCount, txtUrlEditor);
    }
    // getResourceName turns the failing id into package:type/name text for the message. For
    // example, a missing dim view gives a name ending in id/dim.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
