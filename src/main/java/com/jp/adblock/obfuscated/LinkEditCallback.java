/*
 * Callback bound to one link at one adapter position, serving both a text pair edit and a button
 * press. onTextPair writes the new title and URL into the link, refreshes that row, posts the
 * change and shows a saved toast. onButtonClick takes the link out of the list at once and shows a
 * snackbar. The undo and delete outcomes are left to the two runnables handed to that snackbar.
 */
package com.jp.adblock.obfuscated;

import android.view.ViewGroup;

import com.jp.commons.view.drag_adapter.common.MyLink;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;

import np.NPFog;

public final class LinkEditCallback implements DialogButtonListener2, TextPairListener {
   public final LinkAdapter adapter;
   public final MyLink link;
   public final int position;

   public LinkEditCallback(LinkAdapter adapter, MyLink link, int position) {
      super();
      this.adapter = adapter;
      this.link = link;
      this.position = position;
   }

   /**
    * Same fields as the first constructor with the arguments swapped, giving a second distinct
    * signature.
    */
   public LinkEditCallback(MyLink link, LinkAdapter adapter, int position) {
      super();
      this.link = link;
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onTextPair(String title, String url) {
      MyLink link = this.link;
      link.setTitle(title);
      link.setUrl(url);
      LinkAdapter adapter = this.adapter;
      adapter.notifyItemChanged(this.position);
      BrowserUtils2.postLinkAction(link);
      BrowserUtils2.makeSuccessToastRes(adapter.activity, R.string.saved).show();
   }

   @Override
   public final void onButtonClick(int which) {
      LinkAdapter adapter = this.adapter;
      // Folder uid and position are captured before removal and passed to UndoAction along with
      // the link.
      String folderUid = adapter.currentFolderUid;
      ArrayList items = adapter.items;
      MyLink link = this.link;
      // The list drops the link before the snackbar appears; DeleteAction receives only the link,
      // not the adapter.
      items.remove(link);
      int position = this.position;
      adapter.notifyItemRemoved(position);
      MainActivity activity = adapter.activity;
      ViewGroup container = activity.getSnackBarContainer();
      String message = activity.getString(NPFog.d(2139270086));
      String actionText = activity.getString(NPFog.d(2139270884));
      UndoAction undoAction = new UndoAction(link, adapter, folderUid, position);
      ActionRunnable undoRunnable = new ActionRunnable(undoAction, (byte)2);
      DeleteAction deleteAction = new DeleteAction(link, (byte)3);
      ActivityUtils.showSnackbar(container, message, R.drawable.ic_undo_tinted, actionText, undoRunnable, new ActionRunnable(deleteAction, (byte)3));
   }
}
