/*
 * Lays out a frame with an optional tab bar strip stacked above its other children. The strip is
 * found after inflation, and its height is its layout height, or 0 when it is absent, GONE or has
 * no params. onMeasure adds that height and sizes the strip exactly, and onLayout moves the other
 * visible children below it. Added children are reported to an optional listener.
 */
package com.oh.bro.view.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oh.bro.R;

import np.NPFog;

public class MyBottomBar extends FrameLayout
{

    public MyBottomBar(Context context)
    {
        super(context);
    }

    public MyBottomBar(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public MyBottomBar(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    public final int getExpectedHeight()
    {
        return getResources().getDimensionPixelSize(R.dimen.bottom_bar_height) + getTabBarHeight();
    }

    public final int getTabBarHeight()
    {
        if(tabBar == null)
            return 0;
        if(tabBar.getVisibility() == 8)
            return 0;
        Object obj = tabBar.getLayoutParams();
        if(obj == null)
            return 0;
        else
            return Math.max(0, ((ViewGroup.LayoutParams) (obj)).height);
    }

    @Override
    public final void onFinishInflate()
    {
        super.onFinishInflate();
        tabBar = findViewById(NPFog.d(2140909230));
    }

    @Override
    public final void onLayout(boolean flag, int i, int j, int k, int l)
    {
        int tabBarHeight = getTabBarHeight();
        if(tabBarHeight == 0 || tabBar == null)
        {
            super.onLayout(flag, i, j, k, l);
            return;
        }
        // A larger top shrinks the space FrameLayout lays children into; for example, a 200 px
        // frame with a 48 px strip places them in 152 px, and the loop then moves each one down 48
        // px.
        super.onLayout(flag, i, j + tabBarHeight, k, l);
        int childCount = getChildCount();
        for(int index = 0; index < childCount; index++)
        {
            View view = getChildAt(index);
            if(view != tabBar && view.getVisibility() != 8)
                view.offsetTopAndBottom(tabBarHeight);
        }

        i = getPaddingLeft();
        int paddingLeft = getPaddingLeft();
        childCount = tabBar.getMeasuredWidth();
        // The strip starts at the left padding, spans its measured width and fills the top band of
        // the frame.
        tabBar.layout(i, 0, paddingLeft + childCount, tabBarHeight);
    }

    @Override
    public final void onMeasure(int i, int j)
    {
        int tabBarHeight = getTabBarHeight();
        super.onMeasure(i, j);
        if(tabBarHeight != 0 && tabBar != null)
        {
            i = getMeasuredWidth();
            // The width leaves out horizontal padding and is clamped at 0, and both specs are
            // EXACTLY.
            tabBar.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, ((i - getPaddingLeft()) - getPaddingRight())), 0x40000000), View.MeasureSpec.makeMeasureSpec(tabBarHeight, 0x40000000));
            // Makes the frame taller so the children measured by the super call still fit below
            // the strip.
            setMeasuredDimension(i, getMeasuredHeight() + tabBarHeight);
            return;
        } else
        {
            return;
        }
    }

    @Override
    public final void onViewAdded(View view)
    {
        super.onViewAdded(view);
        if(viewAddRemoveListener != null)
            viewAddRemoveListener.onViewAddedOrRemoved(true, view);
    }

    @Override
    public final void onViewRemoved(View view)
    {
        super.onViewRemoved(view);
    }

    public final void setOnViewAddRemoveListener(OnViewAddRemoveListener listener)
    {
        viewAddRemoveListener = listener;
    }

    public OnViewAddRemoveListener viewAddRemoveListener;
    public View tabBar;
}
