/*
 * A click handler for the text zoom bar. It reads the WebView's current text zoom and works out
 * the new value from the button's kind. It then passes that value, with the view and the button,
 * to MainMenuManager.updateZoomButton.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.Button;

import com.jp.commons.preference.MyPrefMgr;

/**
 * The buttons of the text zoom bar: kind 0 makes the text smaller and kind 1 larger, one step
 * at a time; kind 2 (the button showing the percentage) goes back to the app's text scale.
 */
public final class TextZoomClickListener implements View.OnClickListener {
    /** Percentage points added or taken away per press. */
    static final int STEP = 10;

    public final MainMenuManager menuManager;
    public final TabWebView webView;
    public final Button zoomButton;
    public final byte kind;

    public TextZoomClickListener(MainMenuManager menuManager, TabWebView webView, Button zoomButton, byte kind) {
        this.menuManager = menuManager;
        this.webView = webView;
        this.zoomButton = zoomButton;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The step starts from the zoom the WebView holds now, so presses add up: pressing kind 0
        // twice takes 100 to 90, then 80.
        int current = webView.getSettings().getTextZoom();
        int zoom;
        switch (kind) {
            case 0:
                zoom = current - STEP;
                break;
            case 1:
                zoom = current + STEP;
                break;
            // Kind 2, and any other kind, goes back to the saved global text scale.
            default:
                zoom = MyPrefMgr.getGlobalTextScale();
                break;
        }
        MainMenuManager.updateZoomButton(webView, zoomButton, zoom);
    }
}
