/*
 * Forwards RecyclerView scroll events to one target object, with the reaction picked by the type
 * byte. Scroll-state changes matter only for types 1 and 4, and scroll deltas only for types 0, 2
 * and 3; every other combination returns without acting. Type 0 keeps a drawer's scrollbar
 * visibility and thumb geometry in step with the list's scroll offset and range.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Type picks both the target class and the reaction: 0 PageProgressDrawer, 1 FeedsHomeView, 2
 * FileDownloader, 3 SuggestionsController, 4 TabLayoutController. A target of the wrong
 * class throws ClassCastException.
 */
public final class ScrollCallback extends RecyclerView.OnScrollListener {
    public final byte type;
    public final Object target;

    public ScrollCallback(Object obj, byte type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        switch (this.type) {
            case 1:
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the feed updates once scrolling
                // has stopped.
                if (i == 0) {
                    ((FeedsHomeView) this.target).updateScrollState();
                    return;
                }
                return;
            case 4:
                // State 1 is SCROLL_STATE_DRAGGING; a user drag clears any pending scroll position
                // to -1.
                if (i == 1) {
                    ((TabLayoutController) this.target).pendingScrollPosition = -1;
                    return;
                }
                return;
            default:
                return;
        }
    }

   @Override
   public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
      switch (this.type) {
         case 0:
            PageProgressDrawer drawer = (PageProgressDrawer) this.target;
            int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
            int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
            int computeVerticalScrollRange = drawer.recyclerView.computeVerticalScrollRange();
            boolean needHorizontal = false;
            // A bar is needed only when the content overflows the view and the view is at least
            // scrollbarMinRange long.
            drawer.needVerticalScrollbar = computeVerticalScrollRange - drawer.recyclerViewHeight > 0 && drawer.recyclerViewHeight >= drawer.scrollbarMinRange;
            int computeHorizontalScrollRange = drawer.recyclerView.computeHorizontalScrollRange();
            if (computeHorizontalScrollRange - drawer.recyclerViewWidth > 0 && drawer.recyclerViewWidth >= drawer.scrollbarMinRange) {
               needHorizontal = true;
            }
            drawer.needHorizontalScrollbar = needHorizontal;
            // If neither bar is needed, the drawer is moved to state 0 unless it is already there.
            if (!drawer.needVerticalScrollbar && !needHorizontal) {
               if (drawer.state != 0) {
                  drawer.setState(0);
                  return;
               }
               return;
            }
            if (drawer.needVerticalScrollbar) {
               int height = drawer.recyclerViewHeight;
               // The thumb center is the visible midpoint scaled from content range to view
               // height, and the thumb length is height squared over range, capped at height.
               // Example: height 1000, offset 500, range 4000 give center (500 + 500) * 1000 /
               // 4000 = 250 and thumb height min(1000, 250) = 250.
               drawer.verticalThumbCenterY = (int) (((((float) height) / 2.0f) + ((float) computeVerticalScrollOffset)) * ((float) height) / ((float) computeVerticalScrollRange));
               drawer.verticalThumbHeight = Math.min(height, (height * height) / computeVerticalScrollRange);
            }
            if (drawer.needHorizontalScrollbar) {
               int width = drawer.recyclerViewWidth;
               drawer.horizontalThumbCenterX = (int) (((((float) width) / 2.0f) + ((float) computeHorizontalScrollOffset)) * ((float) width) / ((float) computeHorizontalScrollRange));
               drawer.horizontalThumbWidth = Math.min(width, (width * width) / computeHorizontalScrollRange);
            }
            byte state = drawer.state;
            // Only states 0 and 1 move to state 1; any other drawer state is left as it is.
            if (state == 0 || state == 1) {
               drawer.setState(1);
               return;
            }
            return;
         case 2:
            ((FileDownloader) this.target).onContentScrolled(i2);
            return;
         case 3:
            ((SuggestionsController) this.target).loadMoreIfNeeded();
            return;
         default:
            return;
      }
   }

}
