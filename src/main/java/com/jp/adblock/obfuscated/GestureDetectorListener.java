/*
 * Implements a single gesture listener whose behaviour is chosen by the type byte given at
 * construction, acting on the object stored in target. Each case casts target to the class it
 * expects: 0 a bottom sheet drag handle, 1 a FloatingTabView, 2 a LongPressController, 3 a
 * ListItemLayout, 4 a GestureTouchListener2, 5 a PagePreview, 6 a PageImageView, 7 a
 * GestureTouchListener and 8 a ZoomScrollView. A type and target that don't match throw
 * ClassCastException on the first gesture. Any type a method has no case for falls back to the
 * SimpleOnGestureListener default. The calls e.getClass() only force a NullPointerException when
 * the event is null.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.listitem.ListItemLayout;
import com.jp.commons.MyScreen;
import com.oh.bro.pageimage.PageImageView;
import com.oh.bro.view.dialog.mySnackBar.SnackBar;

public final class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

   /**
    * Selects the case in every callback and never changes after construction, so one instance
    * keeps serving one kind of target.
    */
   public final byte type;
   public final Object target;

   public GestureDetectorListener(Object obj, byte type) {
      this.type = type;
      this.target = obj;
   }

   @Override
   public final boolean onContextClick(MotionEvent e) {
      switch (this.type) {
         case 4:
            e.getClass();
            return false;
         default:
            return super.onContextClick(e);
      }
   }

   @Override
   public final boolean onDoubleTap(MotionEvent e) {
      switch (this.type) {
         // The default path runs when the handle's behavior is null or its checked field is false.
         case 0:
            BottomSheetBehavior behavior;
            if ((behavior = ((BottomSheetDragHandleView)this.target).h) != null && behavior.M) {
               behavior.M(5);
               return true;
            } else {
               return super.onDoubleTap(e);
            }
         case 1:
            e.getClass();
            // The tap is consumed even if snapToEdge has nothing to move.
            FloatingTabView tab = (FloatingTabView)this.target;
            tab.snapToEdge();
            return true;
         case 4:
            e.getClass();
            return false;
         case 7:
            e.getClass();
            GestureTouchListener touch = (GestureTouchListener)this.target;
            // Setting released first stops a long press later in the same gesture from dispatching
            // a second gesture.
            touch.released = true;
            touch.view.setPressed(false);
            touch.dispatchGesture(GestureType.DOUBLE_TAP);
            return true;
         case 8:
            e.getClass();
            ZoomScrollView zoomView = (ZoomScrollView)this.target;
            float currentZoom = zoomView.getZoom();
            float targetZoom;
            // Zoom toggles: above 1.1 it returns to 1.0, otherwise it goes to 2.5. So 1.05 goes to
            // 2.5 and 1.5 goes back to 1.0; the margin over 1.0 absorbs small leftover zoom.
            if (currentZoom > 1.1F) {
               targetZoom = 1.0F;
            } else {
               targetZoom = 2.5F;
            }

            float x = e.getX();
            float y = e.getY();
            ValueAnimator animator;
            // A running settle animation is cancelled so two animators never drive the zoom at
            // once.
            if ((animator = zoomView.settleAnimator) != null) {
               animator.cancel();
            }

            // Starts from the zoom field, the value the last animation or pinch left, and passes
            // the tap point to ZoomAnimatorListener. The new animator is stored so the next double
            // tap can cancel it.
            animator = ValueAnimator.ofFloat(zoomView.zoom, targetZoom);
            animator.setDuration(220L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ZoomAnimatorListener(zoomView, x, y));
            animator.start();
            zoomView.settleAnimator = animator;
            return true;
         default:
            return super.onDoubleTap(e);
      }
   }

   @Override
   public final boolean onDoubleTapEvent(MotionEvent e) {
      switch (this.type) {
         case 4:
            e.getClass();
            return false;
         default:
            return super.onDoubleTapEvent(e);
      }
   }

   @Override
   public final boolean onDown(MotionEvent e) {
      switch (this.type) {
         case 0:
            // The value becomes what GestureDetector.onTouchEvent reports for the down event, so a
            // handle that is not clickable reports it unhandled.
            return ((BottomSheetDragHandleView)this.target).isClickable();
         case 1:
         case 7:
         case 8:
            e.getClass();
            return true;
         case 2:
         case 3:
         case 6:
         default:
            return super.onDown(e);
         case 4:
            e.getClass();
            return false;
         case 5:
            e.getClass();
            PagePreview preview = (PagePreview)this.target;
            // A new touch stops any fling in progress and the capture's own scrolling.
            preview.scroller.forceFinished(true);
            ScrollState pending = preview.pendingScroll;
            if (pending != null) {
               // Turns off automatic scrolling on the pending scroll, so the user's drag takes
               // over.
               pending.autoScroll = false;
            }

            return true;
      }
   }

   @Override
   public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      switch (this.type) {
         case 4:
            GestureTouchListener2 swipe = (GestureTouchListener2)this.target;
            e2.getClass();
            // The first event can be null, and then the swipe checks are skipped.
            if (e1 != null) {
               try {
                  float diffY = e2.getY() - e1.getY();
                  float diffX = e2.getX() - e1.getX();
                  // The larger of the two movements decides the axis. From (100,500) to (110,400),
                  // diffX is 10 and diffY is -100, so the gesture counts as vertical.
                  if (Math.abs(diffX) > Math.abs(diffY)) {
                     // A swipe needs more than 50 pixels of travel and more than 50 pixels per
                     // second on the same axis.
                     if (Math.abs(diffX) > 50.0F && Math.abs(velocityX) > 50.0F) {
                        if (diffX > 0.0F) {
                           switch (swipe.type) {
                              case 1:
                                 SnackBar snackBar = (SnackBar) swipe.container;
                                 snackBar.animate().cancel();
                                 ViewPropertyAnimator animator = snackBar.animate();
                                 Context context = snackBar.getContext();
                                 // Slides the SnackBar one app width off to the right while fading
                                 // it out; the end action runs once the animation completes.
                                 animator.translationX(MyScreen.getAppWidth(context)).alpha(0.0F)
                                         .withEndAction(new ViewAnimationAction(snackBar, (byte) 4));
                                 break;
                              default:
                                 break;
                           }
                        } else {
                           switch (swipe.type) {
                              case 1:
                                 SnackBar snackBar = (SnackBar) swipe.container;
                                 snackBar.animate().cancel();
                                 ViewPropertyAnimator animator = snackBar.animate();
                                 Context context = snackBar.getContext();
                                 // The mirror of the right swipe: the SnackBar leaves by one app
                                 // width to the left, with a different end action.
                                 animator.translationX(-(float) MyScreen.getAppWidth(context))
                                         .alpha(0.0F).withEndAction(new ViewAnimationAction(snackBar, (byte) 3));
                                 break;
                              default:
                                 break;
                           }
                        }
                     }
                  } else if (Math.abs(diffY) > 50.0F && Math.abs(velocityY) > 50.0F && !(diffY > 0.0F)) {
                     switch (swipe.type) {
                        case 0:
                           ((SwipeAction) swipe.container).stop();
                           break;
                        default:
                           break;
                     }
                  }
               } catch (Exception ex) {
                  // Any failure while dismissing is printed and swallowed, so touch handling
                  // carries on.
                  ex.printStackTrace();
               }
            }

            return super.onFling(e1, e2, velocityX, velocityY);
         case 5:
            e2.getClass();
            PagePreview preview = (PagePreview)this.target;
            // Resets pageIndex to 0 before the new fling.
            preview.pageIndex = 0;
            // The fling starts at 0,0 with a velocity negated against the finger. x is held at 0
            // and y is bounded only by ±1,000,000, so the caller reads the travel as relative
            // movement.
            preview.scroller.fling(0, 0, 0, -(int)velocityY, 0, 0, -1000000, 1000000);
            preview.touchArea.postOnAnimation(preview.hideToolsRunnable);
            return true;
         case 6:
            e2.getClass();
            PageImageView pageView = (PageImageView)this.target;
            // Flings are handled only in SCROLL touch mode; returning false leaves them unhandled.
            if (pageView.touchMode != ScrollIndicatorState.SCROLL) {
               return false;
            } else {
               // Flings from the current scroll position, bounded between 0 and the page's maximum
               // scroll, then asks for a redraw on the next animation frame.
               pageView.scroller.fling(0, pageView.getScrollY(), 0, -Preconditions2.roundToInt(velocityY), 0, 0, 0,
                       PageImageView.maxScrollOf(pageView));
               pageView.postInvalidateOnAnimation();
               return true;
            }
         case 8:
            e2.getClass();
            ZoomScrollView zoom = (ZoomScrollView)this.target;
            // Flings are ignored while a pinch is in progress.
            if (zoom.scaleDetector.isInProgress()) {
               return false;
            } else {
               float cw = zoom.getContentWidth();
               // The scroll range is the zoomed content size minus the view size, never below 0.
               // At zoom 2 with content 500 wide and view 600 wide, maxX is 400; at zoom 1 it is
               // 0.
               int maxX = (int)Math.max(0.0F, zoom.getZoom() * cw - (float) zoom.getWidth());
               float ch = zoom.getContentHeight();
               int maxY = (int)Math.max(0.0F, zoom.getZoom() * ch - (float) zoom.getHeight());
               zoom.scroller.fling(
                       (int) zoom.getOffsetX(),
                       (int) zoom.getOffsetY(),
                       -(int) velocityX,
                       -(int) velocityY,
                       0, maxX, 0, maxY
               );
               zoom.postInvalidateOnAnimation();
               return true;
            }
         default:
            return super.onFling(e1, e2, velocityX, velocityY);
      }
   }

   @Override
   public final void onLongPress(MotionEvent e) {
      switch (this.type) {
         case 0:
            ((BottomSheetDragHandleView)this.target).performLongClick(e.getX(), e.getY());
            return;
         case 2:
            e.getClass();
            LongPressController controller = (LongPressController)this.target;
            // The hit test gets raw screen coordinates; the haptic buzz and the action run only
            // when it returns true.
            if ((Boolean)controller.hitTester.invoke(e.getRawX(), e.getRawY())) {
               controller.view.performHapticFeedback(0);
               controller.action.invoke();
            }

            return;
         case 4:
            e.getClass();
            GestureTouchListener2 swipe = (GestureTouchListener2)this.target;
            switch (swipe.type) {
               case 0:
                  ((SwipeAction) swipe.container).stop();
                  return;
               default:
                  return;
            }
         case 7:
            e.getClass();
            GestureTouchListener handler = (GestureTouchListener)this.target;
            View view = handler.view;
            // Only the first of a long press or a double tap in one gesture dispatches, because
            // both set released.
            if (!handler.released) {
               handler.released = true;
               view.setPressed(false);
               // Constant 0 is HapticFeedbackConstants.LONG_PRESS.
               view.performHapticFeedback(0);
               handler.dispatchGesture(GestureType.LONG_PRESS);
            }

            return;
         case 8:
            e.getClass();
            ZoomScrollView zoomView = (ZoomScrollView)this.target;
            if (!zoomView.scaleDetector.isInProgress()) {
               // The view decides whether a pan starts at this point; nothing changes when it
               // refuses.
               boolean panStarted = zoomView.onPanRequested(e.getX(), e.getY());
               if (panStarted) {
                  zoomView.gestureActive = true;
                  ViewParent parent;
                  if ((parent = zoomView.getParent()) != null) {
                     // Stops ancestors from taking over the following move events while the pan
                     // runs.
                     parent.requestDisallowInterceptTouchEvent(true);
                  }

                  zoomView.performHapticFeedback(0);
               }
            }

            return;
         default:
            super.onLongPress(e);
            return;
      }
   }

   @Override
   public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      switch (this.type) {
         case 3:
            ViewParent parent;
            if ((parent = ((ListItemLayout)this.target).getParent()) != null) {
               // The event stays unconsumed, but the parent is asked not to intercept the rest of
               // the gesture.
               parent.requestDisallowInterceptTouchEvent(true);
            }

            return false;
         case 4:
            e2.getClass();
            return false;
         case 5:
            e2.getClass();
            PagePreview preview = (PagePreview)this.target;
            preview.onScroll(distanceY);
            return true;
         case 6:
            e2.getClass();
            PageImageView pageView = (PageImageView)this.target;
            if (pageView.touchMode == ScrollIndicatorState.SCROLL) {
               // keep the fractional part for the next scroll step
               float total = pageView.scrollStart + distanceY;
               // The int cast truncates toward zero. With scrollStart 0.4 and distanceY 2.3, total
               // 2.7 scrolls 2 and carries 0.7; with total -1.7 it scrolls -1 and carries -0.7.
               int delta = (int)total;
               pageView.scrollStart = total - (float)delta;
               // The target is clamped to 0 through the page's maximum scroll.
               pageView.scrollTo(0, ClampUtils.clamp(pageView.getScrollY() + delta, 0, PageImageView.maxScrollOf(pageView)));
               return true;
            } else {
               return false;
            }
         case 8:
            e2.getClass();
            ZoomScrollView zoom = (ZoomScrollView)this.target;
            if (zoom.scaleDetector.isInProgress()) {
               return false;
            } else {
               // GestureDetector gives distance as previous minus current position, so the offset
               // moves opposite to the finger; setOffsetClamped keeps it in range.
               zoom.setOffsetClamped(zoom.getOffsetX() + distanceX, zoom.getOffsetY() + distanceY);
               return true;
            }
         default:
            return super.onScroll(e1, e2, distanceX, distanceY);
      }
   }

   @Override
   public final void onShowPress(MotionEvent e) {
      switch (this.type) {
         case 4:
            e.getClass();
            return;
         default:
            super.onShowPress(e);
      }
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent e) {
      switch (this.type) {
         case 0:
            int state = BottomSheetDragHandleView.q;
            return ((BottomSheetDragHandleView)this.target).c();
         case 4:
            e.getClass();
            return false;
         case 7:
            e.getClass();
            GestureTouchListener touch = (GestureTouchListener)this.target;
            // With double tap enabled, the tap is dispatched only here, once GestureDetector has
            // ruled out a second tap.
            if (touch.doubleTapEnabled) {
               touch.dispatchGesture(null);
            }

            return true;
         case 8:
            e.getClass();
            ZoomScrollView zoomView = (ZoomScrollView)this.target;
            // Tap handlers run only when isFlingEnabled returns false. onTapAt gets the tap point
            // first and a true result consumes the tap; otherwise onTap runs.
            if (!zoomView.isFlingEnabled()) {
               kotlin.jvm.functions.Function2 onTapAt = zoomView.getOnTapAt();
               if (onTapAt != null ? (Boolean)onTapAt.invoke(e.getX(), e.getY()) : false) {
                  return true;
               }

               kotlin.jvm.functions.Function0 onTap = zoomView.getOnTap();
               if (onTap != null) {
                  onTap.invoke();
               }
            }

            // The tap counts as handled even when no handler ran.
            return true;
         default:
            return super.onSingleTapConfirmed(e);
      }
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent e) {
      switch (this.type) {
         case 4:
            e.getClass();
            GestureTouchListener2 swipe = (GestureTouchListener2)this.target;
            switch (swipe.type) {
               case 0:
                  ((SwipeAction) swipe.container).stop();
                  return true;
               default:
                  return false;
            }
         case 7:
            e.getClass();
            GestureTouchListener touch = (GestureTouchListener)this.target;
            // Without double tap, the tap dispatches at once on finger up. With it, a PreviewTask
            // carrying the callback and the provider's current TabKey is posted to the handler,
            // and the tap itself waits for onSingleTapConfirmed.
            if (!touch.doubleTapEnabled) {
               touch.dispatchGesture(null);
            } else {
               kotlin.jvm.functions.Function1 callback;
               if ((callback = touch.callback) != null) {
                  TabKey gestureState = (TabKey)touch.provider.call();
                  touch.handler.post(new PreviewTask(touch, callback, gestureState, (byte) 5));
               }
            }

            return true;
         default:
            return super.onSingleTapUp(e);
      }
   }
}
