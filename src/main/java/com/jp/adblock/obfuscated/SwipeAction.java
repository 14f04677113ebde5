/*
 * Refresh layout around the browser content that also hides, shows or minimizes the toolbar in
 * response to vertical swipes. Touch handling records the down point, focuses the touched split
 * pane, decides whether the base class may claim the gesture for refresh, and on release turns a
 * long enough vertical swipe into a posted toolbar action. The helper methods read and update the
 * toolbar flags together, and most apply their result by posting a ToolbarAction. The minimized
 * bar is a separate view that setContainerVisibility shows only while the toolbar is minimized.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MyD.MyMainLayout;
import com.oh.bro.view.bottombar.MyBottomBar;

import np.NPFog;

public final class SwipeAction extends Stoppable {
    public final MainActivity activity;
    public final FrameLayout toolbarContainer;
    public final FrameLayout minimizedBar;
    public final TextView minimizedLabel;
    public final ViewGroup contentContainer;

    /**
     * Position of the last ACTION_DOWN in this view's coordinates, truncated to whole pixels;
     * deltas on release are measured from it.
     */
    public float touchDownX;
    public float touchDownY;
    public boolean swipedHorizontally;
    /**
     * True when the current gesture began on the split-screen divider; such gestures never change
     * the toolbar on release.
     */
    public boolean startedOnHandle;
    public boolean toolbarShown;
    /**
     * Original spinner offsets, read once on the first touch down (MIN_VALUE marks them as not yet
     * read) and used as the base whenever the split pane's top moves.
     */
    public int progressStartOffset;
    public int progressEndOffset;
    public int lastTopOffset;

    public boolean temporarilyMinimize;
    public boolean minimizedActive;
    /**
     * While set, the full toolbar stays visible even though minimized mode is on, for example
     * while the find bar is showing.
     */
    public boolean restoreToolbar;
    /**
     * Set by handleTouchRelease so dispatchTouchEvent does not process an ACTION_UP that the
     * intercept or touch path already handled; cleared on each ACTION_DOWN.
     */
    public boolean swipeHandled;

    public SwipeAction(MainActivity activity) {
        super(activity);
        this.activity = activity;

        View toolbarView = activity.findViewById(NPFog.d(2140908186));
        toolbarView.getClass();
        this.toolbarContainer = (FrameLayout) toolbarView;

        View containerView = activity.findViewById(NPFog.d(2140909316));
        containerView.getClass();
        this.minimizedBar = (FrameLayout) containerView;

        // The full toolbar starts shown unless minimized mode is active for the focused tab, in
        // which case the minimized bar is shown instead.
        toolbarShown = true;
        progressStartOffset = Integer.MIN_VALUE;
        minimizedActive = isMinimizedToolbarActive();
        if (minimizedActive) {
            minimizedBar.setVisibility(View.VISIBLE);
            toolbarShown = false;
        }

        // Touch and click handling of the minimized bar
        minimizedBar.setOnTouchListener(new MinimizedBarTouchListener(this, activity));
        minimizedBar.setOnClickListener(new ClickHandler(this, (byte) 19));

        // Label of the accessibility action: the click action is announced with this text.
        String clickLabel = activity.getString(NPFog.d(2139270774));
        minimizedBar.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, clickLabel));
            }
        });

        View progressText = minimizedBar.findViewById(NPFog.d(2140909319));
        progressText.getClass();
        this.minimizedLabel = (TextView) progressText;

        this.contentContainer = activity.getContentContainer();

        // The toolbar and the top bar share one kind-0 listener, so a layout change in either
        // reaches the same handler; the kind-1 listener is attached to the toolbar only.
        ToolbarLayoutListener toolbarLayoutHandler = new ToolbarLayoutListener(this, (byte) 0);
        toolbarContainer.addOnLayoutChangeListener(toolbarLayoutHandler);
        View topBar = activity.topBar;
        if (topBar != null) {
            topBar.addOnLayoutChangeListener(toolbarLayoutHandler);
        }

        ToolbarLayoutListener refreshRelayout = new ToolbarLayoutListener(this, (byte) 1);
        toolbarContainer.addOnLayoutChangeListener(refreshRelayout);

        MyBottomBar myBottomBar = toolbarContainer instanceof MyBottomBar ? (MyBottomBar) toolbarContainer : null;
        if (myBottomBar != null) {
            myBottomBar.setOnViewAddRemoveListener(new ToolbarCallbacks(this));
        }

        // Focus moving into the toolbar (the address bar, say) brings a hidden toolbar back.
        toolbarContainer.getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
            if (newFocus != null && FocusChangeListener.isInside(newFocus, toolbarContainer)) {
                showToolbarIfHidden();
            }
        });

        setBackgroundColor(Color.DKGRAY);
        setOnRefreshListener(new ToolbarCallbacks(this));
        setOnApplyWindowInsetsListener(new ToolbarInsetsListener(this));
    }

    // ── Touch intercept ──────────────────────────────────────────────────────

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();

        // For each new gesture, swipeHandled is cleared and the split-pane checks run before the
        // children see the event.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            swipeHandled = false;

            TabManager tabManager = activity.tabsManager;

            // Whether the touch started on the split divider
            boolean draggingHandle = false;
            if (tabManager != null) {
                TabStripController controller = tabManager.splitViewController;
                float rawX = motionEvent.getRawX();
                float rawY = motionEvent.getRawY();

                // Raw screen coordinates are turned into the split layout's local coordinates by
                // subtracting its on-screen position, which is written into the controller's
                // reused int array.
                int[] offsetBuf = (int[]) controller.items;
                boolean onHandle = false;
                if (controller.isSplitActive()) {
                    ((MyMainLayout) controller.container).getLocationOnScreen(offsetBuf);
                    float locX = rawX - offsetBuf[0];
                    float locY = rawY - offsetBuf[1];
                    onHandle = ((SplitPaneController) controller.controller).isTouchOnHandle(locX, locY);
                }
                draggingHandle = onHandle;
            }
            startedOnHandle = draggingHandle;

            // Focus the split pane that was touched
            if (tabManager != null) {
                TabStripController controller2 = tabManager.splitViewController;
                if (controller2 != null) {
                    float x = motionEvent.getRawX();
                    float y = motionEvent.getRawY();
                    SplitPaneController splitPane = (SplitPaneController) controller2.controller;
                    int[] loc = (int[]) controller2.items;
                    if (controller2.isSplitActive()) {
                        controller2.fadeOutLabel();
                        ((MyMainLayout) controller2.container).getLocationOnScreen(loc);
                        float localX = x - loc[0];
                        float localY = y - loc[1];
                        SplitLayoutState layout = splitPane.layoutState;
                        TabWebView hitView;

                        hitTest: {
                            // A touch on the divider focuses no pane; otherwise the point is
                            // tested against each pane's bounds, with left and top inclusive and
                            // right and bottom exclusive, so x = 100 falls in a pane whose left
                            // edge is 100 and not in one whose right edge is 100.
                            if (layout != null && splitPane.isSplit() && !splitPane.isTouchOnHandle(localX, localY)) {
                                PaneBounds first = layout.firstBounds;
                                int pointX = (int) localX;
                                int pointY = (int) localY;
                                if (pointX < first.right && first.left <= pointX
                                        && pointY < first.bottom && first.top <= pointY) {
                                    hitView = splitPane.firstPane;
                                    break hitTest;
                                }
                                PaneBounds second = layout.secondBounds;
                                if (pointX < second.right && second.left <= pointX
                                        && pointY < second.bottom && second.top <= pointY) {
                                    hitView = splitPane.secondPane;
                                } else {
                                    hitView = null;
                                }
                            } else {
                                hitView = null;
                            }
                        }

                        // Tabs switch only when the touched pane isn't already active, so tapping
                        // the focused pane causes no tab change.
                        if (hitView != null && hitView != splitPane.activePane) {
                            ((TabManager) controller2.source).showTab(hitView.getMyTabModel(), false);
                        }
                    }
                }
            }
        }

        boolean result = super.dispatchTouchEvent(motionEvent);

        // Call swipe action if not already handled
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP && !swipeHandled) {
            TabManager tm = activity.tabsManager;
            TabWebView focusedView = tm != null ? tm.mainLayout.getCurrentFocusedTab() : null;
            // The toolbar swipe check runs only when a focused tab exists and the activity allows
            // auto-hiding the toolbar for it.
            if (focusedView != null && activity.canAutoHideToolbar(focusedView)) {
                handleTouchRelease(motionEvent);
            }
        }

        return result;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        int action = motionEvent.getActionMasked();
        // For moves and releases, a release first runs the toolbar swipe check; the refresh
        // gesture is then offered to the base class only when the site's pull-to-refresh setting,
        // resolved against whether the page handles vertical swipes, is enabled.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) handleTouchRelease(motionEvent);
            TabManager tm = activity.tabsManager;
            if (tm != null) {
                TabWebView focusedTab = tm.mainLayout.getCurrentFocusedTab();
                if (focusedTab != null) {
                    int pullToRefresh = SitePrefsStore.forTab(focusedTab).pullToRefresh;
                    if (SitePrefsCompanion.isEnabled(pullToRefresh, !focusedTab.pageHandlesVerticalSwipes)) {
                        // In split screen the base class may intercept only for an overscrolled
                        // tab, and then only if it agrees; otherwise the event stays with the
                        // children.
                        if (tm.isSplitScreen()) {
                            if (focusedTab.overScrolled && super.onInterceptTouchEvent(motionEvent)) {
                                return true;
                            }
                        } else {
                            checkPull: {
                                // When swipe-to-reach-top is enabled for the site, the overscroll
                                // shortcut is skipped and only the position test below can start a
                                // refresh.
                                if (MyPrefMgr.isSwipeToReachPageTop()) {
                                    int reachTop = SitePrefsStore.forTab(focusedTab).reachTop;
                                    if (SitePrefsCompanion.isEnabled(reachTop, !focusedTab.pageHandlesVerticalSwipes)) {
                                        break checkPull;
                                    }
                                }
                                if (focusedTab.overScrolled) {
                                    return super.onInterceptTouchEvent(motionEvent);
                                }
                            }
                            // The base class may still intercept if the touch began above the
                            // tab's top edge, or if the tab sits at or below 65% of its own height
                            // and has overscrolled; a tab 1000 px tall at y = 700 qualifies, but
                            // at y = 600 it doesn't.
                            if (touchDownY < focusedTab.getY() || (int) focusedTab.getY()
                                    >= focusedTab.getHeight() * 65 / 100 && focusedTab.overScrolled) {
                                return super.onInterceptTouchEvent(motionEvent);
                            }
                        }
                    }
                }
            }
            return false;
        }

        // On ACTION_DOWN, this records the start point, clears the tab's overscroll flag for the
        // new gesture and realigns the spinner for the focused pane.
        touchDownX = (int) motionEvent.getX();
        touchDownY = (int) motionEvent.getY();
        TabManager tm = activity.tabsManager;
        TabWebView focusedTab = tm != null ? tm.mainLayout.getCurrentFocusedTab() : null;
        if (focusedTab != null) {
            focusedTab.overScrolled = false;
        }

        // Remember the original progress offsets once
        if (Integer.MIN_VALUE == progressStartOffset) {
            progressStartOffset = getProgressViewStartOffset();
            progressEndOffset = getProgressViewEndOffset();
        }
        // In split screen the spinner is shifted down by the focused tab's top, clamped at 0, so
        // that it appears over that pane; a start offset of 40 and a pane top of 600 give a start
        // of 640.
        int topOffset = (focusedTab != null && (tm = activity.tabsManager) != null && tm.isSplitScreen()) ?
                Math.max(0, focusedTab.getTop()) : 0;

        // Skipped while a refresh is running, so an active spinner is not moved.
        if (topOffset != lastTopOffset && !this.refreshing) {
            lastTopOffset = topOffset;
            int rawStart = progressStartOffset + topOffset;
            int rawEnd = progressEndOffset + topOffset;
            this.startOffset = rawStart;
            this.endOffset = rawEnd;
            this.customStart = true;
            this.resetSpinner();
            this.refreshing = false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        // Releases seen here also run the toolbar check, and swipeHandled then stops
        // dispatchTouchEvent from repeating it.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) handleTouchRelease(motionEvent);
        return super.onTouchEvent(motionEvent);
    }

    // ── Handle swipe/touch release ──────────────────────────────────────────

    public final void handleTouchRelease(MotionEvent motionEvent) {
        // The release is marked handled before any test, so even a rejected swipe stops
        // dispatchTouchEvent from checking again.
        swipeHandled = true;
        if (!startedOnHandle) {
            float dx = motionEvent.getX() - touchDownX;
            float dy = motionEvent.getY() - touchDownY;
            float minVertDelta = DimensionUtils.dpToPx(24.0f);
            // A swipe counts only if it is mostly vertical and at least 24 dp long: bl is downward
            // and bl2 is upward. At density 3 (72 px), dx = 10 and dy = -80 gives bl2 true, while
            // dx = 90 and dy = 80 gives neither.
            boolean bl = dy > Math.abs(dx) && dy >= minVertDelta;
            boolean bl2 = -dy > Math.abs(dx) && Math.abs(dy) >= minVertDelta;
            if (bl || bl2) {
                boolean shouldHideToolbar = MyPrefMgr.isAutoHideToolbar() || isToolbarMinimized();
                // A locked toolbar never moves; the posted action receives bl, so a downward swipe
                // passes true and an upward one false.
                if (shouldHideToolbar && !activity.toolbarLocked) {
                    post(new ToolbarAction(this, bl, (byte) 0));
                }
            }
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    public final int getBottomBarOffset() {
        // Returns how far the top bar's bottom edge reaches below the toolbar's top, never
        // negative; a top bar bottom of 200 and a toolbar top of 150 give 50, and with no top bar
        // the result is 0 whenever the toolbar's top is not negative.
        View topBar = activity.topBar;
        int bottom = topBar != null ? topBar.getBottom() : 0;
        return Math.max(0, bottom - toolbarContainer.getTop());
    }

    public final boolean isMinimizedToolbarActive() {
        // Minimized mode requires the global preference; the focused tab's site setting (0 when
        // there is no tab) is then resolved against the stay-minimized preference.
        if (MyPrefMgr.isMinimizedToolbarAvailable()) {
            TabManager tm = activity.tabsManager;
            TabWebView focused = tm != null ? tm.mainLayout.getCurrentFocusedTab() : null;
            int minimizeFlags = focused != null ? SitePrefsStore.forTab(focused).minimizedToolbar : 0;
            boolean bl = MyPrefMgr.isStayMinimizedToolbarMode();
            return SitePrefsCompanion.isEnabled(minimizeFlags, bl);
        }
        return false;
    }

    public final boolean isFindBarShowing() {
        // The find and text zoom bars of the main window are inflated into the toolbar container.
        return toolbarContainer.findViewById(com.oh.bro.R.id.find_on_page_layout) != null ||
                toolbarContainer.findViewById(NPFog.d(2140909413)) != null;
    }

    public final void setSwipedHorizontally(boolean bl) {
        swipedHorizontally = bl;
    }

    public final void setTemporarilyMinimize(boolean bl) {
        temporarilyMinimize = bl;
    }

    /**
     * When minimized, the full toolbar is kept only while the find bar shows. Otherwise the state
     * is reapplied only when bl is set or minimized mode was active until now, so leaving
     * minimized mode brings the toolbar back.
     */
    public final void refreshToolbarState(boolean bl) {
        if (isToolbarMinimized()) {
            boolean showing = isFindBarShowing();
            restoreToolbar = showing;
            applyToolbarState(true);
        } else if (bl || minimizedActive) {
            applyToolbarState(true);
        }
    }

    /**
     * The full toolbar is shown whenever the find bar is present or minimized mode is off, and is
     * flagged to stay over minimized mode only while the find bar shows.
     */
    public final void syncToolbarWithFind() {
        boolean findBarShowing = isFindBarShowing();
        restoreToolbar = findBarShowing && isToolbarMinimized();
        applyToolbarState(findBarShowing || !isToolbarMinimized());
    }

    public final boolean isToolbarMinimized() {
        return temporarilyMinimize || isMinimizedToolbarActive();
    }

    /**
     * The toolbar is visible only if requested and either not minimized or restoreToolbar is set;
     * restoreToolbar is cleared whenever the result is hidden or not minimized. For example, bl =
     * true while minimized with restoreToolbar = false gives a hidden toolbar.
     */
    public final void applyToolbarState(boolean bl) {
        boolean minimized = isToolbarMinimized();
        minimizedActive = minimized;
        boolean toolbarVisible = bl && (!minimized || restoreToolbar);
        if (!toolbarVisible || !minimized) restoreToolbar = false;
        toolbarShown = toolbarVisible;
        post(new ToolbarAction(this, toolbarVisible, (byte) 4));
    }

    /**
     * Drops any temporary minimizing and shows the toolbar; if the preference still keeps
     * minimized mode active, restoreToolbar keeps the full toolbar visible over it.
     */
    public final void resetToolbarState() {
        temporarilyMinimize = false;
        boolean minimized = isToolbarMinimized();
        minimizedActive = minimized;
        restoreToolbar = minimized;
        toolbarShown = true;
        post(new ToolbarAction(this, true, (byte) 4));
    }

    public final void showToolbarIfHidden() {
        // Acts when the toolbar is flagged as hidden or is still translated away from its resting
        // position.
        if (!toolbarShown || toolbarContainer.getTranslationY() != 0.0f) {
            boolean minimized = isToolbarMinimized();
            restoreToolbar = minimized;
            toolbarShown = true;
            post(new ToolbarAction(this, true, (byte) 4));
        }
    }

    public final void setContainerVisibility(boolean bl) {
        int visibility;
        // The minimized bar is GONE outside minimized mode; inside it, bl hides the bar as
        // INVISIBLE, which keeps its layout space, and otherwise the bar is shown.
        if (!isToolbarMinimized()) {
            visibility = View.GONE;
        } else {
            visibility = bl ? View.INVISIBLE : View.VISIBLE;
        }
        minimizedBar.setVisibility(visibility);
    }
}
