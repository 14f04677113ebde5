/*
 * Binds the forward_backward_history layout: a CoordinatorLayout root holding a
 * CollapsingToolbarLayout, a MyHeader, a TextView, an AppBarLayout and a NoItemsRecyclerView. The
 * two inflate overloads build the view tree and pass the root to bind. bind fills every field or
 * throws a NullPointerException naming the first missing id. onePageContainer is not looked up; it
 * is the root cast to CoordinatorLayout, the same object getRoot() returns.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jp.adblock.obfuscated.CE;
import com.jp.commons.view.MyHeader;
import com.jp.commons.view.recyclerView.NoItemsRecyclerView;
import com.oh.bro.R;

public final class ForwardBackwardHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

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

  @NonNull
  public final NoItemsRecyclerView recycler;

  private ForwardBackwardHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collaps, @NonNull MyHeader header,
      @NonNull TextView noItemsView, @NonNull AppBarLayout onePageAppbar,
      @NonNull CoordinatorLayout onePageContainer, @NonNull NoItemsRecyclerView recycler) {
    this.rootView = rootView;
    this.collaps = collaps;
    this.header = header;
    this.noItemsView = noItemsView;
    this.onePageAppbar = onePageAppbar;
    this.onePageContainer = onePageContainer;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardBackwardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root lacks container layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardBackwardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes the inflater return the layout root rather than parent. Parent is
    // still used to build the root's layout params when it is given.
    View root = inflater.inflate(R.layout.forward_backward_history, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardBackwardHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break carries the id of the first absent child
    // to the message below.
    missingId: {
      id = R.id.collaps;
      CollapsingToolbarLayout collaps = (CollapsingToolbarLayout) CE.a(rootView, id);
      if (collaps == null) {
        break missingId;
      }

      id = R.id.header;
      MyHeader header = (MyHeader) CE.a(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.no_items_view;
      TextView noItemsView = (TextView) CE.a(rootView, id);
      if (noItemsView == null) {
        break missingId;
      }

      id = R.id.one_page_appbar;
      AppBarLayout onePageAppbar = (AppBarLayout) CE.a(rootView, id);
      if (onePageAppbar == null) {
        break missingId;
      }

      // Needs no id or null check, because this step reuses rootView itself.
      CoordinatorLayout onePageContainer = (CoordinatorLayout) rootView;

      id = R.id.recycler;
      NoItemsRecyclerView recycler = (NoItemsRecyclerView) CE.a(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Constructing happens only after the five lookups succeed. rootView is passed both as the
      // root and as onePageContainer.
      return new ForwardBackwardHistoryBinding((CoordinatorLayout) rootView, collaps, header, noItemsView, onePageAppbar, onePageContainer, recycler);
    }
    // Turns the failing numeric id into its resource name. For example, a layout without recycler
    // produces a message that ends in that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
