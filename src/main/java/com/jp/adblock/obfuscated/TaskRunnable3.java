package com.jp.adblock.obfuscated;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.jp.commons.view.CollapsibleSectionLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.Unit;
import np.NPFog;
import kotlin.jvm.functions.Function1;

/**
 * Runnable whose behaviour is selected by kind. first and second hold kind-specific operands that
 * run() casts. toString special-cases only kind 0.
 */
public final class TaskRunnable3 implements Runnable {
    public final byte kind;
    public final Object first;
    public Object second;

    public TaskRunnable3(byte kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores target as second and the third argument as first.
     */
    public TaskRunnable3(View view, View target, Object first, byte kind) {
        this.kind = kind;
        this.second = target;
        this.first = first;
    }

    public TaskRunnable3(SwipeDismissBehavior swipeDismissBehavior, View view, boolean flag) {
        // Kind 13 settles a SwipeDismissBehavior drag, reposting on the view each animation frame.
        this.kind = 13;
        this.first = swipeDismissBehavior;
        this.second = view;
    }

    public TaskRunnable3(TouchHelper helper, RecoverAnimationState animation, int flag) {
        // Kind 6 completes a swipe once the recover animations have ended.
        this.kind = 6;
        this.first = helper;
        this.second = animation;
    }

    /**
     * Argument order is second first, then first.
     */
    public TaskRunnable3(Object second, Object first, byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                BillingOverrideFailureHandler handler = (BillingOverrideFailureHandler) this.first;
                Future future = (Future) this.second;
                // A FutureValue that already holds a failure reports it without calling get().
                if (future instanceof FutureValue) {
                    Throwable failure = ((FutureValue) future).tryGetFailure();
                    if (failure != null) {
                        handler.onOverrideError(failure);
                        return;
                    }
                }
                int interrupted = 0;
                Object value;
                try {
                    // get() is allowed only on a finished future. A pending one is reported as an
                    // error instead of blocking.
                    if (!future.isDone()) {
                        throw new IllegalStateException(FileIntents.formatWithArgs("Future was expected to be done: %s", future));
                    }
                    // Wait without giving up on interrupts, then restore the interrupt flag
                    while (true) {
                        try {
                            value = future.get();
                        } catch (InterruptedException ie) {
                            interrupted = 1;
                            continue;
                        } catch (Throwable t) {
                            // The interrupt flag is restored before rethrowing as well as after
                            // success.
                            if (interrupted != 0) {
                                Thread.currentThread().interrupt();
                            }
                            throw t;
                        }
                        if (interrupted != 0) {
                            Thread.currentThread().interrupt();
                        }
                        break;
                    }
                } catch (ExecutionException ee) {
                    // The ExecutionException is unwrapped so the handler sees the underlying
                    // cause.
                    handler.onOverrideError(ee.getCause());
                    return;
                } catch (Throwable t) {
                    handler.onOverrideError(t);
                    return;
                }
                Integer override = (Integer) value;
                int overrideValue = override;
                BillingReporter reporter = handler.reporter;
                // A positive override is logged and delivered as the billing result. Zero or
                // negative runs the fallback.
                if (overrideValue > 0) {
                    byte code = handler.code;
                    BillingResponseCode result = BillingResults.create(override, "Billing override value was set by a license tester.");
                    reporter.logFailure(93, code, result);
                    handler.listener.onBillingResult(result);
                } else {
                    handler.fallback.run();
                }
                return;
            }
            case 1: {
                // Kind 1 notifies the mode change, then shows the overflow popup only if the menu
                // view is attached to a window.
                PopupHelper popup = (PopupHelper) this.second;
                MenuPresenter presenter = (MenuPresenter) this.first;
                MenuModel menu = presenter.menu;
                if (menu != null) {
                    MenuCallback callback = menu.callback;
                    if (callback != null) {
                        callback.onModeChange(menu);
                    }
                }
                View menuView = (View) presenter.menuView;
                if (menuView != null && menuView.getWindowToken() != null) {
                    if (!popup.isShowing()) {
                        // A popup without an anchor view is neither shown nor recorded.
                        if (popup.anchorView != null) {
                            popup.showPopup(0, 0, false, false);
                            presenter.overflowPopup = popup;
                        }
                    } else {
                        presenter.overflowPopup = popup;
                    }
                }
                // pendingOpen is cleared whether or not the popup was shown.
                presenter.pendingOpen = null;
                return;
            }
            case 2: {
                DiffRequest request = (DiffRequest) this.first;
                ListDiffer differ = (ListDiffer) request.owner;
                // Only apply the result if no newer list was submitted meanwhile
                if (differ.generation == request.mode) {
                    List newList = (List) request.source;
                    DiffUtil.DiffResult diff = (DiffUtil.DiffResult) this.second;
                    Runnable callback = (Runnable) request.callback;
                    // The new list is installed before updates are dispatched, and onListChanged
                    // runs last.
                    differ.list = newList;
                    differ.readOnlyList = Collections.unmodifiableList(newList);
                    diff.dispatchUpdatesTo(differ.updateCallback);
                    differ.onListChanged(callback);
                }
                return;
            }
            case 3: {
                ProxyHolder holder = (ProxyHolder) this.second;
                Typeface typeface = (Typeface) this.first;
                FileIntents target = (FileIntents) holder.target;
                // With no target, the typeface is dropped.
                if (target != null) {
                    target.setTypeface(typeface);
                }
                return;
            }
            case 4: {
                ExecutorThreadFactory factory = (ExecutorThreadFactory) this.first;
                // penaltyDeath means any network access on this worker thread terminates the
                // process.
                if (factory.strictNetwork) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.second).run();
                } catch (Throwable t) {
                    // Task throwables are logged at ERROR (6) and swallowed, so the worker thread
                    // survives.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                    }
                }
                return;
            }
            case 5: {
                ((Function1) this.second).invoke(((BillingResponseCode) this.first).responseCode);
                return;
            }
            case 6: {
                RecoverAnimationState animation = (RecoverAnimationState) this.second;
                androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = animation.viewHolder;
                TouchHelper helper = (TouchHelper) this.first;
                RecyclerView recyclerView = helper.recyclerView;
                // The swipe completes only while the list is attached, the animation was not
                // overridden, and viewHolder.b() is not -1. Otherwise nothing happens and nothing
                // is reposted.
                if (recyclerView != null && recyclerView.isAttachedToWindow() && !animation.overridden && viewHolder.b() != -1) {
                    RecyclerView.ItemAnimator itemAnimator = helper.recyclerView.getItemAnimator();
                    // A running item animator also defers to the repost below.
                    if (itemAnimator == null || !itemAnimator.isRunning()) {
                        ArrayList recoverAnimations = helper.recoverAnimations;
                        int size = recoverAnimations.size();
                        int index = 0;
                        while (true) {
                            // All recover animations have ended, so the swipe is reported. Any
                            // unfinished one breaks out to repost.
                            if (index >= size) {
                                helper.callback.onSwiped(viewHolder);
                                return;
                            }
                            if (!((RecoverAnimationState) recoverAnimations.get(index)).ended) {
                                break;
                            }
                            index++;
                        }
                    }
                    // Retry once animations have finished
                    helper.recyclerView.post(this);
                }
                return;
            }
            case 7: {
                // Kind 7 runs queued tasks one after another on this worker.
                int count = 0;
                try {
                    while (true) {
                        try {
                            ((Runnable) this.second).run();
                        } catch (Throwable t) {
                            // Task failures go to the coroutine exception handler, so the loop
                            // continues.
                            Closeables.handleCoroutineException(EmptyContext.EMPTY, t);
                        }
                        Runnable next = ((LimitedTaskDispatcher) this.first).nextTask();
                        if (next == null) {
                            return;
                        }
                        // second is replaced by the next task, so a re-dispatch of this runnable
                        // resumes with it.
                        this.second = next;
                        // After a batch of 16 tasks, give the thread back to the dispatcher if needed
                        if (++count >= 16) {
                            LimitedTaskDispatcher owner = (LimitedTaskDispatcher) this.first;
                            // count is never reset, so from the 16th task on this check runs after
                            // every task.
                            if (BackupCrypto.isDispatchNeeded(owner.dispatcher, owner)) {
                                LimitedTaskDispatcher target = (LimitedTaskDispatcher) this.first;
                                BackupCrypto.dispatch(target.dispatcher, target, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable t) {
                    // An escaping throwable decrements the running-worker count under workerLock
                    // before it is rethrown.
                    LimitedTaskDispatcher owner = (LimitedTaskDispatcher) this.first;
                    synchronized (owner.workerLock) {
                        LimitedTaskDispatcher.RUNNING_WORKERS.decrementAndGet(owner);
                    }
                    throw t;
                }
            }
            case 8: {
                NestedLongBitSet holder = (NestedLongBitSet) this.second;
                TabWebView webView = (TabWebView) holder.child;
                // Each run uses a fresh request id by incrementing holder.bits. For example, bits
                // 4 gives request 5.
                long requestId = holder.bits += 1L;
                PendingContinuation continuation = (PendingContinuation) this.first;
                webView.postVisualStateCallback(requestId, new FrameVisualCallback(holder, this, continuation));
                // Reposts itself every 1000 ms whether or not the visual-state callback has fired.
                webView.postDelayed(this, 1000L);
                return;
            }
            case 9: {
                PendingContinuation continuation = (PendingContinuation) this.first;
                Context context = ((NotificationSetup) this.second).context;
                // The channel id is the package name plus ".downloads". Importance 2 is
                // NotificationManager.IMPORTANCE_LOW.
                String name = context.getString(NPFog.d(2139269804));
                String channelId = TextJoin.concat(context.getPackageName(), ".downloads");
                NotificationChannel channel = new NotificationChannel(channelId, name, 2);
                channel.setDescription(name);
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                // Without a manager no channel is created, but the continuation is still resumed.
                if (manager != null) {
                    manager.createNotificationChannel(channel);
                }
                // Resumes only an incomplete continuation, so one already completed or cancelled
                // is not resumed again.
                if (continuation.getState() instanceof IncompleteState) {
                    continuation.resumeValue(Unit.INSTANCE);
                }
                return;
            }
            // Kind 10 passes first to the consumer held in second.
            case 10:
                ((ValueConsumer) this.second).accept(this.first);
                return;
            case 11:
                ((PendingContinuation) this.first).handleCancellation((CancelHandler) this.second);
                return;
            case 12: {
                ((ResponseHandler) this.second).handleResponse(((BillingResponseCode) this.first).responseCode);
                return;
            }
            case 13: {
                DragHelper dragHelper = ((SwipeDismissBehavior) this.first).d;
                // Settling continues on each animation frame while settle() reports more to do.
                if (dragHelper != null && dragHelper.settle()) {
                    ((View) this.second).postOnAnimation(this);
                }
                return;
            }
            case 14: {
                RecyclerView host = (RecyclerView) this.second;
                TextMatch range = (TextMatch) this.first;
                // A position with no bound holder, or a non-TextView item, scrolls nothing.
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = host.findViewHolderForAdapterPosition(range.group);
                View itemView;
                if (holder != null) {
                    itemView = holder.itemView;
                } else {
                    itemView = null;
                }
                TextView textView = null;
                if (itemView instanceof TextView) {
                    textView = (TextView) itemView;
                }
                if (textView != null) {
                    Layout layout = textView.getLayout();
                    if (layout != null) {
                        int top = textView.getTop();
                        // Scroll is lineTop + contentTop - height/3. For example, top 200, padding
                        // 10, lineTop 30 and height 900 give 30 + 210 - 300 = -60, scrolling up 60
                        // px.
                        int contentTop = textView.getPaddingTop() + top;
                        // Bring the matched line to a third of the list height
                        host.scrollBy(0, layout.getLineTop(layout.getLineForOffset(range.start)) + contentTop - host.getHeight() / 3);
                    }
                }
                return;
            }
            case 15: {
                View target = (View) this.second;
                // Kind 15 highlights a target and only acts on views that are shown.
                if (target.isShown()) {
                    SectionHighlighter highlighter = (SectionHighlighter) this.first;
                    boolean isSection = target instanceof CollapsibleSectionLayout;
                    int width = target.getWidth();
                    int height = target.getHeight();
                    Rect rect = new Rect(0, 0, width, height);
                    ScrollView scrollView = (ScrollView) highlighter.scrollView;
                    // rect is converted into scroll-view coordinates so it can be compared with
                    // the scroll offsets.
                    scrollView.offsetDescendantRectToMyCoords(target, rect);
                    int margin = DimensionUtils.dpToPx(12.0F);
                    int scrollY = scrollView.getScrollY();
                    int visibleTop = Closeables.getScrollTopOffset(scrollView) + scrollY;
                    int scrollY1 = scrollView.getScrollY();
                    int visibleBottom = scrollView.getHeight() + scrollY1 - scrollView.getPaddingBottom();
                    // The view scrolls only when the target plus a 12 dp margin falls outside the
                    // visible range.
                    if (rect.top - margin < visibleTop || rect.bottom + margin > visibleBottom) {
                        // Non-section targets keep 56 dp of space above them, and sections keep 12
                        // dp. The scroll position is clamped at 0.
                        int topMargin = !isSection ? DimensionUtils.dpToPx(56.0F) : margin;
                        int scrollTo = rect.top - Closeables.getScrollTopOffset(scrollView) - topMargin;
                        scrollView.smoothScrollTo(0, scrollTo < 0 ? 0 : scrollTo);
                    }
                    HighlightOverlay previous = (HighlightOverlay) highlighter.highlight;
                    if (previous != null) {
                        // The previous highlight animation is cancelled before a new one starts.
                        previous.animator.cancel();
                    }
                    View childAt;
                    // For a section, its first child is highlighted, falling back to the section
                    // itself.
                    if (!isSection || (childAt = ((CollapsibleSectionLayout) target).getChildAt(0)) == null) {
                        childAt = target;
                    }
                    HighlightOverlay overlay = new HighlightOverlay(childAt);
                    Drawable drawable = overlay.drawable;
                    drawable.setBounds(0, 0, childAt.getWidth(), childAt.getHeight());
                    childAt.getOverlay().add(drawable);
                    childAt.addOnAttachStateChangeListener(overlay);
                    overlay.animator.start();
                    highlighter.highlight = overlay;
                    AccessibilityManager accessibilityManager = target.getContext().getSystemService(AccessibilityManager.class);
                    if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                        // Action 64 is ACTION_ACCESSIBILITY_FOCUS. It moves accessibility focus to
                        // the highlighted view.
                        childAt.performAccessibilityAction(64, null);
                    }
                }
                return;
            }
            case 16: {
                ConnectionStatus status = (ConnectionStatus) this.second;
                ClientConnectionCallbacks callbacks = (ClientConnectionCallbacks) this.first;
                com.google.android.gms.common.internal.a client = (com.google.android.gms.common.internal.a) callbacks.client;
                ApiClientHolder holder = (ApiClientHolder) ((ApiManager) callbacks.apiManager).clientsByKey.get((ApiKey) callbacks.apiKey);
                // Nothing happens if the API key no longer maps to a client holder.
                if (holder != null) {
                    // Error code 0 means the connection succeeded. Any other code is passed on as
                    // a failure.
                    if (status.errorCode == 0) {
                        callbacks.connected = true;
                        if (client.i()) {
                            if (callbacks.connected) {
                                AccountAccessor accessor = (AccountAccessor) callbacks.accountAccessor;
                                if (accessor != null) {
                                    client.d(accessor, (Set) callbacks.scopes);
                                }
                            }
                        } else {
                            // A SecurityException is logged, then reported to the holder as a
                            // failed connection with code 10.
                            try {
                                client.d(null, client.i() ? client.w : Collections.EMPTY_SET);
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                client.a("Failed to get service from broker.");
                                holder.onConnectionFailed(new ConnectionStatus(10, null, null), null);
                            }
                        }
                    } else {
                        holder.onConnectionFailed(status, null);
                    }
                }
                return;
            }
            case 17: {
                BillingConnection connection = (BillingConnection) this.second;
                ListConsumer callback = (ListConsumer) this.first;
                BillingResponseCode timedOut = BillingResults.TIMED_OUT;
                // Kinds 17, 19 and 21 report a timeout. They log TIMED_OUT and deliver it with an
                // empty result.
                connection.logResult(24, 9, timedOut);
                FixedListSentinel sentinel = FixedList.SENTINEL;
                callback.accept(timedOut, RegularFixedList.EMPTY);
                return;
            }
            case 18: {
                BillingConnection connection = (BillingConnection) this.second;
                BillingResponseCode result = (BillingResponseCode) this.first;
                PurchasesUpdatedCallback listener = connection.broadcastManager.repository;
                BillingBroadcastManager manager = connection.broadcastManager;
                if (listener != null) {
                    // With no listener set, the result is only logged as a warning.
                    manager.repository.onPurchasesUpdated(result, null);
                } else {
                    BundleFactory.warn("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            }
            case 19: {
                BillingConnection connection = (BillingConnection) this.second;
                ResultSupplier supplier = (ResultSupplier) this.first;
                BillingResponseCode timedOut = BillingResults.TIMED_OUT;
                connection.logResult(24, 3, timedOut);
                supplier.onResult(timedOut);
                return;
            }
            case 20: {
                Future task = (Future) this.second;
                // Only a task that is still running is cancelled. onTimeout runs only after such a
                // cancel, and may be null.
                if (!task.isDone() && !task.isCancelled()) {
                    Runnable onTimeout = (Runnable) this.first;
                    // cancel(true) interrupts the task's thread if it is running.
                    task.cancel(true);
                    BundleFactory.warn("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
                return;
            }
            case 21: {
                BillingConnection connection = (BillingConnection) this.second;
                PurchaseCallback callback = (PurchaseCallback) this.first;
                BillingResponseCode timedOut = BillingResults.TIMED_OUT;
                connection.logResult(24, 7, timedOut);
                FixedListSentinel sentinel = FixedList.SENTINEL;
                RegularFixedList empty = RegularFixedList.EMPTY;
                callback.onProductDetailsResponse(timedOut, new ItemList(empty));
                return;
            }
            case 22: {
                StorageHolder holder = (StorageHolder) this.second;
                BillingResponseCode result = (BillingResponseCode) this.first;
                // Exceptions from the setup listener are logged, not propagated.
                try {
                    ((BillingConnection) holder.secondary).setupListener.onSetupFinished(result);
                } catch (Throwable t) {
                    BundleFactory.error("BillingClient", "Exception calling onBillingSetupFinished.", t);
                }
                return;
            }
            default:
                // Default kind removes this task's entry from the callback map while holding the
                // executor lock.
                synchronized (((TaskExecutorState) this.first).lock) {
                    StorageHolder callbacks = ((TaskExecutorState) this.first).callbacks;
                    ((Map) ((StorageHolder) callbacks.secondary).secondary).remove((TaskKey) callbacks.primary);
                }
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0: {
                // Kind 0 builds a description naming the handler. Other kinds use Object's default
                // toString.
                ObjectBundle bundle = new ObjectBundle(TaskRunnable3.class.getSimpleName());
                BillingOverrideFailureHandler handler = (BillingOverrideFailureHandler) this.first;
                StorageHolder holder = new StorageHolder((byte) 21, false);
                ((StorageHolder) bundle.third).secondary = holder;
                bundle.third = holder;
                holder.primary = handler;
                return bundle.toString();
            }
            default:
                return super.toString();
        }
    }
}
