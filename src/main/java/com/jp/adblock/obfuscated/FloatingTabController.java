/*
 * Keeps at most one browser tab in a movable floating window drawn over the main layout.
 * requestFloat and openInFloating check eligibility, premium access and memory before showTab
 * takes the tab out of the normal tab list, remembers its index in currentIndex and moves its
 * WebView onto the container's stage. releaseFloatingTab undoes all of that and hands back the tab
 * with its old index. Callers then reinsert it (pauseCurrentTab, handleFailure) or offer an undo
 * snackbar (closeFloatingTab). The suspend-reason set drives the window's visibility and focus,
 * and most public entry points recover through handleFailure when something throws.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Ref;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleRegistry;
import com.jp.commons.MyScreen;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.domain_settings.SitePrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import np.NPFog;

public final class FloatingTabController {
    /**
     * Three retry delays in milliseconds, 300, 1000 and 2500, filled in by the static initializer.
     */
    public static final long[] retryDelays;
    /** Reports the fullscreen video's size, "pending" before the page has entered fullscreen. */
    public static final String VIDEO_SIZE_SCRIPT = "(function(){var f=(function(){var d=document,f;"
            + "for(var i=0;i<4;i++){"
            + "f=d.fullscreenElement||d.webkitFullscreenElement;"
            + "if(!f)return i?d.documentElement:null;"
            + "if(f.tagName!=='IFRAME')return f;"
            + "try{d=f.contentDocument}catch(e){d=null}"
            + "if(!d)return null}"
            + "return null})();"
            + "if(!f)return(document.fullscreenElement||document.webkitFullscreenElement)?'none':'pending';"
            + "var v=f.tagName==='VIDEO'?f:f.querySelector('video');"
            + "return v?'video '+v.videoWidth+' '+v.videoHeight:'none'})()";

    public final MainActivity activity;
    public final TabManager tabManager;

    /**
     * The floating window. attachTabView creates it on first use, and removeFloatingViews detaches
     * and nulls it, so every reader must handle null.
     */
    public FloatingTabView container;
    /**
     * Overlay whose button under the release point decides what handleSwipe does;
     * removeFloatingViews detaches and nulls it together with the container.
     */
    public FloatingOverlayView swipeHandler;
    /**
     * The floating tab, or null. showTab sets it before attaching the web view, and
     * releaseFloatingTab clears it before detaching.
     */
    public TabModel currentTab;
    /**
     * Index the tab had in tabManager.normalTabs before showTab removed it, or -1 when nothing
     * floats; releaseFloatingTab returns it so the tab can be reinserted at the same place.
     */
    public int currentIndex;
    /**
     * Fullscreen video view that showVideo put on the stage above the tab's web view, or null.
     */
    public View videoView;
    /**
     * Bounds returned by applyScale when the first video was shown; later videos in the same float
     * do not overwrite it, and releaseFloatingTab clears it.
     */
    public TabBounds videoBounds;
    /**
     * Translation X, translation Y, scale X, scale Y and alpha of the web view before it was
     * floated, in that order; detachTabView puts them back and clears the array.
     */
    public float[] savedTransform;
    /**
     * Whether the window currently shows its focused look; only updateFocus changes it.
     */
    public boolean focused;
    /** Set when a touch started outside the focused floating tab; it unfocuses if the touch also ends outside. */
    public boolean pendingCollapse;

    /**
     * Active suspend reasons. While any reason is present the window is invisible and unfocused,
     * and a reason added twice counts once.
     */
    public final HashSet suspendReasons;
    /**
     * Counter incremented for each float request that passes the eligibility check; its new value
     * is the token handed to RetryRunnable.
     */
    public int requestCount;
    public TextView hintView;
    public boolean active;

    /**
     * String resource ids waiting for the activity to reach RESUMED. Insertion order is kept, and
     * an id queued twice is stored once.
     */
    public final LinkedHashSet pendingMessages;
    /**
     * Layout listener on tabManager.mainLayout. It is added when the container is created and
     * removed in removeFloatingViews.
     */
    public final LayoutChangeDispatcher layoutListener;
    /**
     * Runnable that may be posted on the snack bar anchor; hideHint removes it so it does not run
     * after the hint is gone.
     */
    public final FloatingHintTask hideHintTask;

    public FloatingTabController(MainActivity activity, TabManager tabManager) {
        this.activity = activity;
        this.tabManager = tabManager;
        // -1 means no tab is floating.
        currentIndex = -1;
        suspendReasons = new HashSet();
        pendingMessages = new LinkedHashSet();
        layoutListener = new LayoutChangeDispatcher(this, (byte) 3);

        // The global focus listener is only registered when the content frame already exists at
        // construction time.
        View snackBarAnchor = this.activity.snackBarAnchor;
        if (snackBarAnchor != null) {
            ViewTreeObserver viewTreeObserver = snackBarAnchor.getViewTreeObserver();
            if (viewTreeObserver != null) {
                FocusChangeListener focusChangeListener = new FocusChangeListener(this, (byte) 0);
                viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener);
            }
        }

        hideHintTask = new FloatingHintTask(this, (byte) 2);
    }

    public final void showToast(int resId) {
        MainActivity activity = this.activity;
        String string = activity.getString(resId);
        // getClass() throws NullPointerException if the string resource came back null, before the
        // toast is built.
        string.getClass();
        BrowserUtils2.makeInfoToast(activity, string, 12).show();
    }

    /**
     * Sizes the window from the main layout, falling back to the content frame while the main
     * layout is still unmeasured. The width becomes the base width and height/width becomes the
     * aspect ratio, clamped to 0.25..4. For example, a 1080x2340 layout gives 2340/1080 ≈ 2.17.
     * When both sizes are unusable, the method retries after the next layout pass.
     */
    public final void updateFloatingLayout() {
        FloatingTabView container = this.container;
        if (container == null) {
            return;
        }

        View mainLayout = tabManager.mainLayout;
        View snackBarAnchor = activity.snackBarAnchor;
        Integer width = mainLayout.getWidth();
        // A zero or negative size means the view has not been laid out yet, so it counts as
        // missing.
        if (width <= 0) {
            width = null;
        }

        int i2;
        if (width != null) {
            i2 = width;
        } else {
            if (snackBarAnchor != null) {
                width = Integer.valueOf(snackBarAnchor.getWidth());
            } else {
                width = null;
            }
            i2 = width != null ? width : 0;
        }

        Integer height = mainLayout.getHeight();
        if (height <= 0) {
            height = null;
        }

        int i3;
        if (height != null) {
            i3 = height;
        } else {
            if (snackBarAnchor != null) {
                height = Integer.valueOf(snackBarAnchor.getHeight());
            } else {
                height = null;
            }
            if (height != null) {
                i3 = height;
            } else {
                i3 = 0;
            }
        }

        if (i2 > 0 && i3 > 0) {
            float f = (float) i3 / i2;
            int i4 = i2 < 1 ? 1 : i2;
            container.baseWidth = i4;
            // Fallback ratio of 1.7777778 when the division gives no usable value; otherwise the
            // ratio is clamped so extreme layouts still give a workable window.
            if (Float.isNaN(f) || f <= 0.0F) {
                f = 1.7777778F;
            } else {
                f = ClampUtils.clamp(f, 0.25F, 4.0F);
            }
            container.aspectRatio = f;

            TabBounds bounds = container.bounds;
            if (bounds != null) {
                // Re-applies the current bounds so the window refits the new base width and ratio.
                container.setBounds(bounds);
            }

            long[] durations = VideoControlsView.HOLD_DURATIONS_MS;
            TabModel currentTab = this.currentTab;
            String url = currentTab != null ? currentTab.getUrl() : null;
            // A per-URL rule decides whether the window enforces a strict minimum size; with no
            // floating tab the URL is null.
            boolean minimum = MinimumSizeRules.resolve(MinimumSizeRules.forUrl(url), MinimumSizeRules.defaultRule);
            container.setStrictMinimum(minimum);
        } else {
            // The layout has no size yet: try again once it has been laid out
            DispatchRunnable2 runnable = new DispatchRunnable2(this, container, (byte) 3);
            container.post(runnable);
        }
    }

    public final void attachTabView(TabWebView tabWebView) {
        MainActivity activity = this.activity;
        ViewGroup snackBarAnchor = activity.snackBarAnchor;
        if (snackBarAnchor == null) {
            // Without the activity's content frame there is nowhere to add the window, so the
            // method stops here.
            Preconditions.fail("No content frame");
            return;
        }

        FloatingTabView container = this.container;
        if (container == null) {
            // The window is created once and added at 1x1 pixels. Only on this first creation does
            // the main layout start reporting resizes to the controller.
            container = new FloatingTabView(activity, this);
            this.container = container;

            FrameLayout.LayoutParams firstLayoutParams = new FrameLayout.LayoutParams(1, 1);
            snackBarAnchor.addView(container, firstLayoutParams);
            tabManager.mainLayout.addOnLayoutChangeListener(layoutListener);
        }

        ViewParent parent = tabWebView.getParent();
        ViewGroup tabParent = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (tabParent != null) {
            // A view can have only one parent, so the web view must leave the tab list's layout
            // before addView, which would otherwise throw IllegalStateException.
            tabParent.removeView(tabWebView);
        }

        // Saves whatever translation, scale and alpha the tab list had applied, so detachTabView
        // can put them back.
        float[] value = new float[]{
                tabWebView.getTranslationX(),
                tabWebView.getTranslationY(),
                tabWebView.getScaleX(),
                tabWebView.getScaleY(),
                tabWebView.getAlpha()
        };
        savedTransform = value;

        // Resets the transform so the web view fills the stage exactly.
        tabWebView.setTranslationX(0.0F);
        tabWebView.setTranslationY(0.0F);
        tabWebView.setScaleX(1.0F);
        tabWebView.setScaleY(1.0F);
        tabWebView.setAlpha(1.0F);
        tabWebView.setVisibility(0);

        FrameLayout stage = container.getStage();
        FrameLayout.LayoutParams matchParent = new FrameLayout.LayoutParams(-1, -1);
        // Index 0 keeps the web view below any other stage child, such as a video view that
        // showVideo adds later.
        stage.addView(tabWebView, 0, matchParent);

        // The bar is reset first, and only a page that is still loading (below 100) shows
        // progress.
        int progress = tabWebView.getProgress();
        container.progressBar.setProgress(0);
        if (progress < 100) {
            container.setProgress(progress);
        }

        updateTitle();
        updateFloatingLayout();

        FloatingTabBounds savedBounds = null;
        // Saved bounds are only read when the window has no bounds yet, which is the first attach
        // after creation.
        if (container.bounds == null) {
            // Saved bounds are "x,y,width[,scale]"; anything malformed is ignored
            String floatingTabBounds = MyPrefMgr.getFloatingTabBounds();
            if (floatingTabBounds != null) {
                // The limit of 6 lets 5 or 6 parts through so the size test below rejects them.
                // For example, "0.5,0.2,0.4" gives x 0.5, y 0.2, width 0.4 and no scale, while
                // "0.5,abc,0.4" fails parsing and is ignored.
                List<String> parts = StringUtils.split(floatingTabBounds, new char[]{','}, 6);
                if (parts.size() == 3 || parts.size() == 4) {
                    ArrayList<Float> values = new ArrayList(CollectionUtils4.collectionSizeOrDefault(parts, 10));
                    Iterator iterator = parts.iterator();
                    boolean valid = true;

                    while (iterator.hasNext()) {
                        Float number = kotlin.text.StringsKt.toFloatOrNull((String) iterator.next());
                        if (number == null) {
                            valid = false;
                            break;
                        }
                        values.add(number);
                    }

                    if (valid) {
                        if (!values.isEmpty()) {
                            for (float number : values) {
                                // toFloatOrNull accepts "NaN" and "Infinity", so these are
                                // rejected separately.
                                if (Float.isNaN(number) || Float.isInfinite(number)) {
                                    valid = false;
                                    break;
                                }
                            }
                        }

                        if (valid) {
                            Float scale = (Float) CollectionUtils2.getOrNull(3, values);
                            // x and y are clamped to 0..1, width to 0.01..1 and scale to 0.01..4.
                            // For example, "1.5,-2,0,9" becomes 1, 0, 0.01 and 4. A missing fourth
                            // part leaves the scale null.
                            savedBounds = new FloatingTabBounds(
                                    ClampUtils.clamp(values.get(0), 0.0F, 1.0F),
                                    ClampUtils.clamp(values.get(1), 0.0F, 1.0F),
                                    ClampUtils.clamp(values.get(2), 0.01F, 1.0F),
                                    scale != null ? Float.valueOf(ClampUtils.clamp(scale.floatValue(), 0.01F, 4.0F)) : null
                            );
                        }
                    }
                }
            }

            View bottomBar = activity.bottomBar;
            int bottomBarHeight = bottomBar != null ? bottomBar.getHeight() : 0;
            // savedBounds stays null when the preference is absent or malformed, and
            // restorePosition receives that null together with the bottom bar height, which is 0
            // without a bottom bar.
            container.restorePosition(savedBounds, bottomBarHeight);
        }

        // A window attached while suspended must stay unfocused and invisible.
        if (!suspendReasons.isEmpty()) {
            updateFocus(false);
        }

        FloatingTabView visibilityContainer = this.container;
        if (visibilityContainer != null) {
            int visibility = !suspendReasons.isEmpty() ? View.INVISIBLE : View.VISIBLE;
            visibilityContainer.setVisibility(visibility);
        }
    }

    /**
     * Gives the web view back to normal tab use: clears the floating flag, removes it from the
     * stage, and restores the transform that attachTabView saved. A null view does nothing.
     */
    public final void detachTabView(TabWebView tabWebView) {
        if (tabWebView == null) {
            return;
        }

        tabWebView.setFloating(false);

        ViewParent parent = tabWebView.getParent();
        FloatingTabView container = this.container;
        FrameLayout stage = container != null ? container.getStage() : null;
        // The view is only removed when it is still a child of the stage, so a view already moved
        // elsewhere is left alone.
        if (parent == stage && this.container != null) {
            ViewGroup currentStage = this.container.getStage();
            if (currentStage != null) {
                currentStage.removeView(tabWebView);
            }
        }

        float[] savedTransform = this.savedTransform;
        if (savedTransform != null) {
            tabWebView.setTranslationX(savedTransform[0]);
            tabWebView.setTranslationY(savedTransform[1]);
            tabWebView.setScaleX(savedTransform[2]);
            tabWebView.setScaleY(savedTransform[3]);
            tabWebView.setAlpha(savedTransform[4]);
        }

        // Cleared so the next attach records a fresh transform instead of reusing this one.
        this.savedTransform = null;
        // 0 is View.VISIBLE; showVideo may have left the web view invisible.
        tabWebView.setVisibility(0);
    }

    /**
     * Sends the floating tab back to the tab list at its old index. removeTab is passed straight
     * to insertTab. When the tab is kept, its media is paused by script (only if sendBackCommand
     * is set) and its WebView is paused. Does nothing when no tab floats.
     */
    public final void pauseCurrentTab(boolean removeTab, boolean sendBackCommand) {
        ObjectPair released = releaseFloatingTab();
        if (released != null) {
            TabModel tabModel = (TabModel) released.first;
            int normalIndex = ((Number) released.second).intValue();

            tabManager.insertTab(tabModel, normalIndex, removeTab);

            WebView webView = tabModel.webView;
            if (!removeTab && webView != null) {
                // RuntimeExceptions from the WebView are swallowed; the tab has already been
                // reinserted by this point.
                try {
                    if (sendBackCommand) {
                        String script = ViewportScripts.pauseMediaScript;
                        webView.evaluateJavascript(script, null);
                    }

                    webView.onPause();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    public final void showTab(TabModel tabModel, int requestToken, boolean userAction) {
        TabModel previousTab = currentTab;
        if (previousTab != null) {
            // Only one tab can float, so the previous one goes back to the tab list first.
            pauseCurrentTab(false, true);
        }

        TabManager tabManager = this.tabManager;
        TabStripController splitController = tabManager.splitViewController;
        ArrayList<TabModel> normalTabs = tabManager.normalTabs;
        int normalIndex = normalTabs.indexOf(tabModel);

        // The tab cannot float if it is private, is not in the normal list, private mode is on, or
        // the activity's isLaunchingIntent flag is false. In each case normalIndex becomes -1.
        if (tabModel.isPrivate || normalIndex < 0 || tabManager.isPrivateMode() || !tabManager.activity.isLaunchingIntent) {
            normalIndex = -1;
        } else {
            // Must be read before the removal below, which shifts indices.
            boolean wasCurrentTab = normalIndex == tabManager.normalTabIndex;
            TabModel splitPartner = splitController.findPartnerTab(tabModel);
            TabWebView webView = tabModel.webView;
            if (webView != null) {
                ViewParent parent = webView.getParent();
                ViewGroup mainLayout = tabManager.mainLayout;
                if (parent == mainLayout) {
                    // The floating window takes the web view over, so it leaves the main layout
                    // and drops its visible-tab and split-pane states.
                    mainLayout.removeView(webView);
                }

                webView.setCurrentVisibleTab(false);
                webView.setInSplitPane(false);
            }

            if (splitPartner != null) {
                splitController.clearSplit(tabModel);
            }

            normalTabs.remove(normalIndex);

            // Keeps normalTabIndex on the same tab after the removal. For example, with tabs
            // A,B,C,D and D current at index 3, floating B at index 1 moves the current index to
            // 2, which is still D. If the floated tab was current, the index becomes -1 until a
            // replacement is shown.
            int currentIndex = tabManager.normalTabIndex;
            if (currentIndex > normalIndex) {
                tabManager.normalTabIndex = currentIndex - 1;
            } else if (wasCurrentTab) {
                tabManager.normalTabIndex = -1;
            }

            if (normalTabs.isEmpty()) {
                tabManager.openHomeTab();
            } else if (wasCurrentTab) {
                // The split partner is preferred as the tab to show next, if it is still in the
                // list.
                TabModel fallbackTab = splitPartner;
                if (splitPartner == null || !normalTabs.contains(splitPartner)) {
                    // Fall back to the most recently used remaining tab
                    TabModel bestTab = normalTabs.get(normalTabs.size() - 1);
                    int index = 0;
                    int size = normalTabs.size();

                    while (index < size) {
                        TabModel candidate = normalTabs.get(index++);
                        if (candidate.lastShownTime > bestTab.lastShownTime) {
                            bestTab = candidate;
                        }
                    }

                    fallbackTab = bestTab;
                }

                tabManager.showTabWithoutHistory(fallbackTab);
            } else {
                splitController.refreshToolbar();
            }

            tabManager.refreshUi();
            tabManager.updateTabCounter();
            tabManager.saveTabsIfNeeded();
        }

        if (normalIndex < 0) {
            // The unavailable toast is only shown when userAction is false.
            if (!userAction) {
                showToast(R.string.floating_tab_unavailable);
            }
            return;
        }

        // Must be set before attachTabView, whose updateTitle call reads currentTab.
        currentTab = tabModel;
        currentIndex = normalIndex;

        try {
            TabWebView webView = tabModel.getOrCreateWebView();
            attachTabView(webView);

            webView.setFloating(true);
            webView.onResume();
            TabManager.resumeTimersIfActive(webView);
        } catch (Exception exception) {
            Log.e("FloatingTab", "Could not show the floating tab", exception);
            // handleFailure releases the half-attached tab and reinserts it at currentIndex.
            handleFailure(R.string.floating_tab_failed);
            return;
        }

        tabManager.saveTabsIfNeeded();

        // Only a positive token shows the freed-tabs toast; the direct path in requestFloat passes
        // 0.
        if (requestToken > 0) {
            showToast(R.string.floating_tab_freed_tabs);
        }

        // The hint is shown once per install, tracked in preferences. It is posted so it runs
        // after the window has been laid out.
        if (!userAction && !MyPrefMgr.isFloatingTabHintShown()) {
            MyPrefMgr.setFloatingTabHintShown(true);

            View hintContainer = this.container;
            if (hintContainer != null) {
                FloatingHintTask runnable = new FloatingHintTask(this, (byte) 3);
                hintContainer.post(runnable);
            }
        }
    }

    /**
     * Fades the hint out over 150 ms. Nulling the field first makes a second call a no-op, and the
     * pending auto-hide is removed so it cannot fire later.
     */
    public final void hideHint() {
        TextView hintView = this.hintView;
        if (hintView == null) {
            return;
        }

        this.hintView = null;

        View anchor = activity.snackBarAnchor;
        if (anchor != null) {
            anchor.removeCallbacks(hideHintTask);
        }

        // Cancels any running animation so the fade starts from the current alpha.
        hintView.animate().cancel();

        ViewPropertyAnimator animator = hintView.animate().alpha(0.0F).setDuration(150L);
        AnimationEndAction endAction = new AnimationEndAction(hintView, (byte) 0);
        animator.withEndAction(endAction);
    }

    /**
     * True only when the given view is the floating tab's own WebView, compared by identity; null
     * always gives false.
     */
    public final boolean isShowing(TabWebView tabWebView) {
        if (tabWebView != null) {
            TabModel currentTab = this.currentTab;
            TabWebView currentWebView = currentTab != null ? currentTab.webView : null;
            if (currentWebView == tabWebView) {
                return true;
            }
        }

        return false;
    }

    /**
     * Hit test in screen coordinates using half-open ranges. For example, a window at left 100
     * that is 200 wide accepts x from 100 up to, but not including, 300. Returns false when there
     * is no window or it is not shown.
     */
    public final boolean isTouchInside(float x, float y) {
        View container = this.container;
        if (container == null) {
            return false;
        }

        if (!container.isShown()) {
            return false;
        }

        int[] location = new int[2];
        container.getLocationOnScreen(location);

        int left = location[0];
        if (x < left || x >= left + container.getWidth()) {
            return false;
        }

        int top = location[1];
        return y >= top && y < top + container.getHeight();
    }

    /**
     * Consistency check used by the error handlers. It is true when nothing floats and there is no
     * window, or when the floating tab's WebView is a direct child of the stage. A false result
     * sends them into full recovery through handleFailure.
     */
    public final boolean isStageAttached() {
        TabModel tabModel = currentTab;
        FloatingTabView container = this.container;
        if (tabModel == null) {
            return container == null;
        }

        if (container == null) {
            return false;
        }

        FrameLayout stage = container.getStage();
        if (stage == null) {
            return false;
        }

        WebView webView = tabModel.webView;
        ViewParent parent = webView != null ? webView.getParent() : null;
        return parent == stage;
    }

    /**
     * Classifies device memory from ActivityManager. A missing service or a RuntimeException
     * leaves the snapshot null, which counts as OK.
     */
    public final LowMemoryLevel getMemoryState() {
        Context context = activity;
        MemorySnapshot snapshot = null;

        try {
            ActivityManager activityManager = context.getSystemService(ActivityManager.class);
            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);

                snapshot = new MemorySnapshot(
                        activityManager.isLowRamDevice(),
                        memoryInfo.totalMem,
                        memoryInfo.availMem,
                        memoryInfo.threshold,
                        memoryInfo.lowMemory
                );
            }
        } catch (RuntimeException ignored) {
        }

        // Devices with less than 1.5 GiB of RAM never get a floating tab
        LowMemoryLevel level = LowMemoryLevel.OK;
        if (snapshot != null) {
            // A total of 0 is treated as unknown and skips the size test because of the 1 <=
            // check.
            if (snapshot.lowRamDevice || 1 <= snapshot.totalMem && snapshot.totalMem < 1610612736L) {
                level = LowMemoryLevel.DEVICE_TOO_SMALL;
            } else if (snapshot.lowMemory) {
                level = LowMemoryLevel.LOW;
            } else if (snapshot.availMem - 150 * 1024L * 1024L < snapshot.threshold * 3 / 2L) {
                level = LowMemoryLevel.LOW;
            }
        }

        return level;
    }

    /**
     * Shows the message now if the activity is at least RESUMED; otherwise the id waits in
     * pendingMessages.
     */
    public final void showToastWhenResumed(int resId) {
        if (((LifecycleRegistry) activity.getLifecycle()).getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
            showLongToast(resId);
        } else {
            pendingMessages.add(resId);
        }
    }

    /**
     * Closes the floating tab with undo. It records a recently-closed snapshot, releases and
     * pauses the tab, cancels its site notifications, saves, and shows a snackbar whose undo
     * action gets the undo id, the tab and its old index.
     */
    public final void closeFloatingTab() {
        MainActivity activity = this.activity;

        try {
            TabModel tabModel = currentTab;
            if (tabModel != null) {
                // Stays 0 when no snapshot could be made or recorded; that failure does not stop
                // the close.
                long undoId = 0L;

                try {
                    ClosedTabSnapshot snapshot = tabModel.createSnapshot(false);
                    if (snapshot != null) {
                        undoId = RecentlyClosedTabs.addClosedTabs(activity, java.util.Collections.singletonList(snapshot));
                    }
                } catch (Exception ignored) {
                }

                ObjectPair released = releaseFloatingTab();
                if (released == null) {
                    return;
                }

                TabModel closedTab = (TabModel) released.first;
                int normalIndex = ((Number) released.second).intValue();

                WebView webView = closedTab.webView;
                if (webView != null) {
                    try {
                        String script = ViewportScripts.pauseMediaScript;
                        webView.evaluateJavascript(script, null);
                        webView.onPause();
                    } catch (RuntimeException ignored) {
                    }
                }

                UrlUtils.cancelSiteNotifications(closedTab.getTabKey());
                tabManager.saveTabsIfNeeded();

                // One flag object is handed to both the undo and the dismiss callbacks.
                Ref.BooleanRef undoGuard = new Ref.BooleanRef();
                String title = activity.getString(NPFog.d(2139270699));
                int icon = R.drawable.ic_undo_tinted;
                String undoActionLabel = activity.getString(NPFog.d(2139270884));

                ConfirmAction onUndo = new ConfirmAction(this, undoGuard, undoId, closedTab, normalIndex);
                MultiPurposeHolder onDismiss = new MultiPurposeHolder(undoGuard, closedTab, (byte) 2);

                ActivityUtils.showSnackbar(activity.getSnackBarContainer(), title, icon, undoActionLabel, onUndo::run, onDismiss::onCancel);
            }
        } catch (Exception exception) {
            Log.e("FloatingTab", "Floating tab: close failed", exception);
            if (isStageAttached()) {
                showToast(R.string.floating_tab_unavailable);
            } else {
                handleFailure(R.string.floating_tab_failed);
            }
        }
    }

    /**
     * Called with a release point. It resets the overlay's hover and progress and the window's
     * alpha, then runs the button found there. Returns true when a button handled the release,
     * false when there is no overlay or no button.
     */
    public final boolean handleSwipe(float x, float y) {
        FloatingOverlayView swipeHandler = this.swipeHandler;
        if (swipeHandler != null) {
            OverlayAction buttonAction = swipeHandler.findButtonAt(x, y);
            swipeHandler.hovered = null;
            swipeHandler.animateProgress(0.0F);

            FloatingTabView container = this.container;
            if (container != null) {
                container.setAlpha(1.0F);
            }

            // Maps TO_TABS to 1 and CLOSE to 2; any other result, including no button, is -1 and
            // falls through to return false.
            int ordinal = buttonAction == OverlayAction.TO_TABS ? 1 : buttonAction == OverlayAction.CLOSE ? 2 : -1;
            if (ordinal != -1) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        closeFloatingTab();
                        return true;
                    }

                    Errors.throwUnexpectedBranch();
                    return false;
                }

                MainActivity activity = this.activity;

                try {
                    TabModel currentTab = this.currentTab;
                    if (currentTab != null) {
                        // Back to tabs: the tab is reinserted at its old index with media paused,
                        // then an info toast follows.
                        pauseCurrentTab(false, true);

                        String string = activity.getString(NPFog.d(2139270073));
                        string.getClass();
                        Toast toast = BrowserUtils2.makeInfoToast(activity, string, 12);
                        toast.show();
                    }
                } catch (Exception exception) {
                    Log.e("FloatingTab", "Floating tab: backToTabs failed", exception);
                    if (isStageAttached()) {
                        showToast(R.string.floating_tab_unavailable);
                    } else {
                        handleFailure(R.string.floating_tab_failed);
                    }
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Runs only when a tab floats and the system reports lowMemory. The tab then goes back to the
     * list, is discarded if loaded, and a message is queued for when the activity resumes.
     */
    public final void onMemoryPressure() {
        try {
            TabModel tabModel = currentTab;
            if (tabModel == null) {
                return;
            }

            MainActivity activity = this.activity;
            MemorySnapshot memorySnapshot = null;

            try {
                ActivityManager activityManager = activity.getSystemService(ActivityManager.class);
                if (activityManager != null) {
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);

                    memorySnapshot = new MemorySnapshot(
                            activityManager.isLowRamDevice(),
                            memoryInfo.totalMem,
                            memoryInfo.availMem,
                            memoryInfo.threshold,
                            memoryInfo.lowMemory
                    );
                }
            } catch (RuntimeException ignored) {
            }

            // A missing snapshot or a normal memory state leaves the floating tab untouched.
            if (memorySnapshot == null || !memorySnapshot.lowMemory) {
                return;
            }

            Log.w("FloatingTab", "Memory critically low: the floating tab goes back to the tab list");
            pauseCurrentTab(false, true);

            if (tabModel.isLoaded()) {
                tabModel.discard(false);
            }

            showToastWhenResumed(R.string.floating_tab_memory_closed);
        } catch (Exception exception) {
            Log.e("FloatingTab", "Floating tab: onMemoryPressure failed", exception);
            if (isStageAttached()) {
                showToast(R.string.floating_tab_unavailable);
            } else {
                handleFailure(R.string.floating_tab_failed);
            }
        }
    }

    /**
     * Opens url in a new tab with tabWebView as its opener and asks for it to float. Premium
     * access and non-private mode are checked first, and url must not be null.
     */
    public final void openInFloating(TabWebView tabWebView, String url) {
        url.getClass();

        TabManager tabManager = this.tabManager;

        try {
            boolean premiumAvailable = MyPrefMgr.isOkToProvidePremiumFeature();
            MainActivity activity = this.activity;

            if (!premiumAvailable) {
                MainMenuManager.showUpgradeDialog(activity);
                return;
            }

            if (tabManager.isPrivateMode()) {
                showToast(R.string.floating_tab_not_private);
                return;
            }

            TabModel tabModel = new TabModel(activity, url, false);
            tabModel.setOpener(tabWebView);
            // The WebView is created before the tab is added without focus, so the float request
            // below has a view to move.
            tabModel.getOrCreateWebView();

            tabManager.openTabNoFocus(tabModel, false);
            requestFloat(tabModel);
        } catch (Exception exception) {
            Log.e("FloatingTab", "Floating tab: openInFloating failed", exception);
            if (isStageAttached()) {
                showToast(R.string.floating_tab_unavailable);
            } else {
                handleFailure(R.string.floating_tab_failed);
            }
        }
    }

    /**
     * Last-resort recovery: releases any floating tab and reinserts it at its old index without
     * removing it. Exceptions are logged and swallowed so the message is still queued.
     */
    public final void handleFailure(int resId) {
        try {
            ObjectPair released = releaseFloatingTab();
            if (released != null) {
                TabModel tabModel = (TabModel) released.first;
                int normalIndex = ((Number) released.second).intValue();
                tabManager.insertTab(tabModel, normalIndex, false);
            }
        } catch (Exception exception) {
            Log.e("FloatingTab", "recover failed", exception);
        }

        showToastWhenResumed(resId);
    }

    /**
     * Refreshes the window's title and its minimum-size rule from the current tab's title and URL.
     * Nothing happens without a floating tab.
     */
    public final void updateTitle() {
        TabModel currentTab = this.currentTab;
        if (currentTab != null) {
            FloatingTabView container = this.container;
            if (container != null) {
                String title = currentTab.getTitle();
                String url = currentTab.getUrl();
                String pageTitle = UrlUtils.getTabTitle(activity, title, url);
                if (pageTitle == null) {
                    // A null title from the helper becomes an empty string.
                    pageTitle = "";
                }

                container.setTitle(pageTitle);
            }

            FloatingTabView currentContainer = this.container;
            if (currentContainer != null) {
                long[] durations = VideoControlsView.HOLD_DURATIONS_MS;
                TabModel tabModel = this.currentTab;
                String url = tabModel != null ? tabModel.getUrl() : null;
                boolean minimum = MinimumSizeRules.resolve(MinimumSizeRules.forUrl(url), MinimumSizeRules.defaultRule);
                currentContainer.setStrictMinimum(minimum);
            }
        }
    }

    /**
     * Returns the floating WebView only when no video view is showing, the view sits on the stage,
     * and the site's pullToRefresh preference resolved against the page's vertical-swipe handling
     * gives true; otherwise null.
     */
    public final TabWebView getFullscreenVideoTab() {
        TabModel currentTab = this.currentTab;
        if (currentTab == null) {
            return null;
        }

        TabWebView tabWebView = currentTab.webView;
        if (tabWebView != null && videoView == null) {
            ViewParent parent = tabWebView.getParent();
            FloatingTabView container = this.container;
            FrameLayout stage = container != null ? container.getStage() : null;

            if (parent == stage) {
                SitePrefsCompanion companion = SitePrefs.Companion;
                int pullToRefresh = ReaderModeManager.getSitePrefs(tabWebView).pullToRefresh;
                boolean pageHandlesVerticalSwipes = !tabWebView.pageHandlesVerticalSwipes;
                companion.getClass();
                if (SitePrefsCompanion.resolveFlag(pullToRefresh, pageHandlesVerticalSwipes)) {
                    return tabWebView;
                }
            }
        }

        return null;
    }

    /**
     * Returns a string resource explaining why the tab cannot float, or 0 when it can. The private
     * check comes first, then list membership, then whitelisted URLs. An empty or null URL skips
     * the last check.
     */
    public final int getUnavailableReason(TabModel tabModel) {
        TabManager tabManager = this.tabManager;

        if (tabModel.isPrivate || tabManager.isPrivateMode()) {
            return R.string.floating_tab_not_private;
        }

        if (!tabManager.normalTabs.contains(tabModel)) {
            return R.string.floating_tab_unavailable;
        }

        String url = tabModel.getUrl();
        if (url != null && url.length() != 0 && UrlNavigationHelper.isWhitelisted(url)) {
            return R.string.floating_tab_open_page_first;
        }

        return 0;
    }

    /**
     * Tears the float down and returns (tab, old index), or null when nothing floated. Tab and
     * index are captured before the fields are cleared. Each teardown step has its own try so one
     * failure does not skip the rest.
     */
    public final ObjectPair releaseFloatingTab() {
        TabModel tabModel = currentTab;
        int normalIndex = currentIndex;
        // Captured before the video fields are cleared below, so the keep-screen-on flag is still
        // turned off afterwards.
        boolean hadVideo = videoView != null || videoBounds != null;

        if (tabModel != null) {
            try {
                TabWebView tabWebView = tabModel.webView;
                if (tabWebView != null) {
                    TabWebView videoWebView = tabWebView.isInFullscreenVideo() ? tabWebView : null;
                    if (videoWebView != null) {
                        videoWebView.exitFullscreenVideo();
                    }
                }
            } catch (Exception exception) {
                Log.w("FloatingTab", "exitVideo", exception);
            }

            try {
                View floatingVideoView = videoView;
                if (floatingVideoView != null) {
                    ViewParent parent = floatingVideoView.getParent();
                    ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (parentGroup != null) {
                        parentGroup.removeView(floatingVideoView);
                    }
                }

                videoView = null;
                videoBounds = null;
            } catch (Exception exception) {
                Log.w("FloatingTab", "release: exit video", exception);
            }
        }

        // Cleared before the detach, so isShowing is already false for the outgoing view.
        currentTab = null;
        currentIndex = -1;

        if (tabModel != null) {
            try {
                detachTabView(tabModel.webView);
            } catch (Exception exception) {
                Log.w("FloatingTab", "release: detach", exception);
            }
        }

        try {
            removeFloatingViews();
        } catch (Exception exception) {
            Log.w("FloatingTab", "release: remove window", exception);
        }

        // The screen is only released from keep-on when a video was involved.
        if (hadVideo || videoView != null || videoBounds != null) {
            videoView = null;
            videoBounds = null;

            try {
                MyScreen.keepOnTheScreen(activity, false);
            } catch (Exception exception) {
                Log.w("FloatingTab", "release: screen on", exception);
            }
        }

        if (tabModel != null) {
            return new ObjectPair(tabModel, normalIndex);
        }

        return null;
    }

    /**
     * Removes everything the float added to the activity: the hint, focus, the layout listener,
     * the window and the overlay. Safe to call when any of them is already gone.
     */
    public final void removeFloatingViews() {
        hideHint();
        updateFocus(false);

        tabManager.mainLayout.removeOnLayoutChangeListener(layoutListener);

        View container = this.container;
        if (container != null) {
            ViewParent parent = container.getParent();
            ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parentGroup != null) {
                parentGroup.removeView(container);
            }
        }

        this.container = null;

        FloatingOverlayView swipeHandler = this.swipeHandler;
        if (swipeHandler != null) {
            ViewParent parent = swipeHandler.getParent();
            ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parentGroup != null) {
                parentGroup.removeView(swipeHandler);
            }
        }

        this.swipeHandler = null;
    }

    /** Floats the tab, or returns it to the tab list when it is the floating tab already. */
    public final void toggleFloating(TabModel tabModel) {
        if (tabModel == null) {
            return;
        }
        if (tabModel == currentTab) {
            pauseCurrentTab(false, true);
            // Saves right away because the tab list changed.
            tabManager.saveTabsIfNeeded();
            return;
        }
        requestFloat(tabModel);
    }

    /**
     * Entry point for floating a tab. It returns silently when the activity's isLaunchingIntent
     * flag is false and asks for an upgrade without premium access. It does nothing when the tab
     * already floats. Otherwise it checks eligibility and then memory.
     */
    public final void requestFloat(TabModel tabModel) {
        TabModel currentTab = this.currentTab;
        MainActivity activity = this.activity;
        tabModel.getClass();

        try {
            if (!activity.isLaunchingIntent) {
                return;
            }

            if (!MyPrefMgr.isOkToProvidePremiumFeature()) {
                MainMenuManager.showUpgradeDialog(activity);
                return;
            }

            if (tabModel != currentTab) {
                int unavailableReason = getUnavailableReason(tabModel);
                if (unavailableReason != 0) {
                    showToast(unavailableReason);
                    return;
                }

                requestCount++;
                int requestToken = requestCount;

                // When a tab already floats, its memory is reused, so the memory check is skipped
                // and the state counts as OK.
                LowMemoryLevel memoryState = currentTab != null ? LowMemoryLevel.OK : getMemoryState();
                int ordinal = memoryState.ordinal();

                if (ordinal == 0) {
                    showTab(tabModel, 0, false);
                    return;
                }

                if (ordinal == 1) {
                    // Low memory: free some tabs first, then retry after a short delay
                    TabManager tabManager = this.tabManager;
                    // The token and the count of discardable tabs go to RetryRunnable, posted 800
                    // ms later on the content frame. Without that frame nothing is posted.
                    int discardableTabs = tabManager.countDiscardableTabs(0, tabModel);

                    View snackBarAnchor = activity.snackBarAnchor;
                    if (snackBarAnchor != null) {
                        RetryRunnable retryRunnable = new RetryRunnable(requestToken, this, tabModel, discardableTabs);
                        snackBarAnchor.postDelayed(retryRunnable, 800L);
                    }
                } else {
                    if (ordinal != 2) {
                        // Any other memory state throws; the catch below then runs the usual
                        // recovery.
                        throw new DownloadManagerException();
                    }

                    showLongToast(R.string.floating_tab_device_memory);
                }
            }
        } catch (Exception exception) {
            Log.e("FloatingTab", "Floating tab: requestFloat failed", exception);
            if (isStageAttached()) {
                showToast(R.string.floating_tab_unavailable);
            } else {
                handleFailure(R.string.floating_tab_failed);
            }
        }
    }

    public final File getRestoreFile() {
        // Lives under the app's no-backup directory, which Android leaves out of automatic
        // backups.
        return new File(activity.getApplicationContext().getNoBackupFilesDir(), "floating_tab_restore_pending");
    }

    /**
     * The focused look is only possible while a tab floats in an existing window, and it is only
     * redrawn when the state changes.
     */
    public final void updateFocus(boolean focusRequested) {
        boolean shouldFocus = focusRequested && currentTab != null && container != null;
        if (focused != shouldFocus) {
            focused = shouldFocus;

            FloatingTabView container = this.container;
            if (container != null) {
                container.setFocusedLook(shouldFocus);
            }
        }
    }

    /**
     * Adds or removes one suspend reason and then updates the window's media, focus, visibility
     * and screen-on state to match.
     */
    public final void setSuspended(SuspendReason reason, boolean suspended) {
        HashSet reasons = suspendReasons;
        boolean changed = false;

        if (suspended && reasons.add(reason)) {
            changed = true;
        }

        if (!suspended) {
            reasons.remove(reason);
        }

        // Media is paused only when private mode is newly added, not when it was already present.
        if (changed && reason == SuspendReason.PRIVATE_MODE) {
            TabModel currentTab = this.currentTab;
            if (currentTab != null) {
                WebView webView = currentTab.webView;
                if (webView != null) {
                    try {
                        String script = ViewportScripts.pauseMediaScript;
                        webView.evaluateJavascript(script, null);
                    } catch (RuntimeException ignored) {
                    }
                }
            }
        }

        if (!reasons.isEmpty()) {
            updateFocus(false);
        }

        FloatingTabView container = this.container;
        if (container != null) {
            container.setVisibility(!reasons.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }

        // Any call that lifts a reason while a video is showing turns keep-screen-on back on, even
        // if other reasons remain.
        if (!suspended && videoView != null) {
            MyScreen.keepOnTheScreen(activity, true);
        }
    }

    /**
     * Moves a fullscreen video view onto the floating stage. It returns false unless view's
     * WebView is the floating one and the window exists. On an exception, videoView is cleared and
     * the web view is made visible again.
     */
    public final boolean showVideo(TabWebView tabWebView, View view) {
        tabWebView.getClass();

        if (!isShowing(tabWebView)) {
            return false;
        }

        FloatingTabView container = this.container;
        if (container == null) {
            return false;
        }

        try {
            View oldVideoView = videoView;
            if (oldVideoView != null) {
                ViewParent parent = oldVideoView.getParent();
                ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (parentGroup != null) {
                    parentGroup.removeView(oldVideoView);
                }
            }

            // The new view must leave its current parent before it can be added to the stage.
            ViewParent parent = view.getParent();
            ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parentGroup != null) {
                parentGroup.removeView(view);
            }

            videoView = view;
            // Added after the web view, so the video draws on top of it; visibility 4 is
            // INVISIBLE, which hides the page but keeps its layout.
            container.getStage().addView(view, new FrameLayout.LayoutParams(-1, -1));
            tabWebView.setVisibility(4);

            // 1125/2000 is 0.5625. Only the bounds from the first video in a float are kept.
            TabBounds bounds = container.applyScale(1125.0F / 2000.0F);
            if (videoBounds == null) {
                videoBounds = bounds;
            }

            if (videoView != null && isShowing(tabWebView)) {
                // Reports the fullscreen video's size, "pending" before the page has entered fullscreen
                String script = VIDEO_SIZE_SCRIPT;

                JsEvaluateCallback callback = new JsEvaluateCallback(this, tabWebView, 0, (byte) 0);
                tabWebView.evaluateJavascript(script, callback);
            }

            // The screen stays on while a video floats; releaseFloatingTab turns this off.
            MyScreen.keepOnTheScreen(activity, true);
            return true;
        } catch (Exception exception) {
            Log.e("FloatingTab", "showVideo", exception);
            videoView = null;
            tabWebView.setVisibility(0);
            return false;
        }
    }

    public final void showLongToast(int resId) {
        MainActivity activity = this.activity;
        String string = activity.getString(resId);
        string.getClass();
        // Warning-style toast, unlike showToast's info style.
        Toast toast = BrowserUtils2.makeWarningToast(8, activity, string);
        toast.show();
    }

    static {
        long[] values = {300L, 1000L, 2500L};
        retryDelays = values;
    }
}
