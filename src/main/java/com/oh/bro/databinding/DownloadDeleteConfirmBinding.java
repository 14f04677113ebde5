/*
 * Binds the download_delete_confirm layout: a LinearLayout root with a message TextView, a delete
 * Button, two dividers and a withFile CheckBox. inflate builds the tree and passes it to bind.
 * bind resolves the five children in order and returns a binding, or throws naming the first id
 * not resolved. The binding only holds references; the code that reads the checkbox decides what
 * it means for the delete.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class DownloadDeleteConfirmBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmAlertMessage;

  @NonNull
  public final Button deleteDownload;

  /**
   * Kept as plain View with no cast, like divider2, so the layout may use any view type for either
   * divider without breaking bind.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final CheckBox withFile;

  private DownloadDeleteConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmAlertMessage, @NonNull Button deleteDownload,
      @NonNull View divider1, @NonNull View divider2, @NonNull CheckBox withFile) {
    this.rootView = rootView;
    this.confirmAlertMessage = confirmAlertMessage;
    this.deleteDownload = deleteDownload;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.withFile = withFile;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView call below attaches the view when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.download_delete_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDeleteConfirmBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.confirm_alert_message;
      TextView confirmAlertMessage = (TextView) CE.a(rootView, id);
      if (confirmAlertMessage == null) {
        break missingId;
      }

      id = R.id.deleteDownload;
      Button deleteDownload = (Button) CE.a(rootView, id);
      if (deleteDownload == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = CE.a(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = CE.a(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Last lookup. If divider1 or an earlier id was already missing, the error names that id
      // instead, since ids are checked top to bottom.
      id = R.id.withFile;
      CheckBox withFile = (CheckBox) CE.a(rootView, id);
      if (withFile == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children resolved.
      return new DownloadDeleteConfirmBinding((LinearLayout) rootView, confirmAlertMessage,
          deleteDownload, divider1, divider2, withFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
