// Stand-in for AndroidX AppCompat's AppCompatResources (androidx.appcompat:appcompat-resources),
// which no registry here serves.
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Loads resources for a context, themed. */
public final class AppCompatResources {
    private AppCompatResources() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
