/*
 * Binds the save_page_as layout: a LinearLayout root holding three ImageButtons whose ids name
 * HTML, image and PDF saving. Inflation always goes through bind, which checks each button in a
 * fixed order and throws naming the first id whose result is null. A returned binding therefore
 * has all three buttons set.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class SavePageAsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton saveAsHtml;

  @NonNull
  public final ImageButton saveAsImage;

  @NonNull
  public final ImageButton saveAsPdf;

  private SavePageAsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton saveAsHtml,
      @NonNull ImageButton saveAsImage, @NonNull ImageButton saveAsPdf) {
    this.rootView = rootView;
    this.saveAsHtml = saveAsHtml;
    this.saveAsImage = saveAsImage;
    this.saveAsPdf = saveAsPdf;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavePageAsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavePageAsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand only when asked. If attachToParent is true and
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.save_page_as, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavePageAsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the error path can report it. For example, if
    // save_as_image gives null, id still equals R.id.save_as_image when the block breaks.
    int id;
    missingId: {
      id = R.id.save_as_html;
      ImageButton saveAsHtml = (ImageButton) CE.a(rootView, id);
      if (saveAsHtml == null) {
        break missingId;
      }

      id = R.id.save_as_image;
      ImageButton saveAsImage = (ImageButton) CE.a(rootView, id);
      if (saveAsImage == null) {
        break missingId;
      }

      id = R.id.save_as_pdf;
      ImageButton saveAsPdf = (ImageButton) CE.a(rootView, id);
      if (saveAsPdf == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a view of any other type throws ClassCastException after
      // all three buttons were found.
      return new SavePageAsBinding((LinearLayout) rootView, saveAsHtml, saveAsImage, saveAsPdf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
