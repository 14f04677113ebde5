/*
 * Abstract view that pans and zooms content whose size subclasses report, showing content point x
 * at x * zoom - offsetX. Every offset change goes through setOffsetClamped, which clamps or
 * centers, reports vertical movement to onScrolled, invalidates and calls onOffsetChanged. Touches
 * feed the scale and gesture detectors, computeScroll turns OverScroller fling positions into
 * offsets, and settleRunnable is posted after touches and resizes; checkSettled reposts it every
 * 100 ms until no touch, fling or animator remains, then calls onSettled. In paged mode the view
 * decides per gesture whether the parent may intercept horizontal swipes.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.OverScroller;
import kotlin.jvm.functions.Function1;

public abstract class ZoomScrollView extends View {
    public final int touchSlop;
    public final OverScroller scroller;
    /**
     * Removed before each repost so at most one settle check is pending, and removed on detach.
     */
    public final UiTask settleRunnable;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    /**
     * Kept within 1 to 5 by zoomAt; 1 means unscaled.
     */
    public float zoom;
    /**
     * Scroll offsets in scaled pixels; negative values appear when content smaller than the view
     * is centered.
     */
    public float offsetX;
    public float offsetY;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; checkSettled waits while it is set.
     */
    public boolean touching;
    public boolean pagedHorizontally;
    public float touchDownX;
    public float touchDownY;
    public float lastTouchX;
    /**
     * 0 is undecided, 1 horizontal drag, 2 vertical drag, 3 multi-touch; mode 3 stops the paged
     * move handling until the next ACTION_DOWN.
     */
    public byte gestureMode;
    public ValueAnimator settleAnimator;
    /**
     * While set, touches skip the scale detector and go to onGestureMove and onGestureEnd;
     * ACTION_UP or ACTION_CANCEL clears it.
     */
    public boolean gestureActive;
    public kotlin.jvm.functions.Function0 onTap;
    /**
     * Receives the vertical offset change from setOffsetClamped; horizontal changes are not
     * reported.
     */
    public Function1 onScrolled;
    public kotlin.jvm.functions.Function2 onTapAt;

    public ZoomScrollView(Context context) {
        super(context, null);
        this.zoom = 1.0f;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.scroller = new OverScroller(context);
        this.settleRunnable = new UiTask(this, (byte) 28);
        this.scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        GestureDetector detector = new GestureDetector(context, new GestureDetectorListener(this, (byte) 8));
        this.gestureDetector = detector;
    }

    /**
     * Calls onSettled only once no finger is down, the fling is finished and settleAnimator is
     * absent or stopped; otherwise it checks again after 100 ms.
     */
    public static final void checkSettled(ZoomScrollView view) {
        boolean running;
        if (!view.touching && view.scroller.isFinished()) {
            ValueAnimator animator = view.settleAnimator;
            if (animator != null && animator.isRunning()) {
                running = true;
            } else {
                running = false;
            }

            if (!running) {
                view.onSettled();
                return;
            }
        }

        view.postDelayed(view.settleRunnable, 100L);
    }

    public abstract void onViewSized(int w, int h);

    public void onSettled() {
    }

    public abstract float getContentWidth();

    public abstract float getContentHeight();

    public final float getOffsetX() {
        return this.offsetX;
    }

    public final float getOffsetY() {
        return this.offsetY;
    }

    /**
     * Maps content coordinates into view coordinates using the current transform.
     */
    public final void mapRect(RectF content, RectF out) {
        // With zoom 2 and offsetX 50, a content left of 100 maps to 150.
        float left = content.left;
        float zoom = this.zoom;
        float offsetX = this.offsetX;
        float top = content.top;
        float offsetY = this.offsetY;
        out.set(left * zoom - offsetX, top * zoom - offsetY, content.right * zoom - offsetX, content.bottom * zoom - offsetY);
    }

    public void onOffsetChanged() {
    }

    public void onGestureMove(float x, float y) {
    }

    public void onGestureEnd() {
    }

    public final float getZoom() {
        return this.zoom;
    }

    /**
     * Keeps the content point under the focus fixed on screen: from zoom 1 to 2 with offsetX 0 and
     * focusX 100, contentX is 100 and the new offsetX is 200 - 100 = 100, so that point stays at
     * 100 unless clamping moves it.
     */
    public final void zoomAt(float newZoom, float focusX, float focusY) {
        float oldZoom = this.zoom;
        float clamped = ClampUtils.clamp(newZoom, 1.0F, 5.0F);
        float contentX = (this.offsetX + focusX) / oldZoom;
        float contentY = (this.offsetY + focusY) / oldZoom;
        this.zoom = clamped;
        this.setOffsetClamped(contentX * clamped - focusX, contentY * clamped - focusY);
    }

    /**
     * Sets the scroll offsets, clamped to the content; content smaller than the view is centered.
     */
    public final void setOffsetClamped(float rawX, float rawY) {
        float oldY = this.offsetY;
        float contentWidth = this.getContentWidth() * this.zoom;
        float viewWidth = (float) this.getWidth();
        float clampX;
        if (contentWidth <= viewWidth) {
            // Content 200 wide in a 300 wide view gives offsetX -50, drawing the content from 50
            // to 250.
            clampX = -(viewWidth - contentWidth) / 2.0F;
        } else {
            clampX = Math.min(Math.max(rawX, 0.0F), contentWidth - viewWidth);
        }

        this.offsetX = clampX;
        float contentHeight = this.getContentHeight() * this.zoom;
        float viewHeight = (float) this.getHeight();
        float clampY;
        if (contentHeight <= viewHeight) {
            clampY = -(viewHeight - contentHeight) / 2.0F;
        } else {
            clampY = Math.min(Math.max(rawY, 0.0F), contentHeight - viewHeight);
        }

        this.offsetY = clampY;
        // Listeners hear only real vertical movement, as the new offset minus the old.
        if (clampY != oldY) {
            Function1 listener = this.onScrolled;
            if (listener != null) {
                listener.invoke(clampY - oldY);
            }
        }

        // Redraw and the hook run even when neither offset changed.
        this.invalidate();
        this.onOffsetChanged();
    }

    @Override
    public final boolean canScrollHorizontally(int dir) {
        float scaledWidth = this.getContentWidth() * this.zoom;
        int viewWidth = this.getWidth();
        float maxX = scaledWidth - (float) viewWidth;
        if (maxX <= 0.0F) {
            return false;
        } else {
            float x = this.offsetX;
            return dir < 0 ? x > 0.5F : x < maxX - 0.5F;
        }
    }

    @Override
    public final boolean canScrollVertically(int dir) {
        float scaledHeight = this.getContentHeight() * this.zoom;
        int viewHeight = this.getHeight();
        float maxY = scaledHeight - (float) viewHeight;
        if (maxY <= 0.0F) {
            return false;
        } else {
            float y = this.offsetY;
            return dir < 0 ? y > 0.5F : y < maxY - 0.5F;
        }
    }

    @Override
    public final void computeScroll() {
        OverScroller scroller = this.scroller;
        // Fling positions are still clamped, and postInvalidateOnAnimation keeps computeScroll
        // running each frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            this.setOffsetClamped((float) scroller.getCurrX(), (float) scroller.getCurrY());
            this.postInvalidateOnAnimation();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the settle check, the fling and the animator so none of them runs after the view
        // leaves the window.
        super.onDetachedFromWindow();
        this.removeCallbacks(this.settleRunnable);
        OverScroller scroller = this.scroller;
        scroller.forceFinished(true);
        ValueAnimator animator = this.settleAnimator;
        if (animator != null) {
            animator.cancel();
        }

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Keeps the vertical center at the same fraction of the content: content 1000 high, oldh
        // 400 and offsetY 300 give (300 + 200) / 1000 = 0.5, so with h 600 the offset becomes 500
        // - 300 = 200.
        float contentHeight = this.getContentHeight() * this.zoom;
        // Without content or an old height the ratio is 0, putting offsetY at -h / 2 before
        // clamping.
        float ratioY = contentHeight > 0.0F && oldh > 0 ? (this.offsetY + (float) oldh / 2.0F) / contentHeight : 0.0F;
        // Runs before the offset is rebuilt so a content size changed by the subclass is used.
        this.onViewSized(w, h);
        this.offsetY = this.getContentHeight() * ratioY * this.zoom - (float) h / 2.0F;
        this.setOffsetClamped(this.offsetX, this.offsetY);
        UiTask settle = this.settleRunnable;
        this.removeCallbacks(settle);
        this.postDelayed(settle, 150L);
    }

    /**
     * Base answer for subclasses to override.
     */
    public boolean isFlingEnabled() {
        return false;
    }

    public boolean onPanRequested(float dx, float dy) {
        return false;
    }

    public final void setPagedHorizontally(boolean pagedHorizontally) {
        this.pagedHorizontally = pagedHorizontally;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();

        switch(action) {
            // ACTION_DOWN stops any fling, animator and pending settle check before the new
            // gesture starts.
            case 0:
                this.touching = true;
                OverScroller scroller = this.scroller;
                scroller.forceFinished(true);
                ValueAnimator animator = this.settleAnimator;
                if (animator != null) {
                    animator.cancel();
                }

                this.removeCallbacks(this.settleRunnable);
                if (this.pagedHorizontally) {
                    this.touchDownX = event.getX();
                    this.touchDownY = event.getY();
                    this.lastTouchX = event.getX();
                    this.gestureMode = 0;
                    ViewParent parent = this.getParent();
                    if (parent != null) {
                        // Above zoom 1.01 the parent is kept from intercepting so the view
                        // receives the pan; at zoom 1 the parent may take the swipe.
                        parent.requestDisallowInterceptTouchEvent(this.zoom > 1.01F);
                    }
                }
                break;
            case 1:
                this.touching = false;
                break;
            case 2:
                // Move handling runs only in paged mode, while zoomed, and not during a pinch.
                if (this.pagedHorizontally && this.zoom > 1.01F && this.gestureMode != 3) {
                    float deltaX = event.getX() - this.lastTouchX;
                    this.lastTouchX = event.getX();
                    if (this.gestureMode == 0) {
                        float dx = Math.abs(event.getX() - this.touchDownX);
                        float dy = Math.abs(event.getY() - this.touchDownY);
                        if (Math.max(dx, dy) > (float) this.touchSlop) {
                            // The direction locks once movement passes the slop: with slop 8, dx
                            // 12 and dy 5 it becomes horizontal.
                            this.gestureMode = dx > dy ? (byte) 1 : (byte) 2;
                        }
                    }

                    // At the horizontal edge, let the parent take over the swipe.
                    if (this.gestureMode == 1 && !this.scaleDetector.isInProgress() && deltaX != 0.0F) {
                        boolean atEdge = false;
                        int dir;
                        // A finger moving right scrolls toward the left edge, so dir is -1.
                        if (deltaX > 0.0F) {
                            dir = -1;
                        } else {
                            dir = 1;
                        }

                        if (!this.canScrollHorizontally(dir)) {
                            atEdge = true;
                        }

                        if (atEdge) {
                            ViewParent parent = this.getParent();
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                }
                break;
            case 3:
                this.touching = false;
                break;
            default:
                break;
            // ACTION_POINTER_DOWN means a second finger; the mode becomes multi-touch and the
            // parent is kept from stealing the pinch.
            case 5:
                if (this.pagedHorizontally) {
                    this.gestureMode = 3;
                    ViewParent parent = this.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }

        // Every event is consumed on both paths, so the view keeps receiving the rest of the
        // gesture.
        if (this.gestureActive) {
            action = event.getActionMasked();
            switch(action) {
                default:
                    break;
                case 1:
                case 3:
                    this.gestureActive = false;
                    this.onGestureEnd();
                    break;
                case 2:
                    this.onGestureMove(event.getX(), event.getY());
            }

            this.gestureDetector.onTouchEvent(event);
            return true;
        } else {
            this.scaleDetector.onTouchEvent(event);
            this.gestureDetector.onTouchEvent(event);
            // After ACTION_UP or ACTION_CANCEL the settle check is rescheduled 150 ms later,
            // replacing any pending one.
            if (!this.touching) {
                this.removeCallbacks(this.settleRunnable);
                this.postDelayed(this.settleRunnable, 150L);
            }

            return true;
        }
    }

    public final Function1 getOnScrolled() {
        return this.onScrolled;
    }

    public final void setOnScrolled(Function1 onScrolled) {
        this.onScrolled = onScrolled;
    }

    public final boolean getPagedHorizontally() {
        return this.pagedHorizontally;
    }

    public final kotlin.jvm.functions.Function0 getOnTap() {
        return this.onTap;
    }

    public final void setOnTap(kotlin.jvm.functions.Function0 onTap) {
        this.onTap = onTap;
    }

    public final kotlin.jvm.functions.Function2 getOnTapAt() {
        return this.onTapAt;
    }

    public final void setOnTapAt(kotlin.jvm.functions.Function2 onTapAt) {
        this.onTapAt = onTapAt;
    }
}
