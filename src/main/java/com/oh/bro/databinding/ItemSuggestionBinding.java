/*
 * Wraps the inflated item_suggestion layout, keeping its RelativeLayout root plus an action
 * button, favicon, title and url view in final fields. Inflate delegates to bind, which checks the
 * four ids in order and builds the object only when all resolve. Otherwise it throws, naming the
 * first id that came back null. Instances come only from bind, since the constructor is private.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class ItemSuggestionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ImageView suggestionFavicon;

  @NonNull
  public final TextView suggestionTitle;

  @NonNull
  public final TextView suggestionUrl;

  private ItemSuggestionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton actionButton, @NonNull ImageView suggestionFavicon,
      @NonNull TextView suggestionTitle, @NonNull TextView suggestionUrl) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.suggestionFavicon = suggestionFavicon;
    this.suggestionTitle = suggestionTitle;
    this.suggestionUrl = suggestionUrl;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToRoot false the inflater returns the
    // RelativeLayout root that bind later casts.
    View root = inflater.inflate(R.layout.item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestionBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // id is reassigned before each check so a break leaves it on the failing view; with
    // suggestion_title missing, the first two checks pass and the message names suggestion_title.
    missingId: {
      id = R.id.action_button;
      ImageButton actionButton = CE.a(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.suggestion_favicon;
      ImageView suggestionFavicon = CE.a(rootView, id);
      if (suggestionFavicon == null) {
        break missingId;
      }

      id = R.id.suggestion_title;
      TextView suggestionTitle = CE.a(rootView, id);
      if (suggestionTitle == null) {
        break missingId;
      }

      id = R.id.suggestion_url;
      TextView suggestionUrl = CE.a(rootView, id);
      if (suggestionUrl == null) {
        break missingId;
      }

      // The root must be a RelativeLayout here; other root types throw ClassCastException.
      return new ItemSuggestionBinding((RelativeLayout) rootView, actionButton, suggestionFavicon,
          suggestionTitle, suggestionUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
