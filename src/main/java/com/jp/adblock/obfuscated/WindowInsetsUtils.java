/*
 * Static helpers around a view's window-inset listeners, which are kept in view tags.
 * dispatchInsets forwards insets to the listener stored under the animation-callback tag,
 * computeSystemInsets splits insets into what the view consumes and what remains, and
 * setInsetsListener installs a bridge listener unless the compat-dispatch tag is set.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.oh.bro.R;

public abstract class WindowInsetsUtils {
    public static void dispatchInsets(WindowInsets insets, View view) {
        View.OnApplyWindowInsetsListener onApplyWindowInsetsListener = (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
        // When no listener is stored under that tag, the insets are dropped silently.
        if (onApplyWindowInsetsListener != null) {
            onApplyWindowInsetsListener.onApplyWindowInsets(view, insets);
        }
    }

    public static WindowInsetsHolder computeSystemInsets(View v, WindowInsetsHolder insets, Rect outLocalInsets) {
        WindowInsets windowInsets = insets.toWindowInsets();
        if (windowInsets != null) {
            return WindowInsetsHolder.fromWindowInsets(v.computeSystemWindowInsets(windowInsets, outLocalInsets), v);
        }
        // Without platform insets, the local rect is emptied and the given holder is returned
        // unchanged.
        outLocalInsets.setEmpty();
        return insets;
    }

    public static void setInsetsListener(View view, InsetsListener listener) {
        // A null listener gives a null bridge, which clears the tag below and restores the
        // fallback listener.
        InsetsListenerBridge bridge = listener != null ? new InsetsListenerBridge(view, listener) : null;
        if (Build.VERSION.SDK_INT < 30) {
            // Below API 30 the bridge is also stored in a tag, where other code can find it.
            view.setTag(R.id.tag_on_apply_window_listener, bridge);
        }
        // When the compat-dispatch tag is present, the view's own listener is left as it is.
        if (view.getTag(R.id.tag_compat_insets_dispatch) == null) {
            if (bridge != null) {
                view.setOnApplyWindowInsetsListener(bridge);
            } else {
                // The listener stored under the animation-callback tag is put back, and that tag
                // may itself be null.
                view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback));
            }
        }
    }
}
