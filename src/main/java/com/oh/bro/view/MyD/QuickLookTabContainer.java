/*
 * A card container for a single previewed tab: child 0 slides through the inherited DragHelper
 * between the top and a collapsed offset at 65% of the height. Attaching appends a thin page-load
 * progress bar, removes the card styling, reserves a bottom margin and registers a page-start
 * listener, which detaching removes.
 */
package com.oh.bro.view.MyD;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jp.adblock.obfuscated.AdBlockWebViewClient;
import com.jp.adblock.obfuscated.DimensionUtils;
import com.jp.adblock.obfuscated.PageStartListener;
import com.jp.adblock.obfuscated.TaggedHolder;
import com.oh.bro.R;
import com.oh.bro.view.MyD.Base.MyBaseLayout;
import com.oh.bro.view.PageLoadProgressBar;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class QuickLookTabContainer extends MyBaseLayout {

    /**
     * Built with the construction context; it becomes a child only on attach.
     */
    public final PageLoadProgressBar progressBar = new PageLoadProgressBar(Objects.requireNonNull(getContext()), null);

    public QuickLookTabContainer(Context context) {
        super(context);
    }

    public QuickLookTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickLookTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static final int INITIAL_OFFSET = 0;

    private int getMaxBottomBound() {
        // Integer math: a measured height of 1000 gives 650.
        return 65 * getMeasuredHeight() / 100;
    }

    public final boolean isCollapsed() {
        // Index 0 is the earliest child; the progress bar is appended after existing children, so
        // it sits at index 0 only when it was added first.
        final View currentTab = getChildAt(0);
        // At or below the bound counts as collapsed, so a tab dragged past 650 still qualifies.
        return currentTab != null && currentTab.getTop() >= getMaxBottomBound();
    }

    public final void setCollapsed(boolean collapsed) {
        final View currentTab = getChildAt(0);

        if (currentTab != null) {
            getDragHelper().smoothSlideTo(currentTab, currentTab.getLeft(), collapsed ? getMaxBottomBound() : INITIAL_OFFSET);
            invalidate();
        }
    }

    public TaggedHolder subscription;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        final PageLoadProgressBar progressBar = this.progressBar;
        // The parent check stops a re-attach from adding the bar twice.
        if (progressBar.getParent() == null) {
            addView(progressBar, new FrameLayout.LayoutParams(-1, DimensionUtils.dpToPx(3.0f), Gravity.TOP));
        }
        progressBar.setElevation(DimensionUtils.dpToPx(4.0f));
        // The 4 dp elevation draws the bar above lower children, and the null outline provider
        // means it casts no shadow.
        progressBar.setOutlineProvider(null);
        setRadius(0f);
        setClipToOutline(false);
        setCardElevation(0f);
        setContentPadding(0, 0, 0, 0);
        // The cast below assumes FrameLayout.LayoutParams; the bottom margin equals the
        // minimum_touch_size dimension.
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        ((FrameLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, (int) getContext().getResources().getDimension(R.dimen.minimum_touch_size));
        requestLayout();

        final TaggedHolder listeners = AdBlockWebViewClient.pageListenerRegistry;
        final PageStartListener listener = new PageStartListener(this, (byte) 2);
        ((CopyOnWriteArrayList) listeners.delegate).add(listener);
        // Paired so detaching removes exactly this listener.
        subscription = new TaggedHolder(listeners, listener, (byte) 9);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final TaggedHolder subscription = this.subscription;
        if (subscription != null) {
            final TaggedHolder listeners = (TaggedHolder) subscription.first;
            final PageStartListener listener = (PageStartListener) subscription.second;
            ((CopyOnWriteArrayList) listeners.delegate).remove(listener);
        }
    }
}
