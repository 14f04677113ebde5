/*
 * Wraps the buy_button layout, which is a single Button, so rootView and buyButtonEverywhere refer
 * to the same button. bind only null-checks and casts the root, and both inflate overloads route
 * through it.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oh.bro.R;

public final class BuyButtonBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button buyButtonEverywhere;

  private BuyButtonBinding(@NonNull Button rootView, @NonNull Button buyButtonEverywhere) {
    this.rootView = rootView;
    this.buyButtonEverywhere = buyButtonEverywhere;
  }

  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the Button gets layout params from it. When attachToParent is true,
    // parent must be non-null because it is then used for addView.
    View root = inflater.inflate(R.layout.buy_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Button buyButtonEverywhere = (Button) rootView;

    return new BuyButtonBinding((Button) rootView, buyButtonEverywhere);
  }
}
