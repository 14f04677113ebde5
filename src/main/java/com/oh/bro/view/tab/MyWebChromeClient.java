/*
 * Connects a browser tab's WebView to the app: it opens or discards popup windows, shows
 * full-screen web video, runs the file chooser, suppresses script dialogs from background tabs,
 * publishes load progress and picks up favicons and theme colors. onShowCustomView and
 * onHideCustomView share mCustomView, mCustomViewCallback and mFullScreenContainer, which are set
 * together on show and cleared together on hide. onShowFileChooser stores mFileUploadCallback,
 * which is later completed and cleared by onActivityResult.
 */
package com.oh.bro.view.tab;

import androidx.appcompat.app.AppCompatActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.jp.adblock.obfuscated.SnackBarFactory;
import com.jp.commons.MyScreen;
import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.utils.ScreenUtils;
import com.jp.commons.utils.systemUtils.OrientationManager;
import com.jp.commons.view.Progress;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.favicon.FaviconUtils;
import com.oh.bro.globals.constants.MyJS;
import com.oh.bro.globals.tab.MyTabMgr;
import com.oh.bro.view.dialog.custom_alert.MyAlert;
import com.oh.bro.view.dialog.mySnackBar.MySnackBar;

import java.lang.ref.WeakReference;

class MyWebChromeClient extends WebChromeClient {
    private static final String TAG = "WCC";
    /**
     * -1 is MATCH_PARENT for both dimensions; the one shared instance is used for both the
     * full-screen container and the video view inside it.
     */
    private static final FrameLayout.LayoutParams COVER_SCREEN_GRAVITY_CENTER = new FrameLayout.LayoutParams(-1, -1);
    private static final FrameLayout.LayoutParams BUTTON_LAYOUT_PARAMS = new FrameLayout.LayoutParams(-2, -2);
    private final Context mCtx;
    @NonNull
    private final MyTab myTab;
    private final MainActivity mainActivity;
    private final MyTabMgr myTabMgr;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending file chooser request; it is completed at most once and then nulled, so a later
     * chooser never resends to it.
     */
    private ValueCallback<Uri[]> mFileUploadCallback;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private View mCustomView;
    private FrameLayout mFullScreenContainer;
    private WeakReference<AppCompatActivity> mActivity;
    /**
     * Starts empty, so the first non-empty page URL always passes the check in onReceivedIcon;
     * repeated icon callbacks for the same URL are then skipped.
     */
    private String lastUsedUrlForCacheIcon = "";

    /**
     * myTab is the tab whose visibility is toggled around full-screen video; the other callbacks
     * act on the WebView they are passed.
     */
    MyWebChromeClient(Context context, @NonNull MyTab webView) {
        mCtx = context;
        myTab = webView;

        // The context must be a MainActivity that is also an AppCompatActivity, or
        // construction fails with a ClassCastException.
        mainActivity = (MainActivity) mCtx;
        myTabMgr = mainActivity.myTabMgr;
        mActivity = new WeakReference<>((AppCompatActivity) mCtx);
    }

    @NonNull
    @Override
    public Bitmap getDefaultVideoPoster() {
        // returns a blank bitmap instead of the default video placeholder
        return Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
    }

    /**
     * Cancels the dialog and returns true when the tab is not the visible one. Callers chain this
     * with || so that the default dialog handling runs only for the visible tab.
     */
    private static boolean isBackgroundTabWorkAround(MyTab myTab, JsResult jsResult) {
        if (!myTab.isCurrentVisibleTab()) {
            jsResult.cancel();
            return true;
        } else
            return false;
    }

    /**
     * True only between an accepted onShowCustomView and the following onHideCustomView.
     */
    boolean isInCustomView() {
        return mFullScreenContainer != null;
    }

    @Override
    public void onCloseWindow(@NonNull WebView tab) {
        super.onCloseWindow(tab);
        // A page closing its own window removes its tab permanently.
        myTabMgr.permRemoveTab((MyTab) tab);
    }

    /**
     * Always returns true, telling WebView that resultMsg will be answered. With popup blocking
     * on, the choice waits for the snackbar: "allow" opens a real tab, and the other action still
     * answers resultMsg but discards the window.
     */
    @Override
    public synchronized boolean onCreateWindow(@NonNull WebView webView, boolean isDialog, boolean userGesture, @NonNull final Message resultMsg) {
        if (MyPrefMgr.isBlockPopups()) {
            MySnackBar.show(mainActivity.snackBarContainer, mCtx.getString(R.string.popup_blocked), R.drawable.ic_arrow_forward_black_24dp,
                    mainActivity.getString(R.string.allow), () -> proceedPopup(resultMsg), () -> silentHandlePopup(resultMsg));
        } else {
            proceedPopup(resultMsg);
        }
        return true;
    }

    /**
     * A single pick arrives as the data string and gives a one-element array. A multi-pick arrives
     * as ClipData; for example, three items give an array of length 3. If both are present, only
     * the data string is used. Any exception leaves the array null. A result other than RESULT_OK
     * delivers null.
     */
    private void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && mFileUploadCallback != null) {
                Uri[] pathsArray = null;
                try {
                    if (data.getDataString() != null)
                        pathsArray = new Uri[]{Uri.parse(data.getDataString())};
                    else if (data.getClipData() != null) {
                        int count = data.getClipData().getItemCount();
                        pathsArray = new Uri[count];
                        int currentItem = 0;

                        while (currentItem < count) {
                            pathsArray[currentItem] = data.getClipData().getItemAt(currentItem).getUri();
                            currentItem = currentItem + 1;
                        }
                    }
                } catch (Exception ignored) {
                }
                mFileUploadCallback.onReceiveValue(pathsArray);
                mFileUploadCallback = null;
            }
        } else if (mFileUploadCallback != null) {
            mFileUploadCallback.onReceiveValue(null);
            mFileUploadCallback = null;
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // Always denies location access; retain=true keeps that answer for the origin, so the
        // prompt does not repeat.
        callback.invoke(origin, false, true);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Nothing is shown, but the WebView is still notified so that it leaves full-screen; the
        // helper tolerates a null callback.
        if ((mCustomView == null) || (mCustomViewCallback == null)) {
            tryCallOnCustomViewHidden(mCustomViewCallback);
            return;
        }
        mainActivity.setFullScreenRequestedByWebPage(false);
        MyScreen.keepOnTheScreen((AppCompatActivity) mCtx, false);
        myTab.setVisibility(View.VISIBLE);
        // Detach from outerFrame and empty the container before dropping the reference, so the
        // video view can be attached again later.
        if (mFullScreenContainer != null) {
            ViewGroup parent = (ViewGroup) mFullScreenContainer.getParent();
            if (parent != null)
                parent.removeView(mFullScreenContainer);
            mFullScreenContainer.removeAllViews();
        }
        mFullScreenContainer = null;
        mCustomView = null;
        // WebView is told the view is hidden only after it has been removed from the layout.
        tryCallOnCustomViewHidden(mCustomViewCallback);
        // Exits full-screen only if the user has not chosen full-screen for the whole app.
        if (!MyPrefMgr.isInFullScreenMode())
            MyScreen.setFullScreen(mCtx, false);
        // Undoes the landscape lock applied in onShowCustomView when auto-rotate is off.
        if (!MyPrefMgr.isAutoRotate())
            OrientationManager.followSystemOrientation(mainActivity);
    }

    @Override
    public boolean onJsAlert(@NonNull WebView webView, String url, String message, JsResult jsResult) {
        return isBackgroundTabWorkAround((MyTab) webView, jsResult) || super.onJsAlert(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsConfirm(@NonNull WebView webView, String url, String message, JsResult jsResult) {
        return isBackgroundTabWorkAround((MyTab) webView, jsResult) || super.onJsConfirm(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsPrompt(@NonNull WebView webView, String url, String message, String defaultValue, JsPromptResult jsResult) {
        return isBackgroundTabWorkAround((MyTab) webView, jsResult) || super.onJsPrompt(webView, url, message, defaultValue, jsResult);
    }

    @SuppressLint("RequiresFeature")
    @Override
    public void onProgressChanged(@NonNull WebView webView, int i) {
        super.onProgressChanged(webView, i);
        // The force-zoom script is injected on every progress step, because pages can reset zoom
        // settings while loading.
        if (MyPrefMgr.isForceZoom()) {
            webView.evaluateJavascript(MyJS.FORCE_ZOOM, null);
        }

        ((MyTab) webView).OnProgressChanged(webView, i);
        // Only the visible tab feeds the shared progress state, which carries URL, title, back and
        // forward availability and connection security.
        if (((MyTab) webView).isCurrentVisibleTab())
            Progress.INSTANCE.getCurrentWebViewProgress().postValue(new Progress.ProgressInfo(i, webView.getUrl(), webView.getTitle(),
                    webView.canGoBack(), webView.canGoForward(), ((MyTab) webView).isSecureConnection()));
    }

    @Override
    public void onReceivedIcon(@NonNull WebView webView, final Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
        String url = webView.getUrl();
        // Both checks keep this to one pass per page; the field is updated before the asynchronous
        // color result arrives, so a second icon for the same URL is skipped even while the first
        // is still pending.
        if (!TextUtils.isEmpty(url) && !url.equals(lastUsedUrlForCacheIcon)) {
            MyTab myTab = (MyTab) webView;
            // The script's result and the icon go to MyScreen.fetchColor; a null color falls back
            // to white.
            myTab.evaluateJavascript(MyJS.GET_THEME_COLOR, s ->
                    MyScreen.fetchColor(s, bitmap, color -> {
                        try {
                            myTab.setThemeColor(color != null ? color : Color.WHITE);
                            myTabMgr.notifyTabUpdated(myTab);
                            // The app theme is refreshed only for the visible tab, outside
                            // overview mode, with no dialog showing, and when the theme mode is 1.
                            if (!myTab.isInOverViewMode() && MyAlert.getShowingDialogsCount() == 0) {
                                if (myTab.isCurrentVisibleTab() && MyPrefMgr.getThemeMode() == 1)
                                    mainActivity.refreshTheme();
                            }
                        } catch (Exception ignored) {
                        }
                    }, null));

            lastUsedUrlForCacheIcon = url;
            // The favicon is cached against the page URL.
            FaviconUtils.cacheFavicon((Application) mCtx.getApplicationContext(), url, bitmap);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    @SuppressLint({"ClickableViewAccessibility", "SourceLockedOrientationActivity"})
    @Override
    public synchronized void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // A null view or a second request while one is already shown is rejected at once, so the
        // WebView does not stay waiting in full-screen.
        if ((view == null) || (mCustomView != null)) {
            tryCallOnCustomViewHidden(callback);
            return;
        }

        mainActivity.setFullScreenRequestedByWebPage(true);
        // A black window background and a black container prevent the page from showing around
        // letterboxed video.
        mainActivity.getWindow().getDecorView().setBackgroundColor(Color.BLACK);

        mCustomView = view;
        mCustomViewCallback = callback;

        mFullScreenContainer = new FrameLayout(mCtx);
        mFullScreenContainer.setBackgroundColor(Color.BLACK);
        // The elevation makes the container draw above its siblings in outerFrame.
        mFullScreenContainer.setElevation(ScreenUtils.toPx(20f));
        mainActivity.outerFrame.addView(mFullScreenContainer, COVER_SCREEN_GRAVITY_CENTER);
        mFullScreenContainer.addView(mCustomView, COVER_SCREEN_GRAVITY_CENTER);

        MyScreen.keepOnTheScreen((AppCompatActivity) mCtx, true);
        MyScreen.setFullScreen(mCtx, true);
        // INVISIBLE rather than GONE keeps the tab's layout while the video covers it.
        myTab.setVisibility(View.INVISIBLE);
        // Landscape is forced only when the user has not enabled auto-rotate; onHideCustomView
        // reverses this.
        if (!MyPrefMgr.isAutoRotate())
            OrientationManager.enableLandscapeOnlyRotation(mainActivity);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // An earlier unanswered request is completed with null first, so it is not left pending
        // when replaced.
        if (mFileUploadCallback != null) {
            mFileUploadCallback.onReceiveValue(null);
        }
        mFileUploadCallback = filePathCallback;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setTypeAndNormalize("*/*");
        // Multiple selection is requested only when the page asked for it.
        if (fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        // If no app can handle the intent, a snackbar is shown and the callback is dropped; true
        // is still returned.
        if ((mActivity == null) || (i.resolveActivity(mainActivity.getPackageManager()) == null)) {
            SnackBarFactory.make(mainActivity, R.string.no_activity_found).show();
            mFileUploadCallback = null;
        } else {
            mainActivity.startActivityForResult(Intent.createChooser(i, mCtx.getString(R.string.chooseFiles)),
                    (requestCode, data) -> MyWebChromeClient.this.onActivityResult(requestCode, data));
        }
        return true;
    }

    /**
     * Exceptions are logged instead of thrown, so the show and hide steps around this call still
     * finish.
     */
    private static void tryCallOnCustomViewHidden(WebChromeClient.CustomViewCallback callback) {
        try {
            if (callback != null) callback.onCustomViewHidden();
        } catch (Exception e) {
            Log.e(TAG, "Error hiding custom view", e);
        }
    }

    private void proceedPopup(@NonNull Message resultMsg) {
        // The popup tab inherits the current private mode.
        MyTabModel newTabModel = new MyTabModel(mCtx, null, myTabMgr.isInPrivateMode());
        MyTab newWebView = newTabModel.createWebView();
        myTabMgr.addNewTab(newTabModel, true);
        // Handing the new WebView over through the transport and sending the message is what makes
        // WebView load the popup into it.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
    }

    /**
     * The popup still needs a live WebView, so a 1×1 view is attached to outerFrame, handed over,
     * and then removed and destroyed on the next posted frame, which discards the popup.
     */
    private void silentHandlePopup(@NonNull Message resultMsg) {
        MyTab newWebView = new MyTabModel(mCtx, null, myTabMgr.isInPrivateMode()).createWebView();
        mainActivity.outerFrame.addView(newWebView, 1, 1);
        WebView.WebViewTransport transport2 = (WebView.WebViewTransport) resultMsg.obj;
        transport2.setWebView(newWebView);
        resultMsg.sendToTarget();
        mainActivity.outerFrame.post(() -> {
            mainActivity.outerFrame.removeView(newWebView);
            newWebView.destroy();
        });
    }
}
