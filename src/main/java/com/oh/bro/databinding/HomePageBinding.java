/*
 * Binds the home_page layout, whose CoordinatorLayout root holds an AppBarLayout, a
 * CollapsingToolbarLayout, an ImageView, a LinearLayout, three RecyclerViews and three TextViews.
 * Both inflate overloads create the view tree and pass its root to bind. bind looks up ten
 * children in a fixed order and creates the binding only after every one is found. If one is
 * missing, it throws a NullPointerException naming the first missing id. homeContainer is not
 * looked up; it is the root cast to CoordinatorLayout.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class HomePageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView frequentlyVisitedSitesRecyclerview;

  @NonNull
  public final TextView frequentlyVisitedTitle;

  @NonNull
  public final RecyclerView gridBookmarkRecyclerview;

  @NonNull
  public final AppBarLayout homeAppbar;

  @NonNull
  public final TextView homeBookmarksTitle;

  @NonNull
  public final CollapsingToolbarLayout homeCollapsing;

  /**
   * Refers to the same object as rootView and getRoot(), because bind assigns it from the root
   * cast.
   */
  @NonNull
  public final CoordinatorLayout homeContainer;

  @NonNull
  public final ImageView homePageLogo;

  @NonNull
  public final LinearLayout homeTopHeader;

  @NonNull
  public final RecyclerView speedDialRv;

  @NonNull
  public final TextView speedDialTitle;

  private HomePageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView frequentlyVisitedSitesRecyclerview,
      @NonNull TextView frequentlyVisitedTitle, @NonNull RecyclerView gridBookmarkRecyclerview,
      @NonNull AppBarLayout homeAppbar, @NonNull TextView homeBookmarksTitle,
      @NonNull CollapsingToolbarLayout homeCollapsing, @NonNull CoordinatorLayout homeContainer,
      @NonNull ImageView homePageLogo, @NonNull LinearLayout homeTopHeader,
      @NonNull RecyclerView speedDialRv, @NonNull TextView speedDialTitle) {
    this.rootView = rootView;
    this.frequentlyVisitedSitesRecyclerview = frequentlyVisitedSitesRecyclerview;
    this.frequentlyVisitedTitle = frequentlyVisitedTitle;
    this.gridBookmarkRecyclerview = gridBookmarkRecyclerview;
    this.homeAppbar = homeAppbar;
    this.homeBookmarksTitle = homeBookmarksTitle;
    this.homeCollapsing = homeCollapsing;
    this.homeContainer = homeContainer;
    this.homePageLogo = homePageLogo;
    this.homeTopHeader = homeTopHeader;
    this.speedDialRv = speedDialRv;
    this.speedDialTitle = speedDialTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is returned without container layout params
    // and outside any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the layout root itself. With attach set to true
    // it would return parent, and bind would search for the children in the wrong view.
    View root = inflater.inflate(R.layout.home_page, parent, false);
    // attachToParent true is valid only with a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePageBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores its id before the lookup. A break therefore leaves id pointing at the
    // first child that came back null. Children after that one are never checked, so the message
    // names only one missing view even if several are absent.
    missingId: {
      id = R.id.frequently_visited_sites_recyclerview;
      RecyclerView frequentlyVisitedSitesRecyclerview = (RecyclerView) CE.a(rootView, id);
      if (frequentlyVisitedSitesRecyclerview == null) {
        break missingId;
      }

      id = R.id.frequently_visited_title;
      TextView frequentlyVisitedTitle = (TextView) CE.a(rootView, id);
      if (frequentlyVisitedTitle == null) {
        break missingId;
      }

      id = R.id.grid_bookmark_recyclerview;
      RecyclerView gridBookmarkRecyclerview = (RecyclerView) CE.a(rootView, id);
      if (gridBookmarkRecyclerview == null) {
        break missingId;
      }

      id = R.id.home_appbar;
      AppBarLayout homeAppbar = (AppBarLayout) CE.a(rootView, id);
      if (homeAppbar == null) {
        break missingId;
      }

      id = R.id.home_bookmarks_title;
      TextView homeBookmarksTitle = (TextView) CE.a(rootView, id);
      if (homeBookmarksTitle == null) {
        break missingId;
      }

      id = R.id.home_collapsing;
      CollapsingToolbarLayout homeCollapsing = (CollapsingToolbarLayout) CE.a(rootView, id);
      if (homeCollapsing == null) {
        break missingId;
      }

      // This step reads no resource, so id keeps the value from home_collapsing. A
      // ClassCastException is thrown here if the root is not a CoordinatorLayout.
      CoordinatorLayout homeContainer = (CoordinatorLayout) rootView;

      // Lookups resume after the root cast, and id is updated again for each remaining child.
      id = R.id.home_page_logo;
      ImageView homePageLogo = (ImageView) CE.a(rootView, id);
      if (homePageLogo == null) {
        break missingId;
      }

      id = R.id.home_top_header;
      LinearLayout homeTopHeader = (LinearLayout) CE.a(rootView, id);
      if (homeTopHeader == null) {
        break missingId;
      }

      id = R.id.speed_dial_rv;
      RecyclerView speedDialRv = (RecyclerView) CE.a(rootView, id);
      if (speedDialRv == null) {
        break missingId;
      }

      id = R.id.speed_dial_title;
      TextView speedDialTitle = (TextView) CE.a(rootView, id);
      if (speedDialTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The root is cast once more for the
      // rootView argument and is the same object as homeContainer.
      return new HomePageBinding((CoordinatorLayout) rootView, frequentlyVisitedSitesRecyclerview, frequentlyVisitedTitle, gridBookmarkRecyclerview, homeAppbar, homeBookmarksTitle, homeCollapsing, homeContainer, homePageLogo, homeTopHeader, speedDialRv, speedDialTitle);
    }
    // For example, if speed_dial_rv is absent while the nine earlier children were found, id holds
    // speed_dial_rv, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
