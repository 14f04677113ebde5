/*
 * Gives typed access to the views of the apps list layout. inflate builds
 * R.layout.apps_list_recyler and passes the root to bind. bind checks five ids in order via CE.a
 * and then casts the CoordinatorLayout root, which is exposed both as rootView and as
 * onePageContainer. The first null result stops the checks, and bind throws a NullPointerException
 * naming that resource.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jp.adblock.obfuscated.CE;
import com.jp.commons.view.MyHeader;
import com.jp.commons.view.recyclerView.NoItemsRecyclerView;
import com.oh.bro.R;

public final class AppsListRecylerBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NoItemsRecyclerView appsListRecycler;

  @NonNull
  public final CollapsingToolbarLayout collaps;

  @NonNull
  public final MyHeader header;

  @NonNull
  public final TextView noItemsView;

  @NonNull
  public final AppBarLayout onePageAppbar;

  @NonNull
  public final CoordinatorLayout onePageContainer;

  /**
   * Private, so every instance comes from bind; onePageContainer and rootView always receive the
   * same object.
   */
  private AppsListRecylerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NoItemsRecyclerView appsListRecycler, @NonNull CollapsingToolbarLayout collaps,
      @NonNull MyHeader header, @NonNull TextView noItemsView, @NonNull AppBarLayout onePageAppbar,
      @NonNull CoordinatorLayout onePageContainer) {
    this.rootView = rootView;
    this.appsListRecycler = appsListRecycler;
    this.collaps = collaps;
    this.header = header;
    this.noItemsView = noItemsView;
    this.onePageAppbar = onePageAppbar;
    this.onePageContainer = onePageContainer;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppsListRecylerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppsListRecylerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent.
    // addView attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.apps_list_recyler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppsListRecylerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block is exited by a break at the first null result, so control reaches the lines after
    // it only when a view is missing.
    missingId: {
      id = R.id.apps_list_recycler;
      NoItemsRecyclerView appsListRecycler = CE.a(rootView, id);
      if (appsListRecycler == null) {
        break missingId;
      }

      id = R.id.collaps;
      CollapsingToolbarLayout collaps = CE.a(rootView, id);
      if (collaps == null) {
        break missingId;
      }

      id = R.id.header;
      MyHeader header = CE.a(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.no_items_view;
      TextView noItemsView = CE.a(rootView, id);
      if (noItemsView == null) {
        break missingId;
      }

      id = R.id.one_page_appbar;
      AppBarLayout onePageAppbar = CE.a(rootView, id);
      if (onePageAppbar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so this step cannot break out. A root of another class
      // throws ClassCastException here, after all five checks have passed.
      CoordinatorLayout onePageContainer = (CoordinatorLayout) rootView;

      return new AppsListRecylerBinding((CoordinatorLayout) rootView, appsListRecycler, collaps,
          header, noItemsView, onePageAppbar, onePageContainer);
    }
    // id is the one whose lookup returned null. For example, for a missing header view the message
    // ends with a name of the form package:id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
