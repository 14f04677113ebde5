/*
 * Caps this frame's width. When measuring, any offered width above a limit is replaced by an exact
 * spec at that limit, and the frame then measures as usual. The limit depends on screen
 * orientation.
 */
package com.oh.bro.applock;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jp.adblock.obfuscated.DimensionUtils;

public final class MaxWidthFrameLayout extends FrameLayout {

    public MaxWidthFrameLayout(Context context) {
        this(context, null);
    }

    public MaxWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The limit is read again on every measure, so rotating the device switches between the
        // 720 and 440 values with no other call.
        int maxWidth = DimensionUtils.dpToPx(isLandscape ? 720f : 440f);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > maxWidth) {
            // Only the size is compared, not the mode, so an UNSPECIFIED or AT_MOST spec above the
            // limit also becomes EXACTLY; for example, 1080 offered against a limit of 880
            // measures the frame at exactly 880.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
