/*
 * Binds the edit_custom_page_url layout: a LinearLayout root holding an EditText and a save
 * ImageButton. inflate builds the tree and defers to bind. bind resolves the two children in order
 * and returns a binding, or throws a NullPointerException naming the first unresolved id.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class EditCustomPageUrlBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editCustomPageUrl;

  @NonNull
  public final ImageButton save;

  private EditCustomPageUrlBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editCustomPageUrl, @NonNull ImageButton save) {
    this.rootView = rootView;
    this.editCustomPageUrl = editCustomPageUrl;
    this.save = save;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCustomPageUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCustomPageUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root take layout params from parent. Attaching
    // is done separately below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.edit_custom_page_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCustomPageUrlBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.edit_custom_page_url;
      EditText editCustomPageUrl = (EditText) CE.a(rootView, id);
      if (editCustomPageUrl == null) {
        break missingId;
      }

      // Checked after edit_custom_page_url, so if both are absent the message names the first, as
      // in Missing required view with ID: com.oh.bro:id/edit_custom_page_url.
      id = R.id.save;
      ImageButton save = (ImageButton) CE.a(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new EditCustomPageUrlBinding((LinearLayout) rootView, editCustomPageUrl, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
