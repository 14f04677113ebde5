/*
 * Packs one of three tasks into a Runnable, chosen by the kind byte, with four untyped fields
 * whose meaning depends on that kind. Kind 0 fills the URL bar from a given or focused tab and
 * resets and reopens the suggestion panel. Kind 1 compresses a tab preview bitmap to JPEG, keeps
 * it in memory or writes it to the screenshots folder, then posts the outcome. Any other kind asks
 * an ImageLoader to fill an ImageView for a tab.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.Job;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;

public final class TabTaskRunnable implements Runnable {
    /**
     * Selects the branch in run: 0, 1, or anything else.
     */
    public final byte kind;
    public final Object target;
    public final Object payload;
    /**
     * For kind 0 this starts voice search, for kind 1 it recycles the bitmap afterwards, and
     * otherwise it is passed through to loadIntoView.
     */
    public final boolean flag;
    public final Object extra;

    /**
     * For kind 0, target must be a TabManager, payload a TabWebView or null, and extra the
     * EditText. For any kind other than 0 or 1: ImageLoader, ImageView, TabModel.
     */
    public TabTaskRunnable(Object target, View payload, Object extra, boolean flag, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.flag = flag;
    }

    /**
     * Builds a kind 1 task. The storeInMemory argument only decides whether the bitmap is
     * recycled, while memory versus file storage follows the TabModel's own storeInMemory field.
     */
    public TabTaskRunnable(TabModel item, boolean storeInMemory, Bitmap bitmap, Runnable onComplete) {
        this.kind = 1;
        this.target = item;
        this.flag = storeInMemory;
        this.payload = bitmap;
        this.extra = onComplete;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TabManager manager = (TabManager) target;
                TabWebView initialTab = (TabWebView) payload;
                EditText urlBar = (EditText) extra;
                boolean startedFromTabList = flag;
                // A null payload falls back to the tab focused in the main layout; with neither,
                // there is nothing to show and the task ends.
                WebView tab = initialTab != null ? initialTab : manager.mainLayout.getCurrentFocusedTab();
                if (tab == null) {
                    return;
                }
                String url = tab.getUrl();
                String displayText;
                // An empty or whitelisted URL gives an empty bar, and a URL matching a local page
                // shows that page's address instead.
                if (TextUtils.isEmpty(url) || UrlNavigationHelper.isWhitelisted(url)) {
                    displayText = "";
                } else {
                    MainActivity mainActivity = manager.activity;
                    LocalPagesUtils localPages = LocalPagesUtils.INSTANCE;
                    LocalPageEntry local = LocalPagesUtils.findPage(mainActivity, url);
                    if (local == null) {
                        displayText = url;
                    } else {
                        // Prefer the primary address, fall back to the secondary one, else keep the tab's url
                        String pageUrl = (String) local.primaryUrl;
                        if (pageUrl == null) {
                            pageUrl = (String) local.fallbackUrl;
                        }
                        displayText = (pageUrl != null) ? pageUrl : url;
                    }
                }
                SuggestionsController suggestions = manager.activity.suggestions;
                // Drops any pending suggestion update and cancels the running fetch job, so stale
                // results can't arrive after the bar is refilled.
                suggestions.inputField.removeCallbacks(suggestions.updateRunnable);
                SuggestionFetcher fetcher = suggestions.viewModel;
                Job saveCallback = fetcher.job;
                if (saveCallback != null) {
                    saveCallback.cancel(null);
                }
                fetcher.job = null;
                suggestions.lastState = null;
                StateHolder stateHolder = (StateHolder) suggestions.adapter.source;
                stateHolder.set(StateHolder.EMPTY, null);
                // The tag is set only around setText and setSelection, so code reading it during
                // those calls can tell the change came from here.
                urlBar.setTag("byProgram");
                // If the text parses as a search query, the bar shows the query rather than the
                // full URL.
                String query = SearchEngines.parseQuery(displayText);
                if (query == null) {
                    urlBar.setText(displayText);
                    // Selects the whole text; the min keeps the end within the EditText if it
                    // holds fewer characters than it was given.
                    urlBar.setSelection(0, Math.min(displayText.length(), urlBar.length()));
                } else {
                    urlBar.setText(query);
                    urlBar.setSelection(0, Math.min(query.length(), urlBar.length()));
                }
                urlBar.setVisibility(View.VISIBLE);
                urlBar.setTag(null);
                // The bar being edited must be on screen, so a hidden toolbar slides back in.
                manager.tabContainer.showToolbarIfHidden();
                MainActivity activity = manager.activity;
                // A true flag opens voice search; otherwise the keyboard is hidden asynchronously
                // for the activity's URL field.
                if (startedFromTabList) {
                    activity.startVoiceSearch();
                } else {
                    BrowserUtils2.hideKeyboardAsync(activity, activity.urlEditText);
                }
                SuggestionsController suggestionsController2 = manager.activity.suggestions;
                suggestionsController2.clearChipsIfNeeded();
                suggestionsController2.container.setVisibility(View.VISIBLE);
                suggestionsController2.suppressAutocomplete = true;
                suggestionsController2.pendingRefresh = false;
                // Starting from EMPTY means a failure while reading or parsing the preferences
                // leaves the panel in empty mode.
                SuggestionList mode = SuggestionList.EMPTY;
                try {
                    List<?> groups = SuggestionList.DEFAULT;
                    MyPrefMgr pref = MyPrefMgr.INSTANCE;
                    mode = Closeables.parseCookiePolicy(MyPrefMgr.getSuggestionGroups(), MyPrefMgr.getSuggestionsLayout());
                } catch (Exception ignored) {
                }
                suggestionsController2.displayMode = mode;
                SuggestionFetcher viewModel = suggestionsController2.viewModel;
                ArrayList b = mode.enabledSources();
                // The chosen mode's enabled sources become the fetcher's config before the refresh
                // below reads it.
                SuggestionsConfig sConfig = new SuggestionsConfig(b, 4094);
                viewModel.enabledSources = sConfig;
                // These fields are reset first so that refreshSuggestions(true) starts from a
                // clean state.
                suggestionsController2.state = DefaultResourceSource.INSTANCE;
                suggestionsController2.loadingMore = false;
                suggestionsController2.lastQuery = null;
                suggestionsController2.refreshSuggestions(true);
                break;
            case 1:
                TabModel c = (TabModel) target;
                boolean flagTrue = flag;
                Bitmap bmpToRecycle = (Bitmap) payload;
                Runnable callback = (Runnable) extra;
                boolean isSuccess = false;
                try {
                    // Initial capacity of 64 KiB; the stream grows if the JPEG is larger.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream(65536);
                    byte[] imageBytes;
                    try {
                        // A recycled bitmap or a failed compress yields no bytes and so counts as
                        // not saved.
                        if (!bmpToRecycle.isRecycled()
                                && bmpToRecycle.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                            imageBytes = stream.toByteArray();
                        } else {
                            imageBytes = null;
                        }
                    } catch (Throwable compressError) {
                        // Closes the stream, attaching any close error to the compression error,
                        // then rethrows so the outer handlers see it.
                        BrowserUtils2.closeWithSuppressed(stream, compressError);
                        throw compressError;
                    }
                    stream.close();
                    boolean saved = true;
                    if (imageBytes == null) {
                        saved = false;
                    } else if (c.storeInMemory) {
                        c.previewBytes = imageBytes;
                    } else {
                        HashMap previewCache = TabPreviews.previewCache;
                        String cacheKey = c.key();
                        String folderPath = MyPrefMgr.getTabScreenShotsFolderPath();
                        // An unset or empty folder path leaves previewFile null, and it is passed
                        // on as it is.
                        File folder = folderPath != null && folderPath.length() > 0 ? new File(folderPath) : null;
                        File previewFile = folder != null ? new File(folder, cacheKey) : null;
                        saved = TabPreviews.writeFileAtomically(previewFile, imageBytes);
                    }
                    isSuccess = saved;
                } catch (Exception e) {
                    Log.w("TabPreviews", "Could not save a tab preview", e);
                } catch (OutOfMemoryError oom) {
                    // The preview is skipped when memory runs out
                } finally {
                    // Recycling sits in finally so the bitmap is freed even when compression or
                    // saving fails, but only when the caller asked for it.
                    if (flagTrue) {
                        bmpToRecycle.recycle();
                    }
                }

                // Runs whatever the outcome, handing the success flag, the tab and the caller's
                // callback to a coroutine on the IO dispatcher.
                TabServices.launchWithContext(TabServices.ioDispatcher, new PreviewSaveCallback(isSuccess, c, callback));
                return;
            // Any kind other than 0 or 1 loads the tab's image into the view, with the flag passed
            // through.
            default:
                ((ImageLoader) this.target).loadIntoView((ImageView) this.payload, (TabModel) this.extra, this.flag);
        }
    }
}
