/*
 * Serves three unrelated roles that share four untyped fields and a boolean: a completion record
 * guarded by a lock object, a helper bound to a view group, and a pending download whose
 * startDownload builds the download dialog. Which constructor ran decides what each field holds,
 * so a method works only on an instance built by the matching constructor. startDownload needs the
 * five-argument constructor, and toLocalRect and observeAttach need the view constructor.
 * ensureNotComplete and getResult read done, payload and result as completion state.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import np.NPFog;

public final class DownloadTask implements DownloadTaskBase {
    /**
     * Holds whatever the chosen constructor stored: a plain monitor, the root view group, or the
     * download handler, and each method casts it to what it expects.
     */
    public final Object lock;
    public final Object source;
    public Object result;
    public Object payload;
    /**
     * In the download role this is the external flag, in the view role it records that
     * observeAttach already ran, and in the completion role it means the task finished.
     */
    public boolean done;

    public DownloadTask() {
        this.lock = new Object();
        this.source = new FilterEngine((byte) 5);
    }

    /**
     * Stores the view group as lock, the clickable view as source, the root as result and the
     * supplier as payload, then registers an attach-state listener on the group.
     */
    public DownloadTask(ViewGroup viewGroup, View clickableView, ViewGroup root, Function0 supplier) {
        this.lock = viewGroup;
        this.source = clickableView;
        this.result = root;
        this.payload = supplier;
        viewGroup.addOnAttachStateChangeListener(new ViewAttachListener(this, (byte) 7));
    }

    public DownloadTask(DownloadHandler holder, String url, String userAgent, LinkedHashMap headers, boolean external) {
        this.lock = holder;
        this.source = url;
        this.result = userAgent;
        this.payload = headers;
        this.done = external;
    }

    /**
     * Depth-first search in child order that returns the first visible clickable view, testing a
     * group before its children. A view that is not VISIBLE hides its whole subtree, so a
     * clickable child inside a GONE container yields null.
     */
    public static View findClickableView(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.isClickable()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                child.getClass();
                View clickableView = findClickableView(child);
                if (clickableView != null) return clickableView;
            }
        }
        return null;
    }

    @Override
    public final void startDownload(String str, String str2, long j, boolean z) {
        DownloadHandler lock = (DownloadHandler) this.lock;
        String str3 = (String) this.source;
        String userAgent = (String) this.result;
        LinkedHashMap headers = (LinkedHashMap) this.payload;
        boolean z2 = this.done;
        TabWebView tabWebView = lock.webView;
        Context context = lock.context;
        if (z2) {
            lock.restoreTabIfEmpty();
        }
        // The cookie is read from this tab's own cookie manager for the download URL and goes to
        // both the dialog callback and the open action.
        String cookie = tabWebView.getCookieManagerForThisTab().getCookie(str3);
        String formatFileSize = FileIntents.formatFileSize(context, j);
        // Both holders reach the callback before they have values: the first gets the edit popup a
        // few lines down, the second gets the share helper near the end of this method.
        FocusBox focusBox = new FocusBox();
        FocusBox focusBox2 = new FocusBox();
        DialogLayout dialog = AppUtils2.createDialog(context, str, R.drawable.ic_file_download_black_24dp, context.getString(NPFog.d(2139270080)), R.drawable.ic_use_external_app, context.getString(NPFog.d(2139270801)), new DownloadCallback(lock, str2, focusBox, focusBox2, z2, str3, z, userAgent, cookie, headers));
        dialog.animateHide = false;
        focusBox.value = UiHelpers.showEditPopup(dialog, str, formatFileSize, true, null);
        LazyValue lazy = FileDownloader.REQUEST_OPTIONS;
        str3.getClass();
        // The open button appears only when the file type is recognised, the URL starts with
        // "http" (ignoring case) or is a data URL, and the size is within the limit. For example,
        // 52428800 bytes (50 MiB) qualifies and 157286400 (150 MiB) does not.
        if (FileTypeDetector.detectFileType(str, str2) != null) {
            if (kotlin.text.StringsKt.startsWith(str3, "http", true) || URLUtil.isDataUrl(str3)) {
                // Up to 100 MiB
                if (j <= 104857600L) {
                    String string = context.getString(NPFog.d(2139269443));
                    string.getClass();
                    ActionRunnable4 openAction = new ActionRunnable4(lock, str3, str, str2, userAgent, cookie, (byte) 2);
                    View contentView = dialog.getContentView();
                    Button openButton = (Button) contentView.findViewById(NPFog.d(2140908213));
                    openButton.setText(string);
                    openButton.setCompoundDrawablesRelativeWithIntrinsicBounds(openButton.getContext().getDrawable(R.drawable.ic_open_with), null, null, null);
                    openButton.setOnClickListener(new TaggedClickListener(openAction, dialog, (byte) 22));
                    openButton.setVisibility(View.VISIBLE);
                    contentView.findViewById(NPFog.d(2140908482)).setVisibility(View.VISIBLE);
                }
            }
        }
        // The context is cast to MainActivity, so any other context makes this throw
        // ClassCastException.
        MainActivity activity = (MainActivity) context;
        DownloadHeader header = (DownloadHeader) focusBox.value;
        ShareHelper loader = new ShareHelper(activity, tabWebView.isPrivate, new CallbackDispatcher(header, (byte) 1));
        loader.share();
        Context appContext = activity.getApplicationContext();
        // Further work on the loader is launched on the single-thread dispatcher with the
        // application context rather than the activity.
        AppDispatchers.launchWithContext(AppDispatchers.singleThread, new DispatchRunnable(loader, appContext, (byte) 10));
        focusBox2.value = loader;
        ((DownloadHeader) focusBox.value).setUrl(str3);
        dialog.setElevation(DimensionUtils.dpToPx(32f));
        dialog.show(false);
    }

    /**
     * Returns the view's bounds in the coordinate space of the view group held in lock. The view
     * has to be a descendant of that group.
     */
    public final Rect toLocalRect(View view) {
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((ViewGroup) this.lock).offsetDescendantRectToMyCoords(view, bounds);
        return bounds;
    }

    public final void observeAttach() {
        View view = (View) this.lock;
        // Runs at most once per instance, and only while the group is attached. done is set before
        // the task is scheduled, so a later call returns early.
        if ((this.done || !view.isAttachedToWindow())) return;
        this.done = true;
        ViewAttachUtils.runOnView(view, new UiTask(this, (byte) 11));
    }

    /** A task completes once: throws when it already holds its result. */
    public final void ensureNotComplete() {
        if (this.done) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /**
     * Does nothing before completion. Once done is set, it never returns normally and always ends
     * by throwing.
     */
    public final void getResult() {
        if (!this.done) return;
        synchronized (this.lock) {
            if (!this.done) throw new IllegalStateException("DuplicateTaskCompletionException can only be created from completed Task.");
        }
        Exception exception;
        synchronized (this.lock) {
            exception = (Exception) this.payload;
        }
        // A stored exception gives "failure" and becomes the cause. Without one, a completed task
        // gives "result " plus the boolean, e.g. "Complete with: result true", and "unknown issue"
        // remains only if the locked reads disagree.
        String str = "failure";
        if (exception == null) {
            boolean complete;
            synchronized (this.lock) {
                complete = this.done && this.payload == null;
            }
            str = "unknown issue";
            if (complete) {
                Boolean result;
                synchronized (this.lock) {
                    if (!this.done) throw new IllegalStateException("Task is not yet complete");
                    if ((Exception) this.payload != null) throw new DownloadManagerException((Exception) this.payload);
                    result = (Boolean) this.result;
                }
                str = "result " + result;
            }
        }
        throw new TaskCompletionException("Complete with: ".concat(str), exception);
    }
}
