/*
 * Works out one dimension of the size to load for a view. It prefers the layout param, then the
 * view's own size, both without padding. For an unlaid-out WRAP_CONTENT it falls back to the
 * screen's longer side, which is cached in a static field.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public final class ViewSizeResolver {
    /**
     * Set the first time it is needed and then reused by every instance.
     */
    public static Integer cachedScreenSize;
    public final ArrayList callbacks = new ArrayList();
    public final View view;
    public LayoutListener observer;

    public ViewSizeResolver(View view) {
        this.view = view;
    }

    public final int resolveDimension(int viewSize, int paramSize, int paddingSize) {
        // Sizes exclude padding, so a param of 300 with padding 20 gives 280. A result of zero or
        // less, as from MATCH_PARENT (-1) or WRAP_CONTENT (-2), falls through to the view's own
        // size.
        int dim = paramSize - paddingSize;
        if (dim > 0) {
            return dim;
        }
        int dim2 = viewSize - paddingSize;
        if (dim2 > 0) {
            return dim2;
        }
        View view = this.view;
        // The screen fallback applies only when no layout is pending and the param is
        // WRAP_CONTENT; otherwise 0 is returned.
        if (!view.isLayoutRequested() && paramSize == -2) {
            if (Log.isLoggable("CustomViewTarget", 4)) {
                Log.i("CustomViewTarget", "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of this device's screen dimensions. If you want to load the original image and are ok with the corresponding memory cost and OOMs (depending on the input size), use .override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed dimension, or use .override() with fixed dimensions.");
            }
            Context context = view.getContext();
            Integer num = cachedScreenSize;
            if (num == null) {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                BackupCrypto.checkNotNull(windowManager, "Argument must not be null");
                Display defaultDisplay = windowManager.getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);
                // The longer side is used for both dimensions, so rotating the screen does not
                // change it.
                int max = Math.max(point.x, point.y);
                num = Integer.valueOf(max);
                cachedScreenSize = Integer.valueOf(max);
            }
            return num.intValue();
        }
        return 0;
    }
}
