/*
 * Wraps the inflated item_grid_style layout, keeping its LinearLayout root and four child views
 * (icon, selected checkbox, title, url) in final fields. Inflate delegates to bind, which checks
 * the four ids in order and either builds the object or throws, naming the first one missing.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class ItemGridStyleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CheckBox selected;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView url;

  private ItemGridStyleBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull CheckBox selected, @NonNull TextView title, @NonNull TextView url) {
    this.rootView = rootView;
    this.icon = icon;
    this.selected = selected;
    this.title = title;
    this.url = url;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; the parent only supplies
    // layout params, and attaching happens below only on request, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_grid_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridStyleBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Each null result breaks out with id left on the failing view; if title is missing, icon and
    // selected pass and the exception names title's resource.
    missingId: {
      id = R.id.icon;
      ImageView icon = CE.a(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.selected;
      CheckBox selected = CE.a(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = CE.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = CE.a(rootView, id);
      if (url == null) {
        break missingId;
      }

      return new ItemGridStyleBinding((LinearLayout) rootView, icon, selected, title, url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
