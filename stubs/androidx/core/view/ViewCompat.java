// Stand-in for AndroidX Core's ViewCompat (androidx.core:core), which no registry here serves.
package androidx.core.view;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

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

    /** The custom accessibility actions added to each view, by action id. */
    private static final Map<View, Map<Integer, Object[]>> customActions = new WeakHashMap<>();

    /**
     * Offers a custom action with the label to accessibility services on the view; returns the
     * action's id for removeAccessibilityAction. The view's accessibility delegate is replaced by
     * one that lists and performs the custom actions.
     */
    public static int addAccessibilityAction(View view, CharSequence label, AccessibilityViewCommand command) {
        Map<Integer, Object[]> actions = customActions.get(view);
        if (actions == null) {
            actions = new java.util.LinkedHashMap<>();
            customActions.put(view, actions);
            final Map<Integer, Object[]> viewActions = actions;
            // Any delegate the view already has is replaced, while AndroidX keeps it and wraps it.
            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    for (Map.Entry<Integer, Object[]> action : viewActions.entrySet()) {
                        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(action.getKey(),
                                (CharSequence) action.getValue()[0]));
                    }
                }

                @Override
                public boolean performAccessibilityAction(View host, int action, Bundle args) {
                    Object[] custom = viewActions.get(action);
                    if (custom != null) {
                        return ((AccessibilityViewCommand) custom[1]).perform(host, null);
                    }
                    return super.performAccessibilityAction(host, action, args);
                }
            });
        }
        // Unlike AndroidX, which hands out one of 32 fixed ids and returns View.NO_ID once all are
        // taken, each action here gets a fresh generated id.
        int id = View.generateViewId();
        actions.put(id, new Object[]{label, command});
        notifyStateChanged(view);
        return id;
    }

    /** Withdraws a custom action added by addAccessibilityAction. */
    public static void removeAccessibilityAction(View view, int actionId) {
        Map<Integer, Object[]> actions = customActions.get(view);
        if (actions != null && actions.remove(actionId) != null) {
            notifyStateChanged(view);
        }
    }

    /** Tells accessibility services that the view's actions changed. */
    private static void notifyStateChanged(View view) {
        if (view.getParent() != null) {
            view.getParent().notifySubtreeAccessibilityStateChanged(view, view, 0);
        }
    }
}
