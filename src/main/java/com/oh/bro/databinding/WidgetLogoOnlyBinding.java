/*
 * Binds the widget_logo_only layout: a FrameLayout root holding one ImageButton at widget_logo.
 * The root is exposed both through getRoot and as widgetOuterFrame. Only the logo needs a lookup,
 * so only its absence can make bind throw.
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

public final class WidgetLogoOnlyBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton widgetLogo;

  /**
   * Not looked up by id; holds the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout widgetOuterFrame;

  private WidgetLogoOnlyBinding(@NonNull FrameLayout rootView, @NonNull ImageButton widgetLogo,
      @NonNull FrameLayout widgetOuterFrame) {
    this.rootView = rootView;
    this.widgetLogo = widgetLogo;
    this.widgetOuterFrame = widgetOuterFrame;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLogoOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLogoOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand when asked, so the bound root is always the layout's
    // own FrameLayout. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.widget_logo_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLogoOnlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.widget_logo;
      ImageButton widgetLogo = (ImageButton) CE.a(rootView, id);
      if (widgetLogo == null) {
        break missingId;
      }

      // The root is cast here, so a root of another type throws ClassCastException even after the
      // logo was found.
      FrameLayout widgetOuterFrame = (FrameLayout) rootView;

      return new WidgetLogoOnlyBinding((FrameLayout) rootView, widgetLogo, widgetOuterFrame);
    }
    // The error path can only name widget_logo, the single id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
