/*
 * Gives typed access to the views of the overflow_menu_v2 layout: six image buttons, a
 * RecyclerView and a SeekBar under a LinearLayout root. The inflate overloads inflate the layout
 * and pass its root to bind, which resolves each required id through CE.a in declaration order and
 * throws a NullPointerException naming the first one that gives null. Only when all eight views
 * are found does bind cast the root and call the private constructor, so a built binding holds no
 * null view.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

/**
 * The constructor is private, so an instance is obtainable only through bind or the inflate
 * overloads that call it.
 */
public final class OverflowMenuV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addToSpeedDial;

  @NonNull
  public final ImageButton icActionGoForward;

  @NonNull
  public final ImageButton icAddBookmark;

  @NonNull
  public final ImageButton icRefreshStop;

  @NonNull
  public final ImageButton pageInfo;

  @NonNull
  public final ImageButton rotateScreen;

  @NonNull
  public final RecyclerView rvMainMenu;

  @NonNull
  public final SeekBar volSeekOverflowMenu;

  /**
   * Stores the references without checking them; bind passes them only after every lookup returned
   * non-null.
   */
  private OverflowMenuV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addToSpeedDial, @NonNull ImageButton icActionGoForward,
      @NonNull ImageButton icAddBookmark, @NonNull ImageButton icRefreshStop,
      @NonNull ImageButton pageInfo, @NonNull ImageButton rotateScreen,
      @NonNull RecyclerView rvMainMenu, @NonNull SeekBar volSeekOverflowMenu) {
    this.rootView = rootView;
    this.addToSpeedDial = addToSpeedDial;
    this.icActionGoForward = icActionGoForward;
    this.icAddBookmark = icAddBookmark;
    this.icRefreshStop = icRefreshStop;
    this.pageInfo = pageInfo;
    this.rotateScreen = rotateScreen;
    this.rvMainMenu = rvMainMenu;
    this.volSeekOverflowMenu = volSeekOverflowMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverflowMenuV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverflowMenuV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so inflate returns the layout's own root for bind while the
    // parent, if given, still supplies its layout params; addView follows only when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.overflow_menu_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverflowMenuV2Binding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // A break from any step skips the return and lands on the throw; because id is written before
    // each lookup, a missing rv_main_menu, for example, yields a message naming rv_main_menu and
    // leaves volSeekOverflowMenu unchecked.
    missingId: {
      id = R.id.add_to_speed_dial;
      ImageButton addToSpeedDial = CE.a(rootView, id);
      if (addToSpeedDial == null) {
        break missingId;
      }

      id = R.id.ic_action_go_forward;
      ImageButton icActionGoForward = CE.a(rootView, id);
      if (icActionGoForward == null) {
        break missingId;
      }

      id = R.id.ic_add_bookmark;
      ImageButton icAddBookmark = CE.a(rootView, id);
      if (icAddBookmark == null) {
        break missingId;
      }

      id = R.id.ic_refresh_stop;
      ImageButton icRefreshStop = CE.a(rootView, id);
      if (icRefreshStop == null) {
        break missingId;
      }

      id = R.id.pageInfo;
      ImageButton pageInfo = CE.a(rootView, id);
      if (pageInfo == null) {
        break missingId;
      }

      id = R.id.rotate_screen;
      ImageButton rotateScreen = CE.a(rootView, id);
      if (rotateScreen == null) {
        break missingId;
      }

      id = R.id.rv_main_menu;
      RecyclerView rvMainMenu = CE.a(rootView, id);
      if (rvMainMenu == null) {
        break missingId;
      }

      id = R.id.volSeekOverflowMenu;
      SeekBar volSeekOverflowMenu = CE.a(rootView, id);
      if (volSeekOverflowMenu == null) {
        break missingId;
      }

      return new OverflowMenuV2Binding((LinearLayout) rootView, addToSpeedDial, icActionGoForward,
          icAddBookmark, icRefreshStop, pageInfo, rotateScreen, rvMainMenu, volSeekOverflowMenu);
    }
    // getResourceName turns the int into a package:type/entry name so the error shows which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
