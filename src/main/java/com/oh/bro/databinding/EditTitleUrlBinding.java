/*
 * Binds the edit_title_url layout: a LinearLayout root with two EditTexts, for title and URL, plus
 * a close ImageButton and a save ImageButton. inflate builds the tree and defers to bind. bind
 * resolves the four children in a fixed order and returns a binding, or throws naming the first id
 * whose lookup gave null.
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

public final class EditTitleUrlBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeEdit;

  /**
   * Typed EditText, so bind casts the edit_title lookup to EditText and fails with
   * ClassCastException if the layout holds a plain TextView under that id.
   */
  @NonNull
  public final EditText editTitle;

  @NonNull
  public final EditText editUrl;

  @NonNull
  public final ImageButton saveEdited;

  private EditTitleUrlBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeEdit,
      @NonNull EditText editTitle, @NonNull EditText editUrl,
      @NonNull ImageButton saveEdited) {
    this.rootView = rootView;
    this.closeEdit = closeEdit;
    this.editTitle = editTitle;
    this.editUrl = editUrl;
    this.saveEdited = saveEdited;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTitleUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTitleUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.edit_title_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTitleUrlBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.closeEdit;
      ImageButton closeEdit = (ImageButton) CE.a(rootView, id);
      if (closeEdit == null) {
        break missingId;
      }

      id = R.id.edit_title;
      EditText editTitle = (EditText) CE.a(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      // The order of lookups decides the reported id: with edit_url and saveEdited both missing,
      // the message names edit_url.
      id = R.id.edit_url;
      EditText editUrl = (EditText) CE.a(rootView, id);
      if (editUrl == null) {
        break missingId;
      }

      id = R.id.saveEdited;
      ImageButton saveEdited = (ImageButton) CE.a(rootView, id);
      if (saveEdited == null) {
        break missingId;
      }

      return new EditTitleUrlBinding((LinearLayout) rootView, closeEdit, editTitle, editUrl,
          saveEdited);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
