/*
 * Lets the user drag a floating tab window by touching this container. A down event records the
 * finger and window positions. Once movement passes the touch slop, dragging starts, the parent
 * stops intercepting, and the controller's overlay of drop targets is shown. Each move places the
 * window, clamped to the available area, and highlights any overlay target under the finger. On up
 * or cancel, unless handleSwipe accepts the drop, the window is clamped to its limits and its
 * position persisted. Events before a drag also go to a GestureDetector.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.oh.bro.activity.MainActivity;

public final class WindowDragLayout extends LinearLayout {
    public final FloatingTabView host;
    public final GestureDetector gestureDetector;
    public float downX;
    public float downY;
    public int initialWindowX;
    public int initialWindowY;
    /**
     * Pixels the finger must travel on either axis before a drag starts.
     */
    public final int touchSlop;
    /**
     * Set from the slop crossing until up or cancel. While set, the GestureDetector gets no events
     * and onInterceptTouchEvent claims every event.
     */
    public boolean dragging;

    public WindowDragLayout(FloatingTabView host, Context context) {
        super(context);
        this.host = host;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.gestureDetector = new GestureDetector(context, new GestureDetectorListener(host, (byte) 1));
        setClickable(true);
        setFocusable(true);
        // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES.
        setImportantForAccessibility(1);
    }

    /**
     * Uses raw screen coordinates so the offsets stay right while the view itself moves. With no
     * bounds, the window start is taken as 0,0.
     */
    public final void recordDownPosition(MotionEvent motionEvent) {
        this.downX = motionEvent.getRawX();
        this.downY = motionEvent.getRawY();
        TabBounds window = this.host.getBounds();
        this.initialWindowX = window != null ? window.x : 0;
        TabBounds window2 = this.host.getBounds();
        this.initialWindowY = window2 != null ? window2.y : 0;
        this.dragging = false;
    }

    public final boolean hasMovedBeyondSlop(MotionEvent motionEvent) {
        // Either axis alone can start a drag: with slop 8, moves of 5 in x and 9 in y give true.
        return Math.abs(motionEvent.getRawX() - this.downX) > ((float) this.touchSlop) || Math.abs(motionEvent.getRawY() - this.downY) > ((float) this.touchSlop);
    }

    public final void startDrag() {
        this.dragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps ancestors from taking over the rest of the gesture once the drag has begun.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        performHapticFeedback(1);
        FloatingTabController controller = this.host.listener;
        controller.hideHint();
        MainActivity mainActivity = controller.activity;
        ViewGroup viewGroup = mainActivity.snackBarAnchor;
        // Without an anchor no overlay is created, so later moves find no target under the finger.
        if (viewGroup == null) {
            return;
        }
        FloatingOverlayView overlay = controller.swipeHandler;
        // Created once and kept on the controller, filling the anchor; later drags reuse it.
        if (overlay == null) {
            overlay = new FloatingOverlayView(mainActivity);
            controller.swipeHandler = overlay;
            viewGroup.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        }
        overlay.animateProgress(1.0f);
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        int actionMasked = motionEvent.getActionMasked();
        // 2 is ACTION_MOVE and 0 is ACTION_DOWN.
        if (actionMasked != 2) {
            if (actionMasked == 0) {
                recordDownPosition(motionEvent);
            }
        } else if (!this.dragging && hasMovedBeyondSlop(motionEvent)) {
            // Returning true takes the rest of the gesture away from the child views.
            startDrag();
            return true;
        }
        // After a drag has started, every further event is intercepted.
        return this.dragging;
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        FloatingTabController controller = this.host.listener;
        motionEvent.getClass();
        if (!this.dragging) {
            // The detector stops receiving events once dragging begins, so its listener sees only
            // the part of the gesture before the drag.
            this.gestureDetector.onTouchEvent(motionEvent);
        }
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    if (!this.dragging && hasMovedBeyondSlop(motionEvent)) {
                        startDrag();
                    }
                    if (this.dragging) {
                        TabBounds window = this.host.getBounds();
                        if (window != null) {
                            int width = window.width;
                            int height = window.height;
                            int tabHeight = this.host.tabHeight;
                            // Vertical room counts the window plus tabHeight, so the tab stays
                            // inside the area too.
                            int totalHeight = height + tabHeight;
                            // The window moves by the finger's delta: start x 100, down rawX 300,
                            // now rawX 350 gives newX 150, which is then clamped.
                            int newX = Preconditions2.roundToInt(motionEvent.getRawX() + this.initialWindowX - this.downX);
                            int areaWidth = this.host.getAreaWidth() - width;
                            // If the window is wider than the area, the range becomes 0..0 and x
                            // is pinned to 0.
                            if (areaWidth < 0) {
                                areaWidth = 0;
                            }
                            int clampedX = ClampUtils.clamp(newX, 0, areaWidth);
                            int newY = Preconditions2.roundToInt(motionEvent.getRawY() + this.initialWindowY - this.downY);
                            int areaHeight = this.host.getAreaHeight() - totalHeight;
                            // The stored bounds keep the window's own height, without tabHeight.
                            this.host.setBounds(new TabBounds(clampedX, ClampUtils.clamp(newY, 0, areaHeight >= 0 ? areaHeight : 0), width, height));
                            float rawX = motionEvent.getRawX();
                            float rawY = motionEvent.getRawY();
                            FloatingOverlayView overlay = controller.swipeHandler;
                            OverlayAction hit = overlay != null ? overlay.findButtonAt(rawX, rawY) : null;
                            // Redraws only when the hovered target changes, and buzzes only on
                            // entering a target, not on leaving one.
                            if (overlay != null && hit != overlay.hovered) {
                                if (hit != null) {
                                    overlay.performHapticFeedback(1);
                                }
                                overlay.hovered = hit;
                                overlay.invalidate();
                            }
                            View view = controller.container;
                            if (view != null) {
                                // The container dims to 0.45 while a target is under the finger.
                                view.setAlpha(hit != null ? 0.45f : 1.0f);
                            }
                        }
                    }
                    return true;
                }
                // 3 is ACTION_CANCEL. Up (1) and cancel fall through to end the drag; any other
                // action is simply consumed.
                if (actionMasked != 3) {
                    return true;
                }
            }
            if (this.dragging) {
                this.dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                // A drop that handleSwipe accepts on up skips clamping and persisting. On cancel
                // the controller is called with NaN coordinates before the window snaps back.
                if (motionEvent.getActionMasked() != 1 || !controller.handleSwipe(motionEvent.getRawX(), motionEvent.getRawY())) {
                    if (motionEvent.getActionMasked() == 3) {
                        controller.handleSwipe(Float.NaN, Float.NaN);
                    }
                    TabBounds window2 = this.host.getBounds();
                    if (window2 != null) {
                        // Snaps the window back inside the area, within the host's limits.
                        this.host.setBounds(CommonUtils.clampRectToBounds(window2, this.host.getAreaWidth(), this.host.getAreaHeight(), FloatingTabView.limitsOf(this.host)));
                    }
                    this.host.persistPosition();
                }
            }
        } else {
            recordDownPosition(motionEvent);
        }
        // Always true, so this view keeps receiving the rest of the gesture.
        return true;
    }
}
