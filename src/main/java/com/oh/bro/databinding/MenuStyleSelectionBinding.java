/*
 * Holds typed references to the views of the menu_style_selection layout: a done button, a grid
 * layout, nine activatable grid-menu items each wrapped in its own binding, and two radio buttons
 * for grid or list style. Callers get an instance from inflate, which inflates the layout and
 * passes its root to bind, or they call bind directly on a root that is already inflated. bind
 * checks every required id in a fixed order and either builds the binding or throws an exception
 * naming the first id that had no view. getRoot returns the LinearLayout root so the caller can
 * place it in a window or dialog.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.hF;
import com.jp.commons.databinding.ItemActivatableGirdMenuBinding;
import com.oh.bro.R;

public final class MenuStyleSelectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * Each gridMenu field is a nested binding rather than a plain view, made by
   * ItemActivatableGirdMenuBinding.bind on the item's root view, so the item's child views are
   * reached through it.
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

  /**
   * This class only exposes the two style radio buttons; it sets no checked state and no listener
   * on them.
   */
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
      @NonNull ItemActivatableGirdMenuBinding gridMenu09,
      @NonNull RadioButton gridStyleMenu, @NonNull RadioButton listStyleMenu) {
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
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuStyleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachment off, and attachment, if asked for, is done
    // afterwards by addView, so the returned root is the inflated layout itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.menu_style_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuStyleSelectionBinding bind(@NonNull View rootView) {
    // id holds the id currently being checked, so after a break the error message can name the one
    // that failed.
    int id;
    // Labelled block: any null result breaks out to the throw below, and only when all thirteen
    // ids are found does control reach the constructor.
    missingId: {
      id = R.id.done_button;
      Button doneButton = (Button) hF.a(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.grid_layout;
      GridLayout gridLayout = (GridLayout) hF.a(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.grid_menu_01;
      View gridMenu01 = hF.a(rootView, id);
      if (gridMenu01 == null) {
        break missingId;
      }
      // The nested binding is created as soon as its root is found, before the next id is checked.
      ItemActivatableGirdMenuBinding binding_gridMenu01 = ItemActivatableGirdMenuBinding.bind(gridMenu01);

      id = R.id.grid_menu_02;
      View gridMenu02 = hF.a(rootView, id);
      if (gridMenu02 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu02 = ItemActivatableGirdMenuBinding.bind(gridMenu02);

      id = R.id.grid_menu_03;
      View gridMenu03 = hF.a(rootView, id);
      if (gridMenu03 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu03 = ItemActivatableGirdMenuBinding.bind(gridMenu03);

      id = R.id.grid_menu_04;
      View gridMenu04 = hF.a(rootView, id);
      if (gridMenu04 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu04 = ItemActivatableGirdMenuBinding.bind(gridMenu04);

      id = R.id.grid_menu_05;
      View gridMenu05 = hF.a(rootView, id);
      if (gridMenu05 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu05 = ItemActivatableGirdMenuBinding.bind(gridMenu05);

      id = R.id.grid_menu_06;
      View gridMenu06 = hF.a(rootView, id);
      if (gridMenu06 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu06 = ItemActivatableGirdMenuBinding.bind(gridMenu06);

      id = R.id.grid_menu_07;
      View gridMenu07 = hF.a(rootView, id);
      if (gridMenu07 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu07 = ItemActivatableGirdMenuBinding.bind(gridMenu07);

      id = R.id.grid_menu_08;
      View gridMenu08 = hF.a(rootView, id);
      if (gridMenu08 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu08 = ItemActivatableGirdMenuBinding.bind(gridMenu08);

      id = R.id.grid_menu_09;
      View gridMenu09 = hF.a(rootView, id);
      if (gridMenu09 == null) {
        break missingId;
      }
      ItemActivatableGirdMenuBinding binding_gridMenu09 = ItemActivatableGirdMenuBinding.bind(gridMenu09);

      id = R.id.grid_style_menu;
      RadioButton gridStyleMenu = (RadioButton) hF.a(rootView, id);
      if (gridStyleMenu == null) {
        break missingId;
      }

      id = R.id.list_style_menu;
      RadioButton listStyleMenu = (RadioButton) hF.a(rootView, id);
      if (listStyleMenu == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type raises ClassCastException
      // even when every id was found.
      return new MenuStyleSelectionBinding((LinearLayout) rootView, doneButton, gridLayout,
          binding_gridMenu01, binding_gridMenu02, binding_gridMenu03, binding_gridMenu04,
          binding_gridMenu05, binding_gridMenu06, binding_gridMenu07, binding_gridMenu08,
          binding_gridMenu09, gridStyleMenu, listStyleMenu);
    }
    // getResourceName turns the numeric id into its resource name, so the exception names the
    // missing view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the missing view at bind time rather than through a later
    // null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
