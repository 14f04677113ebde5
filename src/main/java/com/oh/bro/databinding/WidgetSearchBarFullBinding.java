/*
 * Binds the widget_search_bar_full layout: a FrameLayout root with a logo ImageButton and a
 * voice-search ImageButton. bind checks widget_logo, reuses the root as widgetOuterFrame without a
 * lookup, then checks widget_voice_search. It throws with the name of the first id whose result is
 * null. Its fields are those of the logo-only and voice-only widget bindings combined.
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

public final class WidgetSearchBarFullBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton widgetLogo;

  /**
   * Same object as rootView; bind fills it from the root, not from an id.
   */
  @NonNull
  public final FrameLayout widgetOuterFrame;

  @NonNull
  public final ImageButton widgetVoiceSearch;

  private WidgetSearchBarFullBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton widgetLogo, @NonNull FrameLayout widgetOuterFrame,
      @NonNull ImageButton widgetVoiceSearch) {
    this.rootView = rootView;
    this.widgetLogo = widgetLogo;
    this.widgetOuterFrame = widgetOuterFrame;
    this.widgetVoiceSearch = widgetVoiceSearch;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSearchBarFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSearchBarFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so the bound view is
    // always the inflated root; parent must then be non-null.
    View root = inflater.inflate(R.layout.widget_search_bar_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSearchBarFullBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.widget_logo;
      ImageButton widgetLogo = (ImageButton) CE.a(rootView, id);
      if (widgetLogo == null) {
        break missingId;
      }

      // This step sits between the two lookups, so id still holds R.id.widget_logo here. It does
      // no lookup, so it never breaks out.
      FrameLayout widgetOuterFrame = (FrameLayout) rootView;

      id = R.id.widget_voice_search;
      ImageButton widgetVoiceSearch = (ImageButton) CE.a(rootView, id);
      if (widgetVoiceSearch == null) {
        break missingId;
      }

      return new WidgetSearchBarFullBinding((FrameLayout) rootView, widgetLogo, widgetOuterFrame,
          widgetVoiceSearch);
    }
    // If both buttons are absent, only widget_logo is reported, because the block breaks at the
    // first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
