/*
 * Answers a WebView request for a new window carried in resultMessage. Confirming hands the
 * message to the owner to open the window. Cancelling still completes the request with a 1x1
 * WebView added to the snackbar anchor, then posts a TimeoutTask for it; when the tab manager or
 * the anchor is null, the message is never sent.
 */
package com.jp.adblock.obfuscated;

import android.os.Message;
import android.webkit.WebView;
import android.widget.FrameLayout;

public final class WebViewPopupCallback implements ConfirmCallback, CancelCallback {

   public final BrowserChromeClient owner;
   public final Message resultMessage;

   public WebViewPopupCallback(BrowserChromeClient owner, Message resultMessage) {
      this.owner = owner;
      this.resultMessage = resultMessage;
   }

   @Override
   public final void onConfirm() {
      this.owner.openNewWindow(this.resultMessage);
   }

   @Override
   public final void onCancel() {
      TabManager tabManager = this.owner.tabManager;
      if (tabManager == null) return;

      FrameLayout container = this.owner.activity.snackBarAnchor;
      if (container == null) return;

      // The new tab model follows the tab manager's private mode.
      TabWebView capture = new TabModel(this.owner.context, null, tabManager.isPrivateMode()).getOrCreateWebView();

      container.addView(capture, 1, 1);

      Message msg = this.resultMessage;
      ((WebView.WebViewTransport) msg.obj).setWebView(capture);
      msg.sendToTarget();

      container.post(new TimeoutTask(container, capture, (byte) 2));
   }
}
