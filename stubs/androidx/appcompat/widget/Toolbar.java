// Stand-in for AndroidX AppCompat's Toolbar (androidx.appcompat:appcompat), which no registry here
// serves.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/** An app bar with navigation, title and menu: the platform's Toolbar. */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    /**
     * Reads the platform toolbarStyle, not AppCompat's attributes.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
