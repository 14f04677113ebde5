/*
 * Binds the popup_webview_context layout to typed fields for its link text, action buttons, two
 * option groups and three divider views. inflate builds the tree and passes its LinearLayout root
 * to bind, which resolves each of nineteen children by ID in a fixed order and constructs the
 * binding only when every one is non-null. The first missing ID stops the search and is reported
 * in a NullPointerException, so a returned binding never has a null field. No public field here is
 * the root itself; all of them come from lookups.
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
import com.oh.bro.view.EllipsizingTextView;

/**
 * Final with a private constructor, so instances exist only as results of bind.
 */
public final class PopupWebviewContextBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is not repeated in any public field, and
   * bind casts it to LinearLayout, failing with ClassCastException for any other root class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton contextCopyLink;

  @NonNull
  public final ImageButton downloadImage;

  @NonNull
  public final ImageButton downloadLink;

  @NonNull
  public final ImageButton searchByImage;

  @NonNull
  public final ImageButton searchByTitle;

  /**
   * Declared as the project's EllipsizingTextView, so bind casts to that class and a view of
   * another class under txt_link_url throws ClassCastException.
   */
  @NonNull
  public final EllipsizingTextView txtLinkUrl;

  @NonNull
  public final ImageButton wvContextDel;

  /**
   * The divider fields are typed as plain View, so bind stores them without a cast and any view
   * class under these IDs is accepted; only an absent ID makes bind fail.
   */
  @NonNull
  public final View wvContextDividerAboveEditOptions;

  @NonNull
  public final View wvContextDividerAboveImageOptions;

  @NonNull
  public final View wvContextDividerAboveLinkOptions;

  @NonNull
  public final ImageButton wvContextEdit;

  /**
   * Held as LinearLayout, so a different container class under wv_context_image_options or
   * wv_context_link_options fails the cast in bind.
   */
  @NonNull
  public final LinearLayout wvContextImageOptions;

  @NonNull
  public final LinearLayout wvContextLinkOptions;

  @NonNull
  public final ImageButton wvContextMenuShareLink;

  @NonNull
  public final ImageButton wvContextOpenImage;

  @NonNull
  public final ImageButton wvContextOpenInBackground;

  @NonNull
  public final ImageButton wvContextOpenInPrivateMode;

  @NonNull
  public final ImageButton wvContextOverviewMode;

  @NonNull
  public final ImageButton wvContextShareImage;

  private PopupWebviewContextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton contextCopyLink, @NonNull ImageButton downloadImage,
      @NonNull ImageButton downloadLink, @NonNull ImageButton searchByImage,
      @NonNull ImageButton searchByTitle, @NonNull EllipsizingTextView txtLinkUrl,
      @NonNull ImageButton wvContextDel, @NonNull View wvContextDividerAboveEditOptions,
      @NonNull View wvContextDividerAboveImageOptions,
      @NonNull View wvContextDividerAboveLinkOptions, @NonNull ImageButton wvContextEdit,
      @NonNull LinearLayout wvContextImageOptions, @NonNull LinearLayout wvContextLinkOptions,
      @NonNull ImageButton wvContextMenuShareLink, @NonNull ImageButton wvContextOpenImage,
      @NonNull ImageButton wvContextOpenInBackground,
      @NonNull ImageButton wvContextOpenInPrivateMode, @NonNull ImageButton wvContextOverviewMode,
      @NonNull ImageButton wvContextShareImage) {
    this.rootView = rootView;
    this.contextCopyLink = contextCopyLink;
    this.downloadImage = downloadImage;
    this.downloadLink = downloadLink;
    this.searchByImage = searchByImage;
    this.searchByTitle = searchByTitle;
    this.txtLinkUrl = txtLinkUrl;
    this.wvContextDel = wvContextDel;
    this.wvContextDividerAboveEditOptions = wvContextDividerAboveEditOptions;
    this.wvContextDividerAboveImageOptions = wvContextDividerAboveImageOptions;
    this.wvContextDividerAboveLinkOptions = wvContextDividerAboveLinkOptions;
    this.wvContextEdit = wvContextEdit;
    this.wvContextImageOptions = wvContextImageOptions;
    this.wvContextLinkOptions = wvContextLinkOptions;
    this.wvContextMenuShareLink = wvContextMenuShareLink;
    this.wvContextOpenImage = wvContextOpenImage;
    this.wvContextOpenInBackground = wvContextOpenInBackground;
    this.wvContextOpenInPrivateMode = wvContextOpenInPrivateMode;
    this.wvContextOverviewMode = wvContextOverviewMode;
    this.wvContextShareImage = wvContextShareImage;
  }

  /**
   * Returns the view bind received, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and the caller must add it
   * to a hierarchy.
   */
  @NonNull
  public static PopupWebviewContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the root is then passed to
   * parent.addView.
   */
  @NonNull
  public static PopupWebviewContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root itself, the view bind
    // expects, while a non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.popup_webview_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWebviewContextBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported below.
    int id;
    // id is written before each lookup, so after a break it names the child that was null; if
    // context_copy_link through search_by_title resolve but txt_link_url does not, the message
    // names txt_link_url.
    missingId: {
      id = R.id.context_copy_link;
      ImageButton contextCopyLink = (ImageButton) CE.a(rootView, id);
      if (contextCopyLink == null) {
        break missingId;
      }

      id = R.id.download_image;
      ImageButton downloadImage = (ImageButton) CE.a(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.download_link;
      ImageButton downloadLink = (ImageButton) CE.a(rootView, id);
      if (downloadLink == null) {
        break missingId;
      }

      id = R.id.search_by_image;
      ImageButton searchByImage = (ImageButton) CE.a(rootView, id);
      if (searchByImage == null) {
        break missingId;
      }

      id = R.id.search_by_title;
      ImageButton searchByTitle = (ImageButton) CE.a(rootView, id);
      if (searchByTitle == null) {
        break missingId;
      }

      id = R.id.txt_link_url;
      EllipsizingTextView txtLinkUrl = (EllipsizingTextView) CE.a(rootView, id);
      if (txtLinkUrl == null) {
        break missingId;
      }

      id = R.id.wv_context_del;
      ImageButton wvContextDel = (ImageButton) CE.a(rootView, id);
      if (wvContextDel == null) {
        break missingId;
      }

      id = R.id.wv_context_divider_above_edit_options;
      // No cast here: a null result is the only way this step breaks out.
      View wvContextDividerAboveEditOptions = CE.a(rootView, id);
      if (wvContextDividerAboveEditOptions == null) {
        break missingId;
      }

      id = R.id.wv_context_divider_above_image_options;
      View wvContextDividerAboveImageOptions = CE.a(rootView, id);
      if (wvContextDividerAboveImageOptions == null) {
        break missingId;
      }

      id = R.id.wv_context_divider_above_link_options;
      View wvContextDividerAboveLinkOptions = CE.a(rootView, id);
      if (wvContextDividerAboveLinkOptions == null) {
        break missingId;
      }

      id = R.id.wv_context_edit;
      ImageButton wvContextEdit = (ImageButton) CE.a(rootView, id);
      if (wvContextEdit == null) {
        break missingId;
      }

      id = R.id.wv_context_image_options;
      LinearLayout wvContextImageOptions = (LinearLayout) CE.a(rootView, id);
      if (wvContextImageOptions == null) {
        break missingId;
      }

      id = R.id.wv_context_link_options;
      LinearLayout wvContextLinkOptions = (LinearLayout) CE.a(rootView, id);
      if (wvContextLinkOptions == null) {
        break missingId;
      }

      id = R.id.wv_context_menu_share_link;
      ImageButton wvContextMenuShareLink = (ImageButton) CE.a(rootView, id);
      if (wvContextMenuShareLink == null) {
        break missingId;
      }

      id = R.id.wv_context_open_image;
      ImageButton wvContextOpenImage = (ImageButton) CE.a(rootView, id);
      if (wvContextOpenImage == null) {
        break missingId;
      }

      id = R.id.wv_context_open_in_background;
      ImageButton wvContextOpenInBackground = (ImageButton) CE.a(rootView, id);
      if (wvContextOpenInBackground == null) {
        break missingId;
      }

      id = R.id.wv_context_open_in_private_mode;
      ImageButton wvContextOpenInPrivateMode = (ImageButton) CE.a(rootView, id);
      if (wvContextOpenInPrivateMode == null) {
        break missingId;
      }

      id = R.id.wv_context_overview_mode;
      ImageButton wvContextOverviewMode = (ImageButton) CE.a(rootView, id);
      if (wvContextOverviewMode == null) {
        break missingId;
      }

      id = R.id.wv_context_share_image;
      ImageButton wvContextShareImage = (ImageButton) CE.a(rootView, id);
      if (wvContextShareImage == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null; rootView is cast to
      // LinearLayout here for the rootView field.
      return new PopupWebviewContextBinding((LinearLayout) rootView, contextCopyLink, downloadImage,
          downloadLink, searchByImage, searchByTitle, txtLinkUrl, wvContextDel,
          wvContextDividerAboveEditOptions, wvContextDividerAboveImageOptions,
          wvContextDividerAboveLinkOptions, wvContextEdit, wvContextImageOptions,
          wvContextLinkOptions, wvContextMenuShareLink, wvContextOpenImage,
          wvContextOpenInBackground, wvContextOpenInPrivateMode, wvContextOverviewMode,
          wvContextShareImage);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the error says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
