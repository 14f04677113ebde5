/*
 * Each holder is tied to a page by bind, which cancels any earlier load and launches a main-thread
 * coroutine to fill the WebView. setActive tells the page script to play or pause through
 * play(true) or play(false). It does so only once loaded is true; until then the wanted state is
 * just stored, and markLoaded applies it. The shared guide supplies currentPage, the pager's
 * scroll state and the page list.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function2;

/**
 * Holds one page of the quick guide pager: its WebView (null when one could not be made), the
 * page shown in it, whether that page has loaded and whether it is the page in view, which plays
 * its animation.
 */
public final class GuideSettings extends RecyclerView.ViewHolder {
    public final QuickGuide guide;
    public final WebView webView;
    /** The page load in progress; cancelled when the holder is rebound or the guide closes. */
    public Job cancellable;
    public int pageIndex = -1;
    public boolean loaded;
    public boolean active;

    public GuideSettings(QuickGuide guide, WebView webView) {
        // A plain View stands in as the item view when no WebView could be made, because a
        // ViewHolder needs a view. In that case bind skips loading.
        super(webView != null ? webView : new View(guide.dialog.getContext()));
        this.guide = guide;
        this.webView = webView;
    }

    /** Loads page position into the WebView; the page starts paused until it becomes active. */
    public final void bind(int position) {
        this.pageIndex = position;
        this.loaded = false;
        // The page plays at once only when it is the current page and the pager is idle (scroll
        // state 0). During a swipe, the settle step decides instead.
        this.active = position == this.guide.currentPage && this.guide.pager.getScrollState() == 0;
        Job previous = this.cancellable;
        if (previous != null) {
            // Cancelling the earlier job stops a load for a previous position from filling this
            // recycled WebView.
            previous.cancel(null);
        }
        this.cancellable = null;
        WebView view = this.webView;
        if (view == null) {
            return;
        }
        GuideSection section = (GuideSection) this.guide.guidePages.get(position);
        view.setContentDescription(this.guide.activity.getString(section.titleRes));
        // The asset path is ASSET_FOLDER, then the section key, then ".svg".
        String page = QuickGuide.ASSET_FOLDER + section.key + ".svg";
        this.cancellable = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (Function2) new GuideAndBackupCoroutine(this.guide, page, view, section, this));
    }

    /** Plays the page's animation while it is the page in view and pauses it otherwise. */
    public final void setActive(boolean active) {
        this.active = active;
        // Before loading, only the flag changes. The stored value is sent later by markLoaded.
        if (this.loaded && this.webView != null) {
            this.webView.evaluateJavascript(active ? "play(true)" : "play(false)", null);
        }
    }

    /** Called once the page has loaded: it now follows the active state. */
    public final void markLoaded() {
        // setActive sends play only while loaded is true, so loaded must already be set when this
        // runs, or the page stays paused.
        setActive(this.active);
    }
}
