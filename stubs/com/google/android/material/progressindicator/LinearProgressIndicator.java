// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar, determinate or indeterminate.
 */
public class LinearProgressIndicator extends ProgressBar {
    public LinearProgressIndicator(Context context) {
        this(context, null);
    }

    public LinearProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** Sets the progress, animating the bar to it when asked. */
    public void setProgressCompat(int progress, boolean animated) {
        setProgress(progress, animated);
    }

    public void setIndicatorColor(int... colors) {
        if (colors.length > 0) {
            setProgressTintList(ColorStateList.valueOf(colors[0]));
            setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    public void setTrackColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }
}
