package com.jp.adblock.obfuscated;

import java.util.HashMap;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.Choreographer;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.listitem.ListItemLayout;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.CarouselLayoutManager.CarouselLayoutManager;
import com.oh.bro.activity.MainActivity;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import np.NPFog;

/**
 * Runnable whose action on {@link #target} is chosen by {@link #kind}.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch taken in run(). Each value expects target to be one specific type, so a
     * mismatched kind and target fail with ClassCastException only when run() executes.
     */
    public final byte kind;
    public final Object target;

    /**
     * Always builds a kind 15 task. Only the holder is kept; the list, config and item arguments
     * are ignored.
     */
    public TaskDispatcher(ListHolder holder, List list, Config config, DownloadItem item) {
        this.kind = 15;
        this.target = holder;
    }

    /**
     * Always builds a kind 3 task around the layout manager; the int argument is ignored.
     */
    public TaskDispatcher(CarouselLayoutManager layoutManager, int unused) {
        this.kind = 3;
        this.target = layoutManager;
    }

    /**
     * The caller must pair kind with a target of the type that kind's case casts to.
     */
    public TaskDispatcher(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    // Fetches the emoji font, builds its typeface and metadata and reports the result to the callback.
    private final void fetchAndBuildTypeface() {
        FontLoader loader = (FontLoader) this.target;
        // Nothing is fetched when no callback is waiting, because there would be no one to report
        // the result to.
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }

        try {
            FontRequestResult result = loader.fetchFonts();
            int status = result.statusCode;
            if (status == 2) {
                synchronized (loader.lock) {
                }
            }

            // Only status 0 continues. Every other status is turned into an exception so that it
            // reaches onError below.
            if (status == 0) {
                RequestBuilder repo;
                try {
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    Typeface typeface = TypefaceBuilder.buildTypeface(loader.context, new FontRequestResult[]{result}, 0);
                    MappedByteBuffer buffer = Preconditions2.mapUriToBuffer(loader.context, result.uri);
                    // A missing typeface and an unmappable font file are both reported through
                    // onError.
                    if (buffer == null || typeface == null) {
                        throw new RuntimeException("Unable to open file.");
                    }

                    // The nested finally blocks close the trace sections in reverse order, so
                    // begin and end stay paired even when parsing throws.
                    try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        repo = new RequestBuilder(typeface, BackdropParser.parse(buffer));
                    } finally {
                        Trace.endSection();
                    }
                } finally {
                    Trace.endSection();
                }

                // The callback is read under the lock so that it cannot be cleared between the
                // null check and the call.
                synchronized (loader.lock) {
                    MetadataLoaderCallback callback = loader.callback;
                    if (callback != null) {
                        callback.onSuccess(repo);
                    }
                }

                loader.release();
            } else {
                throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
            }
        } catch (Throwable error) {
            synchronized (loader.lock) {
                MetadataLoaderCallback callback = loader.callback;
                if (callback != null) {
                    callback.onError(error);
                }
            }

            loader.release();
        }

    }

    @Override
    public final void run() {
        byte kind = this.kind;
        switch (kind) {
            case 0: {
                // This is the per-frame step. Every spring registered with the dispatcher is
                // advanced by the time since its previous frame.
                MainThreadDispatcher dispatcher = (MainThreadDispatcher) ((MainThreadDispatcher) this.target).frameRunnable.target;
                // One timestamp is shared by all springs in this frame so that they stay in step.
                long now = SystemClock.uptimeMillis();
                ArrayList springs = dispatcher.callbacks;
                long delayedUntil = SystemClock.uptimeMillis();
                // Slots may be null. They are skipped here and compacted after the loop.
                for(int i = 0; i < springs.size(); i++) {
                    SpringAnimation anim = (SpringAnimation)springs.get(i);
                    if (anim != null) {
                        HashMap queue = dispatcher.pendingQueue;
                        Long filterDelayed = (Long)queue.get(anim);
                        if (filterDelayed != null) {
                            // A spring whose delay ends in the future is skipped this frame. Once
                            // the delay has passed, its entry is removed and the spring runs.
                            if (filterDelayed >= delayedUntil) {
                                continue;
                            }
                            queue.remove(anim);
                        }

                        long startTime = anim.lastTime;
                        // On a spring's first frame only the start time is recorded and the
                        // current value published; no physics step is taken.
                        if (startTime == 0L) {
                            anim.lastTime = now;
                            anim.setValue(anim.value);
                        } else {
                            anim.lastTime = now;
                            float timeScale = MainThreadDispatcher.getInstance().timeScale;
                            // A time scale of 0 uses Integer.MAX_VALUE ms instead of dividing by
                            // zero. Otherwise elapsed time is divided by the scale, e.g. 16 ms at
                            // scale 0.5 gives 32 ms.
                            long timeToComplete = timeScale == 0.0F ? 2147483647L : (long) ((now - startTime) / timeScale);
                            boolean isAtEquilibrium = false;
                            float target;
                            // A pending reset skips the physics. The value snaps to the final
                            // position, which is first updated if a new target is pending, and the
                            // animation ends.
                            if (anim.pendingReset) {
                                target = anim.pendingTarget;
                                if (target != Float.MAX_VALUE) {
                                    anim.spring.finalPosition = (double)target;
                                    anim.pendingTarget = Float.MAX_VALUE;
                                }

                                anim.value = (float)anim.spring.finalPosition;
                                anim.velocity = 0.0F;
                                anim.pendingReset = false;
                                isAtEquilibrium = true;
                            } else {
                                float position;
                                // When the target changed, half the elapsed time is stepped toward
                                // the old target and half toward the new one. Integer halving
                                // drops a remainder, e.g. 17 ms becomes two 8 ms steps.
                                if (anim.pendingTarget != Float.MAX_VALUE) {
                                    SpringState res = anim.spring.step(anim.value, anim.velocity, timeToComplete / 2L);
                                    anim.spring.finalPosition = anim.pendingTarget;
                                    anim.pendingTarget = Float.MAX_VALUE;
                                    res = anim.spring.step(res.position, res.velocity, timeToComplete / 2L);
                                    position = res.position;
                                    anim.value = position;
                                    anim.velocity = res.velocity;
                                } else {
                                    SpringState res = anim.spring.step(anim.value, anim.velocity, timeToComplete);
                                    float position2 = res.position;
                                    anim.value = position2;
                                    anim.velocity = res.velocity;
                                }

                                // The value is clamped to [min, max] before the settle test below.
                                position = Math.max(anim.value, anim.min);
                                anim.value = position;
                                anim.value = Math.min(position, anim.max);
                                SpringModel spring = anim.spring;
                                // Settled once both velocity and distance to the final position are below their thresholds.
                                if (Math.abs(anim.velocity) < spring.velocityThreshold
                                        && Math.abs(anim.value - (float) spring.finalPosition) < spring.valueThreshold) {
                                    anim.value = (float)anim.spring.finalPosition;
                                    anim.velocity = 0.0F;
                                    isAtEquilibrium = true;
                                }
                            }

                            // It is clamped again because snapping to finalPosition may land
                            // outside [min, max].
                            anim.value = Math.min(anim.value, anim.max);
                            anim.value = Math.max(anim.value, anim.min);
                            anim.setValue(anim.value);
                            // notifyEnd(false) is reached only after a reset or a physics step,
                            // never on a spring's first frame.
                            if (isAtEquilibrium) {
                                anim.notifyEnd(false);
                            }
                        }
                    }
                }

                // Null slots are removed only while scheduled is set. Iterating backwards keeps
                // each removal from shifting indices not yet visited.
                if (dispatcher.scheduled) {
                    for(int i = springs.size() - 1; i >= 0; i--) {
                        if (springs.get(i) == null) {
                            springs.remove(i);
                        }
                    }

                    // Once no springs remain, the duration-scale listener on API 33+ is
                    // unregistered and its holder cleared.
                    if (springs.size() == 0) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            final ActionModeOwner handler = dispatcher.durationScaleHolder;
                            AndroidCompat.unregisterDurationScaleListener((ValueAnimator.DurationScaleChangeListener) handler.holder);
                            handler.holder = null;
                        }
                    }

                    dispatcher.scheduled = false;
                }

                // The step reposts itself for the next frame while any spring remains, so frames
                // stop once the list is empty.
                if (springs.size() > 0) {
                    final ActionModeOwner handler = dispatcher.choreographerHolder;
                    TaskDispatcher postables = dispatcher.postRunnable;
                    ((Choreographer) handler.holder).postFrameCallback(new FrameTaskRunner(postables));
                }
                return;
            }
            case 1: {
                AppLockCallback callback = (AppLockCallback) this.target;
                // A successful unlock opens the lock and records the time. Failed attempts and
                // lockout are cleared in memory and in preferences before the callback is
                // notified.
                ScreenState.appLockUnlocked = true;
                ScreenState.unlockTime = SystemClock.elapsedRealtime();
                ScreenState.lastUnlockRealtime = 0L;
                MyPrefMgr.setAppLockFailedAttempts(0);
                MyPrefMgr.setAppLockBlockedUntil(0L);
                callback.onUnlock();
                return;
            }
            case 2:
                ((PendingUpdate) this.target).apply();
                return;
            case 3: {
                CarouselLayoutManager layoutManager = (CarouselLayoutManager) this.target;
                int mode = CarouselLayoutManager.DEFAULT_MODE;
                Iterator iterator = layoutManager.listeners.iterator();
                if (iterator.hasNext()) {
                    throw BitUtils.unexpectedElement(iterator);
                }
                return;
            }
            case 4:
                ((com.google.android.material.carousel.CarouselLayoutManager) this.target).c1();
                return;
            case 5:
                ((AppLockCallback) this.target).onUnlock();
                return;
            case 6:
                ((StatefulView) this.target).updateState(true);
                return;
            case 7: {
                RunnableHolder holder = (RunnableHolder) this.target;
                // The pending runnable runs once and is then cleared. If it throws, it stays set.
                Runnable pending = holder.pending;
                if (pending != null) {
                    pending.run();
                    holder.pending = null;
                }
                return;
            }
            case 8:
                DelayedJob.execute((DelayedJob) this.target);
                return;
            case 9: {
                CountDownLatch latch = (CountDownLatch) this.target;
                // Acts only if this latch is still the current one and still waiting, so a timeout
                // from an earlier prompt does nothing.
                if (CustomProxyManager.loginLatch == latch && CustomProxyManager.waitingForLogin) {
                    Log.w("CustomProxy", "The proxy password took too long to read");
                    CustomProxyManager.waitingForLogin = false;
                    CustomProxy.reset();
                }
                return;
            }
            case 10: {
                ProxyConfigForm container = (ProxyConfigForm) this.target;
                container.rootView.findViewById(NPFog.d(2140908343)).scrollTo(0, container.errorText.getBottom());
                return;
            }
            case 11: {
                ShareHelper request = (ShareHelper) this.target;
                MainActivity activity = request.activity;
                List items = request.items;
                boolean enabled = request.enabled;
                ActionTask action = new ActionTask(request, (byte) 8);
                // Throws NullPointerException here if the list is null, before the dialog is
                // built.
                items.getClass();
                ListDialog dialog = new ListDialog(activity, items, enabled, action);
                // The dialog is shown with its panel hidden.
                dialog.panel.setVisible(false);
                dialog.show(dialog.content);
                return;
            }
            case 12: {
                EditText editText = ((EditTextHolder) this.target).editText;
                // The selection is applied only while the field still has focus.
                if (editText.hasFocus()) {
                    editText.setSelection(0, TextUtil.selectionEnd(editText.getText().toString()));
                }
                return;
            }
            case 13: {
                DropdownController controller = (DropdownController) this.target;
                boolean popupShowing = controller.autoComplete.isPopupShowing();
                // onPopupShowing runs before popupShowing is updated, so during that call the
                // field still holds the previous state.
                controller.onPopupShowing(popupShowing);
                controller.popupShowing = popupShowing;
                return;
            }
            case 14:
                ((Refresher) this.target).refresh();
                return;
            case 15: {
                ListHolder holder = (ListHolder) this.target;
                synchronized (holder.items) {
                    Iterator iterator = holder.items.iterator();
                    if (iterator.hasNext()) {
                        if (iterator.next() == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                return;
            }
            case 16:
                ((DownloadServiceCallback2) this.target).onResult(Result.ENQUEUE_NOT_SUCCESSFUL);
                return;
            case 17:
                ((FloatingTabView) this.target).reapplyBounds();
                return;
            case 18:
                fetchAndBuildTypeface();
                return;
            case 19: {
                Iterator iterator = ((ListenerHost) this.target).listeners.iterator();
                if (iterator.hasNext()) {
                    throw BitUtils.unexpectedElement(iterator);
                }
                return;
            }
            case 20: {
                ItemAdapter adapter = (ItemAdapter) this.target;
                adapter.notifyItemRangeChanged(0, ((ArrayList) adapter.items).size(), ItemAdapter.PAYLOAD);
                return;
            }
            case 21: {
                PendingEvent pending = (PendingEvent) this.target;
                EventHub hub = EventHubs.getDefault();
                // A null target throws here, before anything is posted.
                pending.getClass();
                hub.bus.post(pending.event);
                return;
            }
            case 22: {
                TextLoader loader = (TextLoader) this.target;
                Object result;
                try {
                    result = AppUtils.readText(loader.source);
                } catch (Throwable error) {
                    result = new Failure(error);
                }
                // Read failures are dropped. Text and refresh change only when reading succeeded.
                String text = (String) (!(result instanceof Failure) ? result : null);
                if (text != null) {
                    loader.text = text;
                    loader.refresh();
                }
                return;
            }
            case 23: {
                LayoutStateRunner runner = (LayoutStateRunner) this.target;
                // posted is cleared first so that the repost below is allowed.
                runner.posted = false;
                ListItemLayout layout = runner.layout;
                DragTracker tracker = layout.d;
                // While a drag is active, the transition is deferred by reposting this runner.
                if (tracker != null && tracker.isActive()) {
                    byte fromState = runner.fromState;
                    byte toState = runner.toState;
                    runner.fromState = fromState;
                    runner.toState = toState;
                    if (!runner.posted) {
                        layout.post(runner.runnable);
                        runner.posted = true;
                    }
                } else if (layout.n == 2) {
                    layout.g(runner.fromState, runner.toState);
                }
                return;
            }
            case 24: {
                DeferredAction action = (DeferredAction) this.target;
                int flag = MainActivity.DEBUG;
                action.invoke();
                return;
            }
            case 25: {
                MinHeightAdjuster adjuster = (MinHeightAdjuster) this.target;
                // The minimum height is copied only while content is set.
                if (adjuster.content != null) {
                    adjuster.container.setMinimumHeight(adjuster.anchor.getHeight());
                }
                return;
            }
            case 26: {
                MaterialButton button = (MaterialButton) this.target;
                int[] states = MaterialButton.R;
                button.r();
                return;
            }
            case 27:
                ((UiController) this.target).refresh();
                return;
            case 28: {
                Context context = ((ContextHolder) this.target).context;
                String string = context.getString(NPFog.d(2139270081));
                string.getClass();
                AnalyticsLogger.showMessage(1, context, string);
                return;
            }
            case 29:
                ((DownloadListAdapter) this.target).syncFileNames();
                return;
            // Every kind not listed above, including values over 29, is treated as a
            // StatusUpdater.
            default:
                ((StatusUpdater) this.target).update();
                return;
        }
    }
}
