/*
 * A tab model that may or may not own a TabWebView. getOrCreateWebView makes the view on first
 * need, restoring restoredState or savedState into it or else loading url. discard copies the
 * view's address, title, color, icon, desktop choice and, when needed, its state back into fields,
 * then destroys the view. The getters prefer the live view and fall back to those fields, so
 * callers read a tab the same way whether it is loaded or not. toClosedSnapshot and snapshot turn
 * the tab into records, and snapshot moves a normal tab's state into its own file.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.jp.commons.preference.MyPrefMgr;

import java.util.UUID;

/**
 * One browser tab. It keeps the tab's address, title, folder, split and preview state, and
 * creates its TabWebView only when the tab is first shown. Until then, and after the web view
 * is discarded to save memory, the getters answer from the saved fields and the saved web view
 * state is applied when the web view is created again.
 */
public final class TabModel {

    public final Context context;
    public final boolean isPrivate;
    /** Previews of private tabs are kept in memory only, never written to disk. */
    public final boolean storeInMemory;
    /** The tab's unique id; it also names the tab's saved state and preview. */
    public String id;
    /**
     * The address to load, and the one reported while there is no web view; discard refreshes it
     * from the view.
     */
    public String url;
    public String title;
    /**
     * Null until the tab is first shown, and null again after discard or destroy.
     */
    public TabWebView webView;
    /**
     * The favicon reported while there is no web view; discard refreshes it.
     */
    public Bitmap icon;
    public int progress = 100;
    /** The id of the folder (tab group) the tab is in, null for none. */
    public String folderId;
    /** The uid of the tab this one shares a split view with, null when not split. */
    public String parentId;
    public TabModel parentTab;
    /** The color the user gave the tab, -1 for none. */
    public int tabColor = -1;
    /** The page's theme color, kept while the tab has no web view. */
    public int themeColor;
    /** When the tab was last opened or loaded a page, for finding stale duplicates. */
    public long lastAccessed = System.currentTimeMillis();
    /** When the tab was last shown (elapsed realtime). */
    public long lastShownTime;
    public long lastCrashTime;
    public int closedIndex = -1;
    public boolean wasFocused;
    /** Desktop mode to apply when the web view is created; a new tab follows the app-wide choice. */
    public boolean pendingDesktopMode = MyPrefMgr.isAlwaysRequestDesktopSite();
    /** The desktop choice the user made for this tab from the menu. */
    public boolean desktopSite;
    /** True while a TabCoverView stands over the tab's web view. */
    public boolean cover;

    /** Which pane the tab takes in its split; the tab with the flag set goes first. */
    public boolean secondary;
    public boolean splitFirst;
    public float splitRatio = 0.5f;

    /** Web view state given by a restore, applied when the web view is created. */
    public byte[] restoredState;
    /** Web view state kept when the web view was discarded. */
    public byte[] savedState;
    /** The tab's back/forward history, held in memory or saved on disk under historyKey(). */
    public byte[] historyBytes;
    /**
     * Only when this is set does the snapshot record name historyKey().
     */
    public boolean hasSavedHistory;
    public PendingLoad pendingLoad;
    /** State bytes waiting to be handed to the web view, matched against key. */
    public byte[] pendingPayload;
    /**
     * Starts equal to id, and assignUid always resets the two together.
     */
    public String key;
    public boolean restored;
    public Object pendingRestore;
    public boolean restorable;
    public String restoreUrl;
    /** A per-site settings object cached for this tab; cleared when site settings change. */
    public Object cachedPrefs;
    /** An object that pins the tab so it is not closed as a duplicate. */
    public Object attachment;

    /** Preview bookkeeping: how many captures were made, and whether the page changed since. */
    public int captureVersion;
    /**
     * Starts true, and discard sets it again, so a tab that was never captured, or that just lost
     * its view, counts as changed.
     */
    public boolean dirty = true;
    public byte[] previewBytes;
    public int previewState;
    public long snapshotId;

    private TabWebView opener;

    /**
     * A new tab gets a random UUID as both id and key; a restored tab replaces them through
     * assignUid.
     */
    public TabModel(Context context, String url, boolean isPrivate) {
        this.context = context;
        this.url = url;
        this.isPrivate = isPrivate;
        // storeInMemory always equals isPrivate.
        this.storeInMemory = isPrivate;
        this.id = UUID.randomUUID().toString();
        this.key = id;
    }

    /** Gives the tab the uid it had when it was saved, so its state file and preview match. */
    public final void assignUid(String uid) {
        this.id = uid;
        this.key = uid;
    }

    /**
     * This getter and the six below all return id; getKey() and key() read id, not the key field.
     */
    public final String getUid() {
        return id;
    }

    public final String getId() {
        return id;
    }

    public final String getIdentifier() {
        return id;
    }

    public final String getKey() {
        return id;
    }

    public final String key() {
        return id;
    }

    public final String historyKey() {
        return id;
    }

    public final String getTabKey() {
        return id;
    }

    public final TabWebView getWebView() {
        return webView;
    }

    public final String getUrl() {
        // The live view's address wins, even an empty one. Only a missing view or a null address
        // falls back to url.
        String current = webView != null ? webView.getUrl() : null;
        return current != null ? current : url;
    }

    public final String getCurrentUrl() {
        return getUrl();
    }

    public final String getTitle() {
        String current = webView != null ? webView.getTitle() : null;
        // Unlike getUrl, an empty title from the view also falls back to the saved title.
        return !TextUtils.isEmpty(current) ? current : title;
    }

    /** The page's host, shown under the title. */
    public final String getSubtitle() {
        String address = getUrl();
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        // An address with no host part is shown whole, and an empty or null address gives an empty
        // string.
        String host = Uri.parse(address).getHost();
        return host != null ? host : address;
    }

    public final Bitmap getIcon() {
        Bitmap favicon = webView != null ? webView.getFavicon() : null;
        return favicon != null ? favicon : icon;
    }

    /** The page address without its fragment, so two tabs on one page compare equal. */
    public final String getPageKey() {
        String address = getUrl();
        if (address == null) {
            return null;
        }
        // Everything from the first '#' is cut: "a/p#top" becomes "a/p". A null address gives
        // null.
        int hash = address.indexOf('#');
        return hash >= 0 ? address.substring(0, hash) : address;
    }

    /** Tabs on one page differ when one shows the desktop version. */
    public final String getVariant() {
        // The answer comes from the view's user agent when the tab is loaded, and from
        // pendingDesktopMode otherwise.
        return isDesktopMode() ? "desktop" : "mobile";
    }

    public final boolean isDesktopMode() {
        if (webView != null) {
            return webView.isDesktopUserAgent();
        }
        return pendingDesktopMode;
    }

    public final boolean isLoaded() {
        return webView != null;
    }

    /** A loaded tab that is not on screen and not held by a split view can give up its web view. */
    public final boolean isDiscardable() {
        TabWebView view = webView;
        // The view is kept while it is the visible tab, in a split pane, floating, or showing a
        // custom view, and when there is no view at all.
        return view != null && !view.currentVisibleTab && !view.inSplitPane && !view.floating
                && !view.isShowingCustomView();
    }

    public final void setOpener(TabWebView opener) {
        this.opener = opener;
    }

    public final void setSplit(String partner, boolean secondary, float ratio) {
        this.parentId = partner;
        this.secondary = secondary;
        // splitFirst is always set to the same value as secondary, so both flags agree after
        // setSplit.
        this.splitFirst = secondary;
        this.splitRatio = ratio;
    }

    /** Restores the web view state saved for this tab; it is applied when the web view is made. */
    public final void restoreState(byte[] state) {
        // A state set here is tried before savedState when the web view is made.
        this.restoredState = state;
    }

    /**
     * Takes over a web view made elsewhere (a popup, an overview page) as this tab's own; given
     * none, the tab makes its own web view, which loads the tab's address.
     */
    public final void attachWebView(TabWebView view) {
        if (view == null) {
            getOrCreateWebView();
            return;
        }
        TabModel previous = view.getMyTabModel();
        // The view's previous tab loses it only if that tab still points at it. So after this call
        // the view belongs to this tab alone, and a tab that already has another view keeps that
        // one.
        if (previous != null && previous != this && previous.webView == view) {
            previous.webView = null;
        }
        view.setMyTabModel(this);
        this.webView = view;
    }

    /** Loads the tab's address in an attached web view that has not loaded anything yet. */
    public final void initialize() {
        TabWebView view = webView;
        // Only an empty view with a non-empty url loads anything, so a second call after a page
        // has loaded does nothing.
        if (view != null && TextUtils.isEmpty(view.getUrl()) && !TextUtils.isEmpty(url)) {
            view.loadUrl(url);
        }
    }

    public final TabWebView createWebView() {
        return getOrCreateWebView();
    }

    public final TabWebView obtainWebView() {
        return getOrCreateWebView();
    }

    /**
     * Returns the tab's web view, creating it on first use. A saved state is restored into it;
     * without one, or if the restore fails, the tab's address is loaded.
     */
    public final TabWebView getOrCreateWebView() {
        // Once made, the same view is returned until discard or destroy clears the field.
        if (webView != null) {
            return webView;
        }
        TabWebView view = new TabWebView(context, this);
        // The field is set before restore and load, so any nested call for this tab's view during
        // them returns this view and does not make a second one.
        webView = view;
        // The pending desktop choice is applied once, before any page loads, and then cleared;
        // discard sets it again from the view.
        if (pendingDesktopMode) {
            WebSettingsHelper.applyDesktopMode(view.getSettings(), true, url);
            pendingDesktopMode = false;
        }
        // A state from a restore wins over one kept by discard. With both present, only
        // restoredState is tried and both are then dropped.
        byte[] state = restoredState != null ? restoredState : savedState;
        boolean restoredOk = false;
        if (state != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putByteArray(BundleKeys.STATE, state);
                // WebView.restoreState returns null when it cannot restore, and that counts as a
                // failure, the same as an exception.
                restoredOk = view.restoreState(bundle) != null;
            } catch (Exception e) {
                restoredOk = false;
            }
            // Both states are dropped after one attempt, even a failed one, so a bad state is
            // never retried and the url is loaded instead.
            restoredState = null;
            savedState = null;
        }
        // With no usable state and an empty url, the view stays blank.
        if (!restoredOk && !TextUtils.isEmpty(url)) {
            view.loadUrl(url);
        }
        return view;
    }

    /** The web view's state as bytes, or the saved state while there is no web view. */
    public final byte[] getStateBytes() {
        // With no view, the held state is returned as it is, so a discarded tab still saves its
        // history.
        if (webView == null) {
            return restoredState != null ? restoredState : savedState;
        }
        try {
            Bundle bundle = new Bundle();
            // The state goes through a Bundle under BundleKeys.STATE, the key getOrCreateWebView
            // restores from; any failure gives null, meaning no state.
            webView.saveState(bundle);
            return bundle.getByteArray(BundleKeys.STATE);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Destroys the web view to free memory, keeping its address, title, theme color and, when
     * keepState is true or the page has history, its state for the next time it is shown.
     * Returns false when there was no web view.
     */
    public final boolean discard(boolean keepState) {
        TabWebView view = webView;
        if (view == null) {
            return false;
        }
        // Each value is copied only when the view has one, so a blank view does not erase what the
        // fields already held.
        String currentUrl = view.getUrl();
        if (!TextUtils.isEmpty(currentUrl)) {
            url = currentUrl;
        }
        String currentTitle = view.getTitle();
        if (!TextUtils.isEmpty(currentTitle)) {
            title = currentTitle;
        }
        themeColor = view.getThemeColor();
        Bitmap favicon = view.getFavicon();
        if (favicon != null) {
            icon = favicon;
        }
        // When getDesktopBeforeSite is not null it wins over the current user agent's mode. The
        // value is applied when the view is made again.
        pendingDesktopMode = view.getDesktopBeforeSite() != null ? view.getDesktopBeforeSite() : view.isDesktopUserAgent();
        // State is kept when the caller asks for it or when there is history to return to; a
        // one-page tab without keepState just reloads its url later.
        if (keepState || view.canGoBack() || view.canGoForward()) {
            // This must run while webView still points at the view; once the field is cleared,
            // getStateBytes would only return the old stored fields.
            savedState = getStateBytes();
        }
        // The field is cleared before the view is removed and destroyed, so nothing reaches the
        // dying view through this tab.
        webView = null;
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        view.destroy();
        // The tab is marked dirty so its preview counts as changed after the view is gone.
        dirty = true;
        return true;
    }

    /** The record of this tab for the recently closed list and the saved session. */
    public final ClosedTabSnapshot toClosedSnapshot(boolean isCurrent) {
        String address = getUrl();
        if (TextUtils.isEmpty(address)) {
            // A tab with no address, live or saved, has no record, and callers get null.
            return null;
        }
        byte[] state = getStateBytes();
        ClosedTabSnapshot record = new ClosedTabSnapshot();
        record.url = address;
        record.title = getTitle();
        record.tabColor = tabColor;
        record.lastModified = lastAccessed;
        record.uid = id;
        record.isCurrent = isCurrent;
        // For a loaded tab the value from getDesktopBeforeSite wins, as in discard; otherwise
        // isDesktopMode decides.
        record.desktopMode = webView != null && webView.getDesktopBeforeSite() != null ? webView.getDesktopBeforeSite() : isDesktopMode();
        // The state bytes travel as NO_WRAP Base64 text, so the record holds them as a single
        // string with no line breaks.
        record.tabData = state != null ? Base64.encodeToString(state, Base64.NO_WRAP) : null;
        record.folderId = folderId;
        record.splitPartner = parentId;
        // Split order and ratio are recorded only for a tab with a partner. An unsplit tab records
        // null for both, not false and 0.5.
        record.splitFirst = parentId != null ? splitFirst : null;
        record.splitRatio = parentId != null ? splitRatio : null;
        // The history is named only when it was saved.
        record.historyKey = hasSavedHistory ? historyKey() : null;
        return record;
    }

    public final ClosedTabSnapshot createSnapshot(boolean isCurrent) {
        return toClosedSnapshot(isCurrent);
    }

    /**
     * The record of this tab for the saved session. A normal tab's web view state goes to its
     * own state file, so the session file stays small; a private tab's state is never written
     * to disk.
     */
    public final TabSnapshot snapshot(boolean isCurrent) {
        ClosedTabSnapshot record = toClosedSnapshot(isCurrent);
        if (record == null) {
            return null;
        }
        if (isPrivate) {
            // A private tab's state is dropped and no state key is given, so nothing of it reaches
            // a file.
            record.tabData = null;
            return new TabSnapshot(record, null);
        }
        String stateKey = null;
        if (record.tabData != null) {
            // The Base64 text is decoded back into the bytes encoded just before and written under
            // the tab's id.
            byte[] state = Base64.decode(record.tabData, Base64.NO_WRAP);
            // Only a successful write removes the inline state. If the write fails, the state
            // stays in the record and is not lost.
            if (TabStateFiles.write(context.getApplicationContext(), id, state)) {
                record.tabData = null;
                stateKey = id;
            }
        }
        return new TabSnapshot(record, stateKey);
    }

    /** Called when the tab is closed for good. */
    public final void destroy() {
        // The field is cleared before destroy, so the getters fall back to the stored fields at
        // once; no state is kept here.
        WebView view = webView;
        webView = null;
        if (view != null) {
            view.destroy();
        }
    }
}
