package com.oh.bro.utils;

import android.os.BaseBundle;
import android.os.Message;
import android.text.Html;

import com.oh.bro.view.tab.MyTab;

/** contains info regarding the last clicked link in the webview **/
final public class LastClickedLink {

  private String linkTitle = null, linkUrl = null;

  /** holds infos of last clicked link in webview **/
  public LastClickedLink(MyTab tab) {
    // Any failure leaves title and URL null.
    try {
      Message msg = tab.getHandler().obtainMessage();
      // Fills the message bundle with the focused link's url and title.
      tab.requestFocusNodeHref(msg);
      BaseBundle bundle = msg.getData();
      final Object title = bundle.get("title");
      // Title may hold HTML markup; only its plain text is kept.
      linkTitle = title != null ? Html.fromHtml(title.toString()).toString().trim() : null;
      final Object url = bundle.get("url");
      // Without a bundle URL, the hit test result is used instead.
      linkUrl = url != null ? url.toString() : tab.getHitTestResult().getExtra();
    } catch (Exception ignored) {
    }
  }

  public String getTitle() {
    return linkTitle;
  }

  public String getUrl() {
    return linkUrl;
  }

}
