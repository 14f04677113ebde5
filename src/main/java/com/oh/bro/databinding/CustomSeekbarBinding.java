/*
 * Binds the custom_seekbar layout, a FrameLayout root around one required ImageView. inflate
 * builds the tree and defers to bind, which resolves seekbar_imgview and returns a binding, or
 * throws naming that id when the lookup yields null.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class CustomSeekbarBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView seekbarImgview;

  private CustomSeekbarBinding(@NonNull FrameLayout rootView, @NonNull ImageView seekbarImgview) {
    this.rootView = rootView;
    this.seekbarImgview = seekbarImgview;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSeekbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // With a single lookup, the labeled block only routes the null case to the shared throw below,
    // so the reported id is always seekbar_imgview.
    missingId: {
      id = R.id.seekbar_imgview;
      ImageView seekbarImgview = (ImageView) CE.a(rootView, id);
      if (seekbarImgview == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the lookup, so a root of another type fails with
      // ClassCastException only once the image view was found.
      return new CustomSeekbarBinding((FrameLayout) rootView, seekbarImgview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
