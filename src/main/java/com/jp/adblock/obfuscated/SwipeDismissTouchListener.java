/*
 * Turns a mostly downward swipe into a drag that moves a view by translationY. When the drag ends,
 * the view either animates off the bottom and is dismissed or springs back to rest. The listener
 * works on a RecyclerView as an item touch listener or on a plain View, and every entry point ends
 * in handleTouch. A down event only records where the gesture started. A later move within the
 * long-press timeout may start the drag, and from then on every event is consumed until
 * finishSwipe picks the outcome from the offset, the pull-back and the fling speed.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

public final class SwipeDismissTouchListener implements RecyclerView.OnItemTouchListener, View.OnTouchListener {
   public final Function0 canSwipe;
   public final Function0 onDismiss;
   /**
    * The downward distance needed to start a drag is touchSlop times this factor.
    */
   public final byte dragSlopFactor;
   public final Function0 viewProvider;
   public final ViewConfiguration viewConfig;
   public final int touchSlop;
   public final int longPressTimeout;
   public final float density;
   /**
    * True from a down event that canSwipe allowed until a move either starts a drag or rules one
    * out.
    */
   public boolean tracking;
   /**
    * Translation the view rests at and returns to; drag offsets are added to it.
    */
   public float restTranslationY;
   /**
    * Set when a dismiss animation starts; while it is true, handleTouch consumes every event
    * without acting on it.
    */
   public boolean settling;
   public float downX;
   public float downY;
   public long downTime;
   public int activePointerId;
   public boolean dragging;
   public View draggedView;
   /**
    * Current downward drag in pixels, clamped at zero so dragging above the start never lifts the
    * view.
    */
   public float dragOffset;
   /**
    * Deepest offset in this drag; finishSwipe compares it with the final offset to see how far the
    * finger came back up.
    */
   public float maxDragOffset;
   /**
    * Raw Y that maps to offset zero, so offset = rawY - startOffset.
    */
   public float startOffset;
   public VelocityTracker velocityTracker;
   /**
    * View that is springing back to rest; a new drag on that same view takes it over
    * mid-animation.
    */
   public View settlingView;

   public SwipeDismissTouchListener(Context context, Function0 canSwipe, Function0 viewProvider, int dragSlopFactor, Function0 onDismiss) {
      this.canSwipe = canSwipe;
      this.viewProvider = viewProvider;
      this.dragSlopFactor = (byte)dragSlopFactor;
      this.onDismiss = onDismiss;
      this.viewConfig = ViewConfiguration.get(context);
      this.touchSlop = this.viewConfig.getScaledTouchSlop();
      this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
      this.density = context.getResources().getDisplayMetrics().density;
      // -1 means no pointer is followed; finishSwipe resets to it.
      this.activePointerId = -1;
   }

   // Feeds the event to the tracker in raw screen coordinates.
   public static void addOffsetMovement(VelocityTracker tracker, MotionEvent event) {
      // A copy is offset so the caller's event keeps its coordinates; raw positions stay put while
      // the dragged view moves under the finger.
      MotionEvent copy = MotionEvent.obtain(event);
      float rawX = event.getRawX();
      float x = event.getX();
      float rawY = event.getRawY();
      float y = event.getY();
      copy.offsetLocation(rawX - x, rawY - y);
      tracker.addMovement(copy);
      copy.recycle();
   }

   @Override
   public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
      // Returning true once a drag starts makes the RecyclerView route the rest of the gesture to
      // onTouchEvent.
      return this.handleTouch(event);
   }

   public final boolean handleTouch(MotionEvent event) {
      if (this.settling) {
         return true;
      }

      float offset = 0.0F;
      if (this.dragging) {
         // A new down during a drag ends the old drag as a cancel, springing back, and is then
         // handled below as a fresh gesture.
         if (event.getActionMasked() != 0) {
            VelocityTracker tracker = this.velocityTracker;
            if (tracker == null) {
               return true;
            }

            int action = event.getActionMasked();
            if (action == 1) {
               addOffsetMovement(tracker, event);
               int pointerIndex = event.findPointerIndex(this.activePointerId);
               if (pointerIndex >= 0) {
                  this.dragOffset = Math.max(0.0F, event.getRawY(pointerIndex) - this.startOffset);
                  this.maxDragOffset = Math.max(this.maxDragOffset, this.dragOffset);
                  View dragged = this.draggedView;
                  if (dragged != null) {
                     dragged.setTranslationY(this.restTranslationY + this.dragOffset);
                  }
               }

               // The velocity is in pixels per second, capped at the platform's maximum fling
               // speed, which are the units finishSwipe's thresholds use.
               tracker.computeCurrentVelocity(1000, this.viewConfig.getScaledMaximumFlingVelocity());
               this.finishSwipe(tracker.getYVelocity(this.activePointerId));
               return true;
            }

            if (action == 2) {
               addOffsetMovement(tracker, event);
               int pointerIndex = event.findPointerIndex(this.activePointerId);
               if (pointerIndex >= 0) {
                  this.dragOffset = Math.max(0.0F, event.getRawY(pointerIndex) - this.startOffset);
                  this.maxDragOffset = Math.max(this.maxDragOffset, this.dragOffset);
                  View dragged = this.draggedView;
                  if (dragged != null) {
                     dragged.setTranslationY(this.restTranslationY + this.dragOffset);
                     return true;
                  }
               }

               return true;
            }

            if (action == 3) {
               // A cancelled gesture never dismisses: the null velocity makes finishSwipe spring
               // back.
               this.finishSwipe((Float)null);
               return true;
            }

            if (action == 6) {
               addOffsetMovement(tracker, event);
               int actionIndex = event.getActionIndex();
               // When the followed finger lifts, the other of the first two pointers takes over.
               if (event.getPointerId(actionIndex) == this.activePointerId) {
                  int newIndex;
                  if (actionIndex == 0) {
                     newIndex = 1;
                  } else {
                     newIndex = 0;
                  }

                  this.activePointerId = event.getPointerId(newIndex);
                  // Rebasing keeps the offset continuous: with dragOffset 50 and the new pointer
                  // at raw Y 400, startOffset becomes 350, so a move to 410 gives 60.
                  this.startOffset = event.getRawY(newIndex) - this.dragOffset;
                  return true;
               }
            }

            return true;
         }

         this.finishSwipe((Float)null);
      }

      int action = event.getActionMasked();
      if (action == 0) {
         // canSwipe is asked once per gesture, at the down event.
         this.tracking = (Boolean)this.canSwipe.invoke();
         this.downX = event.getRawX();
         this.downY = event.getRawY();
         this.downTime = event.getEventTime();
         this.activePointerId = event.getPointerId(0);
         // Down is never intercepted, so children still receive the gesture.
         return false;
      }

      if (action == 2) {
         if (!this.tracking) {
            return false;
         }

         int pointerIndex = event.findPointerIndex(this.activePointerId);
         // If the followed pointer is gone, the candidate gesture is dropped.
         if (pointerIndex < 0) {
            this.tracking = false;
            return false;
         }

         float deltaX = event.getRawX(pointerIndex) - this.downX;
         float deltaY = event.getRawY(pointerIndex) - this.downY;
         if (event.getEventTime() - this.downTime <= (long)this.longPressTimeout) {
            // Example: with slop 16 and factor 2, deltaY must exceed 32 and twice |deltaX|; a move
            // of (10, 40) starts the drag, while (10, 25) keeps tracking. Any upward or sideways
            // move past the slop, or a move after the timeout, ends tracking below.
            int slop = this.touchSlop;
            if (!(deltaY < (float)(-slop)) && !(Math.abs(deltaX) > (float)slop)) {
               // A mostly downward move past the scaled slop starts the drag.
               if (deltaY > (float)(slop * this.dragSlopFactor) && deltaY > Math.abs(deltaX) * 2.0F) {
                  this.tracking = false;
                  View view = (View)this.viewProvider.invoke();
                  // A view caught while springing back keeps its old rest translation and resumes
                  // from its current offset.
                  if (view != null && view == this.settlingView) {
                     view.animate().cancel();
                     offset = Math.max(0.0F, view.getTranslationY() - this.restTranslationY);
                  } else {
                     View previous = this.settlingView;
                     if (previous != null) {
                        ViewPropertyAnimator animator = previous.animate();
                        if (animator != null) {
                           animator.cancel();
                        }
                     }

                     if (view != null) {
                        // Any other view takes its current translation as the new rest.
                        this.restTranslationY = view.getTranslationY();
                     } else {
                        this.restTranslationY = 0.0F;
                     }
                  }

                  this.settlingView = null;
                  this.dragging = true;
                  this.draggedView = view;
                  this.dragOffset = offset;
                  this.maxDragOffset = offset;
                  // The finger's current raw Y maps to the resumed offset.
                  this.startOffset = event.getRawY(pointerIndex) - offset;
                  VelocityTracker oldTracker = this.velocityTracker;
                  if (oldTracker != null) {
                     oldTracker.recycle();
                  }

                  // A fresh tracker is seeded with this event, and the old one is recycled first.
                  VelocityTracker tracker = VelocityTracker.obtain();
                  addOffsetMovement(tracker, event);
                  this.velocityTracker = tracker;
                  return true;
               }

               return false;
            }
         }

         this.tracking = false;
         return false;
      }

      // Lifting, cancelling or a second finger landing before a drag starts ends the candidate.
      if (action == 1 || action == 3 || action == 5) {
         this.tracking = false;
      }

      return false;
   }

   @Override
   public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
      this.handleTouch(event);
   }

   // Either dismisses the dragged view or animates it back to rest.
   public final void finishSwipe(Float velocity) {
      View view = this.draggedView;
      // The drag values are read before the state is reset, so the decision below uses them.
      float offset = this.dragOffset;
      float maxOffset = this.maxDragOffset;
      // How far the finger came back up from the deepest point.
      float pullBack = maxOffset - offset;
      this.dragging = false;
      this.draggedView = null;
      this.dragOffset = 0.0F;
      this.maxDragOffset = 0.0F;
      VelocityTracker tracker = this.velocityTracker;
      if (tracker != null) {
         tracker.recycle();
      }

      this.velocityTracker = null;
      this.activePointerId = -1;
      if (velocity != null) {
         float speed = velocity;
         float density = this.density;
         // Dismissal is ruled out by an upward fling faster than 100 dp/s, or by a pull-back over
         // 24 dp unless the downward speed reaches 1000 dp/s.
         if (!(speed < -100.0F * density) && (!(pullBack > 24.0F * density) || !(speed < density * 1000.0F))) {
            float viewHeight;
            if (view != null) {
               int height = view.getHeight();
               Integer positiveHeight = height;
               if (height <= 0) {
                  positiveHeight = null;
               }

               if (positiveHeight != null) {
                  viewHeight = (float)positiveHeight.intValue();
               } else {
                  // With no usable height, the min below falls to 120 dp.
                  viewHeight = Float.MAX_VALUE;
               }
            } else {
               viewHeight = Float.MAX_VALUE;
            }

            // Example at density 2 with height 400: max(96, min(100, 240)) = 100 px.
            float threshold = Math.max(48.0F * density, Math.min(viewHeight * 0.25F, 120.0F * density));
            // Speed projects 0.15 s ahead: offset 40 at 500 px/s gives 75 + 40 = 115 ≥ 100, so the
            // view is dismissed.
            if (Math.max(0.0F, speed) * 0.15F + offset >= threshold) {
               if (view == null) {
                  // With no view to animate, the dismiss callback runs at once.
                  this.onDismiss.invoke();
                  return;
               }

               ViewParent parent = view.getParent();
               View parentView;
               if (parent instanceof View) {
                  parentView = (View)parent;
               } else {
                  parentView = null;
               }

               int parentHeight;
               if (parentView != null) {
                  parentHeight = parentView.getHeight();
               } else {
                  parentHeight = 0;
               }

               // The target puts the view's top at the parent's bottom edge, and never moves it
               // up.
               float targetY = Math.max(view.getTranslationY(), (float)(parentHeight - view.getTop()));
               // Example at density 2: 600 px at 500 px/s uses max(500, 3000), giving 200 ms, and
               // the result is clamped to 100–220 ms.
               double duration = (targetY - view.getTranslationY()) / Math.max(speed, density * 1500.0F) * 1000.0F;
               if (!Double.isNaN(duration)) {
                  long durationMillis = ClampUtils.coerceIn(Math.round(duration), 100L, 220L);
                  this.settling = true;
                  view.animate().translationY(targetY).setDuration(durationMillis).setInterpolator(new DecelerateInterpolator()).setListener(new DismissAnimatorListener(view, this)).start();
                  return;
               }

               Errors.illegalArgument("Cannot round NaN value.");
               return;
            }
         }
      }

      if (view != null) {
         this.settlingView = view;
         // Clearing the listener keeps an earlier dismiss listener from firing on this
         // spring-back.
         ViewPropertyAnimator animator = view.animate().setListener(null);
         animator.translationY(this.restTranslationY).setDuration(220L).setInterpolator(new DecelerateInterpolator(1.5F)).withEndAction(new PendingTask(this, view, (byte)18)).start();
      }

   }

   @Override
   public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
      // A child that asks to keep the events stops the candidate gesture, but a drag already under
      // way continues.
      if (disallow) {
         this.tracking = false;
      }

   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      this.handleTouch(event);
      // Returning true keeps the whole gesture flowing to this listener when it is set on a plain
      // View.
      return true;
   }
}
