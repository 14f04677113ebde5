/*
 * Binds the text_zoomer layout: a LinearLayout root with close, decrease, increase and reset
 * controls for text zoom. The root itself is also published as textZoomView, so getRoot and that
 * field return one object. bind checks the four buttons in order and throws on the first null. It
 * therefore never returns a partly filled binding.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class TextZoomerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeTextZoomer;

  @NonNull
  public final ImageButton decreaseTextZoom;

  @NonNull
  public final ImageButton increaseTextZoom;

  @NonNull
  public final Button resetTextZoom;

  /**
   * Same object as rootView; bind passes the root in for both.
   */
  @NonNull
  public final LinearLayout textZoomView;

  private TextZoomerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeTextZoomer,
      @NonNull ImageButton decreaseTextZoom, @NonNull ImageButton increaseTextZoom,
      @NonNull Button resetTextZoom, @NonNull LinearLayout textZoomView) {
    this.rootView = rootView;
    this.closeTextZoomer = closeTextZoomer;
    this.decreaseTextZoom = decreaseTextZoom;
    this.increaseTextZoom = increaseTextZoom;
    this.resetTextZoom = resetTextZoom;
    this.textZoomView = textZoomView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextZoomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextZoomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that the layout's root, not the parent, is what gets
    // bound. Adding happens below only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.text_zoomer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextZoomerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeTextZoomer;
      ImageButton closeTextZoomer = (ImageButton) CE.a(rootView, id);
      if (closeTextZoomer == null) {
        break missingId;
      }

      id = R.id.decreaseTextZoom;
      ImageButton decreaseTextZoom = (ImageButton) CE.a(rootView, id);
      if (decreaseTextZoom == null) {
        break missingId;
      }

      id = R.id.increaseTextZoom;
      ImageButton increaseTextZoom = (ImageButton) CE.a(rootView, id);
      if (increaseTextZoom == null) {
        break missingId;
      }

      id = R.id.resetTextZoom;
      // resetTextZoom is a plain Button, while the other three controls are ImageButtons; a view
      // of another type at this id fails the cast.
      Button resetTextZoom = (Button) CE.a(rootView, id);
      if (resetTextZoom == null) {
        break missingId;
      }

      // No lookup here: the root doubles as textZoomView, so id is not updated and this step
      // cannot break out.
      LinearLayout textZoomView = (LinearLayout) rootView;

      return new TextZoomerBinding((LinearLayout) rootView, closeTextZoomer, decreaseTextZoom,
          increaseTextZoom, resetTextZoom, textZoomView);
    }
    // Only one of the four button ids can appear in the message: the first whose result was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
