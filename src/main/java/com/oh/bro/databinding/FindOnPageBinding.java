/*
 * Binds the find_on_page layout, whose FrameLayout root holds a close ImageButton, a count
 * TextView, up and down ImageButtons and an EditText. Both inflate overloads build the view tree
 * and hand its root to bind. bind checks the five looked-up children in order and constructs the
 * binding only after all are present. findOnPageLayout is not looked up; it is the same
 * FrameLayout object as rootView.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class FindOnPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton closeFindOnPage;

  @NonNull
  public final TextView findOnPageCount;

  @NonNull
  public final ImageButton findOnPageDown;

  @NonNull
  public final EditText findOnPageEdittext;

  @NonNull
  public final FrameLayout findOnPageLayout;

  @NonNull
  public final ImageButton findOnPageUp;

  private FindOnPageBinding(@NonNull FrameLayout rootView, @NonNull ImageButton closeFindOnPage,
      @NonNull TextView findOnPageCount, @NonNull ImageButton findOnPageDown,
      @NonNull EditText findOnPageEdittext, @NonNull FrameLayout findOnPageLayout,
      @NonNull ImageButton findOnPageUp) {
    this.rootView = rootView;
    this.closeFindOnPage = closeFindOnPage;
    this.findOnPageCount = findOnPageCount;
    this.findOnPageDown = findOnPageDown;
    this.findOnPageEdittext = findOnPageEdittext;
    this.findOnPageLayout = findOnPageLayout;
    this.findOnPageUp = findOnPageUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindOnPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no container layout
    // params and is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindOnPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which bind needs. Attaching is
    // done separately below, so the returned binding is the same whether or not a parent is given.
    View root = inflater.inflate(R.layout.find_on_page, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindOnPageBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor. Because id was set just before the failing
    // lookup, it still holds the id of the missing view.
    missingId: {
      id = R.id.closeFindOnPage;
      ImageButton closeFindOnPage = (ImageButton) CE.a(rootView, id);
      if (closeFindOnPage == null) {
        break missingId;
      }

      id = R.id.find_on_page_count;
      TextView findOnPageCount = (TextView) CE.a(rootView, id);
      if (findOnPageCount == null) {
        break missingId;
      }

      id = R.id.find_on_page_down;
      ImageButton findOnPageDown = (ImageButton) CE.a(rootView, id);
      if (findOnPageDown == null) {
        break missingId;
      }

      id = R.id.find_on_page_edittext;
      EditText findOnPageEdittext = (EditText) CE.a(rootView, id);
      if (findOnPageEdittext == null) {
        break missingId;
      }

      // This field is the root itself, so there is no lookup, no null check and no change to id
      // for this step.
      FrameLayout findOnPageLayout = (FrameLayout) rootView;

      id = R.id.find_on_page_up;
      ImageButton findOnPageUp = (ImageButton) CE.a(rootView, id);
      if (findOnPageUp == null) {
        break missingId;
      }

      return new FindOnPageBinding((FrameLayout) rootView, closeFindOnPage, findOnPageCount, findOnPageDown, findOnPageEdittext, findOnPageLayout, findOnPageUp);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
