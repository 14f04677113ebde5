/*
 * Binds the http_auth layout: a LinearLayout root with two EllipsizingTextViews, for the host and
 * the realm, and two EditTexts, for the username and the password. bind checks the four children
 * in a fixed order, and the binding is created only when all four were found. If one is missing, a
 * NullPointerException names the first absent id. Both inflate overloads end in bind, which
 * receives the layout root rather than any parent.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jp.adblock.obfuscated.CE;
import com.oh.bro.R;
import com.oh.bro.view.EllipsizingTextView;

public final class HttpAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EllipsizingTextView httpAuthHost;

  @NonNull
  public final EditText httpAuthPasswordEdittext;

  @NonNull
  public final EllipsizingTextView httpAuthRealm;

  @NonNull
  public final EditText httpAuthUsernameEdittext;

  private HttpAuthBinding(@NonNull LinearLayout rootView,
      @NonNull EllipsizingTextView httpAuthHost, @NonNull EditText httpAuthPasswordEdittext,
      @NonNull EllipsizingTextView httpAuthRealm, @NonNull EditText httpAuthUsernameEdittext) {
    this.rootView = rootView;
    this.httpAuthHost = httpAuthHost;
    this.httpAuthPasswordEdittext = httpAuthPasswordEdittext;
    this.httpAuthRealm = httpAuthRealm;
    this.httpAuthUsernameEdittext = httpAuthUsernameEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HttpAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and carries no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HttpAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root itself, which is what bind needs.
    // Parent only supplies layout params here.
    View root = inflater.inflate(R.layout.http_auth, parent, false);
    // Callers passing true must also pass a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HttpAuthBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. A break therefore hands the id of the first missing child to
    // the error path below, and the remaining children are not checked.
    missingId: {
      id = R.id.http_auth_host;
      EllipsizingTextView httpAuthHost = (EllipsizingTextView) CE.a(rootView, id);
      if (httpAuthHost == null) {
        break missingId;
      }

      id = R.id.http_auth_password_edittext;
      EditText httpAuthPasswordEdittext = (EditText) CE.a(rootView, id);
      if (httpAuthPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.http_auth_realm;
      EllipsizingTextView httpAuthRealm = (EllipsizingTextView) CE.a(rootView, id);
      if (httpAuthRealm == null) {
        break missingId;
      }

      id = R.id.http_auth_username_edittext;
      EditText httpAuthUsernameEdittext = (EditText) CE.a(rootView, id);
      if (httpAuthUsernameEdittext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of another type throws ClassCastException, not
      // the missing-id error.
      return new HttpAuthBinding((LinearLayout) rootView, httpAuthHost, httpAuthPasswordEdittext, httpAuthRealm, httpAuthUsernameEdittext);
    }
    // getResourceName converts the failing numeric id into its resource name, so the message
    // identifies which of the four views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
