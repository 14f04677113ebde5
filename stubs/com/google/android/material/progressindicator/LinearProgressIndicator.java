// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar, determinate or indeterminate.
 */
public class LinearProgressIndicator extends ProgressBar {
    public LinearProgressIndicator(Context context, AttributeSet attrs) {
        // Uses the platform's horizontal ProgressBar style, not Material's.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
