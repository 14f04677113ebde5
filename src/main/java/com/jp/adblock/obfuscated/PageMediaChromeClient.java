/*
 * Handles full-screen video for PageMediaActivity's WebView. onShowCustomView adds the page's view
 * over the activity root and hides the system bars, and onHideCustomView removes it and shows them
 * again. The activity's customView and customViewCallback fields hold the shown view between the
 * two calls, so only one can be shown at a time. Console messages are swallowed, and the default
 * video poster is a 1×1 bitmap.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.oh.bro.pagemedia.PageMediaActivity;

public final class PageMediaChromeClient extends WebChromeClient {
    public final PageMediaActivity activity;

    public PageMediaChromeClient(PageMediaActivity pageMediaActivity) {
        this.activity = pageMediaActivity;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        Bitmap createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        createBitmap.getClass();
        return createBitmap;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        consoleMessage.getClass();
        return true;
    }

    @Override
    public final void onHideCustomView() {
        PageMediaActivity pageMediaActivity = this.activity;
        View view = pageMediaActivity.customView;
        if (view != null) {
            ViewGroup root = pageMediaActivity.rootLayout;
            if (root == null) {
                ObjectUtils.throwUninitializedProperty("root");
                throw null;
            }
            root.removeView(view);
        }
        pageMediaActivity.customView = null;
        pageMediaActivity.customViewCallback = null;
        Window window = pageMediaActivity.getWindow();
        View decorView = pageMediaActivity.getWindow().getDecorView();
        ProxyHolder proxyHolder = new ProxyHolder(decorView);
        // The controller class is picked by API level (35 and up, 30 and up, or older), the same
        // split as in onShowCustomView, and 519 is the same mask that method hides.
        int sdkInt = Build.VERSION.SDK_INT;
        // bring the system bars back
        (sdkInt >= 35 ? new InsetsControllerApi35(window, proxyHolder) : sdkInt >= 30 ? new InsetsControllerApi30(window, proxyHolder) : new InsetsControllerLegacy(window, proxyHolder)).show(519);
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        view.getClass();
        customViewCallback.getClass();
        PageMediaActivity pageMediaActivity = this.activity;
        // A second view while one is showing is refused at once by telling the WebView it was
        // hidden.
        if (pageMediaActivity.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        pageMediaActivity.customView = view;
        pageMediaActivity.customViewCallback = customViewCallback;
        ViewGroup root = pageMediaActivity.rootLayout;
        if (root == null) {
            ObjectUtils.throwUninitializedProperty("root");
            throw null;
        }
        // The view fills the root (-1 is MATCH_PARENT) and gets an opaque black background
        // (-16777216 is 0xFF000000).
        root.addView(view, new FrameLayout.LayoutParams(-1, -1));
        view.setBackgroundColor(-16777216);
        Window window = pageMediaActivity.getWindow();
        View decorView = pageMediaActivity.getWindow().getDecorView();
        ProxyHolder proxyHolder = new ProxyHolder(decorView);
        int localInteger = Build.VERSION.SDK_INT;
        InsetsControllerCompat controller;
        if (localInteger >= 35) {
            controller = new InsetsControllerApi35(window, proxyHolder);
        } else if (localInteger >= 30) {
            controller = new InsetsControllerApi30(window, proxyHolder);
        } else {
            controller = new InsetsControllerLegacy(window, proxyHolder);
        }
        // The transient bar behaviour is set on the controller before the bars are hidden.
        controller.setTransientBarsBehavior();
        controller.hide(519);
    }
}
