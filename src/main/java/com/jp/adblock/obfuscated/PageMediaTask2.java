/*
 * Runnable that performs one action on a PageMediaActivity, chosen by the action byte. Actions 0
 * and 3 finish the activity, and action 1 creates the WebView if it is still missing. Action 2 and
 * any other value close the PdfDocumentHolder held as the second item of reply, then clear reply.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.pagemedia.PageMediaActivity;

import java.util.Set;

public final class PageMediaTask2 implements Runnable {
    public final byte action;
    public final PageMediaActivity activity;

    public PageMediaTask2(PageMediaActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte action = this.action;
        final PageMediaActivity activity = this.activity;
        switch (action) {
            case 0:
                Set ignore = PageMediaActivity.bridgeActions;
                activity.finish();
                return;
            case 1:
                // Creates the view only when none exists and the activity is neither finishing nor
                // destroyed, so repeated runs never make a second WebView.
                if (activity.webView == null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.createWebView();
                }
                return;
            case 2:
                ObjectPair objectPair = activity.reply;
                if (objectPair != null) {
                    PdfDocumentHolder holder = (PdfDocumentHolder) objectPair.second;
                    if (holder != null) {
                        holder.close();
                    }
                }
                // reply is cleared even when the holder is null, so running this twice closes a
                // holder at most once.
                activity.reply = null;
                return;
            case 3:
                Set ignore2 = PageMediaActivity.bridgeActions;
                activity.finish();
                return;
            default:
                ObjectPair objectPair2 = activity.reply;
                if (objectPair2 != null) {
                    PdfDocumentHolder holder2 = (PdfDocumentHolder) objectPair2.second;
                    if (holder2 != null) {
                        holder2.close();
                    }
                }
                activity.reply = null;
                return;
        }
    }
}
