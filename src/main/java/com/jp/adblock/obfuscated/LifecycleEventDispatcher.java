/*
 * Forwards androidx lifecycle events to one target component and ignores the events that target
 * does not handle. PagePreview stops its countdown on pause and restarts it on resume, drops an
 * in-flight preview on stop and restarts it on start, and tears itself down once on destroy.
 * QuickGuide pauses, resumes and dismisses its WebViews. ThumbnailManager starts a deferred load
 * on start and releases on destroy, and VisibilityTracker mirrors the started state. A flag set on
 * one event is checked by its paired later event, so pause/resume and stop/start rely on arriving
 * in lifecycle order.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.Job;

import android.util.Log;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import java.util.HashSet;
import java.util.concurrent.CancellationException;

/**
 * One listener type serves four targets. kind picks the cast of target: 0 is PagePreview, 1
 * is QuickGuide, 2 is ThumbnailManager, and any other value is VisibilityTracker. A mismatched
 * kind fails with ClassCastException on the first event.
 */
public final class LifecycleEventDispatcher implements LifecycleEventObserver {
    public final byte kind;
    public final Object target;

    public LifecycleEventDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event lifecycleEvent) {
        byte b = kind;
        Object target = this.target;
        switch (b) {
            case 0: {
                PagePreview controller = (PagePreview) target;
                switch (lifecycleEvent) {
                    case ON_PAUSE:
                        // A countdown is stopped only if it is running, and autoHideArmed records
                        // that so ON_RESUME restarts it. A countdown that was not running at pause
                        // stays off after resume.
                        if (controller.countdownActive) {
                            controller.stopCountdown();
                            controller.autoHideArmed = true;
                        }
                        break;
                    case ON_RESUME:
                        if (controller.autoHideArmed) {
                            controller.autoHideArmed = false;
                            controller.startCountdown();
                        }
                        break;
                    case ON_STOP: {
                        Job cancellable = controller.previewJob;
                        // An active preview job is cancelled and scrolling stopped. trackingTouch
                        // makes the next ON_START take the capture up again.
                        if (cancellable != null && cancellable.isActive()) {
                            controller.trackingTouch = true;
                            controller.pendingScroll = null;
                            controller.scroller.forceFinished(true);
                            Job job = controller.previewJob;
                            if (job != null) {
                                job.cancel(null);
                            }
                        }
                        break;
                    }
                    case ON_START:
                        if (controller.trackingTouch) {
                            controller.trackingTouch = false;
                            controller.startScroll(true, false);
                        }
                        break;
                    case ON_DESTROY:
                        // The destroyed flag makes a repeated ON_DESTROY do nothing for a preview
                        // that is already torn down.
                        if (!controller.destroyed) {
                            controller.destroy();
                        }
                        break;
                    default:
                        break;
                }
                return;
            }
            case 1: {
                QuickGuide quickGuide = (QuickGuide) target;
                HashSet webViews = quickGuide.webViews;
                // The stage text is built before the try block, so the error log names the event
                // even when the failure happens partway through a loop.
                String stage = "lifecycle " + lifecycleEvent;
                try {
                    switch (lifecycleEvent) {
                        case ON_RESUME:
                            // Every tracked page's WebView is resumed, and pages whose webView is
                            // null are skipped. ON_PAUSE mirrors this with onPause.
                            for (GuideSettings page : (HashSet<GuideSettings>) webViews) {
                                WebView webView = page.webView;
                                if (webView != null) {
                                    webView.onResume();
                                }
                            }
                            break;
                        case ON_PAUSE:
                            for (GuideSettings page : (HashSet<GuideSettings>) webViews) {
                                WebView webView2 = page.webView;
                                if (webView2 != null) {
                                    webView2.onPause();
                                }
                            }
                            break;
                        case ON_DESTROY:
                            quickGuide.dismiss(false);
                            break;
                        default:
                            break;
                    }
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception e) {
                    Log.e("QuickGuide", "Quick guide failed in " + stage + "; closing it", e);
                    // Any other failure closes whichever guide is current in UiHelpers. If
                    // that close also throws, the holder is cleared so the failing guide is not
                    // kept.
                    QuickGuide current = UiHelpers.quickGuide;
                    if (current != null) {
                        try {
                            current.dismiss(false);
                        } catch (Exception e2) {
                            Log.e("QuickGuide", "Could not close the Quick guide", e2);
                            UiHelpers.quickGuide = null;
                        }
                    }
                }
                return;
            }
            case 2: {
                ThumbnailManager thumbnailManager = (ThumbnailManager) target;
                switch (lifecycleEvent) {
                    case ON_START:
                        // The loader starts only when a deferred start is pending and the manager
                        // has not been released. pending is cleared first, so a later ON_START
                        // does not start it again.
                        if (thumbnailManager.pending && !thumbnailManager.released) {
                            thumbnailManager.pending = false;
                            thumbnailManager.loader.start();
                        }
                        break;
                    case ON_DESTROY:
                        thumbnailManager.release();
                        break;
                    default:
                        break;
                }
                return;
            }
            default: {
                VisibilityTracker tracker = (VisibilityTracker) target;
                // Only ON_START and ON_STOP change started; every other event leaves it as it is.
                if (lifecycleEvent == Lifecycle.Event.ON_START) {
                    tracker.started = true;
                } else if (lifecycleEvent == Lifecycle.Event.ON_STOP) {
                    tracker.started = false;
                }
                return;
            }
        }
    }
}
