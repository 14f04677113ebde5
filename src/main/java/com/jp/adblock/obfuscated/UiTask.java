/*
 * Runs one small deferred action, chosen by the kind byte, on a target object that each case casts
 * to the type it expects, so a kind paired with the wrong target type fails with
 * ClassCastException. Most cases are a single UI call: a click, focus request, refresh, cancel,
 * hide or view removal. A few carry more logic: sizing a header, resetting a progress bar,
 * starting pending downloads with a retry backoff, moving a lifecycle to pause and stop, and
 * scrolling a container to reveal a view. Kinds with no case of their own fall through to the
 * ZoomScrollView check.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import com.google.android.material.textfield.TextInputLayout;
import com.jp.commons.MyScreen;
import com.jp.commons.view.MyHeader;
import com.oh.bro.downloads.OHDownloadService;
import com.oh.bro.pagemedia.PageMediaActivity;
import com.oh.bro.view.PageLoadProgressBar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import kotlin.jvm.functions.Function0;

public final class UiTask implements Runnable {
    /**
     * Selects the action. Values 0 to 26 have cases except 14, and every other value reaches
     * default.
     */
    public final byte kind;
    public final Object target;

    public UiTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The activity argument is not stored; this form always builds a kind-6 task that destroys the
     * given WebView.
     */
    public UiTask(PageMediaActivity activity, WebView webView) {
        this.kind = (byte) 6;
        this.target = webView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MyHeader myHeader = (MyHeader) this.target;
                int i = MyHeader.reservedHeight;
                Context context = myHeader.getContext();
                context.getClass();
                int appHeight = MyScreen.getAppHeight(context);
                ViewGroup.LayoutParams layoutParams = myHeader.getLayoutParams();
                // The header takes the app height minus the reserved height and its bottom offset,
                // floored at zero. An app height of 2000 with 150 reserved and an offset of 100
                // gives 1750; an offset large enough to push the result negative gives 0.
                int i2 = (appHeight - MyHeader.reservedHeight) - myHeader.bottomOffset;
                if (i2 <= 0) {
                    i2 = 0;
                }
                layoutParams.height = i2;
                myHeader.requestLayout();
                myHeader.addOnLayoutChangeListener(new MyHeaderLayoutListener(myHeader, (byte) 3));
                return;
            case 1:
                ((ImageButton) this.target).performClick();
                return;
            case 2:
                // The posted task runs here on the UI thread.
                ((Runnable) this.target).run();
                return;
            case 3:
                ObjectBundle objectBundle = (ObjectBundle) this.target;
                BackCallbackHelper abstractActivity = (BackCallbackHelper) objectBundle.first;
                // When the bundle holds no helper, the task does nothing.
                if (abstractActivity != null) {
                    abstractActivity.registerBackCallback((LayoutInfo) objectBundle.second, (FrameLayout) objectBundle.third, true);
                    return;
                }
                return;
            case 4:
                OHDownloadService this$0 = (OHDownloadService) this.target;
                int i3 = OHDownloadService.INITIAL_FLAGS;
                SuggestionPopup suggestionPopup = this$0.downloader;
                // getClass() only forces a NullPointerException when the service has no
                // downloader.
                suggestionPopup.getClass();
                suggestionPopup.observeResults(new DownloadServiceCallback2(this$0, (byte) 3));
                return;
            case 5:
                PageLoadProgressBar pageLoadProgressBar = (PageLoadProgressBar) this.target;
                int i4 = PageLoadProgressBar.STATE_IDLE;
                // Both the progress animator and any view property animation are cancelled before
                // the fields are zeroed. The alpha then returns to 1, and invalidate redraws the
                // empty bar.
                pageLoadProgressBar.animator.cancel();
                pageLoadProgressBar.animate().cancel();
                pageLoadProgressBar.progress = 0.0f;
                pageLoadProgressBar.targetProgress = 0.0f;
                pageLoadProgressBar.setAlpha(1.0f);
                pageLoadProgressBar.invalidate();
                return;
            case 6:
                WebView webView = (WebView) this.target;
                Set set = PageMediaActivity.bridgeActions;
                // Any error thrown by destroy is swallowed, so the task always ends without
                // throwing.
                try {
                    webView.destroy();
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 7:
                ((AnimatedBar) this.target).target.animate().translationX(0.0f).setDuration(50L).start();
                return;
            case 8:
                DownloadScheduler downloadScheduler = (DownloadScheduler) this.target;
                // Both the scheduler and the download manager must be active for a pass to run.
                // Rescheduling happens only while the scheduler itself stays active.
                if (downloadScheduler.isActive()) {
                    if (downloadScheduler.downloadManager.isActive() && downloadScheduler.isActive()) {
                        List listQueryPending;
                        // The pending query runs under queueLock, and a failing query counts as an
                        // empty queue.
                        synchronized (downloadScheduler.queueLock) {
                            try {
                                DownloadDatabase database = downloadScheduler.database;
                                SortOrder queueOrder = downloadScheduler.queueOrder;
                                listQueryPending = database.dao.getPendingDownloads(queueOrder);
                            } catch (Exception unused) {
                                listQueryPending = kotlin.collections.EmptyList.INSTANCE;
                            }
                        }
                        boolean z;
                        // z, which triggers the backoff below, starts true when the queue is empty
                        // or there is no internet, and then the loop is skipped.
                        if (!listQueryPending.isEmpty() && AdFilterStore.hasInternet((Context) downloadScheduler.contextHolder.context)) {
                            z = false;
                        } else {
                            z = true;
                        }
                        if (!z) {
                            int sizeM = listQueryPending.size() - 1;
                            if (sizeM >= 0) {
                                z = true;
                                int i5 = 0;
                                // Walks the list from index 0 to its last index. It stops early
                                // once the manager or scheduler becomes inactive or the internet
                                // connection is lost.
                                while (downloadScheduler.downloadManager.isActive() && downloadScheduler.isActive()) {
                                    DownloadItem downloadItem = (DownloadItem) listQueryPending.get(i5);
                                    if (!AdFilterStore.hasInternet((Context) downloadScheduler.contextHolder.context) || !downloadScheduler.isActive()) {
                                        break;
                                    }
                                    FetchNamespaceConfig priority = downloadScheduler.networkConfig;
                                    FetchNamespaceConfig priority2 = FetchNamespaceConfig.GLOBAL_OFF;
                                    // The scheduler's network setting wins unless it is
                                    // GLOBAL_OFF. In that case the item's own type is used, and
                                    // GLOBAL_OFF there too means ALL.
                                    if (priority == priority2) {
                                        priority = downloadItem.networkType;
                                        if (priority == priority2) {
                                            priority = FetchNamespaceConfig.ALL;
                                        }
                                    }
                                    Context context2 = (Context) downloadScheduler.contextHolder.context;
                                    priority.getClass();
                                    boolean zIsAllowedToDownload = false;
                                    // WIFI_ONLY passes only when the active network has transport
                                    // 1, which is NetworkCapabilities.TRANSPORT_WIFI. With no
                                    // active network or no capabilities it fails.
                                    if (priority == FetchNamespaceConfig.WIFI_ONLY) {
                                        context2.getClass();
                                        Object systemService = context2.getSystemService("connectivity");
                                        systemService.getClass();
                                        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
                                        Network activeNetwork = connectivityManager.getActiveNetwork();
                                        NetworkCapabilities networkCapabilities;
                                        if (activeNetwork != null
                                                && (networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork))
                                                != null) {
                                            zIsAllowedToDownload = networkCapabilities.hasTransport(1);
                                        }
                                    }
                                    // UNMETERED passes when the system does not report the active
                                    // network as metered.
                                    if (!zIsAllowedToDownload && priority == FetchNamespaceConfig.UNMETERED) {
                                        context2.getClass();
                                        Object systemService = context2.getSystemService("connectivity");
                                        systemService.getClass();
                                        zIsAllowedToDownload = !((ConnectivityManager) systemService).isActiveNetworkMetered();
                                    }
                                    // ALL needs only an internet connection. An item whose rule
                                    // fails is reported to the listener instead of being started.
                                    if (!zIsAllowedToDownload && (priority != FetchNamespaceConfig.ALL || !AdFilterStore.hasInternet(context2))) {
                                        // The current network does not suit this download
                                        ((ChangeListener2) downloadScheduler.listenerHolder.listener).onChanged(downloadItem);
                                    } else {
                                        // Items the manager already has a task for are skipped.
                                        if (!downloadScheduler.downloadManager.hasTask(downloadItem.id) && downloadScheduler.isActive()) {
                                            DownloadManager downloadManager = downloadScheduler.downloadManager;
                                            synchronized (downloadManager.lock) {
                                                // A manager that has been shut down throws here,
                                                // which ends run() with that exception.
                                                if (downloadManager.shutdown) {
                                                    throw new DownloadManagerException("DownloadManager is already shutdown.", 0);
                                                }
                                                // An id that is already pending, or a manager
                                                // already holding 3 active downloads, leaves the
                                                // item untouched until a later pass.
                                                if (downloadManager.pendingMap.containsKey(downloadItem.id)) {
                                                    downloadItem.toString();
                                                } else if (downloadManager.activeCount >= 3) {
                                                    downloadItem.toString();
                                                } else {
                                                    // Starting an item reserves one of the 3 slots and
                                                    // records the id in pendingMap and with a fresh
                                                    // token in pendingTokens. It also adds the id to the
                                                    // binder's map under the binder's own lock. The
                                                    // Action is submitted only when an executor exists
                                                    // and has not been shut down.
                                                    downloadManager.activeCount++;
                                                    downloadManager.pendingMap.put(downloadItem.id, null);
                                                    Object obj = new Object();
                                                    downloadManager.pendingTokens.put(downloadItem.id, obj);
                                                    CardBinder cardBinder = downloadManager.binder;
                                                    int i6 = downloadItem.id;
                                                    synchronized (cardBinder.lock) {
                                                        ((LinkedHashMap) cardBinder.map).put(i6, null);
                                                    }
                                                    ExecutorService executorService = downloadManager.executor;
                                                    if (executorService != null && !executorService.isShutdown()) {
                                                        executorService.execute(new Action(downloadItem, downloadManager, obj, (byte) 6));
                                                    }
                                                }
                                            }
                                        }
                                        // z is cleared whenever an item's network rule passes,
                                        // including when the item was skipped above as known,
                                        // pending or over the cap.
                                        z = false;
                                    }
                                    if (i5 == sizeM) {
                                        break;
                                    }
                                    i5++;
                                }
                            } else {
                                z = true;
                            }
                        }
                        // Nothing could be started: wait longer before the next attempt
                        if (z) {
                            // The base value of 500 jumps straight to 60000, and every later value
                            // doubles, giving 500, 60000, 120000, 240000.
                            downloadScheduler.retryDelay = downloadScheduler.retryDelay == 500L ? 60000L : downloadScheduler.retryDelay << 1;
                        }
                    }
                    if (downloadScheduler.isActive()) {
                        downloadScheduler.reschedule();
                        return;
                    }
                    return;
                }
                return;
            case 9:
                PauseStopObserver pauseStopObserver = (PauseStopObserver) this.target;
                LifecycleRegistry lifecycleRegistry2 = pauseStopObserver.lifecycle;
                // ON_PAUSE is dispatched only when nothing is resumed. ON_STOP follows only when
                // nothing is started and paused is set, so both events can fire in the same run.
                if (pauseStopObserver.resumedCount == 0) {
                    pauseStopObserver.paused = true;
                    lifecycleRegistry2.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (pauseStopObserver.startedCount == 0 && pauseStopObserver.paused) {
                    lifecycleRegistry2.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    pauseStopObserver.stopped = true;
                    return;
                }
                return;
            case 10:
                ((com.bumptech.glide.Glide) this.target).clearMemory();
                return;
            case 11:
                DownloadTask downloadTask = (DownloadTask) this.target;
                // done is reset first, so the flag is cleared even when the checks below end the
                // task early.
                downloadTask.done = false;
                ViewGroup viewGroup = (ViewGroup) downloadTask.lock;
                View view = (View) downloadTask.source;
                // Does nothing for a detached view or for a container with zero height.
                if (view.isAttachedToWindow() && viewGroup.getHeight() != 0) {
                    View viewFindClickableView = null;
                    // i7 is the top of the rectangle toLocalRect gives for the view, and it sets
                    // the upper bound for the scroll target below.
                    int i7 = downloadTask.toLocalRect(view).top;
                    ViewGroup viewGroup2 = (ViewGroup) downloadTask.result;
                    // Find the first visible leaf or clickable view of the footer
                    if (viewGroup2.getVisibility() == 0) {
                        int childCount = viewGroup2.getChildCount();
                        for (int i8 = 0; i8 < childCount; i8++) {
                            View childAt = viewGroup2.getChildAt(i8);
                            if (childAt.getVisibility() == 0) {
                                // A visible child counts if findClickableView finds a view in it,
                                // or if the child is not a ViewGroup. Groups with nothing
                                // clickable in them are passed over.
                                View clickableView = DownloadTask.findClickableView(childAt);
                                if (clickableView != null) {
                                    viewFindClickableView = clickableView;
                                    break;
                                }
                                if (!(childAt instanceof ViewGroup)) {
                                    viewFindClickableView = childAt;
                                    break;
                                }
                            }
                        }
                    }
                    // Without such a child, the view's own rectangle is used. In both cases an 8
                    // dp margin is added below the bottom edge.
                    Rect localRect = viewFindClickableView != null ? downloadTask.toLocalRect(viewFindClickableView) : downloadTask.toLocalRect(view);
                    int i9 = localRect.bottom + DimensionUtils.dp(8.0f);
                    int scrollY = viewGroup.getScrollY();
                    int i10 = viewGroup.getHeight();
                    Rect rect = new Rect();
                    viewGroup.getWindowVisibleDisplayFrame(rect);
                    int[] iArr = new int[2];
                    viewGroup.getLocationOnScreen(iArr);
                    // The window's visible frame can end above the container's bottom, for example
                    // when a soft keyboard covers part of it. That visible height, measured from
                    // the container's top on screen, caps i10 when it is positive.
                    int i11 = rect.bottom - iArr[1];
                    if (!rect.isEmpty() && i11 > 0) {
                        i10 = Math.min(i10, i11);
                    }
                    // i12 is the scroll that brings the bottom edge into view, and i13 is i7 minus
                    // the payload's value. Example: a top of 600 and a payload of 100 give 500,
                    // while a bottom of 1700 in a visible height of 1000 gives 700. Because 700
                    // exceeds 500, the upper bound wins and the target is 500.
                    int i12 = i9 - i10;
                    int iIntValue = ((Number) ((Function0) downloadTask.payload).invoke()).intValue();
                    int i13 = i7 - iIntValue;
                    if (i12 > i13) {
                        i12 = i13;
                    } else {
                        i12 = ClampUtils.clamp(scrollY, i12, i13);
                    }
                    // A negative target becomes 0, and nothing scrolls when the target equals the
                    // current position.
                    int i14 = i12 >= 0 ? i12 : 0;
                    if (i14 != scrollY) {
                        if (viewGroup instanceof ScrollView) {
                            ((ScrollView) viewGroup).smoothScrollTo(0, i14);
                            return;
                        } else {
                            if (viewGroup instanceof NestedScrollView) {
                                NestedScrollView nestedScrollView = (NestedScrollView) viewGroup;
                                // The NestedScrollView receives the change as deltas from its
                                // current scroll position. Any other container type is not
                                // scrolled at all.
                                nestedScrollView.v(0 - nestedScrollView.getScrollX(), i14 - nestedScrollView.getScrollY(), false);
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
            case 12:
                ((EditText) this.target).requestFocus();
                return;
            case 13:
                MinHeightUpdater minHeightUpdater = (MinHeightUpdater) this.target;
                // Copies the anchor's current height into the view's minimum height.
                minHeightUpdater.view.setMinimumHeight(minHeightUpdater.anchor.getHeight());
                return;
            case 15:
                SplitPaneController splitPaneController = (SplitPaneController) this.target;
                // While the panes are split, the handle stays. Otherwise it is removed, but only
                // if the layout is still its parent.
                if (splitPaneController.isSplit()) {
                    return;
                }
                View view2 = splitPaneController.handle;
                if (view2.getParent() == splitPaneController.layout) {
                    splitPaneController.layout.removeView(view2);
                    return;
                }
                return;
            case 16:
                ((Cancelable) this.target).cancel();
                return;
            case 17:
                ((Stoppable) this.target).stop();
                return;
            case 18:
                // Detaches the holder's item view from its ViewGroup parent; a view with no such
                // parent is left alone.
                View view3 = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) this.target).itemView;
                ViewParent parent = view3.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view3);
                    return;
                }
                return;
            case 19:
                Runnable pendingRunnable = (Runnable) this.target;
                // The slot is cleared before running. When the activity was started again, the
                // runnable is dropped.
                GlobalState.pendingPause = null;
                if (GlobalState.paused) {
                    pendingRunnable.run();
                    return;
                }
                return;
            case 20:
                ((Refreshable) this.target).refresh();
                return;
            case 21:
                ((Refreshable) this.target).refresh();
                return;
            case 22:
                TabSwitcherAnimator tabSwitcherAnimator = (TabSwitcherAnimator) this.target;
                // Starts only while the sheet is opening and no animator is pending; in any other
                // state the task does nothing.
                if (tabSwitcherAnimator.status == SheetStatus.OPENING && tabSwitcherAnimator.pendingAnimator == null) {
                    tabSwitcherAnimator.start();
                    return;
                }
                return;
            case 23:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                int[][] iArr2 = TextInputLayout.G0;
                textInputLayout.h.requestLayout();
                return;
            case 24:
                ((ImageView) this.target).setVisibility(8);
                return;
            case 25:
                DownloadCardCallback downloadCardCallback = (DownloadCardCallback) this.target;
                // Rejects only when this callback is still the pending share, so a callback that
                // has already been replaced or cleared is left alone.
                if (WebShareBridge.pendingShare == downloadCardCallback) {
                    WebShareBridge.pendingShare = null;
                    downloadCardCallback.reject("AbortError");
                    return;
                }
                return;
            case 26:
                MultiActionListener multiActionListener = (MultiActionListener) this.target;
                PageMediaActivity pageMediaActivity = (PageMediaActivity) multiActionListener.second;
                PageMediaTask2 pageMediaTask2 = (PageMediaTask2) multiActionListener.first;
                Set set2 = PageMediaActivity.bridgeActions;
                // Hands the work on to the activity's main handler as a kind-6 PendingTask, which
                // runs as a later message instead of inside this one.
                pageMediaActivity.mainHandler.post(new PendingTask(pageMediaActivity, pageMediaTask2, (byte) 6));
                return;
            // Kind 14 and negative kinds also land here.
            default:
                // Every kind not matched above, including values over 26, checks the
                // ZoomScrollView.
                ZoomScrollView.checkSettled((ZoomScrollView) this.target);
                return;
        }
    }
}
