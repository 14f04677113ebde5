/*
 * A single class that serves unrelated roles, chosen by constructor and recorded in kind, with the
 * fields and methods of one role meaningless for the others. header and addHeader need headers to
 * be a Headers.Builder: only RequestBuilder((byte) 14) sets one, and any other instance throws
 * NullPointerException there. The prompt methods hold both the bar and its tab in weak references.
 * A collected tab or bar therefore reads as nothing shown.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.mySnackBar.SnackBar;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import okhttp3.Headers;

/**
 * Shared holder for several small builders and records; kind tells which one an instance is:
 * 14 is an HTTP request builder (url, method, headers, tags), 12 keeps the one prompt bar a
 * helper shows over a tab, and the other constructors make a pending proxy translation, the
 * settings popup's scroll parts and an emoji metadata repository. The fields are untyped so
 * each role can keep what it needs.
 */
public final class RequestBuilder {
    /**
     * Fixed at construction. RequestBuilder(byte) with any byte other than 14 sets no other field.
     */
    public final byte kind;

    // HTTP request builder
    public Object url;
    public Object method;
    public Object headers;
    public Object tags;

    // Pending translation: the tab, the proxied url, the original url and the target language
    public Object tabRef;
    public Object first;
    public Object second;

    // Prompt bar shown over a tab
    public Object snackBarRef;

    // Request dispatch, upload and log request parts
    public Object dispatcher;
    public Object store;
    public Object scheduler;
    /**
     * Created lazily by executorService(), under the instance lock.
     */
    public ExecutorService executorService;
    public Object sourceMetrics;
    public Object timeWindow;
    public Object globalMetrics;
    public Object appNamespace;

    // Settings popup: the scrolling container, its scroll view and the close action
    public Object scroller;
    public Object scrollView;
    public Object onClose;

    // Emoji metadata repository
    public Object typeface;
    public Object metadata;

    /**
     * Kind 14 starts an HTTP GET request with no headers; kind 12 a prompt bar holder with
     * nothing shown.
     */
    public RequestBuilder(byte kind) {
        this.kind = kind;
        // Only kind 14 gets a method and headers. Kind 12 starts with every field null, which the
        // prompt methods read as no bar shown.
        if (kind == 14) {
            this.method = "GET";
            this.headers = new Headers.Builder();
        }
    }

    /**
     * An HTTP request builder whose fields the caller fills in, as when copying a request.
     */
    public RequestBuilder(boolean unused) {
        // Leaves method and headers null, so header and addHeader throw until the caller sets
        // headers.
        this.kind = 14;
    }

    public RequestBuilder(TabWebView tab, String translatedUrl, String originalUrl, String language) {
        this.kind = 1;
        // The tab is held weakly, so a pending translation does not keep a closed tab reachable.
        this.tabRef = new WeakReference(tab);
        this.url = translatedUrl;
        this.first = originalUrl;
        this.second = language;
    }

    public RequestBuilder(ViewGroup scroller, ScrollView scrollView, TabDismissAction onClose) {
        this.kind = 2;
        this.scroller = scroller;
        this.scrollView = scrollView;
        this.onClose = onClose;
    }

    public RequestBuilder(Typeface typeface, Object metadata) {
        this.kind = 3;
        this.typeface = typeface;
        this.metadata = metadata;
    }

    /**
     * Sets the request url. Web socket schemes are sent as their HTTP counterparts; a url that
     * does not parse throws IllegalArgumentException.
     */
    public final RequestBuilder url(String url) {
        // Throws NullPointerException for a null url before anything else runs.
        url.getClass();
        // The case-insensitive test turns "WSS:" followed by the rest into "https:" followed by
        // the rest. A "wss:" prefix never matches the three-character "ws:" test, because its
        // third character is s, not a colon.
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }
        UrlBuilder builder = new UrlBuilder((byte) 0);
        builder.parse(null, url);
        this.url = builder.build();
        return this;
    }

    public final RequestBuilder setUrl(String url) {
        return url(url);
    }

    public final RequestBuilder setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * For a request builder, makes it a GET request; any other kind hands back itself.
     */
    public final RequestBuilder get() {
        // Other kinds are returned unchanged, so a chained get() leaves them as they were.
        if (kind == 14) {
            this.method = "GET";
        }
        return this;
    }

    /** Replaces every header of that name with this one value. */
    public final RequestBuilder header(String name, String value) {
        ((Headers.Builder) headers).set(name, value);
        // Returning this allows chained calls.
        return this;
    }

    /** Adds a header, keeping any already there under the same name. */
    public final RequestBuilder addHeader(String name, String value) {
        ((Headers.Builder) headers).add(name, value);
        return this;
    }

    /**
     * The pool that runs calls: threads are made as needed and end after a minute idle.
     */
    public final synchronized ExecutorService executorService() {
        // synchronized, so two first callers cannot each create a pool.
        if (executorService == null) {
            // Core size 0 and a SynchronousQueue mean no task waits in a queue. Each submission
            // goes to an idle thread or starts a new one, with no upper bound. For example, 20
            // calls at once can make 20 threads, each ending after 60 s idle.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                    new SynchronousQueue<>(), runnable -> {
                        Thread thread = new Thread(runnable, "OkHttp Dispatcher");
                        // Non-daemon threads keep the JVM running while a call is in progress.
                        thread.setDaemon(false);
                        return thread;
                    });
        }
        return executorService;
    }

    /** The bar shown now, or null once it is gone. */
    private SnackBar currentBar() {
        WeakReference barRef = (WeakReference) snackBarRef;
        // Null when no bar was recorded or the weak reference has been cleared.
        return barRef != null ? (SnackBar) barRef.get() : null;
    }

    /** Whether a bar is shown now for this tab. */
    public final boolean isShownFor(TabWebView tab) {
        WeakReference ref = (WeakReference) tabRef;
        SnackBar bar = currentBar();
        // The tab must be the same instance, the bar still reachable, and its dismissed flag
        // unset.
        return ref != null && ref.get() == tab && bar != null && !bar.dismissed;
    }

    public final boolean isShown(TabWebView tab) {
        return isShownFor(tab);
    }

    /**
     * Shows the bar for the tab, closing any bar shown before. onAction runs on the action
     * button; onDismiss when the user closes the bar, or taps the second button that
     * secondaryText (when not null) adds.
     */
    public final void show(MainActivity activity, TabWebView tab, String message, int icon,
                           String actionText, String secondaryText, Function0 onAction,
                           Function0 onDismiss) {
        // The old bar is read before dismiss clears the reference; afterwards it could no longer
        // be closed.
        SnackBar previous = currentBar();
        dismiss();
        if (previous != null) {
            previous.dismiss(false);
        }
        FocusBox box = new FocusBox();
        // The action button runs onAction. Cancelling goes through ObjectBundle.onCancel with the
        // box, this holder and onDismiss.
        SnackBar bar = ActivityUtils.showSnackbar(CommonUtils.getSnackContainer(activity, tab),
                message, icon, actionText, new ActionRunnable(onAction, (byte) 1),
                new ObjectBundle(box, this, onDismiss, (byte) 0)::onCancel, false);
        // The cancel listener needs the bar it was given to, so the box is filled afterwards.
        box.snackBar = bar;
        if (secondaryText != null) {
            bar.showAction(secondaryText, secondaryText, onDismiss);
        }
        // Stored only after the bar exists. If showSnackbar throws, the holder stays cleared from
        // the dismiss above.
        this.tabRef = new WeakReference(tab);
        this.snackBarRef = new WeakReference(bar);
    }

    /** Forgets the bar and its tab, leaving the bar itself alone. */
    public final void dismiss() {
        // The bar stays on screen and only the holder forgets it, so isShownFor returns false
        // afterwards.
        this.snackBarRef = null;
        this.tabRef = null;
    }

    /** Closes the bar shown, whichever tab it is for, without running its dismiss action. */
    public final void invalidate() {
        SnackBar bar = currentBar();
        dismiss();
        if (bar != null) {
            bar.dismiss(false);
        }
    }

    /** Closes the bar if it is shown for this tab, without running its dismiss action. */
    public final void clearFor(TabWebView tab) {
        WeakReference ref = (WeakReference) tabRef;
        // Compared by identity, so a bar shown for another tab is left alone.
        if (ref != null && ref.get() == tab) {
            SnackBar bar = currentBar();
            dismiss();
            if (bar != null) {
                bar.dismiss(false);
            }
        }
    }

    public final void clearRequest(TabWebView tab) {
        clearFor(tab);
    }

    /**
     * In the settings popup, scrolls to the first setting whose text is the one searched for
     * and gives it focus.
     */
    public final void search(String text) {
        // Depth-first search in child order, so the first match in layout order wins; nothing
        // happens when no text matches.
        View found = findText((ViewGroup) scroller, text);
        if (found == null) {
            return;
        }
        ScrollView scrollView = (ScrollView) this.scrollView;
        int top = 0;
        // Sums each ancestor's top up to the ScrollView, giving the offset inside its content. For
        // example, a row at top 40 inside a section at top 300 scrolls to 340.
        for (View v = found; v != null && v != scrollView; v = (View) v.getParent()) {
            top += v.getTop();
        }
        scrollView.smoothScrollTo(0, top);
        found.requestFocus();
    }

    private static View findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The exact, case-sensitive text is compared character by character, so spanned text
            // matches too.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
