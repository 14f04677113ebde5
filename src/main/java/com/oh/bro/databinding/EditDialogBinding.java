/*
 * Binds the edit_dialog layout: a LinearLayout root with a title TextView, an EditText input and
 * two ImageButtons, one for closing and one for saving. inflate builds the tree and defers to
 * bind. bind resolves the four children in order and returns a binding holding them, or throws
 * naming the first id that resolved to null.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class EditDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeEdit;

  @NonNull
  public final EditText editInput;

  /**
   * Typed as TextView, so bind accepts any TextView subclass under edit_title, EditText included.
   */
  @NonNull
  public final TextView editTitle;

  @NonNull
  public final ImageButton saveEdited;

  private EditDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeEdit,
      @NonNull EditText editInput, @NonNull TextView editTitle,
      @NonNull ImageButton saveEdited) {
    this.rootView = rootView;
    this.closeEdit = closeEdit;
    this.editInput = editInput;
    this.editTitle = editTitle;
    this.saveEdited = saveEdited;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; attachment happens only through the addView call below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.closeEdit;
      ImageButton closeEdit = (ImageButton) CE.a(rootView, id);
      if (closeEdit == null) {
        break missingId;
      }

      id = R.id.edit_input;
      EditText editInput = (EditText) CE.a(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      // If both edit_input and edit_title are absent, the earlier edit_input is the one reported,
      // since the block exits at the first null.
      id = R.id.edit_title;
      TextView editTitle = (TextView) CE.a(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.saveEdited;
      ImageButton saveEdited = (ImageButton) CE.a(rootView, id);
      if (saveEdited == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child was found.
      return new EditDialogBinding((LinearLayout) rootView, closeEdit, editInput, editTitle,
          saveEdited);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
