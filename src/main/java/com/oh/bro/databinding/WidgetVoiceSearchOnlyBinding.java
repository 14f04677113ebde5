/*
 * Binds the widget_voice_search_only layout: a FrameLayout root, also exposed as widgetOuterFrame,
 * and one ImageButton at widget_voice_search. bind reuses the root for the frame and looks up only
 * the voice button. It throws with that id's name if the result is null.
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

public final class WidgetVoiceSearchOnlyBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the root itself, so getRoot and this field return one object.
   */
  @NonNull
  public final FrameLayout widgetOuterFrame;

  @NonNull
  public final ImageButton widgetVoiceSearch;

  private WidgetVoiceSearchOnlyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout widgetOuterFrame, @NonNull ImageButton widgetVoiceSearch) {
    this.rootView = rootView;
    this.widgetOuterFrame = widgetOuterFrame;
    this.widgetVoiceSearch = widgetVoiceSearch;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVoiceSearchOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetVoiceSearchOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The bound view is always the inflated FrameLayout. With attachToParent true it is also added
    // to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.widget_voice_search_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetVoiceSearchOnlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any id is assigned. A root that is not a FrameLayout therefore
      // throws ClassCastException and never reaches the error path, which reads id.
      FrameLayout widgetOuterFrame = (FrameLayout) rootView;

      id = R.id.widget_voice_search;
      ImageButton widgetVoiceSearch = (ImageButton) CE.a(rootView, id);
      if (widgetVoiceSearch == null) {
        break missingId;
      }

      return new WidgetVoiceSearchOnlyBinding((FrameLayout) rootView, widgetOuterFrame,
          widgetVoiceSearch);
    }
    // Only widget_voice_search can be named here, since it is the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
