// Stand-in for AndroidX AppCompat's ActionMenuView (androidx.appcompat:appcompat), which no
// registry here serves.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The menu items shown in a toolbar: the platform's ActionMenuView. */
public class ActionMenuView extends android.widget.ActionMenuView {
    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
