package com.oh.bro.view.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.jp.commons.AppConstants;
import com.jp.commons.async.Async;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.backup.SimpleBackupRestoreManager;
import com.oh.bro.utils.MyBitmapUtils;
import com.oh.bro.utils.MyUidUtils;

import java.io.File;

/**
 * Model class for a web view tab
 */
public class MyTabModel {

    private long lastModified;
    private String uniqueId;
    private final Context mCtx;
    private final String requestedUrl;
    private final boolean isPrivate;
    private boolean isInForegroundWhenLastDeleted;
    private int positionWhenLastDeleted = 0;
    /**
     * Created lazily by createWebView(). While it is null, getters fall back to the restored
     * fields.
     */
    private MyTab myTab;
    private String restoredUrl;
    private String restoredTitle;
    private byte[] restoredWebViewState;
    /**
     * The default is -1 until a restored color is set.
     */
    private int restoredThemeColor = -1;
    private boolean wasInDesktopMode;
    private Bitmap snapshot;

    public MyTabModel(
            Context ctx,
            String requestedUrl,
            boolean isPrivate) {
        this.mCtx = ctx;
        this.requestedUrl = requestedUrl;
        this.isPrivate = isPrivate;
    }

    /**
     * Create a web view
     * @return the web view
     */
    public MyTab createWebView() {
        // Repeated calls return the same web view instead of creating another one.
        if (myTab != null) {
            return myTab;
        }
        if (restoredWebViewState != null) {
            try {
                // No URL is passed, because the page and its history come from the saved state
                // bundle.
                myTab = new MyTab(this, "", isPrivate);
                Bundle bundle = new Bundle();
                bundle.putByteArray(AppConstants.WEBVIEW_CHROMIUM_STATE, restoredWebViewState);
                myTab.restoreState(bundle);
                // Cleared only after a successful restore. From then on, getWebViewStateBytes()
                // and shouldSaveTab() read the live web view. If restoreState throws, the saved
                // bytes are kept for the next backup.
                restoredWebViewState = null;
            } catch (Exception e) {
                // Nothing
            }
        }
        else {
            myTab = new MyTab(this, requestedUrl, isPrivate);
        }
        // Applied after either creation path, so restored and new tabs both keep desktop mode.
        if (wasInDesktopMode) {
            myTab.getSettings().setUserAgentString(MyPrefMgr.getDesktopUa());
        }
        return myTab;
    }

    /**
     * Destroy the web view
     */
    public void destroy() {
        if (myTab != null)
            myTab.destroy();
    }

    /**
     *
     * @return the context
     */
    public Context getContext() {
        return mCtx;
    }

    /**
     *
     * @return the favicon
     */
    public Bitmap getFavicon() {
        return myTab != null ? myTab.getFavicon() : null;
    }

    /**
     *
     * @return the last modified date
     */
    public long getLastModified() {
        return lastModified;
    }

    /**
     *
     * @return the web view
     */
    public MyTab getMyTab() {
        return myTab;
    }

    /**
     *
     * @return the position the tab was located when deleted
     */
    public int getPositionWhenLastDeleted() {
        return positionWhenLastDeleted;
    }

    /**
     * Get the page loading progress
     * @return current progress
     */
    public int getProgress() {
        if (myTab != null)
            return myTab.getProgress();
        // A tab without a web view reports 100, so it shows as fully loaded.
        return 100;
    }

    /**
     *
     * @return the restored theme color
     */
    public int getRestoredThemeColor() {
        return restoredThemeColor;
    }

    /**
     *
     * @return the restored title
     */
    public String getRestoredTitle() {
        return restoredTitle;
    }

    /**
     *
     * @return the restored url
     */
    public String getRestoredUrl() {
        return restoredUrl;
    }

    /**
     *
     * @return the last snapshot
     */
    public Bitmap getSnapshot() {
        return snapshot;
    }

    /**
     *
     * @return a Tab object for backup purpose
     */
    public SimpleBackupRestoreManager.Tab getTabForBackup() {
        // The tab counts as current only if its web view exists and is the visible one.
        return getTabForBackup(myTab != null && myTab.isCurrentVisibleTab());
    }

    /**
     *
     * @param isCurrentTab true if this model is for the current visible tab
     * @return a Tab object for backup purpose
     */
    public SimpleBackupRestoreManager.Tab getTabForBackup(boolean isCurrentTab) {
        // Returns null for tabs that should not be saved, so callers must handle null.
        if (! shouldSaveTab())
            return null;
        final byte[] webViewStateBytes = getWebViewStateBytes();
        String encodedString = null;
        // NO_WRAP keeps the encoded state on a single line. When there is no state, the field is
        // null.
        if (webViewStateBytes != null)
            encodedString = Base64.encodeToString(webViewStateBytes, Base64.NO_WRAP);
        return new SimpleBackupRestoreManager.Tab(
                getUrl(),
                getTitle(),
                getThemeColor(),
                lastModified,
                getUniqueId(),
                isCurrentTab,
                wasInDesktopMode,
                encodedString);
    }

    protected MyTabModel getTabModel() {
        return this;
    }

    /**
     *
     * @return the theme color
     */
    public int getThemeColor() {
        return myTab != null ? myTab.getThemeColor() : restoredThemeColor;
    }

    /**
     *
     * @return the title
     */
    public String getTitle() {
        return myTab != null ? myTab.getTitle() : restoredTitle;
    }

    /**
     * If no unique id, create one
     * @return unique id
     */
    public String getUniqueId() {
        // Generated on first use and then kept. The id also names the snapshot file, so call
        // setUniqueId() before the first read to keep a restored id.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = MyUidUtils.getNewUid();
        }
        return uniqueId;
    }

    /**
     *
     * @return the url
     */
    public String getUrl() {
        return myTab != null ? myTab.getUrl() : restoredUrl;
    }

    /**
     *
     * @return the webView state as a byte array, null if there is neither a restored state
     * nor a web view
     */
    public byte[] getWebViewStateBytes() {
        // Pending restored state takes priority, so a tab whose web view was never created is
        // backed up with the bytes it was restored from.
        if (restoredWebViewState != null) {
            return restoredWebViewState;
        }
        if (myTab != null) {
            Bundle bundle = new Bundle();
            myTab.saveState(bundle);
            return bundle.getByteArray(AppConstants.WEBVIEW_CHROMIUM_STATE);
        }
        return null;
    }

    /**
     *
     * @return true if was created by a third party intent
     */
    public boolean isCreatedByThirdPartyIntent() {
        return myTab != null && myTab.isCreatedByThirdPartyIntent();
    }

    /**
     *
     * @return true if the tab was in foreground when last deleted
     */
    public boolean isInForegroundWhenLastDeleted() {
        return isInForegroundWhenLastDeleted;
    }

    /**
     *
     * @return true if private tab
     */
    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * Call onPause()
     */
    public void onPause() {
        if (myTab != null)
            myTab.onPause();
    }

    /**
     * Call onResume()
     */
    public void onResume() {
        if (myTab != null)
            myTab.onResume();
    }

    /**
     * Reload the page
     */
    public void reload() {
        if (myTab != null)
            myTab.reload();
    }

    public void restoreSnapshot(Bitmap bitmap) {
        this.snapshot = bitmap;
    }

    public void setAndSaveSnapshot(final Bitmap bitmap) {
        snapshot = bitmap;
        // Snapshots of private tabs stay in memory only and are never written to disk.
        if (isPrivate) {
            return;
        }
        Async.run(Async.io, () -> {
            final File snapFolder = new File(MyPrefMgr.getTabScreenShotsFolderPath());
            // mkdir() returns false when the folder already exists. The write is skipped only if
            // the folder is still missing afterwards. Only the last path level is created.
            if (!snapFolder.mkdir() && !snapFolder.exists())
                return;
            final Uri snapFile = Uri.fromFile(new File(snapFolder, getUniqueId()));
            // Reads the snapshot field when the task runs, not the argument. A snapshot set in the
            // meantime is the one that gets written.
            MyBitmapUtils.saveBitmapToFile(mCtx, snapshot, snapFile, Async.io);
        });

    }

    public void setInForegroundWhenLastDeleted(boolean isInForeground) {
        isInForegroundWhenLastDeleted = isInForeground;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setPositionWhenLastDeleted(int position) {
        positionWhenLastDeleted = position;
    }

    public void setRestoredThemeColor(int restoredThemeColor) {
        this.restoredThemeColor = restoredThemeColor;
    }

    public void setRestoredTitle(String restoredTitle) {
        this.restoredTitle = restoredTitle;
    }

    public void setRestoredUrl(String restoredUrl) {
        this.restoredUrl = restoredUrl;
    }

    /**
     *
     * @param state the WebView state to restore as a byte array
     */
    public void setRestoredWebViewState(byte[] state) {
        restoredWebViewState = state;
    }

    /**
     * Set the text zoom
     * @param textSize text size
     */
    public void setTextZoom(int textSize) {
        if (myTab != null) {
            myTab.getSettings().setTextZoom(textSize);
        }
    }

    /**
     * Set restored unique Id
     * @param id id to set
     */
    public void setUniqueId(String id) {
        uniqueId = id;
    }

    public void setWasInDesktopMode(boolean wasInDesktopMode) {
        this.wasInDesktopMode = wasInDesktopMode;
    }

    /**
     *
     * @return true if this tab should be saved
     */
    public boolean shouldSaveTab() {
        // A tab with pending restored state is always saved, even though no web view exists yet.
        if (restoredWebViewState != null) {
            return true;
        }
        if (myTab == null || TextUtils.isEmpty(myTab.getUrl()))
            return false;
        // A tab on the bundled home page with no back or forward history is dropped unless it is
        // the visible tab. Any other non-empty URL is saved.
        return myTab.canGoBack()
                || myTab.canGoForward()
                || !myTab.getUrl().equalsIgnoreCase("file:///android_asset/home.html")
                || myTab.isCurrentVisibleTab();
    }

    /**
     * Stop the page loading
     */
    public void stopLoading() {
        if (myTab != null)
            myTab.stopLoading();
    }
}
