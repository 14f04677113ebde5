/*
 * Binds the speed_dial_context_menu layout, exposing its LinearLayout root and two TextViews whose
 * ids name delete and edit entries. bind checks speed_dial_delete before speed_dial_edit, so when
 * both are absent the exception names only the delete entry.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class SpeedDialContextMenuBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView speedDialDelete;

  @NonNull
  public final TextView speedDialEdit;

  private SpeedDialContextMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView speedDialDelete, @NonNull TextView speedDialEdit) {
    this.rootView = rootView;
    this.speedDialDelete = speedDialDelete;
    this.speedDialEdit = speedDialEdit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedDialContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedDialContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that bind receives the layout's root; attaching is done by
    // hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.speed_dial_context_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedDialContextMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.speed_dial_delete;
      TextView speedDialDelete = (TextView) CE.a(rootView, id);
      if (speedDialDelete == null) {
        break missingId;
      }

      id = R.id.speed_dial_edit;
      TextView speedDialEdit = (TextView) CE.a(rootView, id);
      if (speedDialEdit == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a view of another type throws ClassCastException here
      // after both children were found.
      return new SpeedDialContextMenuBinding((LinearLayout) rootView, speedDialDelete,
          speedDialEdit);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
