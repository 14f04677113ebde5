/*
 * Wraps the inflated item_history layout, keeping its LinearLayout root and seven child views,
 * including the date header, delete button and favicon, in final fields. Inflate delegates to
 * bind, which checks all seven ids in order and builds the object only when every one resolves.
 * Otherwise it throws a NullPointerException naming the first missing id. Fields are final and set
 * once in the private constructor.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class ItemHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView historyDateHeader;

  @NonNull
  public final ImageButton historyDel;

  @NonNull
  public final ImageView historyFavicon;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final TextView historyUrl;

  @NonNull
  public final CardView iconLayout;

  private ItemHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTime,
      @NonNull TextView historyDateHeader, @NonNull ImageButton historyDel,
      @NonNull ImageView historyFavicon, @NonNull TextView historyTitle,
      @NonNull TextView historyUrl, @NonNull CardView iconLayout) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.historyDateHeader = historyDateHeader;
    this.historyDel = historyDel;
    this.historyFavicon = historyFavicon;
    this.historyTitle = historyTitle;
    this.historyUrl = historyUrl;
    this.iconLayout = iconLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; attachment is done separately so the
    // result is always the layout root, not the parent.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    // Requesting attachment with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // The checks run in field order and stop at the first null, so only one missing id is
    // reported; if history_del and history_url were both absent, the message would name
    // history_del.
    missingId: {
      id = R.id.date_time;
      TextView dateTime = CE.a(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.history_date_header;
      TextView historyDateHeader = CE.a(rootView, id);
      if (historyDateHeader == null) {
        break missingId;
      }

      id = R.id.history_del;
      ImageButton historyDel = CE.a(rootView, id);
      if (historyDel == null) {
        break missingId;
      }

      id = R.id.history_favicon;
      ImageView historyFavicon = CE.a(rootView, id);
      if (historyFavicon == null) {
        break missingId;
      }

      id = R.id.history_title;
      TextView historyTitle = CE.a(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.history_url;
      TextView historyUrl = CE.a(rootView, id);
      if (historyUrl == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      CardView iconLayout = CE.a(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      // Reached only when all seven checks pass; the cast requires a LinearLayout root.
      return new ItemHistoryBinding((LinearLayout) rootView, dateTime, historyDateHeader,
          historyDel, historyFavicon, historyTitle, historyUrl, iconLayout);
    }
    // The numeric id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
