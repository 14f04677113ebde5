/*
 * Binds the item_activatable_gird_menu layout, a LinearLayout root holding an icon, a label and a
 * move symbol. inflate creates the root and calls bind, which checks the three children in order
 * and fails with a NullPointerException naming the first missing id. The root itself is also
 * exposed as activatableContainer, so getRoot and that field refer to the same view.
 */
package com.jp.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.jp.commons.R;

/**
 * @noinspection ALL
 */
public final class ItemActivatableGirdMenuBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activatableContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView moveSymbol;

  private ItemActivatableGirdMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activatableContainer, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull ImageView moveSymbol) {
    this.rootView = rootView;
    this.activatableContainer = activatableContainer;
    this.icon = icon;
    this.label = label;
    this.moveSymbol = moveSymbol;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivatableGirdMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivatableGirdMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activatable_gird_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivatableGirdMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root doubles as activatableContainer and needs no lookup, so a root that is not a
      // LinearLayout throws ClassCastException before any child is checked.
      LinearLayout rootView2 = (LinearLayout) rootView;
      id = R.id.icon;
      ImageView icon = (ImageView) CE.a(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) CE.a(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Checked last, so when label and move_symbol are both missing, only label is named in the
      // error.
      id = R.id.move_symbol;
      ImageView moveSymbol = (ImageView) CE.a(rootView, id);
      if (moveSymbol == null) {
        break missingId;
      }

      return new ItemActivatableGirdMenuBinding((LinearLayout) rootView, rootView2, icon, label,
          moveSymbol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
