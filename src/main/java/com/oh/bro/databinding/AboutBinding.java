/*
 * Gives typed access to the views of the about screen layout. inflate builds R.layout.about and
 * hands the root to bind. bind passes thirteen ids in turn to CE.a and builds the binding only
 * when every result is non-null. The root must be a ScrollView, since bind casts it. The first
 * null result stops the sequence, and bind then throws a NullPointerException naming that
 * resource.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class AboutBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final Button buyMeCoffee;

  @NonNull
  public final Button buyNow;

  @NonNull
  public final FrameLayout coffeeAnimationContainer;

  @NonNull
  public final ImageView coffeeAnimationView;

  @NonNull
  public final Button contact;

  @NonNull
  public final TextView contributors;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView openSourceLicenses;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final Button rate;

  @NonNull
  public final Button shareThisApp;

  @NonNull
  public final TextView version;

  /**
   * Private, so instances come only from bind, after all thirteen views have passed the null
   * check.
   */
  private AboutBinding(@NonNull ScrollView rootView, @NonNull TextView appTitle,
      @NonNull Button buyMeCoffee, @NonNull Button buyNow,
      @NonNull FrameLayout coffeeAnimationContainer, @NonNull ImageView coffeeAnimationView,
      @NonNull Button contact, @NonNull TextView contributors, @NonNull ImageView logo,
      @NonNull TextView openSourceLicenses, @NonNull TextView privacyPolicy, @NonNull Button rate,
      @NonNull Button shareThisApp, @NonNull TextView version) {
    this.rootView = rootView;
    this.appTitle = appTitle;
    this.buyMeCoffee = buyMeCoffee;
    this.buyNow = buyNow;
    this.coffeeAnimationContainer = coffeeAnimationContainer;
    this.coffeeAnimationView = coffeeAnimationView;
    this.contact = contact;
    this.contributors = contributors;
    this.logo = logo;
    this.openSourceLicenses = openSourceLicenses;
    this.privacyPolicy = privacyPolicy;
    this.rate = rate;
    this.shareThisApp = shareThisApp;
    this.version = version;
  }

  @NonNull
  public ScrollView getRoot() {
    // Returns the inflated root, the same ScrollView that bind cast.
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the result stays detached until the caller
    // adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater would then
    // return the parent. Adding the root by hand below keeps bind working on the layout root
    // itself.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block can only be left by a break or by the return at its end, so the code after it runs
    // only when a view is missing.
    missingId: {
      id = R.id.app_title;
      TextView appTitle = CE.a(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.buy_me_coffee;
      Button buyMeCoffee = CE.a(rootView, id);
      if (buyMeCoffee == null) {
        break missingId;
      }

      id = R.id.buy_now;
      Button buyNow = CE.a(rootView, id);
      if (buyNow == null) {
        break missingId;
      }

      id = R.id.coffee_animation_container;
      FrameLayout coffeeAnimationContainer = CE.a(rootView, id);
      if (coffeeAnimationContainer == null) {
        break missingId;
      }

      id = R.id.coffee_animation_view;
      ImageView coffeeAnimationView = CE.a(rootView, id);
      if (coffeeAnimationView == null) {
        break missingId;
      }

      id = R.id.contact;
      Button contact = CE.a(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contributors;
      TextView contributors = CE.a(rootView, id);
      if (contributors == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = CE.a(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.open_source_licenses;
      TextView openSourceLicenses = CE.a(rootView, id);
      if (openSourceLicenses == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = CE.a(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.rate;
      Button rate = CE.a(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.shareThisApp;
      Button shareThisApp = CE.a(rootView, id);
      if (shareThisApp == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = CE.a(rootView, id);
      if (version == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after all thirteen checks
      // have passed.
      return new AboutBinding((ScrollView) rootView, appTitle, buyMeCoffee, buyNow,
          coffeeAnimationContainer, coffeeAnimationView, contact, contributors, logo,
          openSourceLicenses, privacyPolicy, rate, shareThisApp, version);
    }
    // id still holds the value set just before the failing lookup. getResourceName gives it in
    // package:type/name form; for example, if the last check fails, the name ends in id/version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
