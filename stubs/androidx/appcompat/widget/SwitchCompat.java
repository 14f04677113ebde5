// Stand-in for AndroidX AppCompat's SwitchCompat (androidx.appcompat:appcompat), which no registry
// here serves.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** An on/off switch: the platform's Switch. */
public class SwitchCompat extends Switch {
    /** Sets the on and off texts again, so they are shown as text processing now renders them. */
    public void c() {
        setTextOn(getTextOn());
        setTextOff(getTextOff());
        requestLayout();
    }

    public SwitchCompat(Context context) {
        super(context);
    }

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
