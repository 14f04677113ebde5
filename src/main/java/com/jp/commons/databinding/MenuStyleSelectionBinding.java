/*
 * Binds the menu_style_selection layout: a done button, a grid layout, two radio buttons and nine
 * grid menu items. inflate creates the LinearLayout root and calls bind, which looks up each child
 * through CE.a in a fixed order. Each of the nine item views is wrapped in its own
 * ItemActivatableGirdMenuBinding. The first missing view, at either level, ends binding with a
 * NullPointerException, so a caller gets either a fully bound object or none.
 */
package com.jp.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.jp.commons.R;

/**
 * @noinspection ALL
 */
public final class MenuStyleSelectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * Each gridMenu field is a nested binding rather than a raw view, so an item's parts are reached
   * as gridMenu01.icon, gridMenu01.label and so on; each nested root is the item view itself.
   */
  @NonNull
  public final ItemActivatableGirdMenuBinding gridMenu01;

  @NonNull
  public final ItemActivatableGirdMenuBinding gridMenu02;

  @NonNull
  public final ItemActivatableGirdMenuBinding gridMenu03;

  @NonNull
  public final ItemActivatableGirdMenuBinding gridMenu04;

  @NonNull
  public final ItemActivatableGirdMenuBinding gridMenu05;

  @NonNull
  public final ItemActivatableGirdMenuBinding gridMenu06;

  @NonNull
  public final ItemActivatableGirdMenuBinding gridMenu07;

  @NonNull
  public final ItemActivatableGirdMenuBinding gridMenu08;

  @NonNull
  public final ItemActivatableGirdMenuBinding gridMenu09;

  @NonNull
  public final RadioButton gridStyleMenu;

  @NonNull
  public final RadioButton listStyleMenu;

  private MenuStyleSelectionBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
      @NonNull GridLayout gridLayout, @NonNull ItemActivatableGirdMenuBinding gridMenu01,
      @NonNull ItemActivatableGirdMenuBinding gridMenu02,
      @NonNull ItemActivatableGirdMenuBinding gridMenu03,
      @NonNull ItemActivatableGirdMenuBinding gridMenu04,
      @NonNull ItemActivatableGirdMenuBinding gridMenu05,
      @NonNull ItemActivatableGirdMenuBinding gridMenu06,
      @NonNull ItemActivatableGirdMenuBinding gridMenu07,
      @NonNull ItemActivatableGirdMenuBinding gridMenu08,
      @NonNull ItemActivatableGirdMenuBinding gridMenu09, @NonNull RadioButton gridStyleMenu,
      @NonNull RadioButton listStyleMenu) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.gridLayout = gridLayout;
    this.gridMenu01 = gridMenu01;
    this.gridMenu02 = gridMenu02;
    this.gridMenu03 = gridMenu03;
    this.gridMenu04 = gridMenu04;
    this.gridMenu05 = gridMenu05;
    this.gridMenu06 = gridMenu06;
    this.gridMenu07 = gridMenu07;
    this.gridMenu08 = gridMenu08;
    this.gridMenu09 = gridMenu09;
    this.gridStyleMenu = gridStyleMenu;
    this.listStyleMenu = listStyleMenu;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuStyleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuStyleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params; the root is
    // added afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.menu_style_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuStyleSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the view that was not
    // found.
    missingId: {
      id = R.id.done_button;
      Button doneButton = (Button) CE.a(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.grid_layout;
      GridLayout gridLayout = (GridLayout) CE.a(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.grid_menu_01;
      // Item views are fetched as plain View because ItemActivatableGirdMenuBinding.bind does the
      // cast, to LinearLayout, itself.
      View gridMenu01 = CE.a(rootView, id);
      if (gridMenu01 == null) {
        break missingId;
      }
      // The nested bind runs its own checks and throws its own NullPointerException naming the
      // item's missing child, such as icon, rather than grid_menu_01; that error does not pass
      // through the missingId block below.
      ItemActivatableGirdMenuBinding binding_gridMenu01 = ItemActivatableGirdMenuBinding.bind(gridMenu01);

      id = R.id.grid_menu_02;
      View gridMenu02 = CE.a(rootView, id);
      if (gridMenu02 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu02 = ItemActivatableGirdMenuBinding.bind(gridMenu02);

      id = R.id.grid_menu_03;
      View gridMenu03 = CE.a(rootView, id);
      if (gridMenu03 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu03 = ItemActivatableGirdMenuBinding.bind(gridMenu03);

      id = R.id.grid_menu_04;
      View gridMenu04 = CE.a(rootView, id);
      if (gridMenu04 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu04 = ItemActivatableGirdMenuBinding.bind(gridMenu04);

      id = R.id.grid_menu_05;
      View gridMenu05 = CE.a(rootView, id);
      if (gridMenu05 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu05 = ItemActivatableGirdMenuBinding.bind(gridMenu05);

      id = R.id.grid_menu_06;
      View gridMenu06 = CE.a(rootView, id);
      if (gridMenu06 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu06 = ItemActivatableGirdMenuBinding.bind(gridMenu06);

      id = R.id.grid_menu_07;
      View gridMenu07 = CE.a(rootView, id);
      if (gridMenu07 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu07 = ItemActivatableGirdMenuBinding.bind(gridMenu07);

      id = R.id.grid_menu_08;
      View gridMenu08 = CE.a(rootView, id);
      if (gridMenu08 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu08 = ItemActivatableGirdMenuBinding.bind(gridMenu08);

      id = R.id.grid_menu_09;
      View gridMenu09 = CE.a(rootView, id);
      if (gridMenu09 == null) {
        break missingId;
      }
      // With all nine items present, nine nested bindings exist before the radio buttons are
      // checked; if either radio button is missing, those bindings are dropped along with the
      // failed call.
      ItemActivatableGirdMenuBinding binding_gridMenu09 = ItemActivatableGirdMenuBinding.bind(gridMenu09);

      id = R.id.grid_style_menu;
      RadioButton gridStyleMenu = (RadioButton) CE.a(rootView, id);
      if (gridStyleMenu == null) {
        break missingId;
      }

      id = R.id.list_style_menu;
      RadioButton listStyleMenu = (RadioButton) CE.a(rootView, id);
      if (listStyleMenu == null) {
        break missingId;
      }

      // Argument order must match the constructor: nine item bindings in numeric order between
      // gridLayout and gridStyleMenu. Swapping two bindings of the same type would still compile
      // but attach items to the wrong fields.
      return new MenuStyleSelectionBinding((LinearLayout) rootView, doneButton, gridLayout,
          binding_gridMenu01, binding_gridMenu02, binding_gridMenu03, binding_gridMenu04,
          binding_gridMenu05, binding_gridMenu06, binding_gridMenu07, binding_gridMenu08,
          binding_gridMenu09, gridStyleMenu, listStyleMenu);
    }
    // Reached only by a break, so id is the last one assigned; for example, grid_style_menu when
    // that radio button is absent and every view before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
