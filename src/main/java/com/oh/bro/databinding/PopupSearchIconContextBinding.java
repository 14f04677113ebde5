/*
 * Gives typed access to the three buttons of the popup_search_icon_context layout, whose root must
 * be a LinearLayout. inflate creates the tree and hands it to bind, which checks url_copy,
 * url_paste and url_paste_and_go in that order. It throws a NullPointerException with the first
 * missing one's name instead of returning a binding with a null field.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class PopupSearchIconContextBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button urlCopy;

  @NonNull
  public final Button urlPaste;

  @NonNull
  public final Button urlPasteAndGo;

  private PopupSearchIconContextBinding(@NonNull LinearLayout rootView, @NonNull Button urlCopy,
      @NonNull Button urlPaste, @NonNull Button urlPasteAndGo) {
    this.rootView = rootView;
    this.urlCopy = urlCopy;
    this.urlPaste = urlPaste;
    this.urlPasteAndGo = urlPasteAndGo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSearchIconContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSearchIconContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root is what bind receives; a true attachToParent
    // adds it afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_search_icon_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSearchIconContextBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported below.
    int id;
    // If url_copy and url_paste resolve but url_paste_and_go does not, id ends as
    // R.id.url_paste_and_go and that is the name in the message.
    missingId: {
      id = R.id.url_copy;
      Button urlCopy = (Button) CE.a(rootView, id);
      if (urlCopy == null) {
        break missingId;
      }

      id = R.id.url_paste;
      Button urlPaste = (Button) CE.a(rootView, id);
      if (urlPaste == null) {
        break missingId;
      }

      id = R.id.url_paste_and_go;
      Button urlPasteAndGo = (Button) CE.a(rootView, id);
      if (urlPasteAndGo == null) {
        break missingId;
      }

      return new PopupSearchIconContextBinding((LinearLayout) rootView, urlCopy, urlPaste,
          urlPasteAndGo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
