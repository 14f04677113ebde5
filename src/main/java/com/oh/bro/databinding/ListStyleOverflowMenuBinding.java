/*
 * Holds typed references to the views of the list-style overflow menu layout, whose root is an
 * AutoDismissScrollView. A caller gets an instance either through inflate, which builds
 * R.layout.list_style_overflow_menu and hands the result to bind, or by calling bind directly on a
 * view tree that already exists. bind passes each required id in a fixed order, together with the
 * root, to CE.a. The first lookup that yields null is turned into a NullPointerException that
 * names that id. Only when every lookup succeeds does the private constructor store the views in
 * public final fields, which never change after that.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jp.adblock.obfuscated.CE;
import com.jp.commons.view.MyHeader;
import com.oh.bro.R;
import com.oh.bro.view.AutoDismissScrollView;

public final class ListStyleOverflowMenuBinding {
    /**
     * The root passed to bind, cast to AutoDismissScrollView. It is kept private and reached only
     * through getRoot.
     */
    private final AutoDismissScrollView rootView;

    public final Button addNewPrivateTab;

    public final Button addToLauncher;

    public final ImageButton addToSpeedDial;

    public final Button appSettings;

    public final Button bhrdMenu;

    public final Button desktopSite;

    public final Button download;

    public final MyHeader dummyHeader;

    public final Button exitApp;

    public final Button icActionFullscreenMode;

    public final Button icActionGoBack;

    public final ImageButton icActionGoForward;

    public final ImageButton icAddBookmark;

    public final Button icFindOnPage;

    public final ImageButton icRefreshStop;

    /**
     * This field is not looked up by id. bind sets it to the root view itself, so it is the same
     * object that getRoot returns.
     */
    public final AutoDismissScrollView mainMenuScroller;

    public final Button menuBtnTranslate;

    public final LinearLayout menuLinearLayout;

    public final Button nightMode;

    public final Button noImagesMode;

    public final Button openUrlUsingOtherApp;

    public final ImageButton pageInfo;

    public final Button readingMode;

    public final ImageButton rotateScreen;

    public final Button saveAsHtml;

    public final Button saveAsImage;

    public final Button saveAsPdf;

    public final Button shareCurrentWebviewUrl;

    public final Button textZommPlus;

    /**
     * Only bind calls this, and only after each looked-up view has been checked non-null. The
     * arguments map one-to-one onto the fields of the same names.
     */
    private ListStyleOverflowMenuBinding(AutoDismissScrollView rootView, Button addNewPrivateTab,
            Button addToLauncher, ImageButton addToSpeedDial, Button appSettings, Button bhrdMenu,
            Button desktopSite, Button download, MyHeader dummyHeader, Button exitApp,
            Button icActionFullscreenMode, Button icActionGoBack, ImageButton icActionGoForward,
            ImageButton icAddBookmark, Button icFindOnPage, ImageButton icRefreshStop,
            AutoDismissScrollView mainMenuScroller, Button menuBtnTranslate,
            LinearLayout menuLinearLayout, Button nightMode, Button noImagesMode,
            Button openUrlUsingOtherApp, ImageButton pageInfo, Button readingMode,
            ImageButton rotateScreen, Button saveAsHtml, Button saveAsImage, Button saveAsPdf,
            Button shareCurrentWebviewUrl, Button textZommPlus) {
        this.rootView = rootView;
        this.addNewPrivateTab = addNewPrivateTab;
        this.addToLauncher = addToLauncher;
        this.addToSpeedDial = addToSpeedDial;
        this.appSettings = appSettings;
        this.bhrdMenu = bhrdMenu;
        this.desktopSite = desktopSite;
        this.download = download;
        this.dummyHeader = dummyHeader;
        this.exitApp = exitApp;
        this.icActionFullscreenMode = icActionFullscreenMode;
        this.icActionGoBack = icActionGoBack;
        this.icActionGoForward = icActionGoForward;
        this.icAddBookmark = icAddBookmark;
        this.icFindOnPage = icFindOnPage;
        this.icRefreshStop = icRefreshStop;
        this.mainMenuScroller = mainMenuScroller;
        this.menuBtnTranslate = menuBtnTranslate;
        this.menuLinearLayout = menuLinearLayout;
        this.nightMode = nightMode;
        this.noImagesMode = noImagesMode;
        this.openUrlUsingOtherApp = openUrlUsingOtherApp;
        this.pageInfo = pageInfo;
        this.readingMode = readingMode;
        this.rotateScreen = rotateScreen;
        this.saveAsHtml = saveAsHtml;
        this.saveAsImage = saveAsImage;
        this.saveAsPdf = saveAsPdf;
        this.shareCurrentWebviewUrl = shareCurrentWebviewUrl;
        this.textZommPlus = textZommPlus;
    }

    /**
     * The return type is AutoDismissScrollView rather than View, so callers that need the
     * scroller's own type need no cast.
     */
    public AutoDismissScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and is not attached
     * anywhere, so the caller must add it to a container itself.
     */
    public static ListStyleOverflowMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListStyleOverflowMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so it can supply layout params for the root, but attach is always
        // false. As a result, inflate returns the layout's own root rather than the parent, and
        // that root is what bind needs; attaching happens separately just below.
        View root = inflater.inflate(R.layout.list_style_overflow_menu, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be an AutoDismissScrollView, or the casts near the end throw
     * ClassCastException. Each looked-up view must also have the type it is cast to.
     */
    public static ListStyleOverflowMenuBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so that after a break it still names the view
        // that was missing.
        int id;
        // Each break leaves this labeled block early and falls through to the exception after it.
        // Only a full pass with no null result reaches the return.
        missingId: {
            id = R.id.add_new_private_tab;
            // A null result from CE.a for an id is treated as that view being missing. The same
            // check repeats for every id below.
            Button addNewPrivateTab = (Button) CE.a(rootView, id);
            if (addNewPrivateTab == null) {
                break missingId;
            }

            id = R.id.add_to_launcher;
            Button addToLauncher = (Button) CE.a(rootView, id);
            if (addToLauncher == null) {
                break missingId;
            }

            id = R.id.add_to_speed_dial;
            ImageButton addToSpeedDial = (ImageButton) CE.a(rootView, id);
            if (addToSpeedDial == null) {
                break missingId;
            }

            id = R.id.app_settings;
            Button appSettings = (Button) CE.a(rootView, id);
            if (appSettings == null) {
                break missingId;
            }

            id = R.id.bhrd_menu;
            Button bhrdMenu = (Button) CE.a(rootView, id);
            if (bhrdMenu == null) {
                break missingId;
            }

            id = R.id.desktop_site;
            Button desktopSite = (Button) CE.a(rootView, id);
            if (desktopSite == null) {
                break missingId;
            }

            id = R.id.download;
            Button download = (Button) CE.a(rootView, id);
            if (download == null) {
                break missingId;
            }

            id = R.id.dummy_header;
            MyHeader dummyHeader = (MyHeader) CE.a(rootView, id);
            if (dummyHeader == null) {
                break missingId;
            }

            id = R.id.exit_app;
            Button exitApp = (Button) CE.a(rootView, id);
            if (exitApp == null) {
                break missingId;
            }

            id = R.id.ic_action_fullscreen_mode;
            Button icActionFullscreenMode = (Button) CE.a(rootView, id);
            if (icActionFullscreenMode == null) {
                break missingId;
            }

            id = R.id.ic_action_go_back;
            Button icActionGoBack = (Button) CE.a(rootView, id);
            if (icActionGoBack == null) {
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
            Button icFindOnPage = (Button) CE.a(rootView, id);
            if (icFindOnPage == null) {
                break missingId;
            }

            id = R.id.ic_refresh_stop;
            ImageButton icRefreshStop = (ImageButton) CE.a(rootView, id);
            if (icRefreshStop == null) {
                break missingId;
            }

            // The scroller is the root itself, so it needs no lookup or null check and cannot
            // trigger the missing-id path. id keeps the value from the previous lookup here.
            AutoDismissScrollView mainMenuScroller = (AutoDismissScrollView) rootView;

            id = R.id.menu_btn_translate;
            Button menuBtnTranslate = (Button) CE.a(rootView, id);
            if (menuBtnTranslate == null) {
                break missingId;
            }

            id = R.id.menu_linear_layout;
            LinearLayout menuLinearLayout = (LinearLayout) CE.a(rootView, id);
            if (menuLinearLayout == null) {
                break missingId;
            }

            id = R.id.night_mode;
            Button nightMode = (Button) CE.a(rootView, id);
            if (nightMode == null) {
                break missingId;
            }

            id = R.id.no_images_mode;
            Button noImagesMode = (Button) CE.a(rootView, id);
            if (noImagesMode == null) {
                break missingId;
            }

            id = R.id.open_url_using_other_app;
            Button openUrlUsingOtherApp = (Button) CE.a(rootView, id);
            if (openUrlUsingOtherApp == null) {
                break missingId;
            }

            id = R.id.pageInfo;
            ImageButton pageInfo = (ImageButton) CE.a(rootView, id);
            if (pageInfo == null) {
                break missingId;
            }

            id = R.id.readingMode;
            Button readingMode = (Button) CE.a(rootView, id);
            if (readingMode == null) {
                break missingId;
            }

            id = R.id.rotate_screen;
            ImageButton rotateScreen = (ImageButton) CE.a(rootView, id);
            if (rotateScreen == null) {
                break missingId;
            }

            id = R.id.save_as_html;
            Button saveAsHtml = (Button) CE.a(rootView, id);
            if (saveAsHtml == null) {
                break missingId;
            }

            id = R.id.save_as_image;
            Button saveAsImage = (Button) CE.a(rootView, id);
            if (saveAsImage == null) {
                break missingId;
            }

            id = R.id.save_as_pdf;
            Button saveAsPdf = (Button) CE.a(rootView, id);
            if (saveAsPdf == null) {
                break missingId;
            }

            id = R.id.share_current_webview_url;
            Button shareCurrentWebviewUrl = (Button) CE.a(rootView, id);
            if (shareCurrentWebviewUrl == null) {
                break missingId;
            }

            id = R.id.text_zomm_plus;
            Button textZommPlus = (Button) CE.a(rootView, id);
            if (textZommPlus == null) {
                break missingId;
            }

            // The root is cast a second time here, so rootView and mainMenuScroller end up holding
            // the same object.
            return new ListStyleOverflowMenuBinding((AutoDismissScrollView) rootView,
                    addNewPrivateTab, addToLauncher, addToSpeedDial, appSettings, bhrdMenu,
                    desktopSite, download, dummyHeader, exitApp, icActionFullscreenMode,
                    icActionGoBack, icActionGoForward, icAddBookmark, icFindOnPage, icRefreshStop,
                    mainMenuScroller, menuBtnTranslate, menuLinearLayout, nightMode, noImagesMode,
                    openUrlUsingOtherApp, pageInfo, readingMode, rotateScreen, saveAsHtml,
                    saveAsImage, saveAsPdf, shareCurrentWebviewUrl, textZommPlus);
        }
        // getResourceName turns the numeric id into its full resource name, of the form
        // package:type/entry. For example, if the download lookup returned null, id still holds
        // R.id.download, and the message ends with the name whose entry part is download.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as an exception instead of a partly filled binding. Only the
        // first missing id in lookup order is reported, even if later ones are missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
