/*
 * Gives typed access to the edit and delete text views of the popup_home_icon_context layout,
 * whose root must be a CardView. The inflate overloads inflate the layout and pass its root to
 * bind, which resolves home_icon_delete and then home_icon_edit through CE.a and throws a
 * NullPointerException naming the first id that gives null; otherwise it casts the root and builds
 * the instance.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class PopupHomeIconContextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView homeIconDelete;

  @NonNull
  public final TextView homeIconEdit;

  private PopupHomeIconContextBinding(@NonNull CardView rootView, @NonNull TextView homeIconDelete,
      @NonNull TextView homeIconEdit) {
    this.rootView = rootView;
    this.homeIconDelete = homeIconDelete;
    this.homeIconEdit = homeIconEdit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHomeIconContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHomeIconContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_home_icon_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHomeIconContextBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each break skips the constructor call and jumps to the throw; if home_icon_delete is
    // missing, home_icon_edit is never checked and the message names home_icon_delete.
    missingId: {
      id = R.id.home_icon_delete;
      TextView homeIconDelete = CE.a(rootView, id);
      if (homeIconDelete == null) {
        break missingId;
      }

      id = R.id.home_icon_edit;
      TextView homeIconEdit = CE.a(rootView, id);
      if (homeIconEdit == null) {
        break missingId;
      }

      return new PopupHomeIconContextBinding((CardView) rootView, homeIconDelete, homeIconEdit);
    }
    // The id is resolved to its package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
