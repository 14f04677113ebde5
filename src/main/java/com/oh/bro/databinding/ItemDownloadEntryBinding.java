/*
 * Wraps the inflated item_download_entry layout, keeping its LinearLayout root and seven child
 * views in final fields. Both inflate overloads end in bind. Bind checks every required id against
 * the root in a fixed order and builds the object only when all seven resolve. Otherwise it
 * throws, naming the first id that failed. The constructor is private, so instances come only from
 * bind.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class ItemDownloadEntryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton downloadAction;

  @NonNull
  public final ImageButton downloadItemMenuButton;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView iconLayout;

  @NonNull
  public final TextView progressDetails;

  private ItemDownloadEntryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton downloadAction, @NonNull ImageButton downloadItemMenuButton,
      @NonNull ProgressBar downloadProgress, @NonNull TextView fileName,
      @NonNull ImageView icon, @NonNull CardView iconLayout, @NonNull TextView progressDetails) {
    this.rootView = rootView;
    this.downloadAction = downloadAction;
    this.downloadItemMenuButton = downloadItemMenuButton;
    this.downloadProgress = downloadProgress;
    this.fileName = fileName;
    this.icon = icon;
    this.iconLayout = iconLayout;
    this.progressDetails = progressDetails;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while attachToRoot
    // false keeps the returned view the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_download_entry, parent, false);
    // A true attachToParent needs a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadEntryBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // A break here skips the constructor and reaches the error path with id still set to the id
    // that yielded null; for example, if only fileName is absent, the first three checks pass and
    // the message names fileName's resource.
    missingId: {
      id = R.id.downloadAction;
      ImageButton downloadAction = CE.a(rootView, id);
      if (downloadAction == null) {
        break missingId;
      }

      id = R.id.download_item_menu_button;
      ImageButton downloadItemMenuButton = CE.a(rootView, id);
      if (downloadItemMenuButton == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      ProgressBar downloadProgress = CE.a(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = CE.a(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = CE.a(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      CardView iconLayout = CE.a(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.progressDetails;
      TextView progressDetails = CE.a(rootView, id);
      if (progressDetails == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemDownloadEntryBinding((LinearLayout) rootView, downloadAction,
          downloadItemMenuButton, downloadProgress, fileName, icon, iconLayout, progressDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
