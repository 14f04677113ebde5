/*
 * Binds the private_mode_password layout, whose root is a LinearLayout, and holds typed references
 * to three password EditTexts, a Button and a TextView inside it. Both inflate overloads end in
 * bind. bind fetches each child by id and either returns a fully filled instance or throws, so
 * every public field is non-null once an instance exists. Callers read the fields directly and use
 * getRoot to place the hierarchy on screen.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;

public final class PrivateModePasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final Button pmssCloseAllPrivateTabsButton;

  @NonNull
  public final TextView pmssTextInfo;

  @NonNull
  public final EditText reEnterNewPassword;

  private PrivateModePasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText newPassword,
      @NonNull EditText oldPassword, @NonNull Button pmssCloseAllPrivateTabsButton,
      @NonNull TextView pmssTextInfo, @NonNull EditText reEnterNewPassword) {
    this.rootView = rootView;
    this.newPassword = newPassword;
    this.oldPassword = oldPassword;
    this.pmssCloseAllPrivateTabsButton = pmssCloseAllPrivateTabsButton;
    this.pmssTextInfo = pmssTextInfo;
    this.reEnterNewPassword = reEnterNewPassword;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateModePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is inflated without layout params from a
    // container and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateModePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and the view is added by hand below, so the view handed to
    // bind is the layout's own root rather than the parent. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.private_mode_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateModePasswordBinding bind(@NonNull View rootView) {
    // id is set to the next resource id before each lookup. On a break it therefore still holds
    // the id whose result was null, and the error path below reports that one.
    int id;
    // Labeled block: any null result breaks out to the error path, and reaching the end returns
    // the finished binding.
    missingId: {
      id = R.id.new_password;
      EditText newPassword = (EditText) CE.a(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.old_password;
      EditText oldPassword = (EditText) CE.a(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.pmss_close_all_private_tabs_button;
      Button pmssCloseAllPrivateTabsButton = (Button) CE.a(rootView, id);
      if (pmssCloseAllPrivateTabsButton == null) {
        break missingId;
      }

      id = R.id.pmss_text_info;
      TextView pmssTextInfo = (TextView) CE.a(rootView, id);
      if (pmssTextInfo == null) {
        break missingId;
      }

      id = R.id.re_enter_new_password;
      EditText reEnterNewPassword = (EditText) CE.a(rootView, id);
      if (reEnterNewPassword == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout; a root of any other type throws
      // ClassCastException here, even after all five children were found.
      return new PrivateModePasswordBinding((LinearLayout) rootView, newPassword, oldPassword,
          pmssCloseAllPrivateTabsButton, pmssTextInfo, reEnterNewPassword);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // for example the one for R.id.old_password, so the message names the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
