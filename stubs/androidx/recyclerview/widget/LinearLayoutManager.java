// Stand-in for AndroidX RecyclerView's LinearLayoutManager (androidx.recyclerview:recyclerview),
// which no registry here serves. Fields p and t and methods l1 and Y0 keep the short names under
// which this program's sources use them.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out in a single scrolling line, vertical or horizontal. The layout is kept as an
 * anchor: the first shown row and the distance of its start from the start padding. Items are
 * placed in rows; here each row holds one item, and GridLayoutManager puts several in a row.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_OFFSET = Integer.MIN_VALUE;

    /** The orientation (mOrientation). */
    public int p;
    /** Whether the layout runs from the end (mShouldReverseLayout); this stand-in lays out from the start. */
    public boolean t;
    /** Whether the list fills from the end (mStackFromEnd); see setStackFromEnd. */
    boolean stackFromEnd;
    int anchorPosition;
    int anchorOffset;
    int pendingPosition = RecyclerView.NO_POSITION;
    int pendingOffset = INVALID_OFFSET;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        t = reverseLayout;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (orientation != p) {
            p = orientation;
            w0();
        }
    }

    @Override
    public RecyclerView.LayoutParams s() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean e() {
        return p == HORIZONTAL;
    }

    @Override
    public boolean f() {
        return p == VERTICAL;
    }

    // ---- rows ----

    /** The first position of the row that holds the position. */
    int rowStart(int position) {
        return position;
    }

    /** The position after the last one of the row that starts at rowStart. */
    int rowEnd(int rowStart, int itemCount) {
        return rowStart + 1;
    }

    /** Called before each layout pass, when the items may have changed. */
    void onItemsChanged(int itemCount) {
    }

    /** Measures a row's item; cross is its cross-axis offset, returned with the item's cross size. */
    int[] measureInRow(View child, int position, int rowStart, int itemCount) {
        U(child);
        return new int[] {0, crossSize(child)};
    }

    // ---- edges ----

    private int startBound() {
        return p == VERTICAL ? I() : K();
    }

    private int endBound() {
        return p == VERTICAL ? o - L() : n - J();
    }

    int mainStart(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return p == VERTICAL ? G(child) - lp.topMargin : C(child) - lp.leftMargin;
    }

    int mainEnd(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return p == VERTICAL ? A(child) + lp.bottomMargin : F(child) + lp.rightMargin;
    }

    private int mainSize(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return p == VERTICAL ? D(child) + lp.topMargin + lp.bottomMargin : E(child) + lp.leftMargin + lp.rightMargin;
    }

    private int crossSize(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return p == VERTICAL ? E(child) + lp.leftMargin + lp.rightMargin : D(child) + lp.topMargin + lp.bottomMargin;
    }

    // ---- layout ----

    @Override
    public void k0(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        onItemsChanged(itemCount);
        if (itemCount == 0) {
            s0(recycler);
            anchorPosition = 0;
            anchorOffset = 0;
            return;
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            anchorPosition = pendingPosition;
            anchorOffset = pendingOffset == INVALID_OFFSET ? 0 : pendingOffset;
            pendingPosition = RecyclerView.NO_POSITION;
            pendingOffset = INVALID_OFFSET;
        } else if (w() > 0) {
            // The shown item with the lowest position keeps its place; positions may have moved.
            View first = v(0);
            for (int i = 1; i < w(); i++) {
                if (M(v(i)) < M(first)) {
                    first = v(i);
                }
            }
            anchorPosition = M(first);
            anchorOffset = mainStart(first) - startBound();
        }
        anchorPosition = rowStart(Math.max(0, Math.min(anchorPosition, itemCount - 1)));
        q(recycler);
        layoutRow(recycler, anchorPosition, startBound() + anchorOffset, true, itemCount);
        fill(recycler, itemCount, 0, 0);
        // Close a gap before the first item or after the last one, as far as the items allow.
        int firstEdge = firstEdge();
        if (M(v(0)) == 0 && firstEdge > startBound()) {
            offsetMain(startBound() - firstEdge);
            fill(recycler, itemCount, 0, 0);
        }
        int lastEdge = lastEdge();
        if (lastPosition() == itemCount - 1 && lastEdge < endBound()) {
            fill(recycler, itemCount, endBound() - lastEdge, 0);
            int room = startBound() - firstEdge();
            int shift = Math.min(endBound() - lastEdge(), Math.max(0, room));
            if (shift > 0) {
                offsetMain(shift);
            }
            fill(recycler, itemCount, 0, 0);
        }
        recycleOutside(recycler, 0, 0);
        saveAnchor();
    }

    private int firstEdge() {
        int edge = Integer.MAX_VALUE;
        for (int i = 0; i < w(); i++) {
            edge = Math.min(edge, mainStart(v(i)));
        }
        return edge;
    }

    private int lastEdge() {
        int edge = Integer.MIN_VALUE;
        for (int i = 0; i < w(); i++) {
            edge = Math.max(edge, mainEnd(v(i)));
        }
        return edge;
    }

    private int lastPosition() {
        return M(v(w() - 1));
    }

    private void offsetMain(int delta) {
        if (p == VERTICAL) {
            W(delta);
        } else {
            V(delta);
        }
    }

    private void saveAnchor() {
        if (w() > 0) {
            View first = v(0);
            anchorPosition = rowStart(M(first));
            anchorOffset = mainStart(first) - startBound();
        }
    }

    /**
     * Lays out the row starting at rowStart: forward with its start at edge, or backward with its
     * end at edge. Returns the row's extent along the main axis.
     */
    private int layoutRow(RecyclerView.Recycler recycler, int rowStart, int edge, boolean forward, int itemCount) {
        int rowEnd = rowEnd(rowStart, itemCount);
        List<View> views = new ArrayList<>();
        List<int[]> cross = new ArrayList<>();
        int size = 0;
        int insertAt = 0;
        for (int position = rowStart; position < rowEnd; position++) {
            View child = recycler.d(position);
            b(child, forward ? -1 : insertAt++, false);
            cross.add(measureInRow(child, position, rowStart, itemCount));
            views.add(child);
            size = Math.max(size, mainSize(child));
        }
        int start = forward ? edge : edge - size;
        int crossStart = p == VERTICAL ? K() : I();
        for (int i = 0; i < views.size(); i++) {
            View child = views.get(i);
            int c = crossStart + cross.get(i)[0];
            int main = mainSize(child);
            int crossExtent = cross.get(i)[1];
            if (p == VERTICAL) {
                layoutDecoratedWithMargins(child, c, start, c + crossExtent, start + main);
            } else {
                layoutDecoratedWithMargins(child, start, c, start + main, c + crossExtent);
            }
        }
        return size;
    }

    /** Adds rows until the space, widened by the extras, is covered. */
    private void fill(RecyclerView.Recycler recycler, int itemCount, int extraEnd, int extraStart) {
        if (w() == 0) {
            layoutRow(recycler, anchorPosition, startBound() + anchorOffset, true, itemCount);
        }
        int last = lastPosition();
        int edge = lastEdge();
        while (edge < endBound() + extraEnd && last < itemCount - 1) {
            int next = last + 1;
            edge += layoutRow(recycler, next, edge, true, itemCount);
            last = rowEnd(next, itemCount) - 1;
        }
        int first = M(v(0));
        edge = firstEdge();
        while (edge > startBound() - extraStart && first > 0) {
            int previous = rowStart(first - 1);
            edge -= layoutRow(recycler, previous, edge, false, itemCount);
            first = previous;
        }
    }

    /** Recycles the rows that lie wholly outside the space widened by the extras. */
    private void recycleOutside(RecyclerView.Recycler recycler, int extraEnd, int extraStart) {
        int start = startBound() - extraStart;
        int end = endBound() + extraEnd;
        int i = w() - 1;
        while (i >= 0) {
            int row = rowStart(M(v(i)));
            int j = i;
            boolean outside = true;
            while (j >= 0 && rowStart(M(v(j))) == row) {
                View child = v(j);
                if (mainEnd(child) > start && mainStart(child) < end) {
                    outside = false;
                }
                j--;
            }
            if (outside && w() > i - j) {
                for (int k = i; k > j; k--) {
                    u0(v(k), recycler);
                }
            }
            i = j;
        }
    }

    /** Scrolls in steps of at most half the visible size, so views are recycled as they go by. */
    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int step = Math.max(1, (endBound() - startBound()) / 2);
        int done = 0;
        while (done != delta) {
            int part = Math.max(-step, Math.min(step, delta - done));
            int consumed = scrollStep(part, recycler, state);
            done += consumed;
            if (consumed != part) {
                break;
            }
        }
        return done;
    }

    private int scrollStep(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        if (w() == 0 || delta == 0 || itemCount == 0) {
            return 0;
        }
        int consumed;
        // Rows that this step moves out of view go to the recycler before new rows are made.
        if (delta > 0) {
            recycleOutside(recycler, 0, -delta);
            fill(recycler, itemCount, delta, 0);
            int available = lastPosition() == itemCount - 1 ? Math.max(0, lastEdge() - endBound()) : delta;
            consumed = Math.min(delta, available);
        } else {
            recycleOutside(recycler, delta, 0);
            fill(recycler, itemCount, 0, -delta);
            int available = M(v(0)) == 0 ? Math.max(0, startBound() - firstEdge()) : -delta;
            consumed = -Math.min(-delta, available);
        }
        offsetMain(-consumed);
        recycleOutside(recycler, 0, 0);
        fill(recycler, itemCount, 0, 0);
        saveAnchor();
        return consumed;
    }

    @Override
    public int x0(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return p == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int z0(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return p == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    // ---- positions ----

    @Override
    public void y0(int position) {
        View shown = r(position);
        if (shown != null && mainStart(shown) >= startBound() && mainEnd(shown) <= endBound()) {
            return;
        }
        pendingPosition = position;
        pendingOffset = INVALID_OFFSET;
        w0();
    }

    /** Puts the position at the offset from the start padding (scrollToPositionWithOffset). */
    public void l1(int position, int offset) {
        pendingPosition = position;
        pendingOffset = offset;
        w0();
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        l1(position, offset);
    }

    @Override
    public void I0(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.a = position;
        J0(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (w() == 0) {
            return null;
        }
        int direction = targetPosition < M(v(0)) ? -1 : 1;
        return p == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    /**
     * The first child from fromIndex toward toIndex that is visible: wholly when completelyVisible,
     * else at least partly when acceptPartiallyVisible (findOneVisibleChild).
     */
    public View Y0(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        int start = startBound();
        int end = endBound();
        View partial = null;
        int step = toIndex > fromIndex ? 1 : -1;
        for (int i = fromIndex; i != toIndex; i += step) {
            View child = v(i);
            int childStart = mainStart(child);
            int childEnd = mainEnd(child);
            if (childStart < end && childEnd > start) {
                if (!completelyVisible || (childStart >= start && childEnd <= end)) {
                    return child;
                }
                if (acceptPartiallyVisible && partial == null) {
                    partial = child;
                }
            }
        }
        return partial;
    }

    public int findFirstVisibleItemPosition() {
        View child = Y0(0, w(), false, true);
        return child == null ? RecyclerView.NO_POSITION : M(child);
    }

    public int findLastVisibleItemPosition() {
        View child = Y0(w() - 1, -1, false, true);
        return child == null ? RecyclerView.NO_POSITION : M(child);
    }

    /**
     * Whether the list fills from the end of the view (mStackFromEnd). Only recorded: this
     * stand-in lays rows out from the start.
     */
    public void setStackFromEnd(boolean stackFromEnd) {
        if (stackFromEnd != this.stackFromEnd) {
            this.stackFromEnd = stackFromEnd;
            w0();
        }
    }

    // ---- scroll bars ----

    private int averageRowSize() {
        if (w() == 0) {
            return 0;
        }
        int rows = 0;
        int lastRow = -1;
        for (int i = 0; i < w(); i++) {
            int row = rowStart(M(v(i)));
            if (row != lastRow) {
                rows++;
                lastRow = row;
            }
        }
        return Math.max(1, (lastEdge() - firstEdge()) / Math.max(1, rows));
    }

    private int rowIndex(int position, int itemCount) {
        int index = 0;
        int row = 0;
        while (row < itemCount && row <= position) {
            int next = rowEnd(row, itemCount);
            if (position < next) {
                return index;
            }
            row = next;
            index++;
        }
        return index;
    }

    private int scrollExtent() {
        return endBound() - startBound();
    }

    private int scrollOffset(RecyclerView.State state) {
        if (w() == 0) {
            return 0;
        }
        return rowIndex(M(v(0)), state.getItemCount()) * averageRowSize() + startBound() - firstEdge();
    }

    private int scrollRange(RecyclerView.State state) {
        if (w() == 0) {
            return 0;
        }
        int itemCount = state.getItemCount();
        return (rowIndex(itemCount - 1, itemCount) + 1) * averageRowSize();
    }

    @Override
    public int n(RecyclerView.State state) {
        return scrollExtent();
    }

    @Override
    public int o(RecyclerView.State state) {
        return scrollOffset(state);
    }

    @Override
    public int p(RecyclerView.State state) {
        return scrollRange(state);
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return scrollExtent();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return scrollOffset(state);
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return scrollRange(state);
    }
}
