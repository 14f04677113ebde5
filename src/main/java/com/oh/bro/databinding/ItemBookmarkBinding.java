/*
 * Binds the item_bookmark layout: a LinearLayout root with an ImageView, a CardView, a CheckBox
 * and two TextViews for title and URL. Both inflate overloads feed the inflated root to bind. bind
 * looks up the five children in a fixed order and constructs the binding only when each is
 * present. If a child is missing, bind throws a NullPointerException naming the first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class ItemBookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView iconLayout;

  @NonNull
  public final CheckBox selected;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView url;

  private ItemBookmarkBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull CardView iconLayout, @NonNull CheckBox selected, @NonNull TextView title,
      @NonNull TextView url) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconLayout = iconLayout;
    this.selected = selected;
    this.title = title;
    this.url = url;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes the inflater return the layout root, so bind searches the right
    // view. Parent, if given, only shapes the layout params.
    View root = inflater.inflate(R.layout.item_bookmark, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup. A break therefore ends the search at the first
    // missing child, and later children go unchecked.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) CE.a(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      CardView iconLayout = (CardView) CE.a(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.selected;
      CheckBox selected = (CheckBox) CE.a(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) CE.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = (TextView) CE.a(rootView, id);
      if (url == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ItemBookmarkBinding((LinearLayout) rootView, icon, iconLayout, selected, title, url);
    }
    // For example, with icon, icon_layout and selected found but title absent, id holds title, and
    // its resource name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
