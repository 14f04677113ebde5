/*
 * Binds the exit_dialog layout: a LinearLayout root holding three Buttons, clearAllData, closeTabs
 * and justExit. inflate builds the tree and defers to bind. bind resolves the buttons in that
 * order and returns a binding, or throws a NullPointerException naming the first id it could not
 * resolve.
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

public final class ExitDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clearAllData;

  @NonNull
  public final Button closeTabs;

  @NonNull
  public final Button justExit;

  private ExitDialogBinding(@NonNull LinearLayout rootView, @NonNull Button clearAllData,
      @NonNull Button closeTabs, @NonNull Button justExit) {
    this.rootView = rootView;
    this.clearAllData = clearAllData;
    this.closeTabs = closeTabs;
    this.justExit = justExit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. The addView call below attaches the view when
    // requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.exit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.clear_all_data;
      Button clearAllData = (Button) CE.a(rootView, id);
      if (clearAllData == null) {
        break missingId;
      }

      id = R.id.close_tabs;
      Button closeTabs = (Button) CE.a(rootView, id);
      if (closeTabs == null) {
        break missingId;
      }

      // Reported only when clear_all_data and close_tabs both resolved, since the block exits at
      // the first null.
      id = R.id.just_exit;
      Button justExit = (Button) CE.a(rootView, id);
      if (justExit == null) {
        break missingId;
      }

      return new ExitDialogBinding((LinearLayout) rootView, clearAllData, closeTabs, justExit);
    }
    // Reached only by a break, so id holds the failing view. getResourceName turns it into text
    // such as com.oh.bro:id/just_exit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
