/*
 * Binds the item_app layout, a LinearLayout root with an ImageView appIcon and a TextView appName.
 * inflate builds the tree, and bind checks both children before constructing the binding. If
 * either child is missing, bind throws a NullPointerException carrying that child's resource name.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class ItemAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  private ItemAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so that the returned view is the layout root, not parent, which bind depends
    // on.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBinding bind(@NonNull View rootView) {
    int id;
    // Since id is assigned before each lookup, a break after app_icon is found but app_name is not
    // leaves id at app_name, and the message names it.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = (ImageView) CE.a(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = (TextView) CE.a(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // Both lookups succeeded. A root that is not a LinearLayout throws ClassCastException at
      // this cast.
      return new ItemAppBinding((LinearLayout) rootView, appIcon, appName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
