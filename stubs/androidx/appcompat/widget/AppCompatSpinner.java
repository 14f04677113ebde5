// Stand-in for AndroidX AppCompat's AppCompatSpinner (androidx.appcompat:appcompat), which no
// registry here serves.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/** A Spinner; the platform's own Spinner already does what AppCompat backports. */
public class AppCompatSpinner extends Spinner {
    /**
     * Uses the platform spinnerStyle, not AppCompat's.
     */
    public AppCompatSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
