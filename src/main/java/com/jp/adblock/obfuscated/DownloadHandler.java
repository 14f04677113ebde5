/*
 * Handles download requests from one tab's WebView and picks a path for each request.
 * onDownloadStart is the entry point. A content URI that names a web page is reloaded through the
 * app's localPages authority. A blob URL with a file name already recorded in BlobDownloadBridge
 * goes straight to startDownload. Any other URL is passed to a page script, and ScriptCallback
 * takes its result. On API 33 and later, startDownload first makes sure notifications are allowed,
 * then calls performDownload. performDownload tries the external download manager saved in
 * preferences, then a dialog for blob URLs, and otherwise a header-based download through
 * DownloadFileNames.
 */
package com.jp.adblock.obfuscated;

import androidx.documentfile.provider.DocumentFile;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import kotlin.Result;
import np.NPFog;

public final class DownloadHandler implements DownloadListener {
    public final TabWebView webView;
    /**
     * Several methods cast this context to MainActivity, so the tab's WebView must be hosted in a
     * MainActivity.
     */
    public final Context context;

    public DownloadHandler(TabWebView webView) {
        this.webView = webView;
        this.context = webView.getContext();
    }

    /**
     * When closeEmptyTab is true, performDownload also removes the tab if the tab has no history
     * entries.
     */
    public final void startDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength, String fileName, boolean closeEmptyTab) {
        // Throws NullPointerException at once when url is null, before any permission request.
        url.getClass();
        // Below API 33 there is no runtime notification permission, so the download starts at
        // once.
        if (Build.VERSION.SDK_INT < 33) {
            performDownload(url, userAgent, contentDisposition, mimeType, contentLength, fileName, closeEmptyTab);
            return;
        }
        Context context = this.context;
        Object systemService = context.getSystemService("notification");
        systemService.getClass();
        // If notifications are blocked, MainActivity asks for POST_NOTIFICATIONS. The two
        // PermissionCallback objects differ only in their final byte, 0 or 1, and each carries the
        // full set of download arguments so the request can continue after the user answers.
        if (((NotificationManager) systemService).areNotificationsEnabled()) {
            performDownload(url, userAgent, contentDisposition, mimeType, contentLength, fileName, closeEmptyTab);
        } else {
            ((MainActivity) context).requestPermission("android.permission.POST_NOTIFICATIONS", new PermissionCallback(this, url, userAgent, contentDisposition, mimeType, contentLength, fileName, closeEmptyTab, (byte) 0), new PermissionCallback(this, url, userAgent, contentDisposition, mimeType, contentLength, fileName, closeEmptyTab, (byte) 1));
        }
    }

    /**
     * Uses the first path that applies: hand the URL to the saved external download manager, show
     * a save dialog for blob URLs, or start a direct download with the request headers built here.
     */
    public final void performDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength, String fileName, boolean closeEmptyTab) {
        boolean launched = false;
        DownloadManagerInfo downloadManagerInfo = MyPrefMgr.getDownloadManagerInfo();
        Context context = this.context;
        if (downloadManagerInfo != null) {
            try {
                String packageName = downloadManagerInfo.getPackageName();
                // The app's own package is skipped, so the download is never sent back to this app
                // as an external manager.
                if (!ObjectUtils.equalsSafe(packageName, "com.oh.bro")) {
                    if (Coroutines.isPackageEnabled(context, packageName)) {
                        Intent intent = new Intent("android.intent.action.VIEW").setDataAndNormalize(Uri.parse(url)).setClassName(packageName, downloadManagerInfo.getClassName());
                        intent.getClass();
                        launched = UrlUtils.startActivitySafely(context, intent);
                    } else {
                        // A saved manager whose package is disabled is cleared from preferences,
                        // so later downloads stop trying it and use the built-in paths.
                        MyPrefMgr.setDownloadManagerInfo(null);
                        launched = false;
                    }
                }
            } catch (Exception e) {
                // Any failure while resolving or launching the external app counts as not
                // launched, so the code falls through to the built-in paths.
                launched = false;
            }
        }
        if (launched) {
            if (closeEmptyTab) {
                restoreTabIfEmpty();
            }
        } else if (kotlin.text.StringsKt.startsWith(url, "blob", false)) {
            // The file name is guessed from the given name and MIME type alone. An empty or null
            // MIME type becomes application/octet-stream before it is resolved against that name.
            String guessedName = DownloadFileNames.guessFileName(null, fileName, null, mimeType);
            Pattern pattern = MimeUtils.TYPE_PATTERN;
            if (mimeType == null || mimeType.length() == 0) {
                mimeType = "application/octet-stream";
            }
            mimeType = MimeUtils.resolveMimeType(guessedName, mimeType);
            if (closeEmptyTab) {
                restoreTabIfEmpty();
            }
            // These boxes let DownloadListenerTask be created before the header popup and
            // ShareHelper exist. The boxes are filled later, on the lines that set headerBox.value
            // and shareHelperBox.value.
            FocusBox headerBox = new FocusBox();
            FocusBox shareHelperBox = new FocusBox();
            DialogLayout dialog = AppUtils2.createDialog(context, guessedName, R.drawable.ic_file_download_black_24dp, context.getString(NPFog.d(2139270080)), R.drawable.ic_use_external_app, context.getString(NPFog.d(2139270801)), new DownloadListenerTask(headerBox, this, mimeType, shareHelperBox, url));
            dialog.animateHide = false;
            DownloadHeader downloadHeader = (DownloadHeader) UiHelpers.showEditPopup(dialog, guessedName, null, true, null);
            headerBox.value = downloadHeader;
            MainActivity mainActivity = (MainActivity) context;
            ShareHelper shareHelper = new ShareHelper(mainActivity, this.webView.incognito, new CallbackDispatcher(downloadHeader, (byte) 1));
            shareHelper.share();
            Context applicationContext = mainActivity.getApplicationContext();
            AppDispatchers.launchWithContext(AppDispatchers.singleThread, new DispatchRunnable(shareHelper, applicationContext, (byte) 10));
            shareHelperBox.value = shareHelper;
            Object header = headerBox.value;
            // Raises the library's null error if showEditPopup returned no header; only a non-null
            // header gets its URL set and the dialog shown.
            if (header == null) {
                ObjectUtils.throwIfNull("header");
                throw null;
            }
            ((DownloadHeader) header).setUrl(url);
            dialog.setElevation(DimensionUtils.dpToPx(32.0f));
            dialog.show(false);
        } else {
            // Headers go to the download in insertion order. User-Agent is added only when it is
            // non-empty, and Referer only when resolveReferer returns a value.
            LinkedHashMap headers = new LinkedHashMap();
            if (userAgent != null && userAgent.length() != 0) {
                headers.put("User-Agent", userAgent);
            }
            // A tab with its own cookie manager, for example an incognito tab, is marked
            // "private"; a tab that shares the global CookieManager is marked "default".
            headers.put("X-Scroll-Cookie-Store", this.webView.getCookieManagerForThisTab() != CookieManager.getInstance() ? "private" : "default");
            String referer = AppUtils.resolveReferer(this.webView.getUrl(), url);
            if (referer != null) {
                headers.put("Referer", referer);
            }
            // DownloadTask gets the same url, user agent, headers and closeEmptyTab flag, so
            // whatever it runs next can reuse them.
            DownloadFileNames.startDataUrlDownload(context, url, contentDisposition, mimeType, contentLength, fileName, headers, new DownloadTask(this, url, userAgent, headers, closeEmptyTab));
        }
    }

    /**
     * Removes this tab only when its back/forward list is empty, for example a tab opened just for
     * the download. Nothing happens if the activity has no TabManager.
     */
    public final void restoreTabIfEmpty() {
        TabWebView captureWebView = this.webView;
        if (captureWebView.copyBackForwardList().getSize() == 0) {
            TabManager tabManager = ((MainActivity) this.context).tabsManager;
            if (tabManager != null) {
                tabManager.removeTab(captureWebView.getMyTabModel(), false, false);
            }
        }
    }

    /**
     * DownloadListener entry point, which the WebView calls with the server-supplied download
     * details. A null url throws at once.
     */
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        url.getClass();
        LocalPagesUtils localPagesUtils = LocalPagesUtils.INSTANCE;
        Uri uri = Uri.parse(url);
        TabWebView captureWebView = this.webView;
        String blobFileName = null;
        if ("content".equals(uri.getScheme())) {
            String authority = uri.getAuthority();
            // URIs that already use a ".localPages" authority are skipped, so a URI that this
            // method builds is not rewritten again.
            if (authority == null || !kotlin.text.StringsKt.endsWith(authority, ".localPages", false)) {
                Context context = captureWebView.getContext();
                Object nameResult;
                try {
                    // Reading the name can throw for an unreadable URI. The failure is wrapped in
                    // Result.Failure and then treated as a null name, so the download goes on
                    // below.
                    nameResult = DocumentFile.fromSingleUri(context, uri).getName();
                } catch (Throwable th) {
                    nameResult = new Result.Failure(th);
                }
                String name = (String) (nameResult instanceof Result.Failure ? null : nameResult);
                if (name != null) {
                    FileType.tag.getClass();
                    if (ScreenState.guessFileCategory(name, null) == FileType.WEB_PAGE) {
                        // Web pages opened from a content URI are shown through the local pages provider
                        Uri.Builder builder = new Uri.Builder().scheme("content").authority(context.getPackageName() + ".localPages").appendPath(LocalPagesUtils.encodePath(context, url));
                        byte[] bytes = url.getBytes(kotlin.text.Charsets.UTF_8);
                        bytes.getClass();
                        // Flags 11 combine Base64 URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1), so
                        // the encoded URL fits in a single path segment.
                        captureWebView.loadUrl(builder.appendPath(Base64.encodeToString(bytes, 11)).appendPath(name).build().toString());
                        return;
                    }
                }
            }
        }
        if (kotlin.text.StringsKt.startsWith(url, "blob", false)) {
            // File names for blob URLs are kept per WebView and then per URL. A tab with no entry
            // leaves blobFileName null.
            ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) BlobDownloadBridge.downloads.get(captureWebView);
            if (concurrentHashMap != null) {
                blobFileName = (String) concurrentHashMap.get(url);
            }
        }
        // A known blob name skips the script step, and the tab is closed if it turns out to be
        // empty.
        if (!TextUtils.isEmpty(blobFileName)) {
            startDownload(url, userAgent, contentDisposition, mimeType, contentLength, blobFileName, true);
            return;
        }
        MainMenuManager mainMenu = ((MainActivity) this.context).mainMenu;
        // Without the main menu (the activity is not set up) the download is dropped.
        if (mainMenu == null) {
            return;
        }
        // Escape the URL so it can be placed inside a single-quoted JavaScript string
        String escapedUrl = url.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        // helperSource must end with an open single-quoted string argument. The escaped URL fills
        // it, and "');" closes the string and the call.
        String script = MainMenuManager.helperSource.concat(escapedUrl).concat("');");
        captureWebView.evaluateJavascript(script, new ScriptCallback(this, url, userAgent, contentDisposition, mimeType, contentLength));
    }
}
