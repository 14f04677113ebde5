// Stand-in for AndroidX Core's ViewCompat (androidx.core:core), which no registry here serves.
package androidx.core.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.List;

/** View features that depend on the platform version. */
public final class ViewCompat {
    private ViewCompat() {
    }

    /** Keeps system back gestures out of the rectangles, on API 29 and later. */
    public static void setSystemGestureExclusionRects(View view, List<Rect> rects) {
        if (Build.VERSION.SDK_INT >= 29) {
            view.setSystemGestureExclusionRects(rects);
        }
    }
}
