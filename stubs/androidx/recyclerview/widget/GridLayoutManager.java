// Stand-in for AndroidX RecyclerView's GridLayoutManager (androidx.recyclerview:recyclerview), which
// no registry here serves.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays items out in rows of spanCount equal spans; an item takes as many spans as its
 * SpanSizeLookup gives, and one that does not fit in what is left of a row starts the next row.
 */
public class GridLayoutManager extends LinearLayoutManager {
    int spanCount;
    /**
     * AndroidX sets this through setSpanSizeLookup, which this stub lacks; assign the field
     * instead.
     */
    public SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();
    /** The first position of each row, for the items of the current layout. */
    private final ArrayList<Integer> rowStarts = new ArrayList<>();
    private int rowsFor = -1;

    /**
     * AndroidX also has a constructor taking an AttributeSet for inflation from XML; this stub
     * does not.
     */
    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        if (spanCount != this.spanCount) {
            this.spanCount = spanCount;
            rowsFor = -1;
            w0();
        }
    }

    public int getSpanCount() {
        return spanCount;
    }

    private int spanSize(int position) {
        // A size above spanCount is cut to spanCount and one below 1 is raised to 1; AndroidX
        // throws IllegalArgumentException when an item needs more spans than spanCount.
        return Math.max(1, Math.min(spanCount, mSpanSizeLookup.getSpanSize(position)));
    }

    @Override
    void onItemsChanged(int itemCount) {
        rowsFor = -1;
        buildRows(itemCount);
    }

    private void buildRows(int itemCount) {
        if (rowsFor == itemCount) {
            return;
        }
        rowStarts.clear();
        int used = spanCount;
        for (int position = 0; position < itemCount; position++) {
            int size = spanSize(position);
            if (used + size > spanCount) {
                rowStarts.add(position);
                used = 0;
            }
            used += size;
        }
        rowsFor = itemCount;
    }

    private int rowIndexOf(int position) {
        int low = 0;
        int high = rowStarts.size() - 1;
        while (low < high) {
            int mid = (low + high + 1) >>> 1;
            if (rowStarts.get(mid) <= position) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        return low;
    }

    @Override
    int rowStart(int position) {
        buildRows(H());
        return rowStarts.isEmpty() ? position : rowStarts.get(rowIndexOf(position));
    }

    @Override
    int rowEnd(int rowStart, int itemCount) {
        buildRows(itemCount);
        int index = rowIndexOf(rowStart);
        return index + 1 < rowStarts.size() ? rowStarts.get(index + 1) : itemCount;
    }

    @Override
    int[] measureInRow(View child, int position, int rowStart, int itemCount) {
        int total = p == VERTICAL ? n - K() - J() : o - I() - L();
        int spanIndex = 0;
        for (int i = rowStart; i < position; i++) {
            spanIndex += spanSize(i);
        }
        if (child.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.mSpanIndex = spanIndex;
            lp.mSpanSize = spanSize(position);
        }
        int from = total * spanIndex / spanCount;
        int to = total * (spanIndex + spanSize(position)) / spanCount;
        if (p == VERTICAL) {
            measureChildInSize(child, 0, 0, to - from, -1);
        } else {
            measureChildInSize(child, 0, 0, -1, to - from);
        }
        return new int[] {from, p == VERTICAL
                ? E(child) + marginsH(child) : D(child) + marginsV(child)};
    }

    private static int marginsH(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return lp.leftMargin + lp.rightMargin;
    }

    private static int marginsV(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return lp.topMargin + lp.bottomMargin;
    }

    @Override
    public RecyclerView.LayoutParams s() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    /** A child's layout params with the span it starts at and how many spans it takes. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        public static final int INVALID_SPAN_ID = -1;
        int mSpanIndex = INVALID_SPAN_ID;
        int mSpanSize = 0;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** The span the child starts at in its row, or INVALID_SPAN_ID before it is laid out. */
        public int getSpanIndex() {
            return mSpanIndex;
        }

        /** How many spans the child takes, 0 before it is laid out. */
        public int getSpanSize() {
            return mSpanSize;
        }
    }

    /** How many spans each item takes. */
    public abstract static class SpanSizeLookup {
        /**
         * Never read here; AndroidX's lookup caches span and group indices when enabled and offers
         * getSpanIndex and getSpanGroupIndex, which this stub lacks.
         */
        public boolean cacheSpanIndices;
        public boolean cacheSpanGroupIndices;

        public abstract int getSpanSize(int position);
    }

    /** Gives every item one span. */
    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }
}
