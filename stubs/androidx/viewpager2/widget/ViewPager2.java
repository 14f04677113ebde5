// Stand-in for AndroidX ViewPager2 (androidx.viewpager2:viewpager2), which no registry here serves.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows an adapter's items as full-size pages, swiped sideways one at a time. It holds a
 * horizontal RecyclerView and snaps it to a page when a drag or fling ends.
 */
public class ViewPager2 extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final ArrayList<OnPageChangeCallback> callbacks = new ArrayList<>();
    private int currentItem;
    private int scrollState = SCROLL_STATE_IDLE;
    private int pendingItem = RecyclerView.NO_POSITION;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int target = nearestPage();
                View shown = layoutManager.findViewByPosition(target);
                if (shown != null && velocityX > 0 && shown.getLeft() <= 0) {
                    target++;
                } else if (shown != null && velocityX < 0 && shown.getLeft() >= 0) {
                    target--;
                }
                snapTo(target);
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int page = nearestPage();
                    View shown = layoutManager.findViewByPosition(page);
                    if (shown != null && shown.getLeft() != 0) {
                        snapTo(page);
                        return;
                    }
                    setScrollState(SCROLL_STATE_IDLE);
                    selectPage(page);
                } else {
                    setScrollState(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int first = layoutManager.findFirstVisibleItemPosition();
                View firstView = first == RecyclerView.NO_POSITION ? null : layoutManager.findViewByPosition(first);
                if (firstView == null || getPageWidth() == 0) {
                    return;
                }
                int offsetPixels = -firstView.getLeft();
                float offset = offsetPixels / (float) getPageWidth();
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onPageScrolled(first, offset, offsetPixels);
                }
            }
        });
        addView(recyclerView);
    }

    private int getPageWidth() {
        return recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
    }

    /** The page that covers most of the view. */
    private int nearestPage() {
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return currentItem;
        }
        View firstView = layoutManager.findViewByPosition(first);
        return firstView != null && -firstView.getLeft() > getPageWidth() / 2 ? first + 1 : first;
    }

    private void snapTo(int page) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        page = Math.max(0, Math.min(page, adapter.getItemCount() - 1));
        View shown = layoutManager.findViewByPosition(page);
        if (shown != null) {
            recyclerView.smoothScrollBy(shown.getLeft() - recyclerView.getPaddingLeft(), 0);
        } else {
            recyclerView.smoothScrollToPosition(page);
        }
    }

    private void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onPageScrollStateChanged(state);
        }
    }

    private void selectPage(int page) {
        if (page == currentItem) {
            return;
        }
        currentItem = page;
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onPageSelected(page);
        }
    }

    /**
     * Pages that do not fill the pager are accepted here without any check, whereas ViewPager2
     * throws IllegalStateException when an attached page is not match_parent in both directions.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        currentItem = 0;
        if (adapter != null && pendingItem != RecyclerView.NO_POSITION) {
            setCurrentItem(pendingItem, false);
            pendingItem = RecyclerView.NO_POSITION;
        }
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            pendingItem = item;
            return;
        }
        if (adapter.getItemCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (smoothScroll) {
            // A smooth move changes the current item and reports onPageSelected only when the
            // scroll settles, whereas ViewPager2 updates the item and reports the new page as the
            // smooth scroll starts.
            snapTo(item);
        } else {
            layoutManager.scrollToPositionWithOffset(item, 0);
            int previous = currentItem;
            currentItem = item;
            // Item 0 is reported again even when it is already current, whereas ViewPager2 returns
            // without a callback when the item is already current and the pager is idle.
            if (previous != item || item == 0) {
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onPageSelected(item);
                }
            }
        }
    }

    public int getScrollState() {
        return scrollState;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(recyclerView, widthMeasureSpec, heightMeasureSpec);
        int width = Math.max(recyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int height = Math.max(recyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        recyclerView.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        if (changed) {
            layoutManager.scrollToPositionWithOffset(currentItem, 0);
        }
    }

    /** Hears of page scrolling and of the page shown. */
    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
