/*
 * Binds the webview_context_menu_list_style layout. Its root is an AutoDismissScrollView holding
 * fifteen action Buttons, a header, a link text view, two divider Views and a LinearLayout that
 * groups image options. bind fetches the children in the order the fields are declared, checks
 * each result for null and breaks to a single error path that names the last id tried. The root is
 * exposed twice, through getRoot and as contextMenuScroller, and a returned binding has all
 * twenty-one public fields set.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.jp.commons.view.MyHeader;
import com.oh.bro.R;
import com.oh.bro.view.AutoDismissScrollView;
import com.oh.bro.view.EllipsizingTextView;

public final class WebviewContextMenuListStyleBinding {
  /**
   * Same object as contextMenuScroller; kept private and reached through getRoot.
   */
  @NonNull
  private final AutoDismissScrollView rootView;

  @NonNull
  public final Button contextCopyLink;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field always equals
   * getRoot().
   */
  @NonNull
  public final AutoDismissScrollView contextMenuScroller;

  @NonNull
  public final Button downloadImage;

  @NonNull
  public final Button downloadLink;

  /**
   * bind casts the view found at dummy_header to MyHeader, so a view of a different type at that
   * id throws ClassCastException.
   */
  @NonNull
  public final MyHeader dummyHeader;

  @NonNull
  public final Button openInNewTab;

  @NonNull
  public final Button searchByImage;

  @NonNull
  public final Button searchByTitle;

  /**
   * Must be an EllipsizingTextView, because bind casts the result for txt_link_url to that type.
   */
  @NonNull
  public final EllipsizingTextView txtLinkUrl;

  @NonNull
  public final Button wvContextDel;

  /**
   * Typed as plain View, like the other divider, so bind applies no cast and accepts any view type
   * at this id.
   */
  @NonNull
  public final View wvContextDividerAboveEditOptions;

  @NonNull
  public final View wvContextDividerAboveImageOptions;

  @NonNull
  public final Button wvContextEdit;

  /**
   * bind casts the view at wv_context_image_options to LinearLayout, so the layout must declare
   * that id on a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout wvContextImageOptions;

  @NonNull
  public final Button wvContextMenuOpenWith;

  @NonNull
  public final Button wvContextMenuShareLink;

  @NonNull
  public final Button wvContextOpenImage;

  @NonNull
  public final Button wvContextOpenInBackground;

  @NonNull
  public final Button wvContextOpenInPrivateMode;

  @NonNull
  public final Button wvContextOverviewMode;

  @NonNull
  public final Button wvContextShareImage;

  /**
   * Takes every child already resolved. Only bind calls it, which is why no argument is checked
   * here.
   */
  private WebviewContextMenuListStyleBinding(@NonNull AutoDismissScrollView rootView,
      @NonNull Button contextCopyLink, @NonNull AutoDismissScrollView contextMenuScroller,
      @NonNull Button downloadImage, @NonNull Button downloadLink, @NonNull MyHeader dummyHeader,
      @NonNull Button openInNewTab, @NonNull Button searchByImage, @NonNull Button searchByTitle,
      @NonNull EllipsizingTextView txtLinkUrl, @NonNull Button wvContextDel,
      @NonNull View wvContextDividerAboveEditOptions,
      @NonNull View wvContextDividerAboveImageOptions, @NonNull Button wvContextEdit,
      @NonNull LinearLayout wvContextImageOptions, @NonNull Button wvContextMenuOpenWith,
      @NonNull Button wvContextMenuShareLink, @NonNull Button wvContextOpenImage,
      @NonNull Button wvContextOpenInBackground, @NonNull Button wvContextOpenInPrivateMode,
      @NonNull Button wvContextOverviewMode, @NonNull Button wvContextShareImage) {
    this.rootView = rootView;
    this.contextCopyLink = contextCopyLink;
    this.contextMenuScroller = contextMenuScroller;
    this.downloadImage = downloadImage;
    this.downloadLink = downloadLink;
    this.dummyHeader = dummyHeader;
    this.openInNewTab = openInNewTab;
    this.searchByImage = searchByImage;
    this.searchByTitle = searchByTitle;
    this.txtLinkUrl = txtLinkUrl;
    this.wvContextDel = wvContextDel;
    this.wvContextDividerAboveEditOptions = wvContextDividerAboveEditOptions;
    this.wvContextDividerAboveImageOptions = wvContextDividerAboveImageOptions;
    this.wvContextEdit = wvContextEdit;
    this.wvContextImageOptions = wvContextImageOptions;
    this.wvContextMenuOpenWith = wvContextMenuOpenWith;
    this.wvContextMenuShareLink = wvContextMenuShareLink;
    this.wvContextOpenImage = wvContextOpenImage;
    this.wvContextOpenInBackground = wvContextOpenInBackground;
    this.wvContextOpenInPrivateMode = wvContextOpenInPrivateMode;
    this.wvContextOverviewMode = wvContextOverviewMode;
    this.wvContextShareImage = wvContextShareImage;
  }

  @NonNull
  public AutoDismissScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewContextMenuListStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewContextMenuListStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. When attachToParent is true, the root is added to parent
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.webview_context_menu_list_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewContextMenuListStyleBinding bind(@NonNull View rootView) {
    // id always holds the last id passed to CE.a, and that is the id reported if the block breaks.
    // For example, a null for wv_context_edit leaves id equal to R.id.wv_context_edit after eleven
    // earlier lookups that succeeded.
    int id;
    missingId: {
      id = R.id.context_copy_link;
      Button contextCopyLink = (Button) CE.a(rootView, id);
      if (contextCopyLink == null) {
        break missingId;
      }

      // The root stands in for contextMenuScroller, so id stays at R.id.context_copy_link and no
      // null check is needed. A root that is not an AutoDismissScrollView throws
      // ClassCastException here, before any further lookup.
      AutoDismissScrollView contextMenuScroller = (AutoDismissScrollView) rootView;

      id = R.id.download_image;
      Button downloadImage = (Button) CE.a(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.download_link;
      Button downloadLink = (Button) CE.a(rootView, id);
      if (downloadLink == null) {
        break missingId;
      }

      // The header is checked like the buttons, so its absence also aborts binding with
      // dummy_header named in the message.
      id = R.id.dummy_header;
      MyHeader dummyHeader = (MyHeader) CE.a(rootView, id);
      if (dummyHeader == null) {
        break missingId;
      }

      id = R.id.open_in_new_tab;
      Button openInNewTab = (Button) CE.a(rootView, id);
      if (openInNewTab == null) {
        break missingId;
      }

      id = R.id.search_by_image;
      Button searchByImage = (Button) CE.a(rootView, id);
      if (searchByImage == null) {
        break missingId;
      }

      id = R.id.search_by_title;
      Button searchByTitle = (Button) CE.a(rootView, id);
      if (searchByTitle == null) {
        break missingId;
      }

      id = R.id.txt_link_url;
      EllipsizingTextView txtLinkUrl = (EllipsizingTextView) CE.a(rootView, id);
      if (txtLinkUrl == null) {
        break missingId;
      }

      id = R.id.wv_context_del;
      Button wvContextDel = (Button) CE.a(rootView, id);
      if (wvContextDel == null) {
        break missingId;
      }

      id = R.id.wv_context_divider_above_edit_options;
      // No cast for either divider, because both fields are plain View.
      View wvContextDividerAboveEditOptions = CE.a(rootView, id);
      if (wvContextDividerAboveEditOptions == null) {
        break missingId;
      }

      id = R.id.wv_context_divider_above_image_options;
      View wvContextDividerAboveImageOptions = CE.a(rootView, id);
      if (wvContextDividerAboveImageOptions == null) {
        break missingId;
      }

      id = R.id.wv_context_edit;
      Button wvContextEdit = (Button) CE.a(rootView, id);
      if (wvContextEdit == null) {
        break missingId;
      }

      id = R.id.wv_context_image_options;
      LinearLayout wvContextImageOptions = (LinearLayout) CE.a(rootView, id);
      if (wvContextImageOptions == null) {
        break missingId;
      }

      id = R.id.wv_context_menu_open_with;
      Button wvContextMenuOpenWith = (Button) CE.a(rootView, id);
      if (wvContextMenuOpenWith == null) {
        break missingId;
      }

      id = R.id.wv_context_menu_share_link;
      Button wvContextMenuShareLink = (Button) CE.a(rootView, id);
      if (wvContextMenuShareLink == null) {
        break missingId;
      }

      id = R.id.wv_context_open_image;
      Button wvContextOpenImage = (Button) CE.a(rootView, id);
      if (wvContextOpenImage == null) {
        break missingId;
      }

      id = R.id.wv_context_open_in_background;
      Button wvContextOpenInBackground = (Button) CE.a(rootView, id);
      if (wvContextOpenInBackground == null) {
        break missingId;
      }

      id = R.id.wv_context_open_in_private_mode;
      Button wvContextOpenInPrivateMode = (Button) CE.a(rootView, id);
      if (wvContextOpenInPrivateMode == null) {
        break missingId;
      }

      id = R.id.wv_context_overview_mode;
      Button wvContextOverviewMode = (Button) CE.a(rootView, id);
      if (wvContextOverviewMode == null) {
        break missingId;
      }

      id = R.id.wv_context_share_image;
      Button wvContextShareImage = (Button) CE.a(rootView, id);
      if (wvContextShareImage == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. rootView is passed twice, as the
      // root and as contextMenuScroller.
      return new WebviewContextMenuListStyleBinding((AutoDismissScrollView) rootView,
          contextCopyLink, contextMenuScroller, downloadImage, downloadLink, dummyHeader,
          openInNewTab, searchByImage, searchByTitle, txtLinkUrl, wvContextDel,
          wvContextDividerAboveEditOptions, wvContextDividerAboveImageOptions, wvContextEdit,
          wvContextImageOptions, wvContextMenuOpenWith, wvContextMenuShareLink, wvContextOpenImage,
          wvContextOpenInBackground, wvContextOpenInPrivateMode, wvContextOverviewMode,
          wvContextShareImage);
    }
    // Reached only through a break; getResourceName turns the failing id into a readable resource
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
