/*
 * Binds the folder_context_menu layout: an AutoDismissScrollView root containing a MyHeader, five
 * Buttons and an EllipsizingTextView. bind resolves these seven children in a fixed order and
 * constructs the binding only after every one is found. If one is missing, it throws a
 * NullPointerException naming the first missing id. Both inflate overloads end in bind. The root
 * is exposed twice, through getRoot() and through contextMenuScroller, and both refer to one
 * object.
 */
package com.oh.bro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jp.adblock.obfuscated.CE;
import com.jp.commons.view.MyHeader;
import com.oh.bro.R;
import com.oh.bro.view.AutoDismissScrollView;
import com.oh.bro.view.EllipsizingTextView;

public final class FolderContextMenuBinding implements ViewBinding {
  @NonNull
  private final AutoDismissScrollView rootView;

  /**
   * Holds the same object as rootView. It is set in bind by casting the root, not by an id lookup.
   */
  @NonNull
  public final AutoDismissScrollView contextMenuScroller;

  @NonNull
  public final MyHeader dummyHeader;

  @NonNull
  public final Button folderContextDel;

  @NonNull
  public final Button folderContextEdit;

  @NonNull
  public final Button folderContextOpenInNewTab;

  @NonNull
  public final Button folderContextOpenInPrivateMode;

  @NonNull
  public final Button folderContextOverviewMode;

  @NonNull
  public final EllipsizingTextView folderName;

  private FolderContextMenuBinding(@NonNull AutoDismissScrollView rootView,
      @NonNull AutoDismissScrollView contextMenuScroller, @NonNull MyHeader dummyHeader,
      @NonNull Button folderContextDel, @NonNull Button folderContextEdit,
      @NonNull Button folderContextOpenInNewTab, @NonNull Button folderContextOpenInPrivateMode,
      @NonNull Button folderContextOverviewMode, @NonNull EllipsizingTextView folderName) {
    this.rootView = rootView;
    this.contextMenuScroller = contextMenuScroller;
    this.dummyHeader = dummyHeader;
    this.folderContextDel = folderContextDel;
    this.folderContextEdit = folderContextEdit;
    this.folderContextOpenInNewTab = folderContextOpenInNewTab;
    this.folderContextOpenInPrivateMode = folderContextOpenInPrivateMode;
    this.folderContextOverviewMode = folderContextOverviewMode;
    this.folderName = folderName;
  }

  @Override
  @NonNull
  public AutoDismissScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so placing the returned root in a hierarchy is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The inflater therefore returns the layout root, which bind
    // requires, rather than parent.
    View root = inflater.inflate(R.layout.folder_context_menu, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderContextMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is ever assigned. A root that is not an AutoDismissScrollView
      // throws ClassCastException here, ahead of every child check. No break can occur before the
      // first id assignment, so id is always set when the error path reads it.
      AutoDismissScrollView contextMenuScroller = (AutoDismissScrollView) rootView;

      // From here on, id is updated before each lookup, so it always names the child that is
      // currently being checked.
      id = R.id.dummy_header;
      MyHeader dummyHeader = (MyHeader) CE.a(rootView, id);
      if (dummyHeader == null) {
        break missingId;
      }

      id = R.id.folder_context_del;
      Button folderContextDel = (Button) CE.a(rootView, id);
      if (folderContextDel == null) {
        break missingId;
      }

      id = R.id.folder_context_edit;
      Button folderContextEdit = (Button) CE.a(rootView, id);
      if (folderContextEdit == null) {
        break missingId;
      }

      id = R.id.folder_context_open_in_new_tab;
      Button folderContextOpenInNewTab = (Button) CE.a(rootView, id);
      if (folderContextOpenInNewTab == null) {
        break missingId;
      }

      id = R.id.folder_context_open_in_private_mode;
      Button folderContextOpenInPrivateMode = (Button) CE.a(rootView, id);
      if (folderContextOpenInPrivateMode == null) {
        break missingId;
      }

      id = R.id.folder_context_overview_mode;
      Button folderContextOverviewMode = (Button) CE.a(rootView, id);
      if (folderContextOverviewMode == null) {
        break missingId;
      }

      id = R.id.folder_name;
      EllipsizingTextView folderName = (EllipsizingTextView) CE.a(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      // Casting the root again yields the same object already held in contextMenuScroller.
      return new FolderContextMenuBinding((AutoDismissScrollView) rootView, contextMenuScroller, dummyHeader, folderContextDel, folderContextEdit, folderContextOpenInNewTab, folderContextOpenInPrivateMode, folderContextOverviewMode, folderName);
    }
    // Suppose dummy_header and folder_context_del are found but folder_context_edit is not. The
    // break then leaves id at folder_context_edit, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
