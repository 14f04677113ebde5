/*
 * Feeds a RecyclerView's touch stream into an ItemSwipeHelper to start, drive and end item drags
 * and swipes. onInterceptTouchEvent handles down events, picks up items still animating back, and
 * claims the stream only while an item is selected; onTouchEvent then moves the selected item.
 * Both share the helper's activePointerId (-1 when none), velocityTracker and selected fields, and
 * both pass each event to the gesture detector first.
 */
package com.jp.adblock.obfuscated;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class SwipeTouchListener implements RecyclerView.OnItemTouchListener {
   public final ItemSwipeHelper helper;

   public SwipeTouchListener(ItemSwipeHelper helper) {
      this.helper = helper;
   }

   @Override
   public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
      ItemSwipeHelper swipeHelper = this.helper;
      swipeHelper.gestureDetector.onTouchEvent(event);
      int actionMasked = event.getActionMasked();
      RecoverAnimation animation = null;
      // Action 0 is ACTION_DOWN; the touch origin and a fresh velocity tracker are set for the new
      // gesture, and any tracker left from the last one is recycled.
      if (actionMasked == 0) {
         swipeHelper.activePointerId = event.getPointerId(0);
         swipeHelper.initialTouchX = event.getX();
         swipeHelper.initialTouchY = event.getY();
         VelocityTracker oldTracker = swipeHelper.velocityTracker;
         if (oldTracker != null) {
            oldTracker.recycle();
         }

         swipeHelper.velocityTracker = VelocityTracker.obtain();
         if (swipeHelper.selected == null) {
            ArrayList recoverAnimations = swipeHelper.recoverAnimations;
            if (!recoverAnimations.isEmpty()) {
               View touchedView = swipeHelper.findChildViewUnder(event);

               // Newest animation first.
               for (int index = recoverAnimations.size() - 1; index >= 0; index--) {
                  RecoverAnimation candidate = (RecoverAnimation)recoverAnimations.get(index);
                  if (candidate.viewHolder.itemView == touchedView) {
                     animation = candidate;
                     break;
                  }
               }
            }

            // A touch on an item still animating back resumes it: the animation's offsets are
            // subtracted from the origin so the item keeps its shown position, e.g. a touch at x
            // 300 on an item at dX 40 sets initialTouchX to 260, so the offset stays 40.
            if (animation != null) {
               RecyclerView.ViewHolder holder = animation.viewHolder;
               swipeHelper.initialTouchX -= animation.dX;
               swipeHelper.initialTouchY -= animation.dY;
               swipeHelper.stopRecover(holder, true);
               // An item awaiting removal has its view cleared by the callback before it is
               // reselected.
               if (swipeHelper.pendingRemovals.remove(holder.itemView)) {
                  swipeHelper.callback.clearView(swipeHelper.recyclerView, holder);
               }

               swipeHelper.select(holder, animation.actionState);
               swipeHelper.updateDrag(swipeHelper.dragFlags, 0, event);
            }
         }
      } else if (actionMasked != 3 && actionMasked != 1) {
         int pointerId = swipeHelper.activePointerId;
         if (pointerId != -1) {
            int pointerIndex = event.findPointerIndex(pointerId);
            if (pointerIndex >= 0) {
               swipeHelper.processMotion(actionMasked, pointerIndex, event);
            }
         }
      } else {
         swipeHelper.activePointerId = -1;
         swipeHelper.select(null, 0);
      }

      VelocityTracker tracker = swipeHelper.velocityTracker;
      if (tracker != null) {
         tracker.addMovement(event);
      }

      // The stream is claimed only while an item is selected.
      return swipeHelper.selected != null;
   }

   @Override
   public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
      // Only a request to disallow interception matters; it ends any selection.
      if (!disallowIntercept) {
         return;
      }

      this.helper.select(null, 0);
   }

   @Override
   public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
      ItemSwipeHelper swipeHelper = this.helper;
      Runnable scrollRunnable = swipeHelper.scrollRunnable;
      swipeHelper.gestureDetector.onTouchEvent(event);
      VelocityTracker tracker = swipeHelper.velocityTracker;
      if (tracker != null) {
         tracker.addMovement(event);
      }

      // Events are ignored while no pointer is tracked.
      if (swipeHelper.activePointerId != -1) {
         int actionMasked = event.getActionMasked();
         int pointerIndex = event.findPointerIndex(swipeHelper.activePointerId);
         if (pointerIndex >= 0) {
            swipeHelper.processMotion(actionMasked, pointerIndex, event);
         }

         RecyclerView.ViewHolder selected = swipeHelper.selected;
         if (selected != null) {
            if (actionMasked != 1) {
               if (actionMasked != 2) {
                  if (actionMasked != 3) {
                     if (actionMasked == 6) {
                        int actionIndex = event.getActionIndex();
                        if (event.getPointerId(actionIndex) == swipeHelper.activePointerId) {
                           // The active pointer went up; continue with the other one.
                           int newPointerIndex;
                           // With two pointers down the other index is 1 or 0; for example when
                           // index 0 lifts, the pointer at index 1 becomes active and the drag is
                           // updated using the lifted pointer's index.
                           if (actionIndex == 0) {
                              newPointerIndex = 1;
                           } else {
                              newPointerIndex = 0;
                           }

                           swipeHelper.activePointerId = event.getPointerId(newPointerIndex);
                           swipeHelper.updateDrag(swipeHelper.dragFlags, actionIndex, event);
                        }
                     }
                  } else {
                     // ACTION_CANCEL clears the tracker's samples, then drops the selection and
                     // the pointer.
                     VelocityTracker cancelTracker = swipeHelper.velocityTracker;
                     if (cancelTracker != null) {
                        cancelTracker.clear();
                     }

                     swipeHelper.select(null, 0);
                     swipeHelper.activePointerId = -1;
                  }
               } else if (pointerIndex >= 0) {
                  // On ACTION_MOVE the drag is updated and a move is checked, then any posted run
                  // of the scroll runnable is removed before it runs at once, and the list is
                  // redrawn.
                  swipeHelper.updateDrag(swipeHelper.dragFlags, pointerIndex, event);
                  swipeHelper.notifyMoved(selected);
                  swipeHelper.recyclerView.removeCallbacks(scrollRunnable);
                  scrollRunnable.run();
                  swipeHelper.recyclerView.invalidate();
               }
            } else {
               // ACTION_UP ends the selection and stops tracking the pointer.
               swipeHelper.select(null, 0);
               swipeHelper.activePointerId = -1;
            }

         }
      }
   }
}
