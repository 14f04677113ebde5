/*
 * Holds typed references to the views of the popup_overflow layout, so callers can reach each
 * button, bar, grid and seek bar without doing their own lookups. The static inflate methods build
 * the view tree and hand its root to bind. bind resolves the required children by resource ID in a
 * fixed order, stops at the first one that comes back null, and otherwise passes them all to the
 * private constructor. A returned binding therefore never holds a null field, and a layout lacking
 * any of these IDs makes bind throw a NullPointerException that names the missing ID.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class PopupOverflowBinding {
  /**
   * Root of the inflated tree and the view getRoot returns; bind casts it to RelativeLayout, so a
   * layout with any other root class fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton addNewPrivateTab;

  @NonNull
  public final ImageButton addToLauncher;

  @NonNull
  public final ImageButton appSettings;

  @NonNull
  public final ImageButton bhrdMenu;

  @NonNull
  public final ImageButton desktopSite;

  @NonNull
  public final ImageButton exitApp;

  @NonNull
  public final ImageButton icActionFullscreenMode;

  @NonNull
  public final ImageButton icActionGoForward;

  @NonNull
  public final ImageButton icAddBookmark;

  @NonNull
  public final ImageButton icFindOnPage;

  @NonNull
  public final ImageButton icRefreshStop;

  @NonNull
  public final LinearLayout leftToolBar;

  @NonNull
  public final GridLayout mainMenu;

  @NonNull
  public final ImageButton menuBtnTranslate;

  @NonNull
  public final ImageButton nightMode;

  @NonNull
  public final ImageButton noImagesMode;

  /**
   * Refers to the same object as rootView: bind assigns the root itself here instead of searching
   * for a child, so this field never causes bind to fail.
   */
  @NonNull
  public final RelativeLayout overflowMenuOuterContainer;

  @NonNull
  public final ImageButton pageInfo;

  @NonNull
  public final ImageButton readingMode;

  @NonNull
  public final ImageButton rotateScreen;

  @NonNull
  public final ImageButton saveAs;

  @NonNull
  public final ImageButton shareCurrentWebviewUrl;

  @NonNull
  public final ImageButton textZommPlus;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final SeekBar volSeekOverflowMenu;

  private PopupOverflowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton addNewPrivateTab, @NonNull ImageButton addToLauncher,
      @NonNull ImageButton appSettings, @NonNull ImageButton bhrdMenu,
      @NonNull ImageButton desktopSite, @NonNull ImageButton exitApp,
      @NonNull ImageButton icActionFullscreenMode, @NonNull ImageButton icActionGoForward,
      @NonNull ImageButton icAddBookmark, @NonNull ImageButton icFindOnPage,
      @NonNull ImageButton icRefreshStop, @NonNull LinearLayout leftToolBar,
      @NonNull GridLayout mainMenu, @NonNull ImageButton menuBtnTranslate,
      @NonNull ImageButton nightMode, @NonNull ImageButton noImagesMode,
      @NonNull RelativeLayout overflowMenuOuterContainer, @NonNull ImageButton pageInfo,
      @NonNull ImageButton readingMode, @NonNull ImageButton rotateScreen,
      @NonNull ImageButton saveAs, @NonNull ImageButton shareCurrentWebviewUrl,
      @NonNull ImageButton textZommPlus, @NonNull LinearLayout topBar,
      @NonNull SeekBar volSeekOverflowMenu) {
    this.rootView = rootView;
    this.addNewPrivateTab = addNewPrivateTab;
    this.addToLauncher = addToLauncher;
    this.appSettings = appSettings;
    this.bhrdMenu = bhrdMenu;
    this.desktopSite = desktopSite;
    this.exitApp = exitApp;
    this.icActionFullscreenMode = icActionFullscreenMode;
    this.icActionGoForward = icActionGoForward;
    this.icAddBookmark = icAddBookmark;
    this.icFindOnPage = icFindOnPage;
    this.icRefreshStop = icRefreshStop;
    this.leftToolBar = leftToolBar;
    this.mainMenu = mainMenu;
    this.menuBtnTranslate = menuBtnTranslate;
    this.nightMode = nightMode;
    this.noImagesMode = noImagesMode;
    this.overflowMenuOuterContainer = overflowMenuOuterContainer;
    this.pageInfo = pageInfo;
    this.readingMode = readingMode;
    this.rotateScreen = rotateScreen;
    this.saveAs = saveAs;
    this.shareCurrentWebviewUrl = shareCurrentWebviewUrl;
    this.textZommPlus = textZommPlus;
    this.topBar = topBar;
    this.volSeekOverflowMenu = volSeekOverflowMenu;
  }

  /**
   * Returns the exact view bind received, typed as RelativeLayout and identical to
   * overflowMenuOuterContainer.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must place it in a hierarchy.
   */
  @NonNull
  public static PopupOverflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates popup_overflow and binds it; a true attachToParent requires a non-null parent, since
   * the code then calls addView on it.
   */
  @NonNull
  public static PopupOverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root, which bind needs,
    // while a non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.popup_overflow, parent, false);
    if (attachToParent) {
      // Adding the root after inflation puts it under parent without changing which view is
      // returned and bound.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required children of rootView one by one in a fixed order and either returns a
   * complete binding or throws; no partial binding is ever returned.
   */
  @NonNull
  public static PopupOverflowBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported below.
    int id;
    // id is set before each lookup, so after a break it still holds the ID whose result was null;
    // for example, if add_new_private_tab resolves but add_to_launcher does not, id equals
    // R.id.add_to_launcher and the exception names that ID.
    missingId: {
      id = R.id.add_new_private_tab;
      // A non-null result of another class under this ID fails the cast with ClassCastException
      // rather than taking the null branch; the same holds for every cast below.
      ImageButton addNewPrivateTab = (ImageButton) CE.a(rootView, id);
      if (addNewPrivateTab == null) {
        break missingId;
      }

      id = R.id.add_to_launcher;
      ImageButton addToLauncher = (ImageButton) CE.a(rootView, id);
      if (addToLauncher == null) {
        break missingId;
      }

      id = R.id.app_settings;
      ImageButton appSettings = (ImageButton) CE.a(rootView, id);
      if (appSettings == null) {
        break missingId;
      }

      id = R.id.bhrd_menu;
      ImageButton bhrdMenu = (ImageButton) CE.a(rootView, id);
      if (bhrdMenu == null) {
        break missingId;
      }

      id = R.id.desktop_site;
      ImageButton desktopSite = (ImageButton) CE.a(rootView, id);
      if (desktopSite == null) {
        break missingId;
      }

      id = R.id.exit_app;
      ImageButton exitApp = (ImageButton) CE.a(rootView, id);
      if (exitApp == null) {
        break missingId;
      }

      id = R.id.ic_action_fullscreen_mode;
      ImageButton icActionFullscreenMode = (ImageButton) CE.a(rootView, id);
      if (icActionFullscreenMode == null) {
        break missingId;
      }

      id = R.id.ic_action_go_forward;
      ImageButton icActionGoForward = (ImageButton) CE.a(rootView, id);
      if (icActionGoForward == null) {
        break missingId;
      }

      id = R.id.ic_add_bookmark;
      ImageButton icAddBookmark = (ImageButton) CE.a(rootView, id);
      if (icAddBookmark == null) {
        break missingId;
      }

      id = R.id.ic_find_on_page;
      ImageButton icFindOnPage = (ImageButton) CE.a(rootView, id);
      if (icFindOnPage == null) {
        break missingId;
      }

      id = R.id.ic_refresh_stop;
      ImageButton icRefreshStop = (ImageButton) CE.a(rootView, id);
      if (icRefreshStop == null) {
        break missingId;
      }

      id = R.id.leftToolBar;
      LinearLayout leftToolBar = (LinearLayout) CE.a(rootView, id);
      if (leftToolBar == null) {
        break missingId;
      }

      id = R.id.mainMenu;
      GridLayout mainMenu = (GridLayout) CE.a(rootView, id);
      if (mainMenu == null) {
        break missingId;
      }

      id = R.id.menu_btn_translate;
      ImageButton menuBtnTranslate = (ImageButton) CE.a(rootView, id);
      if (menuBtnTranslate == null) {
        break missingId;
      }

      id = R.id.night_mode;
      ImageButton nightMode = (ImageButton) CE.a(rootView, id);
      if (nightMode == null) {
        break missingId;
      }

      id = R.id.no_images_mode;
      ImageButton noImagesMode = (ImageButton) CE.a(rootView, id);
      if (noImagesMode == null) {
        break missingId;
      }

      // No lookup and no change to id here: the container is the root itself, so this step cannot
      // fail, and a later break still reports the right ID.
      RelativeLayout overflowMenuOuterContainer = (RelativeLayout) rootView;

      id = R.id.pageInfo;
      ImageButton pageInfo = (ImageButton) CE.a(rootView, id);
      if (pageInfo == null) {
        break missingId;
      }

      id = R.id.readingMode;
      ImageButton readingMode = (ImageButton) CE.a(rootView, id);
      if (readingMode == null) {
        break missingId;
      }

      id = R.id.rotate_screen;
      ImageButton rotateScreen = (ImageButton) CE.a(rootView, id);
      if (rotateScreen == null) {
        break missingId;
      }

      id = R.id.save_as;
      ImageButton saveAs = (ImageButton) CE.a(rootView, id);
      if (saveAs == null) {
        break missingId;
      }

      id = R.id.share_current_webview_url;
      ImageButton shareCurrentWebviewUrl = (ImageButton) CE.a(rootView, id);
      if (shareCurrentWebviewUrl == null) {
        break missingId;
      }

      id = R.id.text_zomm_plus;
      ImageButton textZommPlus = (ImageButton) CE.a(rootView, id);
      if (textZommPlus == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = (LinearLayout) CE.a(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.volSeekOverflowMenu;
      SeekBar volSeekOverflowMenu = (SeekBar) CE.a(rootView, id);
      if (volSeekOverflowMenu == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null; rootView is cast again for the
      // rootView field, so both it and overflowMenuOuterContainer get the same object.
      return new PopupOverflowBinding((RelativeLayout) rootView, addNewPrivateTab, addToLauncher,
          appSettings, bhrdMenu, desktopSite, exitApp, icActionFullscreenMode, icActionGoForward,
          icAddBookmark, icFindOnPage, icRefreshStop, leftToolBar, mainMenu, menuBtnTranslate,
          nightMode, noImagesMode, overflowMenuOuterContainer, pageInfo, readingMode, rotateScreen,
          saveAs, shareCurrentWebviewUrl, textZommPlus, topBar, volSeekOverflowMenu);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message names the
    // missing view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
