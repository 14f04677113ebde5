package com.oh.bro.view.tab;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * The WebView of one tab, created by its MyTabModel. It keeps the tab's page state that the
 * clients and the tab manager read: visibility, overview and reader modes, the page's theme
 * color and the host of the previous page.
 */
@SuppressLint("ViewConstructor")
public class MyTab extends WebView {

    private final MyTabModel myTabModel;
    private final boolean isPrivateTab;
    private final MyWebViewClient myWebViewClient;
    private boolean currentVisibleTab;
    private boolean inOverViewMode;
    private boolean inReaderMode;
    private boolean createdByThirdPartyIntent;
    private int themeColor = -1;
    private String oldHost;
    private OnProgressChangeListener onProgressChangeListener;

    public MyTab(MyTabModel model, String url, boolean isPrivate) {
        super(model.getContext());
        this.myTabModel = model;
        this.isPrivateTab = isPrivate;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setSupportMultipleWindows(true);
        myWebViewClient = new MyWebViewClient(model.getContext());
        setWebViewClient(myWebViewClient);
        setWebChromeClient(new MyWebChromeClient(model.getContext(), this));
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    public MyTabModel getMyTabModel() {
        return myTabModel;
    }

    public boolean isPrivateTab() {
        return isPrivateTab;
    }

    public boolean isCurrentVisibleTab() {
        return currentVisibleTab;
    }

    public void setCurrentVisibleTab(boolean visible) {
        currentVisibleTab = visible;
    }

    public boolean isInOverViewMode() {
        return inOverViewMode;
    }

    public void setIsInOverViewMode(boolean overview) {
        inOverViewMode = overview;
    }

    public boolean isInReaderMode() {
        return inReaderMode;
    }

    /** Leaving reader mode reloads the original page when reload is true. */
    public void setInReaderMode(boolean readerMode, boolean reload) {
        inReaderMode = readerMode;
        if (!readerMode && reload) {
            reload();
        }
    }

    public boolean isCreatedByThirdPartyIntent() {
        return createdByThirdPartyIntent;
    }

    public void setCreatedByThirdPartyIntent(boolean created) {
        createdByThirdPartyIntent = created;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int color) {
        themeColor = color;
    }

    public String getOldHost() {
        return oldHost;
    }

    public void setOldHost(String host) {
        oldHost = host;
    }

    public boolean isSecureConnection() {
        return myWebViewClient.isSecureConnection();
    }

    /** The page can be dragged down (to refresh or reach the top) only while it is at its top. */
    public boolean isOkToDrag() {
        return getScrollY() == 0;
    }

    /** The height of the page's content in pixels. */
    public int getActualHeightOfPage() {
        return (int) (getContentHeight() * getResources().getDisplayMetrics().density);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        onProgressChangeListener = listener;
    }

    public void OnProgressChanged(WebView webView, int progress) {
        OnProgressChangeListener listener = onProgressChangeListener;
        if (listener != null) {
            listener.onProgressChange(webView, progress);
        }
    }
}
