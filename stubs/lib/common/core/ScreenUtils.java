// Stand-in for ScreenUtils of the lib.common.core helper library, which no registry here serves.
package lib.common.core;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measures: dp to pixel conversion and the screen width.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Pixels for the given dp on this device's display density. */
    public static int toPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The width in pixels of the display the context shows on. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
