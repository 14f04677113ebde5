/*
 * Lays out RecyclerView items as a horizontal carousel, with one item at the centre and its
 * neighbours shifted sideways along a curve. Elevation stacks them so items nearer the centre draw
 * above farther ones. Scroll state is a pixel offset in layoutState, turned into item units by
 * dividing by the item width that k0 measures from the first item. k0 picks the starting offset (a
 * pending scroll, a restored state or the current position) and calls layoutItems; x0 also calls
 * layoutItems after clamping each horizontal scroll. Whenever the centred item changes, a
 * ClickListener is posted to the main thread.
 */
package com.oh.bro.CarouselLayoutManager;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.adblock.obfuscated.BitUtils;
import com.jp.adblock.obfuscated.CarouselItem;
import com.jp.adblock.obfuscated.CarouselSmoothScroller;
import com.jp.adblock.obfuscated.ChildLayoutState;
import com.jp.adblock.obfuscated.ClampUtils;
import com.jp.adblock.obfuscated.ClickListener;
import com.jp.adblock.obfuscated.DimensionUtils;
import com.jp.adblock.obfuscated.ItemTransform;
import com.jp.adblock.obfuscated.Preconditions;
import com.jp.adblock.obfuscated.ReaderModeHelper;
import com.jp.adblock.obfuscated.SavedState;
import com.jp.commons.preference.MyPrefMgr;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Carousel layout manager for RecyclerView.
 **/
public class CarouselLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
	public final ChildLayoutState layoutState;
	public final ArrayList recycledItems = new ArrayList<>();
	/**
	 * Set by n0, then used and cleared by the next k0; a pending scroll position takes precedence
	 * over it.
	 */
	public SavedState pendingSavedState;
	/**
	 * Set by m0 so the next k0 re-measures item 0 even when a size is already cached.
	 */
	public boolean needsLayoutUpdate;
	/**
	 * Null until k0 first measures an item; getItemSize cannot succeed before that.
	 */
	public Integer cachedItemWidth;
	public Integer cachedItemHeight;
	/**
	 * Stays -1 until the first layoutItems pass, then holds the rounded, clamped index of the
	 * centred item.
	 */
	public int currentPosition;
	/**
	 * Position to scroll to on the next layout pass, or -1 when there is none.
	 */
	public int pendingScrollPosition;
	/**
	 * Refreshed from the state inside layoutItems, and read by x0 and getDistanceToPosition
	 * between passes.
	 */
	public int itemCount;
	public ReaderModeHelper scaleTransformer;

	public CarouselLayoutManager() {
		layoutState = new ChildLayoutState(maxVisibleItems);
		currentPosition = -1;
		pendingScrollPosition = -1;
	}

	@Override
	public final void m0(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		needsLayoutUpdate = true;
		super.m0(recycler, state, widthSpec, heightSpec);
	}

	@Override
	public final RecyclerView.LayoutParams s() {
		return new RecyclerView.LayoutParams(-2, -2);
	}

	@Override
	public final void k0(RecyclerView.Recycler recycler, RecyclerView.State state) {
		// An empty list ends the pass right after s0, because there is no item 0 to measure.
		if (state.getItemCount() == 0) {
			s0(recycler);
			Iterator iterator = recycledItems.iterator();
			if (iterator.hasNext()) {
				throw BitUtils.errorForNext(iterator);
			}
			return;
		}
		// Measures item 0 and caches its size for every item; all scroll offsets are multiples of
		// this width.
		if (cachedItemWidth == null || needsLayoutUpdate) {
			View view = recycler.d(0);
			b(view, -1, false);
			U(view);
			int newItemWidth = E(view);
			int newItemHeight = D(view);
			u0(view, recycler);
			if (cachedItemWidth != null && (cachedItemWidth != newItemWidth
					|| null == cachedItemHeight || cachedItemHeight != newItemHeight)) {
				// The cached size has changed:-
				// so we must calculate where to "jump" to
				// to put the current item into view
				if (-1 == pendingScrollPosition && pendingSavedState == null) {
					// Request a scroll to the current position
					// once we have set the new cachedItemWidth
					pendingScrollPosition = currentPosition;
				}
			}
			cachedItemWidth = newItemWidth;
			cachedItemHeight = newItemHeight;
			needsLayoutUpdate = false;
		}
		// Clamps the request into [0, itemCount - 1]; for example, a pending 12 with 10 items
		// becomes 9.
		if (-1 != pendingScrollPosition) {
			if (state.getItemCount() == 0) {
				pendingScrollPosition = -1;
			} else {
				pendingScrollPosition = Math.max(0, Math.min(state.getItemCount() - 1,
						pendingScrollPosition));
			}
		}
		// Only one source sets the offset in each pass, in this order: an explicit scroll request,
		// then restored state, then the current position during pre-layout. Clearing
		// pendingSavedState here stops an old restore from overriding the scroll in a later pass.
		if (-1 != pendingScrollPosition) {
			layoutState.scrollOffset = getScrollOffset(pendingScrollPosition, state);
			pendingScrollPosition = -1;
			pendingSavedState = null;
		} else if (pendingSavedState != null) {
			layoutState.scrollOffset = getScrollOffset(pendingSavedState.position, state);
			pendingSavedState = null;
		} else if (state.isPreLayout && -1 != currentPosition) {
			layoutState.scrollOffset = getScrollOffset(currentPosition, state);
		}
		layoutItems(recycler, state);
	}

	/**
	 * Converts an item index into a pixel offset and caps it at the last item. With width 300,
	 * position 5 gives 1500, but with only 3 items it gives 600.
	 */
	public final int getScrollOffset(int position, RecyclerView.State state) {
		int pos;
		if (position >= state.getItemCount()) {
			pos = state.getItemCount() - 1;
		} else {
			pos = position;
		}
		return pos * getItemSize(false);
	}

	/**
	 * Returns the cached width, or the height when isHeight is true. A null cache goes to
	 * Preconditions.fail, and 0 is returned only if that call returns.
	 */
	public final int getItemSize(boolean isHeight) {
		Number itemSize = (isHeight ? cachedItemHeight : cachedItemWidth);
		if (null != itemSize) {
			return itemSize.intValue();
		}
		Preconditions.fail("Required value was null.");
		return 0;
	}

	public final void layoutItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
		final int childScrollSize = getItemSize(false);
		// Gives the current scroll in item units: 1500 px / 300 px = 5.0 means item 5 is centred.
		// The result is 0 when the product is 0, as with a single item. The itemCount in this test
		// comes from the previous pass, because it is refreshed from the state only on the next
		// line.
		final float scrollOffset = (itemCount - 1) * childScrollSize == 0 ? 0 :
				1.0f * layoutState.scrollOffset / getItemSize(false);
		final float clampedScroll = ClampUtils.clamp(
				itemCount = state.getItemCount(), scrollOffset);
		final int virtualCenterPosition = Math.round(clampedScroll);
		// Sets the window of items to lay out: maxVisible plus one on each side of the centre, cut
		// to the list bounds. For example, centre 5, maxVisible 2 and 10 items give positions 2 to
		// 8, so centerItemPosition is 6 and the array holds 7 items.
		int startOffset = virtualCenterPosition - layoutState.maxVisible - 1;
		startOffset = Math.max(startOffset, 0);
		int endOffset = virtualCenterPosition + layoutState.maxVisible + 1;
		endOffset = Math.min(endOffset, itemCount - 1);
		final int centerItemPosition = endOffset - startOffset;
		// Resize the item array when needed, reusing pooled items where possible
		final ArrayList itemPool = (ArrayList) layoutState.itemPool;
		CarouselItem[] oldItems = layoutState.items;
		if (oldItems == null || oldItems.length != centerItemPosition + 1) {
			// Old items go into the pool as weak references; entries already collected are skipped
			// and removed while the pool is drained below.
			if (oldItems != null) {
				for (CarouselItem oldItem : oldItems) {
					itemPool.add(new WeakReference(oldItem));
				}
			}
			CarouselItem[] newItems = new CarouselItem[centerItemPosition + 1];
			for (int i = 0; i < newItems.length; i++) {
				CarouselItem item = null;
				Iterator poolIterator = itemPool.iterator();
				while (item == null && poolIterator.hasNext()) {
					item = (CarouselItem) ((WeakReference) poolIterator.next()).get();
					poolIterator.remove();
				}
				if (item == null) {
					item = new CarouselItem();
				}
				newItems[i] = item;
			}
			layoutState.items = newItems;
		}
		// Orders the array so the centre item is last and items farther from the centre get
		// earlier indices. With window 2 to 8 and centre 5, positions 2, 3, 4 go to 0, 1, 2;
		// positions 8, 7, 6 go to 3, 4, 5; and position 5 goes to 6. Each call passes the item's
		// signed distance from the centre and its position.
		for (int i = startOffset; i <= endOffset; i++) {
			if (i == virtualCenterPosition) {
				layoutState.updateItem(centerItemPosition, i - clampedScroll, i);
			} else if (i < virtualCenterPosition) {
				layoutState.updateItem(i - startOffset, i - clampedScroll, i);
			} else {
				layoutState.updateItem(centerItemPosition - (i - virtualCenterPosition),
						i - clampedScroll, i);
			}
		}
		q(recycler);
		// Goes through a copy of recycler.d and checks each holder's position against the items
		// just placed; holders not in the window are passed to recycler.j.
		for (final Iterator iterator = new ArrayList(
				recycler.d).iterator(); iterator.hasNext(); ) {
			RecyclerView.ViewHolder itemViewHolder = (RecyclerView.ViewHolder) iterator.next();
			int position = itemViewHolder.c();
			boolean found = false;
			CarouselItem[] carouselItems = layoutState.items;
			if (null == carouselItems) {
				carouselItems = new CarouselItem[0];
			}
			for (CarouselItem carouselItem : carouselItems) {
				if (carouselItem.position == position) {
					found = true;
					break;
				}
			}
			if (!found) {
				recycler.j(itemViewHolder.a_2);
			}
		}
		final int parentWidth = n - (b != null ? b.getPaddingStart() : 0) -
				(b != null ? b.getPaddingEnd() : 0);
		final int parentHeight = o - (b != null ? b.getPaddingTop() : 0) -
				(b != null ? b.getPaddingBottom() : 0);
		final int itemWidth = getItemSize(false);
		final int itemHeight = getItemSize(true);
		// Centres the item box in the padded area; for example, width 1080 and item width 480 give
		// childLeftBase 300. maxChildShift is also 300 here; it is divided in int arithmetic, so
		// an odd remainder is dropped, and it is the farthest an item moves sideways.
		int childTop = (parentHeight - itemHeight) / 2;
		int childBottom = childTop + itemHeight;
		final int childLeftBase = (parentWidth - itemWidth) / 2;
		final float maxChildShift = (n - (b != null ? b.getPaddingStart() : 0) -
				(b != null ? b.getPaddingEnd() : 0) - getItemSize(false)) / 2;
		CarouselItem[] carouselItems = layoutState.items;
		if (null == carouselItems) {
			carouselItems = new CarouselItem[0];
		}
		for (int index = 0; index < carouselItems.length; index++) {
			final CarouselItem carouselItem1 = carouselItems[index];
			final float offset = carouselItem1.offset;
			final float absOffset = Math.abs(offset);
			final double scale;
			// The sideways shift grows with distance. Near the centre the offset is squared, so
			// 0.5 gives 0.25 and a 75 px shift when maxChildShift is 300. Past the threshold the
			// factor is sqrt(distance / maxVisible), so distance 2 with maxVisible 8 gives 0.5 and
			// 150 px. The sign of the offset chooses left or right.
			if (absOffset > StrictMath.pow(1.f / layoutState.maxVisible, 0.3333333432674408d)) {
				scale = StrictMath.sqrt(absOffset / layoutState.maxVisible);
			} else {
				scale = StrictMath.pow(absOffset, 2.d);
			}
			final int xDelta = (int) Math.round(Math.signum(offset) * maxChildShift * scale);
			final int childLeft = childLeftBase + xDelta;
			final int childRight = childLeft + itemWidth;
			final View child = recycler.d(carouselItem1.position);
			b(child, -1, false);
			U(child);
			// Array order sets the elevation, so the centre item, stored last, draws above all
			// others and nearer items draw above farther ones.
			child.setElevation(index);
			final ItemTransform transform;
			if (scaleTransformer != null) {
				// Items shrink the further they are from the centre and move towards it
				final float itemScale = (float) ((-StrictMath.atan(Math.abs(offset) + 1.0) * 2.0 / Math.PI + 1.0) * 2.0);
				// The scale is 1 at offset 0 and about 0.59 at offset 1. Shifting by half the lost
				// width, in the direction of the offset's sign, keeps the scaled view's outer edge
				// where the unscaled edge was, given the default centre pivot. For example, width
				// 480 at offset 1 shifts about 98 px.
				final float translateX = Math.signum(offset) * ((1.0F - itemScale) * child.getMeasuredWidth() / 2.0F);
				transform = new ItemTransform(itemScale, itemScale, translateX, 0.0F);
			} else {
				transform = null;
			}
			if (transform == null) {
				child.layout(childLeft, childTop, childRight, childBottom);
			} else {
				child.layout(Math.round(childLeft + transform.translationX),
						Math.round(childTop + transform.translationY),
						Math.round(childRight + transform.translationX),
						Math.round(childBottom + transform.translationY));
				child.setScaleX(transform.scaleX);
				child.setScaleY(transform.scaleY);
			}
		}
		recycler.a.clear();
		recycler.h();
		// The centre index uses the scrollOffset computed at the start of this pass. The listener
		// is posted instead of called, so it runs on the main thread after this layout pass
		// returns, and only when the centred item changes.
		final int centeredItem = Math.round(ClampUtils.clamp(
				state.getItemCount(), scrollOffset));
		if (currentPosition != centeredItem) {
			currentPosition = centeredItem;
			new Handler(Looper.getMainLooper()).post(new ClickListener(this, centeredItem));
		}
	}

	@Override
	public final void I0(RecyclerView recyclerView, RecyclerView.State state, int adapterPosition) {
		final Context context = recyclerView.getContext();
		final RecyclerView.SmoothScroller smoothScroller = new CarouselSmoothScroller(this, context, (byte) 1);
		smoothScroller.a = adapterPosition;
		J0(smoothScroller);
	}

	/**
	 * Positive when the target lies before the centred item: centred 5.0 and target 2 give 3.
	 */
	public final float getDistanceToPosition(int position) {
		final int itemWidth = getItemSize(false);
		final float scrollOffset = (itemCount - 1) * itemWidth == 0 ? 0 :
				1.0f * layoutState.scrollOffset / getItemSize(false);
		final float clampedScroll = ClampUtils.clamp(
				itemCount, scrollOffset);
		return clampedScroll - position;
	}

	/**
	 * Goes over the child views from last to first.
	 */
	@Override
	public final void X() {
		for (int i = w() - 1; i >= 0; i--) {
			a.j(i);
		}
	}

	@Override
	public final PointF computeScrollVectorForPosition(int targetPosition) {
		if (w() == 0) {
			return null;
		}
		// Points toward the target along x only. A distance of 3 gives (-1, 0), a leftward scroll;
		// a target that is already centred gives (0, 0).
		final float direction = Math.signum(getDistanceToPosition(targetPosition));
		return new PointF(-((int) direction), 0.f);
	}

	@Override
	public final boolean e() {
		return w() != 0;
	}

	/**
	 * Remembers the position to scroll to on the next layout pass.
	 */
	@Override
	public final void y0(int position) {
		// Negative positions become 0 here; k0 applies the upper bound once the item count is
		// known.
		pendingScrollPosition = Math.max(0, position);
		w0();
	}

	@Override
	public final int x0(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
		if (null == cachedItemWidth || null == cachedItemHeight || w() == 0 || 0 == dx) {
			return 0;
		}
		final int itemWidth = getItemSize(false);
		// Clamps the scroll so the offset stays within [0, (itemCount - 1) * width]; width 300 and
		// 5 items give a limit of 1200. At an offset of 1100, a dx of 250 is cut to 100. The
		// return value is the amount actually consumed, and layout runs only when it is not zero.
		final int scrollLimit = (itemCount - 1) * itemWidth;
		int newScrollOffset = layoutState.scrollOffset + dx;
		int deltaX = dx;
		if (newScrollOffset < 0) {
			deltaX = -layoutState.scrollOffset;
		} else if (newScrollOffset > scrollLimit) {
			deltaX = scrollLimit - layoutState.scrollOffset;
		}
		if (0 != deltaX) {
			layoutState.scrollOffset += deltaX;
			layoutItems(recycler, state);
		}
		return deltaX;
	}

	@Override
	public final Parcelable o0() {
		// A restore that k0 has not yet applied is saved again, so a second save before layout
		// keeps the restored position instead of currentPosition.
		if (pendingSavedState != null) {
			return new SavedState(pendingSavedState);
		}
		SavedState savedState = new SavedState();
		savedState.position = currentPosition;
		return savedState;
	}

	@Override
	public final void n0(Parcelable parcelable) {
		// Other Parcelable types are ignored. The stored state is applied on the next k0 unless a
		// scroll request is pending.
		if (parcelable instanceof SavedState) {
			pendingSavedState = (SavedState) parcelable;
		}
	}

	/**
	 * Computed once, when the class loads. The usable carousel height is divided by 230 dp in
	 * pixels using integer division, then multiplied by 3; for example, 1000 px usable and 460 px
	 * per item give 2 * 3 = 6.
	 */
	public static final int maxVisibleItems = (MyPrefMgr.getUsableHeightForCarousal() /
			DimensionUtils.dpToPx(230.0F)) * 3;
}
