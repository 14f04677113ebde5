/*
 * Binds the popup_quick_look layout, whose root is a FrameLayout, to typed fields for its buttons.
 * inflate builds the tree and passes its root to bind, which resolves each required ImageButton by
 * ID in a fixed order and constructs the binding only when none comes back null. A missing ID ends
 * in a NullPointerException naming it, so no caller ever receives a binding with a null field.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class PopupQuickLookBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton ovDarkToggle;

  @NonNull
  public final ImageButton ovMenu;

  @NonNull
  public final ImageButton quickLookClose;

  @NonNull
  public final ImageButton quickLookFullScreen;

  /**
   * Same object as rootView; bind takes it from the root instead of searching, so it can never be
   * the missing view.
   */
  @NonNull
  public final FrameLayout quickLookLayout;

  @NonNull
  public final ImageButton quickLookRefresh;

  @NonNull
  public final ImageButton quickLookShare;

  @NonNull
  public final ImageButton qvHand;

  private PopupQuickLookBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton ovDarkToggle, @NonNull ImageButton ovMenu,
      @NonNull ImageButton quickLookClose, @NonNull ImageButton quickLookFullScreen,
      @NonNull FrameLayout quickLookLayout, @NonNull ImageButton quickLookRefresh,
      @NonNull ImageButton quickLookShare, @NonNull ImageButton qvHand) {
    this.rootView = rootView;
    this.ovDarkToggle = ovDarkToggle;
    this.ovMenu = ovMenu;
    this.quickLookClose = quickLookClose;
    this.quickLookFullScreen = quickLookFullScreen;
    this.quickLookLayout = quickLookLayout;
    this.quickLookRefresh = quickLookRefresh;
    this.quickLookShare = quickLookShare;
    this.qvHand = qvHand;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupQuickLookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupQuickLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root itself is returned and bound; attaching, when
    // requested, happens next through addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.popup_quick_look, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupQuickLookBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported below.
    int id;
    // id always holds the ID being looked up, so a break leaves the failing one behind; if ov_menu
    // is absent, the error names R.id.ov_menu even though ov_dark_toggle was found.
    missingId: {
      id = R.id.ov_dark_toggle;
      ImageButton ovDarkToggle = (ImageButton) CE.a(rootView, id);
      if (ovDarkToggle == null) {
        break missingId;
      }

      id = R.id.ov_menu;
      ImageButton ovMenu = (ImageButton) CE.a(rootView, id);
      if (ovMenu == null) {
        break missingId;
      }

      id = R.id.quickLookClose;
      ImageButton quickLookClose = (ImageButton) CE.a(rootView, id);
      if (quickLookClose == null) {
        break missingId;
      }

      id = R.id.quickLookFullScreen;
      ImageButton quickLookFullScreen = (ImageButton) CE.a(rootView, id);
      if (quickLookFullScreen == null) {
        break missingId;
      }

      // Taken from the root with no lookup and no update to id, so a later break still reports the
      // view that was missing.
      FrameLayout quickLookLayout = (FrameLayout) rootView;

      id = R.id.quickLookRefresh;
      ImageButton quickLookRefresh = (ImageButton) CE.a(rootView, id);
      if (quickLookRefresh == null) {
        break missingId;
      }

      id = R.id.quickLookShare;
      ImageButton quickLookShare = (ImageButton) CE.a(rootView, id);
      if (quickLookShare == null) {
        break missingId;
      }

      id = R.id.qvHand;
      ImageButton qvHand = (ImageButton) CE.a(rootView, id);
      if (qvHand == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null.
      return new PopupQuickLookBinding((FrameLayout) rootView, ovDarkToggle, ovMenu,
          quickLookClose, quickLookFullScreen, quickLookLayout, quickLookRefresh, quickLookShare,
          qvHand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
