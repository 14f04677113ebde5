/*
 * Click listener for find-in-page on a TabWebView. Kind 0 calls findNext(false) and every other
 * kind calls findNext(true), so one class serves both buttons, with the kind fixed when it is
 * built.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

public final class FindNextClickListener implements View.OnClickListener {
    public final byte kind;
    public final TabWebView webView;

    public FindNextClickListener(TabWebView tabWebView, byte b2) {
        this.kind = b2;
        this.webView = tabWebView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.webView.findNext(false);
                return;
            default:
                this.webView.findNext(true);
                return;
        }
    }
}
