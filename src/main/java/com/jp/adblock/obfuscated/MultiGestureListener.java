package com.jp.adblock.obfuscated;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.oh.bro.pageimage.PageImageView;

/**
 * Gesture detector listener, picked by kind:
 * 1 toggles a floating tab window's size on a double tap on its handle,
 * 4 forwards long presses, flings and double taps to a swipe gesture listener,
 * 6 scrolls and flings a page image while it is in scroll mode,
 * 7 turns taps, double taps and long presses on a gesture view into its click and gesture actions,
 * 8 pans, flings, taps and double-tap zooms a zoomable view.
 */
public final class MultiGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final byte kind;
    public final Object owner;

    public MultiGestureListener(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        if (this.kind == 7) {
            GestureTouchListener listener = (GestureTouchListener) this.owner;
            // With double taps bound, the click waits for onSingleTapConfirmed instead.
            if (!listener.doubleTapEnabled && !listener.released) {
                listener.view.performClick();
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        switch (this.kind) {
            case 7: {
                GestureTouchListener listener = (GestureTouchListener) this.owner;
                if (listener.doubleTapEnabled) {
                    listener.view.performClick();
                }
                return true;
            }
            case 8: {
                ZoomScrollView view = (ZoomScrollView) this.owner;
                if (view.onTap != null) {
                    view.onTap.invoke();
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        switch (this.kind) {
            case 1:
                ((FloatingTabView) this.owner).snapToEdge();
                return true;
            case 4:
                ((GestureTouchListener2) this.owner).onDoubleTap();
                return true;
            case 7:
                ((GestureTouchListener) this.owner).dispatchGesture(GestureType.DOUBLE_TAP);
                return true;
            case 8: {
                ZoomScrollView view = (ZoomScrollView) this.owner;
                // Zoomed in goes back to 1x; otherwise zooms to 2.5x around the tap.
                view.zoomAt(view.zoom > 1.01f ? 1.0f : 2.5f, e.getX(), e.getY());
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        switch (this.kind) {
            case 4:
                ((GestureTouchListener2) this.owner).onLongPress();
                return;
            case 7: {
                GestureTouchListener listener = (GestureTouchListener) this.owner;
                if (!listener.released) {
                    listener.cancelPress(listener.view);
                    listener.view.performLongClick();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (this.kind) {
            case 6: {
                PageImageView view = (PageImageView) this.owner;
                if (view.touchMode != ScrollIndicatorState.SCROLL) {
                    return false;
                }
                int max = PageImageView.maxScrollOf(view);
                int y = Math.round(view.getScrollY() + distanceY);
                view.scrollTo(0, Math.max(0, Math.min(y, max)));
                return true;
            }
            case 8: {
                ZoomScrollView view = (ZoomScrollView) this.owner;
                if (view.gestureActive || view.onPanRequested(distanceX, distanceY)) {
                    return true;
                }
                view.setOffsetClamped(view.offsetX + distanceX, view.offsetY + distanceY);
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (this.kind) {
            case 4:
                ((GestureTouchListener2) this.owner).onFling();
                return true;
            case 6: {
                PageImageView view = (PageImageView) this.owner;
                if (view.touchMode != ScrollIndicatorState.SCROLL) {
                    return false;
                }
                view.scroller.fling(0, view.getScrollY(), 0, Math.round(-velocityY), 0, 0, 0, PageImageView.maxScrollOf(view));
                view.postInvalidateOnAnimation();
                return true;
            }
            case 8: {
                ZoomScrollView view = (ZoomScrollView) this.owner;
                if (!view.isFlingEnabled() || view.gestureActive) {
                    return false;
                }
                int maxX = Math.max(0, Math.round(view.getContentWidth() * view.zoom - view.getWidth()));
                int maxY = Math.max(0, Math.round(view.getContentHeight() * view.zoom - view.getHeight()));
                view.scroller.fling(Math.round(view.offsetX), Math.round(view.offsetY),
                        Math.round(-velocityX), Math.round(-velocityY), 0, maxX, 0, maxY);
                view.postInvalidateOnAnimation();
                return true;
            }
            default:
                return false;
        }
    }
}
